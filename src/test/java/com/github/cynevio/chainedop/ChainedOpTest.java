/*
 * JUnit tests that run the plugin inside the stub Server over a temporary plugins folder;
 * Server.type returns false when a listener cancelled the command, and each blocked or answered
 * command leaves one message in the sender's list.
 */
package com.github.cynevio.chainedop;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ChainedOpTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	Player op = new Player("Op", Arrays.asList("chainedop.add",
			"chainedop.del", "chainedop.reload"));
	Player alex = new Player("Alex", Arrays.asList());

	/**
	 * Each call loads a new plugin instance from the same folder, so a second call rereads
	 * whatever config.yml was saved.
	 */
	Server enabled() throws Exception {
		Server server = new Server();
		server.load(folder.getRoot());
		return server;
	}

	@Test
	public void enablingWritesTheDefaultAndReloadTakesUpAHandEdit()
			throws Exception {
		Server server = enabled();
		assertFalse(server.type(alex, "/stop"));
		Files.write(folder.getRoot().toPath().resolve("ChainedOp/config.yml"),
				"Commands: [kill]\nMessage: Hi\n".getBytes());
		// Runs reload straight through the command, with a sender that allows everything and
		// copies its replies into op.messages.
		server.getPluginCommand("chop").execute(new CommandSender() {
			public void sendMessage(String message) {
				op.sendMessage(message);
			}

			public boolean hasPermission(String permission) {
				return true;
			}
		}, "chop", new String[] { "reload" });
		assertFalse(server.type(alex, "/kill"));
		assertTrue(enabled().type(alex, "/stop"));
		assertEquals("ChainedOp Reloaded!", op.messages.get(0));
		// Index 1 because Alex's first message came from the /stop that the default config
		// blocked.
		assertEquals("Hi", alex.messages.get(1));
	}

	@Test
	public void addAndDelChangeTheSavedConfig() throws Exception {
		Server server = enabled();
		server.type(op, "/chop add op");
		server.type(op, "/chop add 'tp %p'");
		server.type(op, "/chop del stop");
		server.type(op, "/chop del gamemode creative %p");
		// Reloading from disk proves add and del saved the file; op.messages entries 1 and 3
		// answer the second add and the second del.
		server = enabled();
		assertFalse(server.type(alex, "/op A") || server.type(alex, "/tp Alex"));
		assertTrue(server.type(alex, "/stop")
				&& server.type(alex, "/gamemode creative Alex"));
		assertEquals("Command is now restircted!Command is no longer "
				+ "restircted!", op.messages.get(1) + op.messages.get(3));
	}

	@Test
	public void restrictedCommandsAndLinesAreStoppedUnlessOverridden()
			throws Exception {
		Server server = enabled();
		// Neither a namespace prefix, letter case nor extra arguments gets past a restricted
		// entry, and one message per blocked line gives the size of 2.
		assertFalse(server.type(alex, "/minecraft:STOP now"));
		assertFalse(server.type(alex, "/gamemode creative ALEX x"));
		assertEquals(2, alex.messages.size());
		// Passes because the line names Op rather than the typing player, and the next line names
		// no one.
		assertTrue(server.type(alex, "/minecraft:gamemode creative Op"));
		assertTrue(server.type(alex, "/gamemode creative"));
		assertTrue(server.type(new Player("Admin",
				Arrays.asList("chainedop.override")), "/stop"));
	}

	@Test
	public void chopGivesItsUsageAndPermissionMessages() throws Exception {
		Server server = enabled();
		// Each pass sends op one usage line and Alex one refusal, since Alex's line is the
		// sub-command plus reload.
		for (String sub : new String[] { "", " add", " del" }) {
			server.type(op, "/chop" + sub);
			server.type(alex, "/chop" + sub + " reload");
		}
		assertEquals("[Improper usage!, Improper usage of the add command, "
				+ "Improper usage of the del command]", "" + op.messages);
		String no = "You are not permited to use that command!";
		assertEquals(Arrays.asList(no, no, no), alex.messages);
	}
}
