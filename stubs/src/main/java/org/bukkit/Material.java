// Stand-in of the Bukkit API for this plug-in (see README): own code, not Bukkit's.
package org.bukkit;

public enum Material {
	AIR, STONE, DIRT, BEDROCK, FIRE, ICE, PACKED_ICE, BLAZE_ROD, GHAST_TEAR, BONE, BUCKET
}
