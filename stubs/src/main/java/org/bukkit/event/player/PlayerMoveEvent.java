package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/** Stand-in for Bukkit's PlayerMoveEvent: a player tries to move; they end where getTo says. */
public class PlayerMoveEvent extends PlayerEvent{
	private Location to;
	public PlayerMoveEvent(Player player, Location to){
		super(player);
		this.to = to;
	}
	public Location getTo(){ return to; }
	public void setTo(Location to){ this.to = to; }
}
