package org.bukkit.plugin.java;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.util.*;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for Bukkit's JavaPlugin and its loader: the main class that plugin.yml names, and its files. */
public class JavaPlugin{
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private FileConfiguration config;
	private final Map<String, Command> commands = new HashMap<String, Command>();
	public void onEnable(){ }
	public Server getServer(){ return server; }
	public Command getCommand(String name){ return commands.get(name); }
	public PluginDescriptionFile getDescription(){ return description; }
	public File getDataFolder(){ return dataFolder; }
	
	public static JavaPlugin load(Server server, File jar, File pluginsFolder) throws Exception{
		URLClassLoader loader = new URLClassLoader(new URL[]{jar.toURI().toURL()}, JavaPlugin.class.getClassLoader());
		Map<String, Object> yml = new Yaml().load(loader.findResource("plugin.yml").openStream());
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.server = server;
		plugin.description = new PluginDescriptionFile((String) yml.get("name"), String.valueOf(yml.get("version")));
		plugin.dataFolder = new File(pluginsFolder, plugin.description.getName());
		for(Object name : ((Map<?, ?>) yml.get("commands")).keySet()){
			plugin.commands.put((String) name, new Command((String) name));
		}
		plugin.onEnable();
		return plugin;
	}
	
	/** config.yml of the data folder, read once until reloadConfig(). */
	public FileConfiguration getConfig(){
		if(config == null){
			// Unlike Bukkit, the jar's config.yml is not set as defaults, so a key missing from
			// the file reads as null, zero or false.
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		}
		return config;
	}
	
	/**
	 * Defers the read to the next getConfig; Bukkit's reloadConfig reads the file at once.
	 */
	public void reloadConfig(){ config = null; }
	
	public void saveConfig(){
		getConfig().save(new File(dataFolder, "config.yml"));
	}
	
	/** Copies config.yml out of the plugin jar when the data folder has none. */
	public void saveDefaultConfig(){
		File file = new File(dataFolder, "config.yml");
		file.getParentFile().mkdirs();
		try{
			Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
		}
		catch(IOException e){
			// there is one already
		}
	}
}
