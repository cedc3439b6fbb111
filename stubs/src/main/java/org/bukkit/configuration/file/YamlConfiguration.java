package org.bukkit.configuration.file;

import java.io.*;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for Bukkit's YamlConfiguration: a FileConfiguration read from a YAML file. */
public class YamlConfiguration extends FileConfiguration{
	public static YamlConfiguration loadConfiguration(File file){
		YamlConfiguration config = new YamlConfiguration();
		try(Reader in = new FileReader(file)){
			config.root = new Yaml().load(in);
		}
		catch(IOException e){
			e.printStackTrace(System.out);
		}
		return config;
	}
}
