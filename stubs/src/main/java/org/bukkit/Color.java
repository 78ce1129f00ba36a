// Stand-in of the Bukkit API for this plug-in (see README): own code, not Bukkit's.
package org.bukkit;

public final class Color {

	public static final Color WHITE = new Color("WHITE"), BLACK = new Color("BLACK"), RED = new Color("RED"),
			ORANGE = new Color("ORANGE"), YELLOW = new Color("YELLOW"), BLUE = new Color("BLUE"), AQUA = new Color("AQUA");

	private final String name;

	private Color(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
