// Stand-in of the Bukkit API for this plug-in (see README): own code, not Bukkit's.
package org.bukkit.inventory;

import java.util.HashMap;

public interface PlayerInventory {

	/** Puts a copy of each item in the first empty slot; returns those that found no room. */
	HashMap<Integer, ItemStack> addItem(ItemStack... items);

	ItemStack getItem(int slot);

	ItemStack getItemInMainHand();

	void setHeldItemSlot(int slot);
}
