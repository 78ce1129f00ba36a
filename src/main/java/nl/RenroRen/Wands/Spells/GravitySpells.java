/*
 * Builds three gravity spells as Spell objects around BukkitRunnables. gravityExplode flies a
 * point out along the caster's facing, restoring loc after every run. On a block hit, or when t
 * reaches 30, it clears a rough sphere of blocks and throws them as falling blocks. venton dashes
 * the caster up to two blocks forward in spectator mode, then gives back their saved game mode.
 * gravityGun picks a living non-player entity near the caster's gaze and seats it on an invisible,
 * gravity-free armor stand, and holdedEntity, keyed by player name and shared by every cast,
 * remembers which entity each player holds.
 */
package nl.RenroRen.Wands.Spells;

import java.util.HashMap;
import java.util.Random;

import nl.RenroRen.Wands.Main;
import nl.RenroRen.Wands.ParticleEffect;
import nl.RenroRen.Wands.Spell;

import org.bukkit.Chunk;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class GravitySpells {

	public static Spell gravityExplode(final Player player, final Main plugin) {
		// With no caster the task only cancels itself, keeping the same key, name and number.
		if (player == null) {
			return new Spell(new BukkitRunnable() {

				@Override
				public void run() {
					this.cancel();
				}
			}, "gravityExplode", "Gravity Explode", 5000);
		}
		return new Spell(new BukkitRunnable() {

			double t = 0;

			Location loc = player.getLocation();

			@Override
			public void run() {
				// Steps are 0.5, so with no hit t reaches 30 on the 60th run.
				t = t + 0.5;

				Vector direction = loc.getDirection().normalize();

				double X = direction.getX() * t;
				double Y = direction.getY() * t + 1.5;
				double Z = direction.getZ() * t;

				loc.add(X, Y, Z);

				ParticleEffect.CRIT.display((float) 0.1, (float) 0.1, (float) 0.1,
						0, 100, loc, 1000d);

				if (loc.getBlock().getType() != Material.AIR) {
					t = 30;
				}
				if (t >= 30) {
					// The loops walk a 7 by 7 by 7 cube, 343 cells, around loc's block, top layer
					// first.
					int r = 3;
					for (int y = (r * 1); y >= (r * -1); y--){
						for (int x = (r * -1); x <= r; x++){
							for (int z = (r * -1); z <= r; z++){

								Location b = new Location(loc.getWorld(), (loc.getBlockX() + x),
										(loc.getBlockY() + y), (loc.getBlockZ() + z));

								// Keeps the cube cells closer than 3 to the exact, unrounded loc,
								// giving a rough sphere of radius 3. Bedrock stays, as in Ice Explode.
								if (b.distance(loc) < r && b.getBlock().getType() != Material.BEDROCK) {
									Block g = b.getBlock();
									// The material is read before the block is set to air, so the
									// falling block keeps it.
									Material g2 = g.getType();
									b.getBlock().setType(Material.AIR);

									Random rn = new Random();
									// r2 is 1 or 2, and both branches act alike: r2 only sets the
									// upward speed to 2 or 4. For r3 and r4, nextInt(5) - 2 gives
									// -2 to 2, and times 0.05 that is a sideways speed from -0.1
									// to 0.1.
									int r2 = rn.nextInt(2) + 1;
									if (r2 == 1) {

										double r3 = (new Random().nextInt(5) - 2) * 0.5 / 10;
										double r4 = (new Random().nextInt(5) - 2) * 0.5 / 10;

										// The falling block spawns 1.5 above its cell, and the
										// subtract below puts b back because add changed it in
										// place.
										Entity e3 = b.getWorld().spawnFallingBlock(b.add(0, 1.5, 0), g2, (byte) 0);
										e3.setVelocity(new Vector(r3, r2 * 2, r4));

										b.subtract(0, 1.5, 0);

									}
									else if (r2 == 2) {

										double r3 = (new Random().nextInt(5) - 2) * 0.5 / 10;
										double r4 = (new Random().nextInt(5) - 2) * 0.5 / 10;

										Entity e3 = b.getWorld().spawnFallingBlock(b.add(0, 1.5, 0), g2, (byte) 0);
										e3.setVelocity(new Vector(r3, r2 * 2, r4));

										b.subtract(0, 1.5, 0);
									}
								}
							}
						}
					}
					this.cancel();
				}
				loc.subtract(X, Y, Z);
			}
		}, "gravityExplode", "Gravity Explode", 5000);
	}

	public static Spell venton(final Player player, final Main plugin) {
		if (player == null) {
			return new Spell(new BukkitRunnable() {

				@Override
				public void run() {
					this.cancel();
				}
			}, "venton", "Venton", 5000);
		}
		return new Spell(new BukkitRunnable() {

			double t2 = 0;

			Location loc = player.getLocation();
			// loc stays at the start for every teleport, while loc2 is moved once to probe the
			// block ahead.
			Location loc2 = player.getLocation();

			// The game mode is saved when the spell is built and restored at both exits.
			GameMode gm = player.getGameMode();

			@Override
			public void run() {

				Vector direction = loc.getDirection().normalize();

				// Only the first run switches to spectator and probes the block two steps ahead
				// horizontally. If that block is not air the mode is restored and the task
				// cancelled, but this run still finishes and teleports the caster to the start
				// spot, since t2 is 0.
				if (t2 == 0) {
					player.setGameMode(GameMode.SPECTATOR);

					double x = direction.getX() * 2;
					double z = direction.getZ() * 2;

					loc2.add(x, 0, z);

					if (loc2.getBlock().getType() != Material.AIR) {
						player.setGameMode(gm);
						this.cancel();
					}
				}

				// Each run teleports from the fixed start by t2 times the facing, in 0.2 steps.
				// Only x and z are used, so looking up or down shortens the dash, while looking
				// level the last run lands 2 blocks out.
				double X = direction.getX() * t2;
				double Z = direction.getZ() * t2;

				loc.add(X, 0, Z);

				player.teleport(loc);

				loc.subtract(X, 0, Z);

				// The .2 steps add up to 1.9999999999999998 on the run that should reach 2.
				if (t2 > 1.9) {
					player.setGameMode(gm);
					this.cancel();
				}
				t2 = t2 + .2;
			}
		}, "venton", "Venton", 5000);
	}

	/**
	 * Maps a player name to the entity that player's gravity gun last seated. This file only adds
	 * or replaces entries.
	 */
	private static HashMap<String, LivingEntity> holdedEntity = new HashMap<>();

	public static Spell gravityGun(final Player player, final Main plugin) {
		if (player == null) {
			return new Spell(new BukkitRunnable() {

				@Override
				public void run() {
					this.cancel();
				}
			}, "gravityGun", "Gravity Gun", 0);
		}
		return new Spell(new BukkitRunnable() {

			Location loc = player.getLocation();
			Location loc2 = player.getLocation();
			LivingEntity e3 = null;
			// 901 marks that nothing has been picked yet, since any real pick stores a distance of
			// at most 20.
			double pickedDistance = 901;
			// The aim point of the picked entity, where its stand goes. loc itself is put back
			// after each entity, so the next one is measured from the caster.
			Location loc3 = null;

			double t2 = 0;

			@Override
			public void run() {
				// t2 counts runs. Cancel on the second run stops later runs but lets this one
				// finish, so the body runs at most twice.
				if (t2 == 1) {
					this.cancel();
				}

				// The search covers the 3 by 3 chunks around the caster's chunk, keeping living
				// entities within 20 blocks that are neither players nor armor stands.
				int ChunkX = loc.getChunk().getX();
				int ChunkZ = loc.getChunk().getZ();

				World w = loc.getWorld();

				Chunk[] chunks = new Chunk[] {
						w.getChunkAt(ChunkX, ChunkZ),
						w.getChunkAt((ChunkX - 1), ChunkZ),
						w.getChunkAt(ChunkX, (ChunkZ - 1)),
						w.getChunkAt((ChunkX - 1), (ChunkZ - 1)),
						w.getChunkAt((ChunkX + 1), ChunkZ),
						w.getChunkAt(ChunkX, (ChunkZ + 1)),
						w.getChunkAt((ChunkX + 1), (ChunkZ + 1)),
						w.getChunkAt((ChunkX - 1), (ChunkZ + 1)),
						w.getChunkAt((ChunkX + 1), (ChunkZ - 1)),
				};

				for (Chunk c : chunks) {
					for (Entity e : c.getEntities()) {
						if (e instanceof LivingEntity && !(e instanceof Player) && !(e instanceof ArmorStand)) {
							LivingEntity e2 = (LivingEntity) e;

							if (e2.getLocation().distance(loc) <= 20) {
								Vector direction = loc.getDirection().normalize();

								// loc is moved to the point on the gaze line at the candidate's
								// distance, raised 1. Every branch below subtracts again, so loc
								// is back at the caster before the next candidate.
								double X = direction.getX() * e2.getLocation().distance(loc);
								double Y = direction.getY() * e2.getLocation().distance(loc) + 1;
								double Z = direction.getZ() * e2.getLocation().distance(loc);

								loc.add(X, Y, Z);

								if (e2 != player) {
									// The first candidate is picked. A later one replaces it when
									// its distance from its own gaze point exceeds pickedDistance,
									// which is measured from the caster through loc2.
									if (pickedDistance == 901) {
										pickedDistance = e2.getLocation().distance(loc2);
										e3 = e2;
										loc3 = loc.clone();
										loc.subtract(X, Y, Z);
									} else if (e2.getLocation().distance(loc) > pickedDistance) {
										pickedDistance = e2.getLocation().distance(loc2);
										e3 = e2;
										loc3 = loc.clone();
										loc.subtract(X, Y, Z);
									} else {
										loc.subtract(X, Y, Z);
									}
								} else {
									loc.subtract(X, Y, Z);
								}
							}
						}
					}

				}
				if (loc == null) {
					this.cancel();
				}

				// If the player already holds this same entity, it is seated again only while
				// within 10 blocks of its gaze point. If they hold a different one, the new pick
				// is seated and recorded with no distance check. If they hold nothing, the pick
				// must be within 4 blocks of its gaze point before it is seated and recorded.
				if (holdedEntity.containsKey(player.getName()) && e3 != null) {
					if (holdedEntity.get(player.getName()) == e3) {
						if (e3.getLocation().distance(loc3) <= 10) {
							ParticleEffect.CRIT.display((float) 0.1, (float) 0.1, (float) 0.1,
									0, 100, loc3, 1000d);
							// The stand is invisible and has no gravity, so its passenger hangs at
							// loc3, and the stand carries a fixed custom name.
							ArmorStand stand = (ArmorStand) player.getWorld().spawnCreature(loc3, EntityType.ARMOR_STAND);
							stand.setGravity(false);
							stand.setVisible(false);
							stand.setCustomName("___+++___");
							stand.setPassenger(e3);
						}
					} else {
						ParticleEffect.CRIT.display((float) 0.1, (float) 0.1, (float) 0.1,
								0, 100, loc3, 1000d);
						ArmorStand stand = (ArmorStand) player.getWorld().spawnCreature(loc3, EntityType.ARMOR_STAND);
						stand.setGravity(false);
						stand.setVisible(false);
						stand.setCustomName("___+++___");
						stand.setPassenger(e3);

						holdedEntity.put(player.getName(), e3);
					}
				} else if (e3 != null && e3.getLocation().distance(loc3) <= 4) {
					ParticleEffect.CRIT.display((float) 0.1, (float) 0.1, (float) 0.1,
							0, 100, loc3, 1000d);
					ArmorStand stand = (ArmorStand) player.getWorld().spawnCreature(loc3, EntityType.ARMOR_STAND);
					stand.setGravity(false);
					stand.setVisible(false);
					stand.setCustomName("___+++___");
					stand.setPassenger(e3);

					holdedEntity.put(player.getName(), e3);
				}
				t2 = t2 + 1;
			}
		}, "gravityGun", "Gravity Gun", 0);
	}
}
