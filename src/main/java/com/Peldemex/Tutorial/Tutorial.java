package com.Peldemex.Tutorial;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point; holds per-player tutorial state keyed by player name. A player in the
 * tutorial has entries in tutorialPlayers, tutorialNumber and playerInv, and these are added and
 * removed together.
 */
public class Tutorial extends JavaPlugin{
	public ArrayList<String> tutorialPlayers = new ArrayList<String>();
	public HashMap<String, Integer> tutorialNumber = new HashMap<String, Integer>();
	public HashMap<String, ItemStack[]> playerInv = new HashMap<String, ItemStack[]>();
	public FileConfiguration config;
	boolean auto_start = true;
	int itemID = 280;
	Location endingLocation;
	public void onEnable(){
		getServer().getPluginManager().registerEvents(new TutorialListener(this), this);
		getCommand("tutorial").setExecutor(new TutorialCommandExecutor(this));
		getCommand("slide").setExecutor(new TutorialCommandExecutor(this));
		saveDefaultConfig();
		loadConfig();
		tutorialTask();
		System.out.println("[" + this.getDescription().getName() + "] " + this.getDescription().getName() + " v" + this.getDescription().getVersion() + " enabled!");
	}
	
	public ArrayList<String> isSeeing = new ArrayList<String>();
	
	public void tutorialTask(){
		// Runs every tick (no delay, period 1) on the main thread, rebuilding each tutorial
		// player's held item so its name shows the current slide message.
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){
			@Override
			public void run(){
				for(String ps : tutorialPlayers){
					Player p = getServer().getPlayer(ps);
					if (p == null || p.isDead()){
						continue;
					}
					p.closeInventory();
					p.getInventory().clear();
					ItemStack i = new ItemStack(itemID);
					ItemMeta data = i.getItemMeta();
					// Alternate the display name each tick so it differs from the previous one
					if(!isSeeing.contains(p.getName())){
						data.setDisplayName("§r§c" + getSlideMessage(p));
						isSeeing.add(p.getName());
					}
					else{
						data.setDisplayName("§r§c" + getSlideMessage(p) + "§r");
						isSeeing.remove(p.getName());
					}
					i.setItemMeta(data);
					p.setItemInHand(i);
					// Re-hides the tutorial player from everyone online on every tick, so players
					// who join later are covered too.
					for(Player pl : getServer().getOnlinePlayers()){
						pl.hidePlayer(p);
					}
				}
			}
		}, 0L, 1L);
	}
	
	/**
	 * Saves the inventory before anything changes, and starts at slide 1; a player already in the
	 * tutorial is left as is, so the saved inventory is kept. The player must be in
	 * tutorialPlayers before teleporting, because getSlideLocation returns null for anyone not in
	 * that list.
	 */
	public void startTutorial(Player p){
		if(tutorialPlayers.contains(p.getName())){
			return;
		}
		playerInv.put(p.getName(), p.getInventory().getContents());
		tutorialNumber.put(p.getName(), 1);
		isSeeing.add(p.getName());
		tutorialPlayers.add(p.getName());
		p.teleport(getSlideLocation(p));
	}
	
	/**
	 * Precondition: the player has an entry; unboxing a missing value throws NullPointerException.
	 */
	public int getTutorialNumber(Player p){
		return tutorialNumber.get(p.getName());
	}
	
	public String getSlideMessage(Player p){
		if(!tutorialPlayers.contains(p.getName())){
			return null;
		}
		return config.getString("Slides." + getTutorialNumber(p) + ".Message");
	}
	
	/**
	 * Reads keys under "Slides.<n>.Location"; for slide 3 that is Slides.3.Location.world, x, y,
	 * z, yaw and pitch.
	 */
	public Location getSlideLocation(Player p){
		if(!tutorialPlayers.contains(p.getName())){
			return null;
		}
		return new Location(getServer().getWorld(config.getString("Slides." + getTutorialNumber(p) + ".Location.world")), config.getDouble("Slides." + getTutorialNumber(p) + ".Location.x"), config.getDouble("Slides." + getTutorialNumber(p) + ".Location.y"), config.getDouble("Slides." + getTutorialNumber(p) + ".Location.z"), (float)config.getDouble("Slides." + getTutorialNumber(p) + ".Location.yaw"), (float)config.getDouble("Slides." + getTutorialNumber(p) + ".Location.pitch"));
	}
	
	/**
	 * Re-reads config.yml from disk into config, and getConfig() with it, so saveConfig() keeps what
	 * was read. Changes made through getConfig() are seen here only after saveConfig(). The ending
	 * world is looked up once, at load time.
	 */
	public void loadConfig(){
		saveDefaultConfig();
		reloadConfig();
		File tutorialFile = new File(getDataFolder(), "config.yml");
		config = YamlConfiguration.loadConfiguration(tutorialFile);
		auto_start = config.getBoolean("auto-start");
		itemID = config.getInt("item-id");
		endingLocation = new Location(getServer().getWorld(config.getString("Ending Location.Location.world")), config.getDouble("Ending Location.Location.x"), config.getDouble("Ending Location.Location.y"), config.getDouble("Ending Location.Location.z"), (float)config.getDouble("Ending Location.Location.yaw"), (float)config.getDouble("Ending Location.Location.pitch"));
	}
	
	public String getVersion(){
		return getDescription().getVersion();
	}
}
