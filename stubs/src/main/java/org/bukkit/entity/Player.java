package org.bukkit.entity;

import java.util.*;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.*;

/** Stand-in for a Bukkit player; health and open inventory windows are not modelled. */
public class Player extends CommandSender{
	private final boolean playedBefore;
	private Location location;
	private final PlayerInventory inventory = new PlayerInventory();
	private final Set<String> hidden = new TreeSet<String>();
	public Player(String name, boolean playedBefore, Location location){
		super(name);
		this.playedBefore = playedBefore;
		this.location = location;
	}
	public boolean hasPlayedBefore(){ return playedBefore; }
	/**
	 * Fixed false here; Bukkit reports whether the player is dead.
	 */
	public boolean isDead(){ return false; }
	/**
	 * Does nothing here; Bukkit closes the player's open inventory view.
	 */
	public void closeInventory(){ }
	public PlayerInventory getInventory(){ return inventory; }
	public void setItemInHand(ItemStack item){ inventory.setItemInHand(item); }
	public Location getLocation(){ return location; }
	public boolean teleport(Location to){ location = to; return true; }
	public void hidePlayer(Player player){ hidden.add(player.getName()); }
	public void showPlayer(Player player){ hidden.remove(player.getName()); }
	
	/** What the stand-in server's "look" prints. */
	@Override
	public String toString(){
		ItemStack[] contents = inventory.getContents();
		List<Integer> ids = new ArrayList<Integer>();
		for(ItemStack item : contents){
			if(item != null){
				ids.add(item.getTypeId());
			}
		}
		return getName() + " at " + location.getX() + " " + location.getY() + " " + location.getZ() + ", holding " + (contents[0] == null ? null : contents[0].getItemMeta().getDisplayName()) + ", items " + ids + ", cannot see " + hidden;
	}
}
