/*
 * Builds three ice spells, each a Spell wrapping a BukkitRunnable plus an id, a display name and a
 * number. A null player gives a Spell with the same names and number whose task cancels itself on
 * its first run. Ice Spark spawns a coloured firework at the looked-at block and hits living
 * entities near it two ticks later. Snow Shooter and Ice Explode walk a probe further along the
 * caster's view on each run until something stops it.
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
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class IceSpells {
	
	/**
	 * The target block is read once, when the runnable is built, so the firework lands where the
	 * player looked at cast time, up to 30 blocks away.
	 */
	public static Spell iceSpark(Player player, Main plugin) { 
		if (player == null) {
			return new Spell(new BukkitRunnable() { @Override public void run() { cancel(); }  }, "iceSpark", "Ice Spark", 5000);
		}
		return new Spell(new BukkitRunnable() {
				Location loc = player.getTargetBlock(null, 30).getLocation();
				@Override
				public void run() {
					Firework fw = player.getWorld().spawn(this.loc, Firework.class);
					FireworkMeta fwm = fw.getFireworkMeta();
					fwm.clearEffects();
					FireworkEffect effect = FireworkEffect.builder().with(FireworkEffect.Type.BURST).withColor(
							Color.BLUE, Color.AQUA, Color.WHITE).build();
					fwm.addEffect(effect);
					fw.setFireworkMeta(fwm);
					
					// The two-tick delay lets the firework exist before it is detonated; living
					// entities within 5 blocks then get Slowness amplifier 6 for 200 ticks and 4
					// damage.
					new BukkitRunnable() {
						
						@Override
						public void run() {
							fw.detonate();
							for (Entity e : loc.getWorld().getEntities()) {
								if (e.getLocation().distance(loc) < 5) {
									if (!(e instanceof Firework)) {
										if (e instanceof LivingEntity) {
											LivingEntity e2 = (LivingEntity)e;
											e2.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 200, 6));
											e2.damage(4);
										}
										cancel();
									}
								}
							}
						}
					}.runTaskLater(plugin, 2);
					// The outer task stops after one run, so only one firework is spawned.
					cancel();
				}
			}, "iceSpark", "Ice Spark", 5000);
	}
	public static Spell snowBall(Player player, Main plugin) {
		if (player == null) {
			return new Spell(new BukkitRunnable() { @Override public void run() { cancel(); }  }, "snowBall", "Snow Shooter", 1000);		
		}
		// loc stays at the caster's start; each run adds direction times t plus 1.5 up, tests that
		// point, then subtracts the same offset back.
		return new Spell(new BukkitRunnable() {
			
			double t = 0.5;
			Location loc = player.getLocation();
			double time = 15;
			@Override
			public void run() {
				// t grows by 0.5 before use, so the first probe is 1 block ahead; with no hit it
				// reaches 15.5 on the 30th run and stops.
				t += 0.5;
				Vector direction = loc.getDirection().normalize();
	            double x = direction.getX() * t;
	            double y = direction.getY() * t + 1.5;
	            double z = direction.getZ() * t;
	            loc.add(x, y, z);
	            ParticleEffect.CRIT.display(0.1f, 0.1f, 0.1f, 0.f, 100, loc, 1000);
	            for (Entity e : loc.getChunk().getEntities()) {
	            	if (e.getLocation().distance(loc) < 2) {
	            		// Entities are only hit once t passes 2.5, so the first four probes, close
	            		// to the caster, slow nobody. Only entities in the probe's chunk are
	            		// checked.
	            		if (t > 2.5) {
		            		if (e instanceof LivingEntity) {
		           				LivingEntity e2 = (LivingEntity)e;
		           				e2.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 60, 6));
		           				// Setting t to time + 2 (17) pushes it past time so the check
		           				// below cancels the task.
		           				t = time + 2;
		           			}
	            		}
	            	}
	            }
	            // A solid block turns to ice and ends the flight; bedrock ends it unchanged.
	            if (loc.getBlock().getType() != Material.AIR && loc.getBlock().getType() != Material.BEDROCK) {
					loc.getBlock().setType(Material.ICE);
					t = time + 2;
				} else if (loc.getBlock().getType() != Material.AIR) {
					t = time + 2;
				}
				if (t > time) {
					cancel();
				}
				loc.subtract(x, y, z);
			}
		}, "snowBall", "Snow Shooter", 1000);
	}
	public static Spell iceExplode(Player player, Main plugin) {
		if (player == null) {
			return new Spell(new BukkitRunnable() { @Override public void run() { cancel(); }  }, "iceExplode", "Ice Explode", 7000);		
		}
		return new Spell(new BukkitRunnable() {
			
			double t = 0;
			Location loc = player.getLocation();
			@Override
			public void run() {
				// Here t starts at 0, so probes run from 0.5 out to 30.5 blocks, about 61 runs.
				t+= 0.5;
				Vector direction = loc.getDirection().normalize();
	            double X = direction.getX() * t;
	            double Y = direction.getY() * t + 1.5;
	            double Z = direction.getZ() * t;
	            loc.add(X, Y, Z);
	            ParticleEffect.SNOW_SHOVEL.display(0.1f, 0.1f, 0.1f, 0.f, 100, loc, 1000);
	            if(loc.getBlock().getType() != Material.AIR)
	                t =  31;
	            for (Entity e : loc.getChunk().getEntities()) {
	            	if (e.getLocation().distance(loc) < 2) {
	            		// Any non-player within 2 blocks triggers the blast at once; a player only
	            		// once t exceeds 3, which spares the caster near the start.
	            		if (!(e instanceof Player) || t > 3) {
	            			t = 31;
	            		}
	            	}
	            }
	            if (t > 30) {
	            	// The blast scans an 11 by 11 by 11 cube; each living entity within 5 of a
	            	// cube point takes 7 damage and Slowness, once per such point.
	            	int r = 5;
	            	for(int x = -r; x <= r; x++){
	                    for(int y = -r; y <= r; y++){
	                            for(int z = -r; z <= r; z++){
	                            	Location b = new Location(loc.getWorld(), loc.getBlockX() + x, loc.getBlockY() + y, loc.getBlockZ() + z);
                            		for (Entity e : b.getWorld().getEntities()) {
                            			if (e instanceof LivingEntity) {
                            				LivingEntity e2 = (LivingEntity)e;
                            				if (b.distance(e2.getLocation()) < r) {
                            					e2.damage(7);
                            					e2.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 200, 2));
                            				}
                            			}
                            		}
	                                if(b.distance(loc) < r - 1){
	                                	if (b.getBlock().getType() != Material.AIR && b.getBlock().getType() != Material.BEDROCK) {
	                                        // Values 0 and 1 give ice and packed ice; 2 and 3
	                                        // leave the block, so about half the solid blocks
	                                        // change.
	                                        int r2 = new Random().nextInt(4);
	                                        if (r2 == 0) {
	                                        	b.getBlock().setType(Material.ICE);
	                                        } else if (r2 == 1) {
	                                        	b.getBlock().setType(Material.PACKED_ICE);
	                                        }	
	                                	}
	                                }
	                        }
	                    }
	            	}
	            	// From t = 31 this spawns 7 falling blocks; from a natural 30.5 it spawns 8.
	            	// Each has a sideways speed of -0.1, -0.05, 0, 0.05 or 0.1 and an upward speed
	            	// of 2.
	            	while (t < 38) {
	            		t++;
	            		int r2 = new Random().nextInt(2);
	            		if (r2 == 0) {
	            			double r3 = ((new Random().nextInt(5) - 2) * 0.5) / 10;
	            			double r4 = ((new Random().nextInt(5) - 2) * 0.5) / 10;
	            			// Spawned from a copy, so each block starts 1.5 above the impact and
	            			// loc stays there for the explosion particle.
	            			Entity e3 = loc.getWorld().spawnFallingBlock(loc.clone().add(0, 1.5, 0), Material.ICE, (byte) 0);
	            			e3.setVelocity(new Vector(r3, 2, r4));
	            		} else if (r2 == 1) {
	            			double r3 = ((new Random().nextInt(5) - 2) * 0.5) / 10;
	            			double r4 = ((new Random().nextInt(5) - 2) * 0.5) / 10;
	            			Entity e3 = loc.getWorld().spawnFallingBlock(loc.clone().add(0, 1.5, 0), Material.PACKED_ICE, (byte) 0);
	            			e3.setVelocity(new Vector(r3, 2, r4));
	            		}
	            	}
	            	ParticleEffect.EXPLOSION_HUGE.display(0, 0, 0, 0.f, 2, loc, 100);
	            	cancel();
	            }
	            // cancel() does not leave run(), so this subtraction still runs after the blast.
	            loc.subtract(X, Y, Z);
			}
		}, "iceExplode", "Ice Explode", 7000);
	}
}
