// Stand-in of the Bukkit API for this plug-in (see README): own code, not Bukkit's.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FireworkEffect {

	public enum Type {
		BALL, BURST
	}

	private final Type type;
	private final List<Color> colors;

	private FireworkEffect(Type type, List<Color> colors) {
		this.type = type;
		this.colors = colors;
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public String toString() {
		return type + " " + colors;
	}

	/**
	 * The builder keeps only a type and colours; Bukkit's builder also takes flicker, trail and
	 * fade colours.
	 */
	public static final class Builder {

		private Type type = Type.BALL;
		private final List<Color> colors = new ArrayList<Color>();

		public Builder with(Type type) {
			this.type = type;
			return this;
		}

		public Builder withColor(Color... colors) {
			this.colors.addAll(Arrays.asList(colors));
			return this;
		}

		public FireworkEffect build() {
			return new FireworkEffect(type, new ArrayList<Color>(colors));
		}
	}
}
