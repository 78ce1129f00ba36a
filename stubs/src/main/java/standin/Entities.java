// Stand-in of the Minecraft server for this plug-in (see README): the entities in a world.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Firework;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.util.Vector;

/**
 * Each change to an entity is printed as one line. Nothing moves by itself: a velocity is only
 * kept.
 */
public class Entities {

	public static class Base implements Entity {

		final StandInWorld world;
		public final String name;
		Location location;
		public Vector velocity = new Vector(0, 0, 0);
		public int fireTicks;
		public boolean gravity = true;
		public Entity vehicle;
		Base passenger;
		String customName;

		Base(StandInWorld world, String name, Location location) {
			this.world = world;
			this.name = name;
			this.location = location.clone();
		}

		void log(String change) {
			world.server.log(name + " " + change);
		}

		@Override
		public Location getLocation() {
			return location.clone();
		}

		@Override
		public World getWorld() {
			return world;
		}

		@Override
		public boolean teleport(Location location) {
			this.location = location.clone();
			log("is teleported to " + location);
			return true;
		}

		@Override
		public void setVelocity(Vector velocity) {
			this.velocity = velocity;
			log("gets velocity " + velocity);
		}

		@Override
		public void setFireTicks(int ticks) {
			fireTicks = ticks;
			// The ticks are only stored: nothing burns or counts down, unlike Bukkit, where a
			// burning entity takes damage and its fire ticks fall.
			log("is set on fire for " + ticks + " ticks");
		}

		/** The passenger leaves any other vehicle and takes this one's place. */
		@Override
		public boolean setPassenger(Entity passenger) {
			Base rider = (Base) passenger;
			if (rider.vehicle != null) {
				((Base) rider.vehicle).passenger = null;
			}
			this.passenger = rider;
			rider.vehicle = this;
			rider.location = getLocation();
			log("carries " + rider.name);
			return true;
		}

		@Override
		public String getCustomName() {
			return customName;
		}

		@Override
		public void setCustomName(String name) {
			customName = name;
			log("is named " + name);
		}

		@Override
		public void setGravity(boolean gravity) {
			this.gravity = gravity;
			log("has gravity " + gravity);
		}

		/** A passenger is let go. */
		@Override
		public void remove() {
			world.remove(this);
			if (passenger != null) {
				passenger.vehicle = null;
			}
			log("is removed" + (passenger != null ? " and lets " + passenger.name + " go" : ""));
		}
	}

	/** Health 20; a hit leaves it unhurt by others for 10 ticks, and at 0 health it dies. */
	public static class Living extends Base implements LivingEntity {

		public double health = 20;
		public final List<PotionEffect> effects = new ArrayList<PotionEffect>();
		private long unhurtUntil = Long.MIN_VALUE;

		Living(StandInWorld world, String name, Location location) {
			super(world, name, location);
		}

		@Override
		public void damage(double amount) {
			// Any hit within 10 ticks of the last one is ignored, unlike Bukkit, which during that
			// time still deals the part of a larger hit that exceeds the last damage.
			if (health <= 0 || world.server.tick < unhurtUntil) {
				return;
			}
			health = Math.max(0, health - amount);
			unhurtUntil = world.server.tick + 10;
			log("takes " + amount + " damage, health " + health);
			if (health == 0) {
				log("dies");
				remove();
			}
		}

		/** An effect of a type that it already has is not added. */
		@Override
		public boolean addPotionEffect(PotionEffect effect) {
			for (PotionEffect had : effects) {
				if (had.getType() == effect.getType()) {
					return false;
				}
			}
			// Effects are only kept: they never run out or act on the entity.
			effects.add(effect);
			log("gets effect " + effect);
			return true;
		}
	}

	public static class Stand extends Living implements ArmorStand {

		public boolean visible = true;

		Stand(StandInWorld world, Location location) {
			super(world, world.nextName("ArmorStand"), location);
		}

