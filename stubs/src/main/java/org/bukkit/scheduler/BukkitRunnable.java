// Stand-in of the Bukkit API for this plug-in (see README): own code, not Bukkit's.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * A task that can be scheduled once; cancel stops its later runs.
 */
public abstract class BukkitRunnable implements Runnable {

	private BukkitTask task;

	public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
		checkNotScheduled();
		return task = Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period);
	}

	public BukkitTask runTaskLater(Plugin plugin, long delay) {
		checkNotScheduled();
		return task = Bukkit.getScheduler().runTaskLater(plugin, this, delay);
	}

	public void cancel() {
		if (task == null) {
			throw new IllegalStateException("Not scheduled yet");
		}
		task.cancel();
	}

	private void checkNotScheduled() {
		if (task != null) {
			throw new IllegalStateException("Already scheduled");
		}
	}
}
