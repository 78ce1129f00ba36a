// Stand-in of the Minecraft server for this plug-in (see README): a flat world in memory.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Firework;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/**
 * Stone below y = 64 and air above, but for the blocks that were set. Explosions and lightning
 * are printed; they break no blocks.
 */
public class StandInWorld implements World {

	final ConsoleServer server;
	private final Map<List<Integer>, Material> blocks = new HashMap<List<Integer>, Material>();
	private final List<Entity> entities = new ArrayList<Entity>();
	private int lastId;

	StandInWorld(ConsoleServer server) {
		this.server = server;
	}

	@Override
	public Block getBlockAt(final int x, final int y, final int z) {
		final List<Integer> key = Arrays.asList(x, y, z);
		return new Block() {

			@Override
			public Material getType() {
				Material type = blocks.get(key);
				return type != null ? type : y < 64 ? Material.STONE : Material.AIR;
			}

			@Override
			public void setType(Material type) {
				if (type != getType()) {
					server.log("block " + x + " " + y + " " + z + ": " + getType() + " -> " + type);
					blocks.put(key, type);
				}
			}

			@Override
			public Location getLocation() {
				return new Location(StandInWorld.this, x, y, z);
			}
		};
	}

	/** Lists the entities whose block coordinates lie in the chunk, a column of 16 by 16 blocks. */
	@Override
	public Chunk getChunkAt(final int x, final int z) {
		return new Chunk() {

			@Override
			public int getX() {
				return x;
			}

			@Override
			public int getZ() {
				return z;
			}

			@Override
			public Entity[] getEntities() {
				List<Entity> inside = new ArrayList<Entity>();
				for (Entity e : entities) {
					Location l = e.getLocation();
					if (l.getBlockX() >> 4 == x && l.getBlockZ() >> 4 == z) {
						inside.add(e);
					}
				}
				return inside.toArray(new Entity[0]);
			}
		};
	}

	@Override
	public List<Entity> getEntities() {
		return new ArrayList<Entity>(entities);
	}

	@Override
	public List<Player> getPlayers() {
		List<Player> players = new ArrayList<Player>();
		for (Entity e : entities) {
			if (e instanceof Player) {
				players.add((Player) e);
			}
		}
		return players;
	}

	<T extends Entities.Base> T add(T entity) {
		entities.add(entity);
		entity.log("spawns at " + entity.getLocation());
		return entity;
	}

	void remove(Entity entity) {
		entities.remove(entity);
	}

	String nextName(String kind) {
		return kind + "#" + ++lastId;
	}

	@Override
	public <T extends Entity> T spawn(Location location, Class<T> clazz) {
		if (clazz != Firework.class) {
			throw new IllegalArgumentException("The stand-in spawns no " + clazz.getSimpleName());
		}
		return clazz.cast(add(new Entities.Rocket(this, location)));
	}

	@Override
	public LivingEntity spawnCreature(Location location, EntityType type) {
		// Every type other than ARMOR_STAND spawns a plain Living entity named as a zombie, unlike
		// Bukkit, which spawns the requested type.
		return add(type == EntityType.ARMOR_STAND ? new Entities.Stand(this, location)
				: new Entities.Living(this, nextName("Zombie"), location));
	}

	@Override
	public FallingBlock spawnFallingBlock(Location location, Material material, byte data) {
		return add(new Entities.Falling(this, location, material));
	}

	@Override
	public boolean createExplosion(Location location, float power) {
		return createExplosion(location, power, false);
	}

	@Override
	public boolean createExplosion(Location location, float power, boolean setFire) {
		// No entity is hurt either, and the result is always true.
		server.log("explosion of power " + power + (setFire ? " with fire" : "") + " at " + location);
		return true;
	}

	@Override
	public LightningStrike strikeLightning(Location location) {
		server.log("lightning strikes at " + location);
		// The strike is not added to the world's entities, and it hurts nothing and sets no fire,
		// unlike Bukkit.
		return new Entities.Lightning(this, location);
	}
}
