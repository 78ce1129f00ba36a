/*
 * Represents one wand: an item type, a display-name template whose |Spell| marker shows the
 * selected spell, and an ordered list of spells. The selected spell is not stored in a field. It
 * is read back from the held item's display name by finding which spell's filled-in template that
 * name contains. nextSpell rewrites the name to the following spell, and use casts the found spell
 * once its cooldown has passed, recording the cast time in a map shared by all Wand instances.
 */
package nl.RenroRen.Wands;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Wand {

	private Spell[] Spells;
	/**
	 * Starts as a new item named after the first spell; nextSpell replaces it with the last item
	 * it renamed.
	 */
	private ItemStack WandItem;
	private Material WandMaterial;
	private String WandDisplayName;
	private String WandName;
	private String Des;

	Wand(Spell[] spells, Material material,
			String wandDisplayName, String wandName) {

		Spells = spells;

		ItemStack item = new ItemStack(material);
		ItemMeta meta = item.getItemMeta();
		if (spells.length > 0) {
			meta.setDisplayName(wandDisplayName.replace("|Spell|",
				spells[0].getDisplayName()));
		} else {
			meta.setDisplayName(wandDisplayName.replace("|Spell|",
					"Null"));
		}
		item.setItemMeta(meta);
		WandItem = item;

		WandMaterial = material;
		WandDisplayName = wandDisplayName;
		WandName = wandName;
		// Builds the description as "Spells: A, B and C.". A single spell gives "Spells: A." and
		// none gives "Spells: Null.". Spells are compared by reference to find the first and last.
		if (spells.length > 0) {
			for (Spell spell : spells) {
				if (spells.length == 1) {
					Des = "Spells: " + spell.getDisplayName() + ".";
				} else {	
					if (spell == spells[spells.length - 1]) {
						Des += " and "
								+ spell.getDisplayName() + ".";
					} else {
						if (spell == spells[0]) {
							Des = "Spells: "
									+ spell.getDisplayName();
						} else {
							Des += ", "
									+ spell.getDisplayName();
						}
					}

				}

			}
		}else{
			Des = "Spells: Null.";
		}

	}

	public String getDes() {
		return Des;
	}

	public void nextSpell(ItemStack curentWandItem, Player player) {
		if (curentWandItem.getItemMeta().getDisplayName() != null
				&& curentWandItem.getType() == WandMaterial) {
			int length = Spells.length;
			// The first spell whose filled template appears in the item's name is the current one.
			// The name is then set to the next spell, wrapping at the end, so with four spells
			// index 3 goes back to index 0.
			for (int i = 0; length != i; i++) {
				if (curentWandItem
						.getItemMeta()
						.getDisplayName()
						.contains(
								WandDisplayName.replace(
										"|Spell|",
										Spells[i]
												.getDisplayName()))) {
					curentWandItem.setType(WandMaterial);
					ItemMeta meta = curentWandItem.getItemMeta();
					if (i == Spells.length - 1) {
						meta.setDisplayName(WandDisplayName.replace(
								"|Spell|", Spells[0].getDisplayName()));
					} else {
						meta.setDisplayName(WandDisplayName.replace(
								"|Spell|", Spells[(i + 1)]
										.getDisplayName()));
					}
					curentWandItem.setItemMeta(meta);
					WandItem = curentWandItem;
					break;
				}
			}
		}
	}

	/**
	 * Static so cast times survive although Wands.allWands builds new Wand objects for every
	 * event. The stored times are System.currentTimeMillis values.
	 */
	private static HashMap<String, HashMap<String, HashMap<String, Long>>> lastUse = new HashMap<String, HashMap<String, HashMap<String, Long>>>();
	// Player name, Wand name, Spell Name, Time

	public void use(Main plugin, Player player, ItemStack curentWandItem) {
		if (curentWandItem.getItemMeta().getDisplayName() != null
				&& curentWandItem.getType() == WandMaterial) {
			int length = Spells.length;
			long time = System.currentTimeMillis();
			for (int i = 0; length != i; i++) {
				if (curentWandItem
						.getItemMeta()
						.getDisplayName()
						.contains(
								WandDisplayName.replace(
										"|Spell|",
										Spells[i]
												.getDisplayName()))) {
					// The nested branches handle each missing level: no player entry, no entry for
					// this wand, or no time for this spell all cast at once and create the entry.
					// Only an existing time is checked against the cooldown.
					if (lastUse.containsKey(player.getName())) {
						if (lastUse
								.get(player.getName())
								.containsKey(WandName)) {
							if (lastUse
									.get(player.getName())
									.get(WandName)
									.containsKey(
											Spells[i].getSpellName())) {
								// The cooldown has passed only when last use plus cooldown is
								// strictly earlier than now. For example, a last use at 10000 ms
								// with a 5000 ms cooldown still blocks at 15000 ms.
								if ((lastUse
										.get(player.getName())
										.get(WandName)
										.get(Spells[i].getSpellName()))
										+ Spells[i].getCooldown() < time) {
									Spells[i].useSpell(plugin, player);
									HashMap<String, Long> spellHashMap = lastUse
											.get(player.getName()).get(
													WandName);
									HashMap<String, HashMap<String, Long>> playerHashMap = lastUse
											.get(player.getName());
									lastUse.remove(player.getName());
									spellHashMap.remove(Spells[i]
											.getSpellName());
									spellHashMap.put(
											Spells[i].getSpellName(),
											time);
									playerHashMap.remove(WandName);
									playerHashMap.put(WandName,
											spellHashMap);
									lastUse.put(player.getName(),
											playerHashMap);
								} else {
									// Remaining time is computed from whole seconds of each value:
									// last use 10000, now 12500 and cooldown 5000 give 10 - 12 + 5
									// = 3 sec.
									player.sendMessage(Msg.Warnig()
											+ "You have cooldown of "
											+ ((lastUse
													.get(player
															.getName())
													.get(WandName)
													.get(Spells[i]
															.getSpellName()) / 1000)
													- (time / 1000) + (Spells[i]
													.getCooldown() / 1000))
											+ " sec.");
								}
							} else {
								Spells[i].useSpell(plugin, player);
								HashMap<String, Long> spellHashMap = lastUse
										.get(player.getName()).get(
												WandName);
								HashMap<String, HashMap<String, Long>> playerHashMap = lastUse
										.get(player.getName());
								lastUse.remove(player.getName());
								spellHashMap.put(
										Spells[i].getSpellName(),
										time);
								playerHashMap.remove(WandName);
								playerHashMap.put(WandName, spellHashMap);
								lastUse.put(player.getName(),
										playerHashMap);
							}
						} else {

							Spells[i].useSpell(plugin, player);
							HashMap<String, Long> spellHashMap = new HashMap<String, Long>();
							HashMap<String, HashMap<String, Long>> playerHashMap = lastUse
									.get(player.getName());
							lastUse.remove(player.getName());
							spellHashMap.put(Spells[i].getSpellName(),
									time);
							playerHashMap.put(WandName,
									spellHashMap);
							lastUse.put(player.getName(), playerHashMap);
						}
					} else {
						Spells[i].useSpell(plugin, player);
						HashMap<String, Long> spellHashMap = new HashMap<String, Long>();
						HashMap<String, HashMap<String, Long>> playerHashMap = new HashMap<String, HashMap<String, Long>>();
						spellHashMap.put(Spells[i].getSpellName(), time);
						playerHashMap.put(WandName, spellHashMap);
						lastUse.put(player.getName(), playerHashMap);
					}
					// Stops after the first matching spell, so one click casts at most one spell.
					break;
				}
			}
		}
	}

	public ItemStack getWandItem() {
		return this.WandItem;
	}

	public String getWandDisplayName() {
		return this.WandDisplayName;
	}

	public void setWandDisplayName(String name) {
		this.WandDisplayName = name;
	}

	public Spell[] getSpells() {
		return this.Spells;
	}

	public String getWandName() {
		return this.WandName;
	}

}