		@Override
		public void setVisible(boolean visible) {
			this.visible = visible;
			log("is visible " + visible);
		}
	}

	/** Detonating shows its effects and removes it, as a firework's burst does. */
	public static class Rocket extends Base implements Firework {

		private Meta meta = new Meta();

		Rocket(StandInWorld world, Location location) {
			super(world, world.nextName("Firework"), location);
		}

		@Override
		public FireworkMeta getFireworkMeta() {
			return meta.copy();
		}

		@Override
		public void setFireworkMeta(FireworkMeta meta) {
			this.meta = ((Meta) meta).copy();
		}

		@Override
		public void detonate() {
			log("bursts " + meta);
			remove();
		}
	}

	public static class Falling extends Base implements FallingBlock {

		public final Material material;

		Falling(StandInWorld world, Location location, Material material) {
			super(world, world.nextName("FallingBlock") + " " + material, location);
			this.material = material;
		}
	}

	public static class Lightning extends Base implements LightningStrike {

		Lightning(StandInWorld world, Location location) {
			super(world, world.nextName("Lightning"), location);
		}
	}

	/** The one player; hasPermission is its operator flag, as for undeclared permissions. */
	public static class Human extends Living implements Player, PlayerInventory {

		public boolean op = true;
		public GameMode gameMode = GameMode.SURVIVAL;
		private final ItemStack[] slots = new ItemStack[36];
		int held;

		Human(StandInWorld world, String name, Location location) {
			super(world, name, location);
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public void sendMessage(String message) {
			world.server.log("[" + name + "] " + message);
		}

		@Override
		public boolean hasPermission(String permission) {
			return op;
		}

		@Override
		public PlayerInventory getInventory() {
			return this;
		}

		@Override
		public GameMode getGameMode() {
			return gameMode;
		}

		@Override
		public void setGameMode(GameMode mode) {
			gameMode = mode;
			log("is in game mode " + mode);
		}

		/** No inventory window is ever open here, so there is nothing to close. */
		@Override
		public void closeInventory() {
		}

		@Override
		public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
			Location eye = getLocation().add(0, 1.62, 0);
			Vector step = eye.getDirection();
			Block block = eye.getBlock();
			for (double d = 0; d <= maxDistance; d += 0.05) {
				block = eye.clone().add(step.getX() * d, step.getY() * d, step.getZ() * d).getBlock();
				Material type = block.getType();
				if (transparent == null ? type != Material.AIR : !transparent.contains(type)) {
					break;
				}
			}
			return block;
		}

		@Override
		public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
				double offsetZ, double extra) {
			// The offsets and the extra value are ignored, and the particle is only printed.
			log("sees " + count + " " + particle + " at " + location);
		}

		@Override
		public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
			HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
			for (int i = 0; i < items.length; i++) {
				int slot = 0;
				while (slot < slots.length && slots[slot] != null) {
					slot++;
				}
				if (slot == slots.length) {
					left.put(i, items[i]);
					continue;
				}
				// Only the type and meta are copied into the first empty slot, so the amount is
				// not carried over and nothing is merged into a stack already held, unlike Bukkit.
				slots[slot] = new ItemStack(items[i].getType());
				slots[slot].setItemMeta(items[i].getItemMeta());
				log("gets " + slots[slot] + " in slot " + slot);
			}
			return left;
		}

		@Override
		public ItemStack getItem(int slot) {
			return slots[slot];
		}

		@Override
		public ItemStack getItemInMainHand() {
			// An empty hand gives null here, unlike Bukkit, which gives an air ItemStack.
			return slots[held];
		}

		@Override
		public void setHeldItemSlot(int slot) {
			// Any slot from 0 to 35 is accepted, and any other slot throws
			// ArrayIndexOutOfBoundsException, unlike Bukkit, which accepts only hotbar slots 0 to
			// 8.
			held = slot;
			log("holds " + slots[slot]);
		}
	}
}
