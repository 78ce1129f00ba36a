// Stand-in of the Bukkit API for this plug-in (see README): own code, not Bukkit's.
package org.bukkit.command;

public abstract class Command {

	private final String name;

	protected Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
