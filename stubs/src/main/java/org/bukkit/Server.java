// Stand-in for the Bukkit server.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Command> commands = new HashMap<>();

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.load(new File("plugins"));
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String line = in.nextLine();
			int slash = line.indexOf('/');
			if (slash < 0)
				continue;
			String[] who = line.substring(0, slash).trim().split("\\s+");
			server.type(new Player(who[0], Arrays.asList(who)
					.subList(1, who.length)), line.substring(slash));
		}
	}

	public void load(File pluginsFolder) throws Exception {
		Map<String, Object> description = new Yaml().load(ClassLoader
				.getSystemResourceAsStream("plugin.yml"));
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet())
			commands.put((String) name, new Command());
		JavaPlugin plugin = (JavaPlugin) Class
				.forName((String) description.get("main"))
				.getDeclaredConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
		plugin.onEnable();
	}

	public boolean type(Player player, String message) throws Exception {
		PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(
				player, message);
		// Every @EventHandler method gets this event whatever its parameter type, in registration
		// order, where Bukkit dispatches by event type and priority.
		for (Listener listener : pluginManager.listeners)
			for (Method method : listener.getClass().getMethods())
				if (method.isAnnotationPresent(EventHandler.class))
					method.invoke(listener, event);
		if (event.isCancelled())
			return false;
		String[] words = message.substring(1).trim().split("\\s+");
		Command command = commands.get(words[0].toLowerCase());
		// Other commands are only printed, never run.
		if (command == null)
			System.out.println(player.getName() + " ran " + message);
		else
			command.execute(player, words[0],
					Arrays.copyOfRange(words, 1, words.length));
		return true;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Command getPluginCommand(String name) {
		return commands.get(name);
	}
}
