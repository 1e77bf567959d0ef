/*
 * Handles the chop command, which reloads the configuration or adds and removes restricted
 * commands. Each subcommand needs its own chainedop.reload, chainedop.add or chainedop.del
 * permission. With one argument after add or del, it edits the Commands list of blocked first
 * words. With more arguments, it joins them into one SpecificCommands entry. After each edit, both
 * lists and Message are set back into the configuration and saved through the plugin.
 */
package com.github.cynevio.chainedop;

import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Commands implements CommandExecutor {

	public Manager plugin;

	public Commands(Manager instance) {
		plugin = instance;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		// Only the label chop is handled; any other label falls straight through to return false.
		if (label.toLowerCase().equals("chop")) {
			if (args.length == 0) {
				sender.sendMessage("Improper usage!");
			}
			if (args.length > 0) {
				// Each subcommand is tested twice, once with and once without its permission, so a
				// user lacking it gets a refusal; an unknown subcommand gets no reply at all.
				if (args[0].equalsIgnoreCase("reload")
						& sender.hasPermission("chainedop.reload")) {
					plugin.rcConfig();
					sender.sendMessage("ChainedOp Reloaded!");
				} else if ((args[0].equalsIgnoreCase("reload")
						& !sender.hasPermission("chainedop.reload")))
					sender.sendMessage("You are not permited to use that command!");
				else if ((args[0].equalsIgnoreCase("add")
						& sender.hasPermission("chainedop.add"))) {
					// Exactly one word after add targets the single-word Commands list; two or
					// more words go to SpecificCommands instead.
					if (args.length == 2) {
						// Arrays.asList wraps each fetched list, so get(0) is that list; the
						// edited list is set back under its key before saving.
						List<List<String>> commands = Arrays.asList(plugin
								.cgetConfig().getStringList("Commands"));
						List<List<String>> SpecificCommands = Arrays
								.asList(plugin.cgetConfig().getStringList(
										"SpecificCommands"));
						commands.get(0).add(args[1]);
						plugin.cgetConfig().set("Commands", commands.get(0));
						plugin.cgetConfig().set("SpecificCommands",
								SpecificCommands.get(0));
						plugin.cgetConfig().set("Message",
								plugin.cgetConfig().get("Message"));
						plugin.savecConfig();
						sender.sendMessage("Command is now restircted!");
					} else if (args.length >= 3) {
						List<List<String>> SpecificCommands = Arrays
								.asList(plugin.cgetConfig().getStringList(
										"SpecificCommands"));
						List<List<String>> commands = Arrays.asList(plugin
								.cgetConfig().getStringList("Commands"));
						// Joins the remaining arguments with spaces and strips apostrophes, so
						// /chop add 'give %p' stores give %p.
						String newc = "";
						for (int i = 1; i < args.length; i++) {
							newc += (" " + args[i]);
						}
						newc = newc.replace("'", "");
						newc = newc.trim();
						SpecificCommands.get(0).add(newc);
						plugin.cgetConfig().set("Commands", commands.get(0));
						plugin.cgetConfig().set("SpecificCommands",
								SpecificCommands.get(0));
						plugin.cgetConfig().set("Message",
								plugin.cgetConfig().get("Message"));
						plugin.savecConfig();
						sender.sendMessage("Command is now restircted!");

					} else {
						sender.sendMessage("Improper usage of the add command");
					}
				} else if ((args[0].equalsIgnoreCase("add") & !sender
						.hasPermission("chainedop.add")))
					sender.sendMessage("You are not permited to use that command!");
				else if ((args[0].equalsIgnoreCase("del") & sender
						.hasPermission("chainedop.del"))) {
					if (args.length == 2) {
						List<List<String>> commands = Arrays.asList(plugin
								.cgetConfig().getStringList("Commands"));
						List<List<String>> SpecificCommands = Arrays
								.asList(plugin.cgetConfig().getStringList(
										"SpecificCommands"));
						// Removes every exact, case-sensitive match; i-- steps back so the element
						// shifted into slot i is checked too.
						for (int i = 0; i < commands.get(0).size(); i++)
							if (commands.get(0).get(i).equals(args[1]))
								commands.get(0).remove(i--);
						plugin.cgetConfig().set("Commands", commands.get(0));
						plugin.cgetConfig().set("SpecificCommands",
								SpecificCommands.get(0));
						plugin.cgetConfig().set("Message",
								plugin.cgetConfig().get("Message"));
						plugin.savecConfig();
						sender.sendMessage("Command is no longer restircted!");
					} else if (args.length >= 3) {
						List<List<String>> SpecificCommands = Arrays
								.asList(plugin.cgetConfig().getStringList(
										"SpecificCommands"));
						List<List<String>> commands = Arrays.asList(plugin
								.cgetConfig().getStringList("Commands"));
						String newc = "";
						for (int i = 1; i < args.length; i++) {
							newc += (" " + args[i]);
						}
						// Builds the entry the same way add does, so the same input given to del
						// removes what add stored.
						newc = newc.replace("'", "");
						newc = newc.trim();
						for (int i = 0; i < SpecificCommands.get(0).size(); i++)
							if (SpecificCommands.get(0).get(i).equals(newc))
								SpecificCommands.get(0).remove(i--);
						plugin.cgetConfig().set("Commands", commands.get(0));
						plugin.cgetConfig().set("SpecificCommands",
								SpecificCommands.get(0));
						plugin.cgetConfig().set("Message",
								plugin.cgetConfig().get("Message"));
						plugin.savecConfig();
						sender.sendMessage("Command is no longer restircted!");
					} else {
						sender.sendMessage("Improper usage of the del command");
					}

				} else if ((args[0].equalsIgnoreCase("del") & !sender
						.hasPermission("chainedop.del")))
					sender.sendMessage("You are not permited to use that command!");
			}
		}
		// Returned on every path; under Bukkit, false also makes the server send the command's
		// usage text from plugin.yml, if one is defined.
		return false;
	}

}
