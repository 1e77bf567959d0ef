// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;

public abstract class JavaPlugin {

	private Server server;
	private File dataFolder;

	public final void init(Server server, File dataFolder) {
		this.server = server;
		this.dataFolder = dataFolder;
	}

	public void onEnable() {
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Command getCommand(String name) {
		return server.getPluginCommand(name);
	}

	public Logger getLogger() {
		return Logger.getLogger(getClass().getSimpleName());
	}

	/**
	 * replace is ignored; an existing file fails Files.copy and logs SEVERE, where Bukkit warns
	 * and keeps it.
	 */
	public void saveResource(String path, boolean replace) {
		File out = new File(dataFolder, path);
		try (InputStream in = getClass().getResourceAsStream("/" + path)) {
			dataFolder.mkdirs();
			Files.copy(in, out.toPath());
		} catch (IOException e) {
			getLogger().log(Level.SEVERE, "Could not save " + out, e);
		}
	}
}
