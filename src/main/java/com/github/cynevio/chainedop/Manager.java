/*
 * Plugin entry point: on enable it points at config.yml in the data folder, loads it through
 * rcConfig, then registers a ChatIntercept listener and a Commands executor for chop, each handed
 * this instance so it can reach the shared config.
 */
package com.github.cynevio.chainedop;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Manager extends JavaPlugin {

	private File configFile;
	private YamlConfiguration config;

	@Override
	public void onEnable() {
		configFile = new File(getDataFolder(), "config.yml");
		rcConfig();
		getServer().getPluginManager().registerEvents(new ChatIntercept(this),
				this);
		getCommand("chop").setExecutor(new Commands(this));
	}

	public YamlConfiguration cgetConfig() {
		return config;
	}

	/**
	 * Replaces the config object outright, so a reference taken before a reload keeps the old
	 * values.
	 */
	public void rcConfig() {
		if (!configFile.exists())
			saveResource("config.yml", false);
		config = YamlConfiguration.loadConfiguration(configFile);
	}

	public void savecConfig() {
		try {
			config.save(configFile);
		} catch (IOException e) {
			getLogger().log(Level.SEVERE, "Could not save " + configFile, e);
		}
	}
}
