// Stand-in of the Bukkit API for this plug-in (see README): own code, not Bukkit's.
package org.bukkit;

import org.bukkit.entity.Entity;

public interface Chunk {

	int getX();

	int getZ();

	Entity[] getEntities();
}
