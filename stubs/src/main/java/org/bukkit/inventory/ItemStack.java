package org.bukkit.inventory;

import org.bukkit.inventory.meta.ItemMeta;

/** Stand-in for Bukkit's ItemStack: an item type id and its meta. */
public class ItemStack{
	private final int typeId;
	private ItemMeta meta = new ItemMeta();
	public ItemStack(int typeId){ this.typeId = typeId; }
	public int getTypeId(){ return typeId; }
	public ItemMeta getItemMeta(){ return meta; }
	public void setItemMeta(ItemMeta meta){ this.meta = meta; }
}
