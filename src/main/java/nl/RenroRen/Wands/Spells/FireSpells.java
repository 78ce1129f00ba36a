/*
 * Builds four fire spells as Spell objects around BukkitRunnables. fireExplode, fireLightning and
 * flameThrower fly a point out from where the caster stood when the spell was built. On each run
 * they add the facing direction times a growing t, plus 1.5 upward, act at that point, then
 * subtract the same offset so loc is back at the start for the next run. Flight ends early when
 * the point lands in a non-air block, and otherwise after a set number of runs. fireSpark instead
 * sets off a firework at the looked-at block, then burns and flings what is near it.
 */
package nl.RenroRen.Wands.Spells;

import java.util.Random;

import nl.RenroRen.Wands.Main;
import nl.RenroRen.Wands.ParticleEffect;
import nl.RenroRen.Wands.Spell;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class FireSpells {

	public static Spell fireExplode(final Player player, final Main plugin) {
		// With no caster the task only cancels itself, keeping the same key, name and number.
		if (player == null) {
			return new Spell(new BukkitRunnable() {

				@Override
				public void run() {
					this.cancel();
				}
			}, "fireExplode", "Explode", 7000);
		}
		return new Spell(new BukkitRunnable() {

			double t = 0;

			Location loc = player.getLocation();

			@Override
			public void run() {
				// With no hit, t reaches 30.5 and passes 30 on the 61st run.
				t = t + 0.5;

				Vector direction = loc.getDirection().normalize();

				double x = direction.getX() * t;
				double y = direction.getY() * t + 1.5;
				double z = direction.getZ() * t;

				loc.add(x, y, z);

				ParticleEffect.FLAME.display((float) 0.2, (float) 0.2, (float) 0.2,
						0, 100, loc, 1000d);

				// A hit sets t to 31, which trips the t > 30 check below in this same run.
				if (loc.getBlock().getType() != Material.AIR) {
					t = 31;
				}
				// Only entities in the point's chunk are tested. Players are skipped while t <= 3,
				// the first six runs, which covers the caster at the start. Any entity that is hit
				// burns for 200 ticks.
				for (Entity e : loc.getChunk().getEntities()) {
					if (e.getLocation().distance(loc) < 2 && !(e instanceof Player && t <= 3)) {
						t = 31;
						e.setFireTicks(200);
					}
				}

				if (t > 30) {
					// The third argument makes the power-3 explosion set fire around it.
					player.getWorld().createExplosion(loc, 3, true);
					this.cancel();
				}
				loc.subtract(x, y, z);
			}
		}, "fireExplode", "Explode", 7000);
	}

	public static Spell fireLightning(final Player player, final Main plugin) {
		if (player == null) {
			return new Spell(new BukkitRunnable() {

				@Override
				public void run() {
					this.cancel();
				}
			}, "fireLightning", "Lightning", 5000);
		}
		return new Spell(new BukkitRunnable() {

			double t = 0;

			Location loc = player.getLocation();

			// t steps by 1 from 0, so it lands exactly on time. A block hit sets t to 60 so the
			// same equality ends the flight there, and with no hit the strike comes on the 60th
			// run.
			double time = 60;

			@Override
			public void run() {
				t++;

				Vector direction = loc.getDirection().normalize();

				double x = direction.getX() * t;
				double y = direction.getY() * t + 1.5;
				double z = direction.getZ() * t;

				loc.add(x, y, z);

				ParticleEffect.FIREWORKS_SPARK.display((float) 0.2, (float) 0.2, (float) 0.2,
						0, 100, loc, 1000d);

				if (loc.getBlock().getType() != Material.AIR) {
					t = time;
				}

				if (t == time) {
					loc.getWorld().strikeLightning(loc);
					player.getWorld().createExplosion(loc, 1);
					this.cancel();
				}
				loc.subtract(x, y, z);
			}
		}, "fireLightning", "Lightning", 5000);
	}

	public static Spell flameThrower(final Player player, final Main plugin) {
		if (player == null) {
			return new Spell(new BukkitRunnable() {

				@Override
				public void run() {
					this.cancel();
				}
			}, "flameThrower", "Flame Thrower", 0);
		}
		return new Spell(new BukkitRunnable() {

			// t starts at 0.5 and steps 0.5, so the first run reaches 1 block out and t passes
			// time on the twelfth run, at 6.5.
			double t = 0.5;

			Location loc = player.getLocation();

			double time = 6;

			@Override
			public void run() {
				t = t + 0.5;

				Vector direction = loc.getDirection().normalize();

				double x = direction.getX() * t;
				double y = direction.getY() * t + 1.5;
				double z = direction.getZ() * t;

				loc.add(x, y, z);

				ParticleEffect.FLAME.display((float) 0.2, (float) 0.2, (float) 0.2,
						0, 100, loc, 1000d);

				// Entities are burned only once t > 2.5, from the fifth run at 3 blocks out.
				// Living ones also take 2 damage on each run they are within 2 blocks.
				for (Entity e : loc.getChunk().getEntities()) {
					if (e.getLocation().distance(loc) < 2 && t > 2.5) {
						e.setFireTicks(2000);
						if (e instanceof LivingEntity) {
							LivingEntity e2 = (LivingEntity) e;
							e2.damage(2);
						}
					}
				}

				// The second check runs only when the first is true. When the block above the solid
				// one is air, loc is raised by one and the fire goes there. That raise is not undone,
				// as the task is cancelled in this same run.
				if (loc.getBlock().getType() != Material.AIR &&
						loc.clone().add(0, 1, 0).getBlock().getType() == Material.AIR) {
					loc.add(0, 1, 0).getBlock().setType(Material.FIRE);
					t = time + 2;
				}

				if (t > time) {
					this.cancel();
				}
				loc.subtract(x, y, z);
			}
		}, "flameThrower", "Flame Thrower", 0);
	}

	public static Spell fireSpark(final Player player, final Main plugin) {
		if (player == null) {
			return new Spell(new BukkitRunnable() {

				@Override
				public void run() {
					this.cancel();
				}
			}, "fireSpark", "Fire Spark", 5 * 1000);
		}
		return new Spell(new BukkitRunnable() {

			// The target is the looked-at block up to 30 away, taken when the spell is built.
			Location loc = player.getTargetBlock(null, 30).getLocation();

			@Override
			public void run() {
				final Firework fw = player.getWorld().spawn(loc, Firework.class);
				FireworkMeta fwm = fw.getFireworkMeta();

				fwm.clearEffects();
				FireworkEffect effect = FireworkEffect.builder()
						.with(FireworkEffect.Type.BURST)
						.withColor(Color.YELLOW, Color.ORANGE, Color.RED)
						.build();

				fwm.addEffect(effect);

				fw.setFireworkMeta(fwm);
				// The detonation waits 2 ticks, while the outer task cancels after its single run.
				new BukkitRunnable() {

					@Override
					public void run() {
						fw.detonate();

						for (Entity e : loc.getWorld().getEntities()){
							if (e.getLocation().distance(loc) < 5 && !(e instanceof Firework)) {
								e.setFireTicks(2000);
								Random rn = new Random();
								// nextInt(3) - 1 gives -1, 0 or 1. Each non-firework entity within
								// 5 blocks therefore gets a random sideways push of up to one unit
								// per axis and 3 upward, and burns for 2000 ticks.
								double r = rn.nextInt(3) -1;
								double r2 = rn.nextInt(3) -1;
								e.setVelocity(new Vector(r, 3, r2));
								this.cancel();
							}
						}
					}
				}.runTaskLater(plugin, 2);

				this.cancel();
			}
		}, "fireSpark", "Fire Spark", 5 * 1000);
	}
}
