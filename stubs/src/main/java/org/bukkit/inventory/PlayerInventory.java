package org.bukkit.inventory;

import java.util.Arrays;

/** Stand-in for a player's inventory: 36 slots, the first held in hand; armour is not modelled. */
public class PlayerInventory{
	private ItemStack[] contents = new ItemStack[36];
	public ItemStack[] getContents(){ return contents.clone(); }
	public void setContents(ItemStack[] items){ contents = Arrays.copyOf(items, 36); }
	public void clear(){ contents = new ItemStack[36]; }
	public void setArmorContents(ItemStack[] items){ }
	public void setItemInHand(ItemStack item){ contents[0] = item; }
	/** Puts item into the first free slot. */
	public void addItem(ItemStack item){ contents[Arrays.asList(contents).indexOf(null)] = item; }
}
