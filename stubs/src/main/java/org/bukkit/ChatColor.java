package org.bukkit;

/** Stand-in for Bukkit's ChatColor: the colours the plugin uses, as section-sign codes. */
public enum ChatColor{
	RED('c'), GRAY('7');
	private final char code;
	ChatColor(char code){ this.code = code; }
	@Override
	public String toString(){ return "\u00a7" + code; }
}
