package org.bukkit;

import java.io.File;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/** Stand-in Bukkit server: one world and one plugin; each input line (see README.md) is acted on, then one tick runs. */
public class Server{
	private final World world = new World("world");
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final JavaPlugin plugin;
	/** jar is the plugin's jar or classes folder; its data folder goes under pluginsFolder. */
	public Server(File jar, File pluginsFolder) throws Exception{ plugin = JavaPlugin.load(this, jar, pluginsFolder); }
	public PluginManager getPluginManager(){ return pluginManager; }
	public BukkitScheduler getScheduler(){ return scheduler; }
	/**
	 * An exact, case-sensitive lookup here; Bukkit's getPlayer(String) also matches the start of a
	 * name, ignoring case.
	 */
	public Player getPlayer(String name){ return players.get(name); }
	public Collection<Player> getOnlinePlayers(){ return players.values(); }
	public World getWorld(String name){ return world.getName().equals(name) ? world : null; }
	
	public static void main(String[] args) throws Exception{
		Server server = new Server(new File(args[0]), new File(args.length > 1 ? args[1] : "plugins"));
		Scanner in = new Scanner(System.in);
		while(in.hasNextLine()){
			server.line(in.nextLine());
		}
	}
	
	public void line(String line){
		String[] w = line.trim().split(" ");
		int at = w[0].startsWith("/") ? 0 : 1;
		Player p = players.get(w[w.length > 1 ? 1 : 0]);
		try{
			if(w.length > at && w[at].startsWith("/")){
				CommandSender sender = at == 0 ? new CommandSender("CONSOLE") : Objects.requireNonNull(players.get(w[0]), w[0] + " is not online");
				Command command = plugin.getCommand(w[at].substring(1));
				if(command == null){
					sender.sendMessage("Unknown command.");
				}
				else{
					command.execute(sender, w[at].substring(1), Arrays.copyOfRange(w, at + 1, w.length));
				}
			}
			else switch(w[0]){
			case "join":
			case "rejoin":
				players.put(w[1], p = new Player(w[1], w[0].equals("rejoin"), new Location(world, 0, 64, 0, 0, 0)));
				pluginManager.callEvent(new PlayerJoinEvent(p));
				break;
			// Only drops the player from the online map; Bukkit fires a PlayerQuitEvent when a
			// player leaves, which this stub never does.
			case "quit": players.remove(w[1]); break;
			case "op": p.setOp(true); break;
			case "give": p.getInventory().addItem(new ItemStack(Integer.parseInt(w[2]))); break;
			case "right": pluginManager.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR)); break;
			case "left": pluginManager.callEvent(new PlayerInteractEvent(p, Action.LEFT_CLICK_AIR)); break;
			case "move":
				PlayerMoveEvent move = new PlayerMoveEvent(p, new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), 0, 0));
				pluginManager.callEvent(move);
				p.teleport(move.getTo());
				break;
			case "look": System.out.println(p); break;
			default: System.out.println("Unknown input: " + line);
			}
		}
		catch(Exception e){
			e.printStackTrace(System.out);
		}
		scheduler.tick();
	}
}
