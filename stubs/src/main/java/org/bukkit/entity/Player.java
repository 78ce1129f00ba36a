// Stand-in of the Bukkit API for this plug-in (see README): own code, not Bukkit's.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends LivingEntity, CommandSender {

	PlayerInventory getInventory();

	GameMode getGameMode();

	void setGameMode(GameMode mode);

	void closeInventory();

	/** The first block along the view that is not in transparent (null: air only), or the last in range. */
	Block getTargetBlock(Set<Material> transparent, int maxDistance);

	void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
			double offsetZ, double extra);
}
