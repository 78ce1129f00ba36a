// Stand-in of the Bukkit API for this plug-in (see README): own code, not Bukkit's.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/**
 * Ticks come from the server. A delay below 1 runs on the next tick, as does a task scheduled
 * during a tick.
 */
public interface BukkitScheduler {

	BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);

	BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);
}
