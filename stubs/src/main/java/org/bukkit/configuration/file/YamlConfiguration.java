// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {

	private final Map<String, Object> values = new LinkedHashMap<>();

	/**
	 * Throws on a read failure, where Bukkit logs it and returns an empty configuration.
	 */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try (Reader in = Files.newBufferedReader(file.toPath())) {
			Map<String, Object> read = new Yaml().load(in);
			if (read != null)
				config.values.putAll(read);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return config;
	}

	/**
	 * Whole-key lookup only; Bukkit also follows dotted paths into nested sections.
	 */
	public Object get(String path) {
		return values.get(path);
	}

	public String getString(String path) {
		return values.get(path) == null ? null : values.get(path).toString();
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		for (Object value : (List<?>) values.getOrDefault(path, list))
			list.add("" + value);
		return list;
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}

	public void save(File file) throws IOException {
		Files.write(file.toPath(), new Yaml().dump(values).getBytes("UTF-8"));
	}
}
