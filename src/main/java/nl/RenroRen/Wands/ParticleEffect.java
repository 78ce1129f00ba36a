package nl.RenroRen.Wands;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;

/**
 * The particles the spells show, each Bukkit's particle of the same name.
 */
public enum ParticleEffect {
	CRIT, CRIT_MAGIC, FLAME, FIREWORKS_SPARK, SNOW_SHOVEL, EXPLOSION_HUGE;

	// Shows the particle to each player in the centre's world who is within range of the centre.
	public void display(float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center, double range) {
		for (Player player : center.getWorld().getPlayers()) {
			if (player.getLocation().distance(center) <= range) {
				player.spawnParticle(Particle.valueOf(name()), center, amount, offsetX, offsetY, offsetZ, speed);
			}
		}
	}
}
