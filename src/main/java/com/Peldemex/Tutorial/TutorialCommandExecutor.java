/*
 * Handles the tutorial and slide commands for the plugin instance it is given. For tutorial, a
 * first argument of reload re-reads the config, any other first argument names a player to put
 * into the tutorial, and no argument prints help, each behind its own permission for players. For
 * slide create, the sender's position and the joined message are written into getConfig() as the
 * next free slide, saved, and then reloaded so the Tutorial's separately loaded config sees the
 * new slide.
 */
package com.Peldemex.Tutorial;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TutorialCommandExecutor implements CommandExecutor{
	Tutorial plugin;
	public TutorialCommandExecutor(Tutorial plugin){
		this.plugin = plugin;
	}
	
	/**
	 * Console senders leave cmdsender null; they skip permission checks and get replies through
	 * System.out, except the help lines, which go through sender.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		Player cmdsender = null;
		if (sender instanceof Player){
			cmdsender = (Player) sender;
		}
		if (cmd.getName().equalsIgnoreCase("tutorial")) {
			if (args.length > 0){
				// This is checked before the player lookup, so an argument of reload never targets
				// a player of that name.
				if (args[0].equalsIgnoreCase("reload")) {
					if(cmdsender != null) {
						if(!cmdsender.hasPermission("tutorial.reload")) {
							cmdsender.sendMessage(ChatColor.RED + "You do not have permission.");
							return true;
						}
					}
					plugin.loadConfig();
					if(cmdsender == null) {
						System.out.println(ChatColor.GRAY + "Tutorial v" + plugin.getVersion() + " reloaded.");
					}
					else{
						cmdsender.sendMessage(ChatColor.GRAY + "Tutorial v" + plugin.getVersion() + " reloaded.");
					}
					return true;  
				}
				if(cmdsender != null) {
					if(!cmdsender.hasPermission("tutorial.player")) {
						cmdsender.sendMessage(ChatColor.RED + "You do not have permission.");
						return true;
					}
				}
				Player targetPlayer = plugin.getServer().getPlayer(args[0]);
				if (targetPlayer == null) {
					if(cmdsender == null) {
						System.out.println(ChatColor.RED + "Error: Player not online");
					}
					else{
						cmdsender.sendMessage(ChatColor.RED + "Error: Player not online");
					}
					return true;
				}
				// The confirmation below is sent even when the target was already in the tutorial,
				// which startTutorial leaves unchanged.
				plugin.startTutorial(targetPlayer);
				if(cmdsender == null) {
					System.out.println(ChatColor.GRAY + targetPlayer.getName() + " was put into the tutorial.");
				}
				else{
					cmdsender.sendMessage(ChatColor.GRAY + targetPlayer.getName() + " was put into the tutorial.");
				}
			}
			else{
				if(cmdsender != null) {
					if(!cmdsender.hasPermission("tutorial.help")) {
						cmdsender.sendMessage(ChatColor.RED + "You do not have permission.");
						return true;
					}
				}
				sender.sendMessage(ChatColor.RED + "Commands for Tutorial:");
				sender.sendMessage(ChatColor.RED + "/tutorial [PlayerName]: Sets target player into tutorial mode.");
				sender.sendMessage(ChatColor.RED + "/slide create (message): Creates a tutorial slide at your location with the message.");
				sender.sendMessage(ChatColor.RED + "/tutorial reload: Reloads the tutorial plugin.");
			}
		}
		else if (cmd.getName().equalsIgnoreCase("slide")) {
			// Slides store the sender's own location, so the console is turned away.
			if (cmdsender == null) {
		        System.out.println(ChatColor.RED + "You must be in game to execute this command");
		        return true;
		    }
			if (args.length == 0) {
		        cmdsender.sendMessage(ChatColor.RED + "Error: Too few arguments.");
		        return true;
		    }
			// This runs before the subcommand check, so any single argument, create or not, gets
			// this error.
			if (args.length == 1) {
		        cmdsender.sendMessage(ChatColor.RED + "Error: You must enter in a message.");
		        return true;
		    }
			if (args[0].equalsIgnoreCase("create")) {
				String message = "";
				boolean isFirst = true;
				// Joins args[1] onward with single spaces, since args[0] is create. For the
				// arguments create Hello world, the message is Hello world.
				for(int number = 1; number <= args.length-1; number++){
					if(isFirst){
						message += args[number];
						isFirst = false;
					}
					else{
						message += " " + args[number];
					}
				}
				// Find the first unused slide number
				int slideNumber = 1;
				// Stops at the first gap, not after the highest number: with slides 1, 2 and 4,
				// the new slide becomes 3.
				while (plugin.getConfig().get("Slides." + slideNumber) != null) {
					slideNumber++;
				}
				plugin.getConfig().set("Slides." + slideNumber + ".Message", message);
				plugin.getConfig().set("Slides." + slideNumber + ".Location.world", cmdsender.getLocation().getWorld().getName());
				plugin.getConfig().set("Slides." + slideNumber + ".Location.x", cmdsender.getLocation().getX());
				plugin.getConfig().set("Slides." + slideNumber + ".Location.y", cmdsender.getLocation().getY());
				plugin.getConfig().set("Slides." + slideNumber + ".Location.z", cmdsender.getLocation().getZ());
				plugin.getConfig().set("Slides." + slideNumber + ".Location.yaw", cmdsender.getLocation().getYaw());
				plugin.getConfig().set("Slides." + slideNumber + ".Location.pitch", cmdsender.getLocation().getPitch());
				plugin.saveConfig();
				cmdsender.sendMessage(ChatColor.GRAY + "Slide number " + slideNumber + " created at your location.");
				// Tutorial reads its config field from disk apart from getConfig(), so without
				// this reload after saving, getSlideMessage and getSlideLocation would not see the
				// new slide.
				plugin.loadConfig();
				return true;
			}
			else{
				cmdsender.sendMessage(ChatColor.RED + "Unknown argument: " + args[0]);
				return true;
			}
		}
		// Every path returns true, so Bukkit never prints the command's usage text.
		return true;
	}
}
