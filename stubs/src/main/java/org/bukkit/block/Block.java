// Stand-in of the Bukkit API for this plug-in (see README): own code, not Bukkit's.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public interface Block {

	Material getType();

	void setType(Material type);

	Location getLocation();
}
