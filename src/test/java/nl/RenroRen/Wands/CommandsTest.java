/*
 * Drives the plug-in's /wands command through the console server that ServerTest sets up, and
 * checks the exact chat lines and inventory slots that result. Lines that start with a slash come
 * from the test player, and a line without one comes from the console. One test instead builds a
 * second server with gravity gun stands already in its world, to check what enabling the plug-in
 * clears away.
 */
package nl.RenroRen.Wands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.PrintStream;
import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.junit.jupiter.api.Test;

import standin.ConsoleServer;
import standin.Entities;

class CommandsTest extends ServerTest {

	@Test
	void enablingRemovesTheGravityGunStandsAndLetsTheirEntityGo() {
		// A fresh server is needed because the inherited one is already enabled by start, so the
		// stands must exist before enable runs.
		ConsoleServer restarted = new ConsoleServer(new PrintStream(output));
		Location at = new Location(restarted.world, 3, 64, 3);
		LivingEntity mob = restarted.world.spawnCreature(at, EntityType.ZOMBIE);
		LivingEntity stand = restarted.world.spawnCreature(at, EntityType.ARMOR_STAND);
		stand.setCustomName("___+++___");
		stand.setPassenger(mob);
		LivingEntity otherStand = restarted.world.spawnCreature(at, EntityType.ARMOR_STAND);
		otherStand.setCustomName("shop");

		restarted.enable(getClass().getClassLoader());

		// Only the stand with the exact name ___+++___ goes; the zombie and the stand named shop
		// stay, in spawn order.
		assertEquals(Arrays.asList(mob, otherStand), restarted.world.getEntities());
		// Removing the stand also clears the vehicle of the mob riding it.
		assertNull(((Entities.Base) mob).vehicle);
	}

	@Test
	void listShowsEveryWandWithItsSpellsUnderEachLabel() {
		String list = said("[Wands] All wands:",
				"FireWand - Spells: Flame Thrower, Fire Spark, Lightning and Explode.",
				"IceWand - Spells: Ice Spark, Snow Shooter and Ice Explode.",
				"DarkWand - Spells: Teleport and Black Holl.",
				"GravityWand - Spells: Gravity Explode, Venton and Gravity Gun.");
		assertEquals(list, run("/wands list"));
		// The label W, in capitals, gives the same text as wands.
		assertEquals(list, run("/W list"));
	}

	@Test
	void helpListsTheCommands() {
		assertEquals(said("[Wands] All commands:", "W, Wand or Wands +",
				"Give <WandName> - Give you the wand you choice", "Help - Give you a list of all commands",
				"List - Give you a list of all wands"), run("/wands help"));
	}

	@Test
	void giveAddsTheNamedWandWithItsFirstSpellToPlayersOnly() {
		// Drops the console server's lines logging that someone gets an item, leaving only the
		// chat message.
		assertEquals(said("[Wands] The wand is succefully added to you inventory"), run("/wand give firewand")
				.replaceAll(".* gets .*\n", ""));
		// Wand names match without regard to case (firewand above, IceWand here), and each give
		// fills the next free slot.
		run("/w give IceWand");
		assertEquals("Fire Wand <<Flame Thrower>>", itemName(0));
		assertEquals("Ice Wand <<Ice Spark>>", itemName(1));

		String invalid = said("[WARNING] Is not a valid Wand do '/Wands List' for a list of a Wands");
		assertEquals(invalid, run("/wands give nothing"));
		// Giving no wand name gets the same warning as giving an unknown one.
		assertEquals(invalid, run("/wands give"));
		// Without the slash the console sends it, so no third wand lands in slot 2.
		assertEquals("[CONSOLE] [WARNING] You need to be player for this command.\n", run("wands give FireWand"));
		assertNull(server.player.getItem(2));
	}

	@Test
	void aPlayerWhoIsNoOperatorIsWarned() {
		run("deop");
		assertEquals(said("[WARNING] You don't have the permission to do that."), run("/wands list"));
		// Only the list warning ends with a full stop; the assertions pin each text exactly.
		assertEquals(said("[WARNING] You don't have the permission to do that"), run("/wands help"));
		assertEquals(said("[WARNING] You don't have the permission to do that"), run("/wands give FireWand"));
		// A refused give leaves the inventory empty.
		assertNull(server.player.getItem(0));
	}

	@Test
	void noWordOrAnUnknownOnePointsToHelp() {
		String hint = said("[Wands] See '/Wands help' for more info.");
		assertEquals(hint, run("/wands"));
		assertEquals(hint, run("/wands foo"));
	}
}
