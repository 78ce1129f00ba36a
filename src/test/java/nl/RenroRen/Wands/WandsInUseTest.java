/*
 * Casts each wand's spells with simulated clicks: left moves the held wand to its next spell,
 * right casts it, and wait advances server ticks. Each test places blocks and zombies on the stone
 * floor, then checks blocks, mobs, the player and the console log of particles, fireworks and
 * explosions. Spells are chosen by counting left clicks from a wand's first spell, so the number
 * of lefts picks which spell is cast.
 */
package nl.RenroRen.Wands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

import standin.Entities;

/**
 * The player stands at 0.5 64 0.5 on stone, facing +z.
 */
class WandsInUseTest extends ServerTest {

	@Test
	void leftClickMovesTheHeldWandToItsNextSpellAndWraps() {
		run("/wands give FireWand");
		for (String spell : new String[] { "Fire Spark", "Lightning", "Explode", "Flame Thrower" }) {
			// After four clicks the Fire Wand is back at Flame Thrower, its first spell.
			run("left");
			assertEquals("Fire Wand <<" + spell + ">>", itemName(0));
		}
		server.player.addItem(new ItemStack(Material.BONE));
		// The bone is in slot 1 and slot 2 is empty; clicking with either must neither rename the
		// bone nor throw.
		run("hold 1", "left", "hold 2", "left");
		assertNull(server.player.getItem(1).getItemMeta().getDisplayName());
	}

	@Test
	void onlyTheMaterialAndNameOfAWandMakeItAct() {
		ItemStack bone = new ItemStack(Material.BONE);
		ItemMeta meta = bone.getItemMeta();
		// The name is read from a wand item built with null arguments, only to copy it onto the
		// bone.
		meta.setDisplayName(Wands.FireWand(null, null).getWandItem().getItemMeta().getDisplayName());
		bone.setItemMeta(meta);
		server.player.addItem(bone, new ItemStack(Material.BLAZE_ROD));

		// Neither the renamed bone nor the plain blaze rod casts or logs anything beyond the holds
		// lines.
		assertEquals("", run("left", "right", "wait 5", "hold 1", "left", "right", "wait 5")
				.replaceAll(".* holds .*\n", ""));
		// The bone keeps the name of Flame Thrower, so the left click did not move it on.
		assertEquals("Fire Wand <<Flame Thrower>>", itemName(0));
	}

	@Test
	void rightClickCastsOnceThenWaitsOutTheCooldown() throws InterruptedException {
		run("/wands give IceWand", "left");
		// Counting CRIT through split gives one particle line per cast.
		assertEquals(1, run("right", "wait 1").split("CRIT", -1).length - 1);
		run("wait 30");
		String again = run("right", "wait 30");
		// Sixty ticks on, the cooldown still shows 0 or 1 sec, so it runs on wall-clock time, not
		// ticks, which is why the test sleeps next.
		assertTrue(again.matches("(?s).*You have cooldown of [01] sec\\..*") && !again.contains("CRIT"), again);
		Thread.sleep(1100);
		assertTrue(run("right", "wait 1").contains("CRIT"));
	}

	@Test
	void cooldownsArePerPlayerWandAndSpell() {
		run("/wands give FireWand", "/wands give IceWand", "left", "right");
		assertTrue(run("right").contains("You have cooldown of"));
		// Moving on to another spell of the same wand casts at once.
		assertFalse(run("left", "right").contains("cooldown"));
		// Slot 1 holds the Ice Wand, whose spells have no cooldown running.
		assertFalse(run("hold 1", "right").contains("cooldown"));
		// Cooldowns are kept by player name, so a second name starts clear.
		server.join(server.player.name + "b");
		assertFalse(run("/wands give FireWand", "left", "right").contains("cooldown"));
	}

	@Test
	void flameThrowerBurnsWhatIsInReachAndSetsFireOnTheBlockHit() {
		Entities.Living mob = mob(0.5, 64, 4.5);
		String out = run("/wands give FireWand", "block 0 65 6 STONE", "right", "wait 12");
		// The flame particles start one block ahead along +z, at 65.50.
		assertTrue(out.contains("sees 100 FLAME at 0.50 65.50 1.50"), out);
		assertEquals(2000, mob.fireTicks);
		assertEquals(18, mob.health);
		// The stone at 0 65 6 is hit, so fire appears on the block above it.
		assertEquals(Material.FIRE, block(0, 66, 6));
	}

