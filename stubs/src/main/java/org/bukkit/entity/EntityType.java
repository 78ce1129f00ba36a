// Stand-in of the Bukkit API for this plug-in (see README): own code, not Bukkit's.
package org.bukkit.entity;

public enum EntityType {
	ARMOR_STAND, ZOMBIE
}
