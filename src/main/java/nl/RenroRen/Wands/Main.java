/*
 * Bukkit plugin entry point that lets players cast and switch wand spells with the item in hand,
 * and that handles the Wands command. On enable it registers itself as the event listener and runs
 * whatever MainRun.Run() returns. Every interaction and command asks Wands.allWands for a freshly
 * built set of wands, so wand objects are not kept between events. Cooldown state lives in Wand's
 * static map instead.
 */
package nl.RenroRen.Wands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{
		
	
	
	@Override
	public void onEnable(){ 
        getServer().getPluginManager().registerEvents(this, this);
        MainRun.Run().run();      

	}
	
	@Override
	public void onDisable(){

		
	}
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) { 
		Action action = event.getAction(); 
		ItemStack handItemStack = event.getItem(); 
		Player player = event.getPlayer(); 
		// The inventory is closed on every interaction, before the empty-hand check, so it happens
		// even when nothing is held.
		player.closeInventory();
		if (handItemStack == null) {
			return;
		} 
		// Right-click tries every wand. Each Wand.use checks the item's material and display name
		// itself, so only a matching wand casts.
		if (action == Action.RIGHT_CLICK_AIR || action == Action.RIGHT_CLICK_BLOCK) {
	        for (Wand wandUsed : Wands.allWands(player, this)) {
	        	wandUsed.use(this, player, handItemStack);
	        }
	    } 
		// Left-click advances the matching wand to its next spell by renaming the held item in
		// place.
		if (action == Action.LEFT_CLICK_AIR || action == Action.LEFT_CLICK_BLOCK) {
			for (Wand wandUsed : Wands.allWands(player, this)) {
	        	wandUsed.nextSpell(handItemStack, player);
	        }
			return;
	    }
				
	}
	@Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Three aliases share one handler. Any other label returns false, which Bukkit answers
        // with the command's usage text.
        if (label.equalsIgnoreCase("Wands")||label.equalsIgnoreCase("Wand")||label.equalsIgnoreCase("W")) {
        	 if (args.length > 0){
        		// Subcommands are matched by substring and tested in the order list, help, give,
        		// so an argument like "givelist" takes the list branch.
        		if (args[0].toLowerCase().contains("list")) {
        			if (sender.hasPermission("Wands.list")) {
	        			sender.sendMessage(Msg.Title()+"§7All wands:");
		        		for (Wand wand : Wands.allWands(null, this)) {
		        			sender.sendMessage("§6"+wand.getWandName()+" - "+wand.getDes());
	        			}	
		        		return true;
        			}
        			sender.sendMessage(Msg.Warnig()+"§6You don't have the permission to do that.");
        			return true;
	        	}
        		
        		if (args[0].toLowerCase().contains("help")) {
        			if (sender.hasPermission("Wands.help")) {
        				sender.sendMessage(Msg.Title()+"§7All commands:");
		        		sender.sendMessage("§6W, Wand or Wands +");
		        		sender.sendMessage("§6Give <WandName> - Give you the wand you choice");
		        		sender.sendMessage("§6Help - Give you a list of all commands");
		        		sender.sendMessage("§6List - Give you a list of all wands");
		        		return true;
	        		}
    				sender.sendMessage(Msg.Warnig()+"§6You don't have the permission to do that");
    				return true;

        		}
	        		
        		if (args[0].toLowerCase().contains("give")) {
        			if (sender.hasPermission("Wands.give")) {
		        		if (args.length > 1) {
		        			if (sender instanceof Player ) {
		        				for (Wand wand : Wands.allWands(((Player) sender), this)) {
		        					// A wand matches when the second argument contains its
		        					// internal name, ignoring case. For example, "firewand" and
		        					// "FireWands" both give the Fire Wand, and the first match in
		        					// allWands order wins.
		        					if (args[1].toLowerCase().contains(wand.getWandName().toLowerCase())) {
		        						((Player) sender).getInventory().addItem(wand.getWandItem());
		        						((Player) sender).sendMessage(Msg.Title()+"§7The wand is succefully added to you inventory");
		        						return true;
		        					}	
			        			}	
		        				sender.sendMessage(Msg.Warnig()+"§7Is not a valid Wand do '/Wands List' for a list of a Wands");
		        				return true;
		        				
		        			}
		        			sender.sendMessage(Msg.Warnig()+"§7You need to be player for this command.");
		        			return true;
			        	}
		    				// Reached when give has no wand name argument.
		    				sender.sendMessage(Msg.Warnig()+"§7Is not a valid Wand do '/Wands List' for a list of a Wands");
		    				return true;

		        	}
    				sender.sendMessage(Msg.Warnig()+"§6You don't have the permission to do that");
    				return true;
	        	}
        	 }
			sender.sendMessage(Msg.Title()+"§7See '/Wands help' for more info.");
			return true;

        }
    return false;
}
}