	@Test
	void fireSparkBurstsAtTheBlockInSightAndThrowsWhatIsNearUp() {
		Entities.Living mob = mob(1.5, 64, 8.5);
		Entities.Living far = mob(1.5, 64, 14.5);
		String out = run("/wands give FireWand", "left", "block 0 65 8 STONE", "right", "wait 2");
		// The firework spawns at the corner of the block in sight and has not burst after two
		// ticks.
		assertTrue(out.contains("spawns at 0.00 65.00 8.00") && !out.contains("bursts"), out);
		assertTrue(run("wait 1").contains("bursts [BURST [YELLOW, ORANGE, RED]]"));
		assertEquals(2000, mob.fireTicks);
		assertEquals(3, mob.velocity.getY());
		// The mob at z 14.5 is too far from the burst to catch fire.
		assertEquals(0, far.fireTicks);
	}

	@Test
	void lightningStrikesWhereTheProjectileHitsABlock() {
		String out = run("/wands give FireWand", "left", "left", "block 0 65 5 STONE", "right", "wait 5");
		// Two left clicks choose Lightning, which hits the centre of the stone at 0 65 5 and then
		// sets off an explosion of power 1.
		assertTrue(out.contains("lightning strikes at 0.50 65.50 5.50\nexplosion of power 1.0 at 0.50 65.50 5.50"), out);
	}

	@Test
	void explodeSetsOffAFieryExplosionAtTheFirstEntityHit() {
		Entities.Living mob = mob(0.5, 64, 4.5);
		String out = run("/wands give FireWand", "left", "left", "left", "right", "wait 6");
		// With no block in the way, the explosion happens one block short of the mob at z 4.5.
		assertTrue(out.contains("explosion of power 3.0 with fire at 0.50 65.50 3.50"), out);
		assertEquals(200, mob.fireTicks);
	}

	@Test
	void iceSparkSlowsAndHurtsWhatLivesNearTheBlockInSight() {
		Entities.Living mob = mob(1.5, 64, 8.5);
		String out = run("/wands give IceWand", "block 0 65 8 STONE", "right", "wait 3");
		assertTrue(out.contains("bursts [BURST [BLUE, AQUA, WHITE]]"), out);
		assertEquals(16, mob.health);
		assertEquals("[SLOW 6 for 200 ticks]", mob.effects.toString());
	}

	@Test
	void snowShooterTurnsTheBlockHitToIceAndSlowsWhatIsInReach() {
		Entities.Living mob = mob(0.5, 64, 4.9);
		run("/wands give IceWand", "left", "block 0 65 4 STONE", "right", "wait 7");
		assertEquals(Material.ICE, block(0, 65, 4));
		assertEquals("[SLOW 6 for 60 ticks]", mob.effects.toString());
	}

	@Test
	void iceExplodeFreezesAroundTheImpactAndThrowsIceUpFromJustAboveIt() {
		Entities.Living mob = mob(2.5, 64, 5.5);
		String out = run("/wands give IceWand", "left", "left", "block 0 65 5 STONE", "right", "wait 9");
		assertEquals(13, mob.health);
		assertEquals("[SLOW 2 for 200 ticks]", mob.effects.toString());
		// The block log shows a block turned into ICE or PACKED_ICE.
		assertTrue(out.matches("(?s).*-> (PACKED_)?ICE\n.*"), out);
		List<Entities.Falling> thrown = all(Entities.Falling.class);
		// Seven ice blocks are thrown, each from one and a half blocks above the impact, at an
		// upward speed of 2.
		assertEquals(7, thrown.size());
		for (Entities.Falling ice : thrown) {
			assertEquals("0.50 67.00 5.00", ice.getLocation().toString());
			assertEquals(2, ice.velocity.getY());
		}
		assertTrue(out.contains("sees 2 EXPLOSION_HUGE at 0.50 65.50 5.00"), out);
	}

