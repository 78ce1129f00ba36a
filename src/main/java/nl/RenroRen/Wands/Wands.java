/*
 * Factory for the four wands, each built from its spell set, item material, name template and
 * internal name. The player and plugin are passed on to the spell factories. The array order in
 * allWands decides the order of the wand list and which wand the give command picks first.
 */
package nl.RenroRen.Wands;

import nl.RenroRen.Wands.Spells.DarkSpells;
import nl.RenroRen.Wands.Spells.FireSpells;
import nl.RenroRen.Wands.Spells.GravitySpells;
import nl.RenroRen.Wands.Spells.IceSpells;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class Wands {
	
	
// Builds every wand for the given player and returns them in an array
	
public static Wand[] allWands(Player player, Main plugin){
	Wand[] allWands = {Wands.FireWand(player, plugin), Wands.IceWand(player, plugin), Wands.DarkWand(player, plugin), Wands.GravityWand(player, plugin)};
	return allWands;
}

public static Wand FireWand(Player player, Main plugin) {
	
	Spell[] spells = {FireSpells.flameThrower(player, plugin), FireSpells.fireSpark(player,plugin), FireSpells.fireLightning(player,plugin), FireSpells.fireExplode(player, plugin)};
	// The |Spell| marker is replaced with the selected spell's name. The last argument is the
	// internal name, used by the give command and as the cooldown key.
	Wand wand = new Wand(spells, Material.BLAZE_ROD, "§e§lFire Wand <<§4§l|Spell|§e§l>>", "FireWand");

	return wand;

}

public static Wand IceWand(Player player, Main plugin) {

	Spell[] spells = {IceSpells.iceSpark(player, plugin), IceSpells.snowBall(player, plugin),IceSpells.iceExplode(player, plugin)};
	Wand wand = new Wand(spells, Material.GHAST_TEAR, "§b§lIce Wand <<§1§l|Spell|§b§l>>", "IceWand");

	return wand;

}

public static Wand DarkWand(Player player, Main plugin) {

	Spell[] spells = {DarkSpells.teleport(player, plugin), DarkSpells.blackHoll(player, plugin)};
	Wand wand = new Wand(spells, Material.BONE, "§8§lDark Wand <<§4§l|Spell|§8§l>>", "DarkWand");

	return wand;

}

public static Wand GravityWand(Player player, Main plugin) {

	Spell[] spells = {GravitySpells.gravityExplode(player, plugin), GravitySpells.venton(player, plugin), GravitySpells.gravityGun(player, plugin)};
	Wand wand = new Wand(spells, Material.BUCKET, "§8§lGravity Wand <<§4§l|Spell|§8§l>>", "GravityWand");

	return wand;

}


public Wands(){
	
}
	
	
}
