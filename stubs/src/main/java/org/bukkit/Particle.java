// Stand-in of the Bukkit API for this plug-in (see README): own code, not Bukkit's.
package org.bukkit;

public enum Particle {
	CRIT, CRIT_MAGIC, FLAME, FIREWORKS_SPARK, SNOW_SHOVEL, EXPLOSION_HUGE
}