	@Test
	void teleportPutsThePlayerOnTheBlockInSightKeepingTheFacing() {
		// Yaw 45 aims toward -x and +z, and pitch 30 aims downward, by the stub's getDirection.
		run("/wands give DarkWand", "look 45 30", "right", "wait 1");
		Location at = server.player.getLocation();
		assertEquals("-2.00 64.00 2.00", at.toString());
		assertEquals(45, at.getYaw(), 0.01);
		assertEquals(30, at.getPitch(), 0.01);
	}

	@Test
	void blackHollPullsWhatLivesNearThenExplodes() {
		Entities.Living mob = mob(4.5, 64, 5.5);
		run("/wands give DarkWand", "left", "block 0 65 5 STONE", "right", "wait 2");
		// Two ticks pull the mob from 4.5 64 5.5 to 4.00 64.50 5.00, toward the stone at 0 65 5.
		assertEquals("4.00 64.50 5.00", mob.getLocation().toString());
		String out = run("wait 19");
		assertTrue(out.contains("bursts [BALL [BLACK]]"), out);
		// The explosion comes after nineteen more ticks, one block above the corner of the block
		// in sight.
		assertTrue(out.contains("explosion of power 2.0 at 0.00 66.00 5.00"), out);
	}

	@Test
	void gravityExplodeThrowsUpTheBlocksAroundTheImpact() {
		run("/wands give GravityWand", "block 0 65 5 DIRT", "block 1 64 5 BEDROCK", "right", "wait 9");
		assertEquals(Material.AIR, block(0, 65, 5));
		// The stone under the dirt is cleared too, but the bedrock beside them stays.
		assertEquals(Material.AIR, block(0, 63, 5));
		assertEquals(Material.BEDROCK, block(1, 64, 5));
		Set<Material> materials = new HashSet<Material>();
		Set<Double> speeds = new HashSet<Double>();
		for (Entities.Falling thrown : all(Entities.Falling.class)) {
			materials.add(thrown.material);
			speeds.add(thrown.velocity.getY());
		}
		assertTrue(materials.containsAll(Arrays.asList(Material.DIRT, Material.STONE)), materials.toString());
		// The thrown blocks rise at exactly two speeds, 2 and 4.
		assertEquals(new HashSet<Double>(Arrays.asList(2.0, 4.0)), speeds);
	}

	@Test
	void ventonDashesTwoBlocksUnlessABlockStandsThere() {
		String out = run("/wands give GravityWand", "left", "right", "wait 11");
		// The player is put in spectator mode during the dash.
		assertTrue(out.contains("is in game mode SPECTATOR"), out);
		// The dash moves the player two blocks along +z and then restores survival.
		assertEquals("0.50 64.00 2.50", server.player.getLocation().toString());
		assertEquals(GameMode.SURVIVAL, server.player.gameMode);

		// A new player name avoids the Venton cooldown left by the first cast.
		server.join(server.player.name + "b");
		run("/wands give GravityWand", "left", "block 0 64 2 STONE", "right", "wait 11");
		// Stone at 0 64 2 blocks the dash, so the player stays where they started.
		assertEquals("0.50 64.00 0.50", server.player.getLocation().toString());
		assertEquals(GameMode.SURVIVAL, server.player.gameMode);
	}

	@Test
	void gravityGunHoldsAMobOnAHiddenStandUntilThePluginRestarts() {
		Entities.Living mob = mob(0.5, 64, 6.5);
		Entities.Living nearer = mob(0.5, 64, 3.5);
		run("/wands give GravityWand", "left", "left", "right", "wait 2");
		// The mob at z 3.5 is nearer but is not taken; the one at z 6.5 rides a stand.
		assertNull(nearer.vehicle);
		List<Entities.Stand> stands = all(Entities.Stand.class);
		assertTrue(stands.contains(mob.vehicle));
		for (Entities.Stand stand : stands) {
			assertEquals("___+++___", stand.getCustomName());
			assertFalse(stand.visible || stand.gravity);
		}
		// The held mob is raised one block.
		assertEquals("0.50 65.00 6.50", mob.getLocation().toString());

		server.disable();
		server.enable(getClass().getClassLoader());
		// The restart runs the clean-up on enable, which removes every stand and leaves the mob
		// free and still in the world.
		assertEquals(Arrays.asList(), all(Entities.Stand.class));
		assertNull(mob.vehicle);
		assertTrue(server.world.getEntities().contains(mob));
	}
}
