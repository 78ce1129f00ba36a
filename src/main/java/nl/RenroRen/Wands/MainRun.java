package nl.RenroRen.Wands;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Run once on enable. GravitySpells.gravityGun leaves armour stands named ___+++___ holding an
 * entity; after a restart or reload nothing knows them, so they are removed and let it go.
 */
public class MainRun {

	public static BukkitRunnable Run() {
		return new BukkitRunnable() {

			@Override
			public void run() {
				for (World world : Bukkit.getWorlds()) {
					for (Entity e : world.getEntities()) {
						if (e instanceof ArmorStand && "___+++___".equals(e.getCustomName())) {
							e.remove();
						}
					}
				}
			}
		};
	}
}
