// Stand-in of the Bukkit API for this plug-in (see README): own code, not Bukkit's.
package org.bukkit;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

/**
 * Declares only the world calls the plug-in makes, while Bukkit's World has many more methods.
 */
public interface World {

	Block getBlockAt(int x, int y, int z);

	Chunk getChunkAt(int x, int z);

	List<Entity> getEntities();

	List<Player> getPlayers();

	<T extends Entity> T spawn(Location location, Class<T> clazz);

	LivingEntity spawnCreature(Location location, EntityType type);

	FallingBlock spawnFallingBlock(Location location, Material material, byte data);

	boolean createExplosion(Location location, float power);

	boolean createExplosion(Location location, float power, boolean setFire);

	LightningStrike strikeLightning(Location location);
}
