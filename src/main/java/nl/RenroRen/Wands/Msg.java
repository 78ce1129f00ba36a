/*
 * Chat prefixes for warning and title messages, using section-sign formatting codes.
 */
package nl.RenroRen.Wands;

public class Msg{
	
	public static String Warnig(){
		return "§f§l[§6§lWARNING§f§l] ";
		
	}
	
	public static String Title(){
		return "§f§l[§5§lWands§f§l] ";
		
	}
	
}
