/*
 * Builds two spells, each a Spell object that wraps a BukkitRunnable together with a key, a
 * display name and a number. teleport moves the caster onto the block they look at, up to 60
 * blocks away, in a single run. blackHoll spawns a black firework at the looked-at spot on each
 * run. It detonates that firework a tick later and drags nearby living entities toward the spot,
 * then explodes on its twentieth run.
 */
package nl.RenroRen.Wands.Spells;

import nl.RenroRen.Wands.Main;
import nl.RenroRen.Wands.ParticleEffect;
import nl.RenroRen.Wands.Spell;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class DarkSpells {

	public static Spell teleport(final Player player, final Main plugin) {
		// With no caster the task only cancels itself when run, while the key, name and number
		// still match the real spell.
		if (player == null) {
			return new Spell(new BukkitRunnable() {

				@Override
				public void run() {
					this.cancel();
				}
			}, "teleport", "Teleport", 2 * 1000);
		}
		return new Spell(new BukkitRunnable() {

			// Anonymous-class fields are set when the runnable is built, so the target and start
			// point are taken when this method is called, not when the task runs.
			Location NewLoc = player.getTargetBlock(null, 60).getLocation();

			Location OldLoc = player.getLocation();

			@Override
			public void run() {
				// The block's location has zero yaw and pitch, so the caster's current facing is
				// copied onto it. Adding 1 then puts the feet on top of the targeted block rather
				// than inside it.
				NewLoc.setDirection(player.getLocation().getDirection());
				player.teleport(NewLoc.add(0, 1, 0));
				// The particles play at OldLoc, captured before the teleport, so they mark the
				// spot left behind.
				ParticleEffect.CRIT_MAGIC.display(1, 2, 1, 0, 100, OldLoc, 100D);
				this.cancel();
			}
		}, "teleport", "Teleport", 2 * 1000);
	}

	public static Spell blackHoll(final Player player, final Main plugin) {
		if (player == null) {
			return new Spell(new BukkitRunnable() {

				@Override
				public void run() {
					this.cancel();
				}
			}, "blackHoll", "Black Holl", 10 * 1000);
		}
		return new Spell(new BukkitRunnable() {

			// t counts runs, and x, y and z are scratch offsets that are refilled for each entity.
			int t = 0;

			double x = 0;
			double y = 0;
			double z = 0;

			Location loc = player.getTargetBlock(null, 60).getLocation().add(0, 1, 0);

			@Override
			public void run() {
				t++;

				final Firework fw = player.getWorld().spawn(loc, Firework.class);
				FireworkMeta fwm = fw.getFireworkMeta();

				fwm.clearEffects();
				FireworkEffect effect = FireworkEffect.builder()
						.with(FireworkEffect.Type.BALL)
						.withColor(Color.BLACK)
						.build();

				fwm.addEffect(effect);

				fw.setFireworkMeta(fwm);

				// Each run schedules its own one-shot task, which detonates this run's firework
				// and applies the pull one tick later.
				new BukkitRunnable() {

					@Override
					public void run() {
						fw.detonate();

						for (Entity e : loc.getWorld().getEntities()){
							if (e.getLocation().distance(loc) < 11 && !(e instanceof Firework)) {

								if (e instanceof LivingEntity) {

									LivingEntity e2 = (LivingEntity) e;

									Location e2Loc = e2.getLocation();

									// pull nearby living entities towards the centre, faster when closer
									x = e2Loc.getX() - loc.getBlockX();
									y = e2Loc.getY() - loc.getBlockY();
									z = e2Loc.getZ() - loc.getBlockZ();

									// On each axis, an offset under half a block leaves that axis
									// alone, an offset under 6 moves the entity .5 toward the
									// centre, and one under 11 moves it .2. Offsets are measured
									// against loc's block coordinates. Because add changes e2Loc
									// in place, the y and z teleports keep the x move. Example:
									// offsets (3, 0.2, -8) end as a move of (-0.5, 0, +0.2).
									if (x == 0 || (x < .5 && x > -.5)) {
										e2.teleport(e2Loc);
									} else {
										if (x > -6 && x < 0) {
											e2.teleport(e2Loc.add(.5, 0, 0));
										} else if (x < 6 && x > 0) {
											e2.teleport(e2Loc.add(-.5, 0, 0));
										} else if (x > -11 && x < 0) {
											e2.teleport(e2Loc.add(.2, 0, 0));
										} else if (x < 11 && x > 0) {
											e2.teleport(e2Loc.add(-.2, 0, 0));
										}
									}

									if (y == 0 || (y < .5 && y > -.5)) {
										e2.teleport(e2Loc);
									} else {
										if (y > -6 && y < 0) {
											e2.teleport(e2Loc.add(0, .5, 0));
										} else if (y < 6 && y > 0) {
											e2.teleport(e2Loc.add(0, -.5, 0));
										} else if (y > -11 && y < 0) {
											e2.teleport(e2Loc.add(0, .2, 0));
										} else if (y < 11 && y > 0) {
											e2.teleport(e2Loc.add(0, -.2, 0));
										}
									}

									if (z == 0 || (z < .5 && z > -.5)) {
										e2.teleport(e2Loc);
									} else {
										if (z > -6 && z < 0) {
											e2.teleport(e2Loc.add(0, 0, .5));
										} else if (z < 6 && z > 0) {
											e2.teleport(e2Loc.add(0, 0, -.5));
										} else if (z > -11 && z < 0) {
											e2.teleport(e2Loc.add(0, 0, .2));
										} else if (z < 11 && z > 0) {
											e2.teleport(e2Loc.add(0, 0, -.2));
										}
									}
								}

								this.cancel();
							}
						}
					}
				}.runTaskLater(plugin, 1);

				// On the twentieth run the explosion fires and no more fireworks spawn, though the
				// pull task scheduled in this run still runs a tick later.
				if (t == 20) {
					loc.getWorld().createExplosion(loc, 2);
					this.cancel();
				}
			}
		}, "blackHoll", "Black Holl", 10 * 1000);
	}
}
