package nl.RenroRen.Wands;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.junit.jupiter.api.BeforeEach;

import standin.ConsoleServer;
import standin.Entities;

/**
 * Runs the plug-in in the console server, loaded from the test class path.
 */
abstract class ServerTest {

	private static int players;
	final ByteArrayOutputStream output = new ByteArrayOutputStream();
	final ConsoleServer server = new ConsoleServer(new PrintStream(output, true));

	// The plug-in keeps cooldowns and held entities by player name in static maps, so each test
	// has a player of its own.
	@BeforeEach
	void start() {
		server.enable(getClass().getClassLoader());
		server.join("Tester" + ++players);
	}

	/** Runs console lines and returns what they printed. */
	String run(String... lines) {
		output.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return output.toString();
	}

	/** What the player was told, one line a message. */
	String said(String... messages) {
		StringBuilder lines = new StringBuilder();
		for (String message : messages) {
			lines.append('[').append(server.player.name).append("] ").append(message).append('\n');
		}
		return lines.toString();
	}

	String itemName(int slot) {
		return server.player.getItem(slot).getItemMeta().getDisplayName().replaceAll("§.", "");
	}

	Material block(int x, int y, int z) {
		return server.world.getBlockAt(x, y, z).getType();
	}

	Entities.Living mob(double x, double y, double z) {
		return (Entities.Living) server.world.spawnCreature(new Location(server.world, x, y, z), EntityType.ZOMBIE);
	}

	<T> List<T> all(Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Entity e : server.world.getEntities()) {
			if (type.isInstance(e)) {
				found.add(type.cast(e));
			}
		}
		return found;
	}
}
