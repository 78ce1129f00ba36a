// Stand-in of the Bukkit API for this plug-in (see README): own code, not Bukkit's.
package org.bukkit.scheduler;

public interface BukkitTask {

	void cancel();
}
