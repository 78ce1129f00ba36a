// Stand-in of the Minecraft server for this plug-in (see README): the item meta of the Bukkit API.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;
import org.bukkit.inventory.meta.FireworkMeta;

/**
 * The meta of any item: a display name, and the effects that a firework carries.
 */
public class Meta implements FireworkMeta {

	private String displayName;
	private final List<FireworkEffect> effects = new ArrayList<FireworkEffect>();

	public Meta copy() {
		Meta copy = new Meta();
		copy.displayName = displayName;
		copy.effects.addAll(effects);
		return copy;
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public void setDisplayName(String name) {
		displayName = name;
	}

	@Override
	public void addEffect(FireworkEffect effect) {
		effects.add(effect);
	}

	@Override
	public void clearEffects() {
		effects.clear();
	}

	@Override
	public String toString() {
		return effects.toString();
	}
}
