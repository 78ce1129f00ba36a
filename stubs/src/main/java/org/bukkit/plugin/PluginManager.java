// Stand-in of the Bukkit API for this plug-in (see README): own code, not Bukkit's.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {

	/** Registers each @EventHandler method of the listener, for the events its one parameter takes. */
	void registerEvents(Listener listener, Plugin plugin);
}
