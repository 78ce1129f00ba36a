// Stand-in of the Bukkit API for this plug-in (see README): own code, not Bukkit's.
package org.bukkit.command;

public interface CommandSender {

	String getName();

	void sendMessage(String message);

	boolean hasPermission(String name);
}
