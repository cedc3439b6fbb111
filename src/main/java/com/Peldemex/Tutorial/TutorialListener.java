/*
 * Drives a player through the slides: right click moves forward, left click moves back, and
 * stepping past the last slide ends the tutorial by restoring the saved inventory and teleporting
 * to the ending location. It reads and changes the lists and maps held by Tutorial, which
 * Tutorial's per-tick task also uses. Players joining for the first time are started automatically
 * when auto-start is on. Every move by a tutorial player is reset to the current slide's location.
 */
package com.Peldemex.Tutorial;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class TutorialListener implements Listener{
	Tutorial plugin;
	public TutorialListener(Tutorial plugin){
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event){
		if(!plugin.tutorialPlayers.contains(event.getPlayer().getName())){
			return;
		}
		if(event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) {
			if(event.getAction() != Action.LEFT_CLICK_AIR && event.getAction() != Action.LEFT_CLICK_BLOCK) {
				return;
			}
			// A slide counts as present when its key is non-null; at slide 1 this checks Slides.0,
			// so stepping back stops there.
			if(plugin.config.getString("Slides." + (plugin.tutorialNumber.get(event.getPlayer().getName()) - 1)) == null) {
				event.getPlayer().sendMessage(ChatColor.RED + "You have reached the beginning of the tutorial.");
				event.getPlayer().sendMessage(ChatColor.RED+"");
				return;
			}
			plugin.tutorialNumber.put(event.getPlayer().getName(), plugin.tutorialNumber.get(event.getPlayer().getName()) - 1);
			event.getPlayer().teleport(plugin.getSlideLocation(event.getPlayer()));
			return;
		}
		// At the last slide N, Slides.N+1 is null, so the tutorial ends instead of advancing.
		if(plugin.config.getString("Slides." + (plugin.tutorialNumber.get(event.getPlayer().getName()) + 1)) == null) {
			String endingMessage = plugin.config.getString("Ending Location.Message");
			if(!endingMessage.equals("")) {
				event.getPlayer().sendMessage(ChatColor.RED + endingMessage);
			}
			// Once the player is removed here, the per-tick task stops clearing their inventory,
			// so the restore below stays.
			plugin.tutorialPlayers.remove(event.getPlayer().getName());
			plugin.tutorialNumber.remove(event.getPlayer().getName());
			plugin.isSeeing.remove(event.getPlayer().getName());
			event.getPlayer().getInventory().clear();
			event.getPlayer().getInventory().setArmorContents(null);
			event.getPlayer().getInventory().setContents(plugin.playerInv.get(event.getPlayer().getName()));
			plugin.playerInv.remove(event.getPlayer().getName());
			event.getPlayer().teleport(plugin.endingLocation);
			// The player left tutorialPlayers above, so the per-tick task no longer hides them and
			// this reveal a tick later is not undone.
			plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
				@Override
				public void run() {
					for(Player p : plugin.getServer().getOnlinePlayers()){
						p.showPlayer(event.getPlayer());
					}
				}
			}, 1L);
			return;
		}
		plugin.tutorialNumber.put(event.getPlayer().getName(), plugin.tutorialNumber.get(event.getPlayer().getName()) + 1);
		event.getPlayer().teleport(plugin.getSlideLocation(event.getPlayer()));
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event){
		if(plugin.auto_start && !event.getPlayer().hasPlayedBefore()){
			plugin.startTutorial(event.getPlayer());
		}
	}
	
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent event){
		if(plugin.tutorialPlayers.contains(event.getPlayer().getName())){
			// Any move, even turning the head, is replaced by the slide's position and facing,
			// which holds the player in place.
			event.setTo(plugin.getSlideLocation(event.getPlayer()));
		}
	}
}
