// Stand-in of the Minecraft server for this plug-in (see README): loads it and runs it from console lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

/**
 * One world, one player and one plug-in. Ticks run only on "wait", each taking tickMillis.
 */
public class ConsoleServer implements Server, PluginManager, BukkitScheduler {

	public final StandInWorld world = new StandInWorld(this);
	public Entities.Human player;
	public long tick;
	public long tickMillis;
	private final PrintStream out;
	private JavaPlugin plugin;
	private final Map<String, String> commands = new HashMap<String, String>();
	private final Map<String, String> usages = new HashMap<String, String>();
	private final List<Object[]> handlers = new ArrayList<Object[]>();
	private final List<Task> tasks = new ArrayList<Task>();

	private final CommandSender console = new CommandSender() {

		@Override
		public String getName() {
			return "CONSOLE";
		}

		@Override
		public void sendMessage(String message) {
			log("[CONSOLE] " + message);
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}
	};

	public ConsoleServer(PrintStream out) {
		this.out = out;
		Bukkit.setServer(this);
	}

	/** Usage: java -jar bukkit-standin.jar PLUGIN.jar, then console lines on standard input. */
	public static void main(String[] args) throws Exception {
		ConsoleServer server = new ConsoleServer(System.out);
		server.tickMillis = 50;
		server.enable(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() },
				ConsoleServer.class.getClassLoader()));
		server.join("Alex");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				server.handle(line.trim());
			} catch (RuntimeException e) {
				e.printStackTrace(System.out);
			}
		}
		server.disable();
	}

	/** Prints one line, without the § formatting codes. */
	public void log(String line) {
		out.println(line.replaceAll("§.", ""));
	}

	/** Reads plugin.yml through the loader, creates the main class and enables it. */
	@SuppressWarnings("unchecked")
	public void enable(ClassLoader loader) {
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			Map<String, Object> yml = new Yaml().load(in);
			Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) yml.get("commands");
			for (Map.Entry<String, Map<String, Object>> command : declared.entrySet()) {
				String name = command.getKey();
				Map<String, Object> fields = command.getValue() == null ? Collections.<String, Object>emptyMap()
						: command.getValue();
				Object aliases = fields.get("aliases");
				List<Object> labels = new ArrayList<Object>(aliases instanceof List ? (List<Object>) aliases
						: aliases == null ? Collections.emptyList() : Arrays.asList(aliases));
				labels.add(name);
				for (Object label : labels) {
					commands.put(label.toString().toLowerCase(), name);
				}
				usages.put(name, fields.containsKey("usage") ? fields.get("usage").toString() : "/" + name);
			}
			plugin = (JavaPlugin) loader.loadClass(yml.get("main").toString()).getDeclaredConstructor().newInstance();
			log("enabling " + yml.get("name") + " " + yml.get("version"));
		} catch (Exception e) {
			throw new IllegalStateException("Cannot load the plug-in", e);
		}
		// onLoad is never called before onEnable, unlike Bukkit, which calls a plug-in's onLoad
		// when loading it and onEnable later.
		plugin.onEnable();
	}

	/** Disables the plug-in; its listeners and tasks go with it, as on a reload. */
	public void disable() {
		plugin.onDisable();
		handlers.clear();
		tasks.clear();
		log("disabled");
	}

	public void join(String name) {
		player = world.add(new Entities.Human(world, name, new Location(world, 0.5, 64, 0.5)));
	}

	/** One console line: see the README for what it may say. */
	public void handle(String line) {
		String[] words = line.split(" +");
		switch (words[0]) {
		case "":
			break;
		case "left":
		case "right":
			callEvent(new PlayerInteractEvent(player,
					words[0].equals("left") ? Action.LEFT_CLICK_AIR : Action.RIGHT_CLICK_AIR,
					player.getItemInMainHand()));
			log(player.name + " holds " + player.getItemInMainHand());
			break;
		case "hold":
			player.setHeldItemSlot(Integer.parseInt(words[1]));
			break;
		case "look":
			player.location.setYaw(Float.parseFloat(words[1]));
			player.location.setPitch(Float.parseFloat(words[2]));
			log(player.name + " looks at yaw " + words[1] + ", pitch " + words[2]);
			break;
		case "block":
			world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]))
					.setType(Material.valueOf(words[4].toUpperCase()));
			break;
		case "mob":
			world.spawnCreature(new Location(world, Double.parseDouble(words[1]), Double.parseDouble(words[2]),
					Double.parseDouble(words[3])), EntityType.ZOMBIE);
			break;
		case "op":
		case "deop":
			player.op = words[0].equals("op");
			log(player.name + " is operator: " + player.op);
			break;
		case "wait":
			for (long n = Long.parseLong(words[1]); n > 0; n--) {
				tick();
			}
			break;
		default:
			boolean typed = line.startsWith("/");
			dispatch(typed ? player : console, typed ? line.substring(1) : line);
		}
	}

	private void dispatch(CommandSender sender, String line) {
		String[] words = line.split(" +");
		String name = commands.get(words[0].toLowerCase());
		if (name == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		Command command = new Command(name) {
		};
		// A permission declared for the command in plugin.yml is not checked before onCommand,
		// unlike Bukkit, which refuses a sender who lacks it.
		if (!plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(usages.get(name).replace("<command>", words[0]));
		}
	}

	private void tick() {
		tick++;
		for (Task task : new ArrayList<Task>(tasks)) {
			if (!task.cancelled && task.next == tick) {
				task.runnable.run();
				task.next += task.period;
				task.cancelled |= task.period < 1;
			}
		}
		tasks.removeIf(task -> task.cancelled);
		if (tickMillis > 0) {
			try {
				Thread.sleep(tickMillis);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public List<World> getWorlds() {
		return Collections.<World>singletonList(world);
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
				// Only public methods are found, and EventPriority and ignoreCancelled are
				// ignored, so handlers run in the order they were registered; Bukkit also
				// registers non-public handler methods of the listener's own class and calls
				// handlers by priority.
				handlers.add(new Object[] { listener, method });
			}
		}
	}

	/** Hands the event to each registered handler whose parameter takes it. */
	private void callEvent(Object event) {
		for (Object[] handler : new ArrayList<Object[]>(handlers)) {
			Method method = (Method) handler[1];
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(handler[0], event);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				} catch (InvocationTargetException e) {
					// A handler's exception stops the remaining handlers and goes up to the
					// console loop, unlike Bukkit, which logs it and goes on with the other
					// handlers.
					throw new IllegalStateException("The handler failed", e.getCause());
				}
			}
		}
	}

	@Override
	public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
		return schedule(runnable, delay, Math.max(1, period));
	}

	@Override
	public BukkitTask runTaskLater(Plugin plugin, Runnable runnable, long delay) {
		return schedule(runnable, delay, 0);
	}

	private Task schedule(Runnable runnable, long delay, long period) {
		Task task = new Task();
		task.runnable = runnable;
		task.next = tick + Math.max(1, delay);
		task.period = period;
		tasks.add(task);
		return task;
	}

	private static class Task implements BukkitTask {

		Runnable runnable;
		long next;
		long period;
		boolean cancelled;

		@Override
		public void cancel() {
			cancelled = true;
		}
	}
}
