/*
 * Bundles one spell's repeating task with its internal name, shown name and cooldown in
 * milliseconds. Wand reads the names and cooldown, and calls useSpell to cast it.
 */
package nl.RenroRen.Wands;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class Spell{
	
	private BukkitRunnable Spell;
	private String SpellName;
	private String DisplayName;
	private Long Cooldown;
	
	
	public Spell(BukkitRunnable spell, String spellName, String displayName, long cooldown){
		Spell = spell;
		SpellName = spellName;
		DisplayName = displayName;
		Cooldown = cooldown;

	}
	
	public String getSpellName(){
		return this.SpellName;
	}
	
	public String getDisplayName(){
		return this.DisplayName;
	}
	
	public void setDisplayName(String name){
		this.DisplayName = name;
	}
	
	
	public Long getCooldown() {
		return Cooldown;
	}

	public void setCooldown(Long cooldown) {
		Cooldown = cooldown;
	}

	/**
	 * Starts the runnable at once and repeats it every tick until it cancels itself.
	 */
	public void useSpell(Main plugin, Player player){
		Spell.runTaskTimer(plugin, 0L, 1L);
	}
	
	

}
