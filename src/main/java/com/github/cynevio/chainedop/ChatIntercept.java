/*
 * Cancels any command typed by a player who lacks the chainedop.override permission when it
 * matches one of two lists read from the plugin configuration on every command. Entries in
 * Commands are matched against the first word. Entries in SpecificCommands are matched word by
 * word as a prefix. Each list is checked on the raw words and again with any namespace prefix
 * removed, and a match sends the configured Message.
 */
package com.github.cynevio.chainedop;

import java.util.Arrays;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class ChatIntercept implements Listener {

	public Manager plugin;

	public ChatIntercept(Manager instance) {
		plugin = instance;
	}

	/**
	 * Returns true when some SpecificCommands entry, with %p replaced by the issuer's lowercased
	 * name, equals the first words of check; e.g. the entry "tp %p" blocks "tp steve home" when
	 * sent by steve.
	 */
	public boolean MultiArg(List<List<String>> SpecificCommands, String[] check,
			String name) {
		for (int i = 0; i < SpecificCommands.get(0).size(); i++) {
			String[] Multi = SpecificCommands.get(0).get(i).split(" ");
			if (Multi.length > check.length)
				continue;
			boolean matches = true;
			for (int x = 0; x < Multi.length; x++) {
				// %p stands for the name of the player issuing the command
				Multi[x] = Multi[x].replace("%p", name);
				if (!Multi[x].toLowerCase().equals(check[x])) {
					matches = false;
					break;
				}
			}
			if (matches)
				return true;
		}
		return false;
	}

	/**
	 * Only the first word is compared, and each entry is lowercased because check is already
	 * lowercase.
	 */
	public boolean SingleArg(List<List<String>> commands, String[] check) {

		for (int i = 0; i < commands.get(0).size(); i++)
			if (commands.get(0).get(i).toLowerCase().equals(check[0]))
				return true;

		return false;
	}

	/**
	 * Works on a copy so check keeps its prefix; e.g. "minecraft:op" becomes "op", and with no
	 * colon lastIndexOf gives -1, so the word is unchanged.
	 */
	private String[] withoutNamespace(String[] check) {
		String[] bare = check.clone();
		bare[0] = bare[0].substring(bare[0].lastIndexOf(':') + 1);
		return bare;
	}

	@EventHandler
	public void CheckEvents(PlayerCommandPreprocessEvent event) {
		String command = event.getMessage();
		command = command.toLowerCase();
		command = command.substring(1).trim();
		String delims = "\\s+";
		String[] check = command.split(delims);
		String[] bare = withoutNamespace(check);
		List<List<String>> commands = Arrays.asList(plugin.cgetConfig()
				.getStringList("Commands"));
		List<List<String>> SpecificCommands = Arrays.asList(plugin
				.cgetConfig().getStringList("SpecificCommands"));

		if (!event.getPlayer().hasPermission("chainedop.override")) {
			if (SingleArg(commands, check) || SingleArg(commands, bare)) {
				event.getPlayer().sendMessage(
						plugin.cgetConfig().getString("Message"));
				event.setCancelled(true);
			} else if (MultiArg(SpecificCommands, check, event.getPlayer()
					.getName().toLowerCase())
					|| MultiArg(SpecificCommands, bare, event.getPlayer()
							.getName().toLowerCase())) {
				event.getPlayer().sendMessage(
						plugin.cgetConfig().getString("Message"));
				event.setCancelled(true);
			}
		}
	}
}
