// Stand-in of the Bukkit API for this plug-in (see README): own code, not Bukkit's.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public interface Entity {

	/** A copy: changing it does not move the entity. */
	Location getLocation();

	World getWorld();

	boolean teleport(Location location);

	void setVelocity(Vector velocity);

	void setFireTicks(int ticks);

	boolean setPassenger(Entity passenger);

	String getCustomName();

	void setCustomName(String name);

	void setGravity(boolean gravity);

	void remove();
}
