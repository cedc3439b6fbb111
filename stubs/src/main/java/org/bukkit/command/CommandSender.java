package org.bukkit.command;

/** Stand-in for Bukkit's CommandSender (the console, or a player); an op has every permission. */
public class CommandSender{
	private final String name;
	private boolean op;
	public CommandSender(String name){ this.name = name; }
	public String getName(){ return name; }
	public void setOp(boolean op){ this.op = op; }
	public boolean hasPermission(String permission){ return op; }
	public void sendMessage(String message){ System.out.println("[" + name + "] " + message); }
}
