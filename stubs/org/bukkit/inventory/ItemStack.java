// Stands in for the Bukkit API: an item, with the level of each of its enchantments
package org.bukkit.inventory;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class ItemStack {
	
	private final Material type;
	private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
	
	public ItemStack(Material type) {
		this.type = type;
	}
	
	public Material getType() {
		return type;
	}
	
	public Map<Enchantment, Integer> getEnchantments() {
		// A live view, unlike Bukkit, which returns a copy.
		return Collections.unmodifiableMap(enchantments);
	}
	
	public int getEnchantmentLevel(Enchantment enchantment) {
		return enchantments.getOrDefault(enchantment, 0);
	}
	
	public void addUnsafeEnchantment(Enchantment enchantment, int level) {
		enchantments.put(enchantment, level);
	}
	
	//Returns the level the enchantment had, 0 if it had none
	public int removeEnchantment(Enchantment enchantment) {
		Integer level = enchantments.remove(enchantment);
		return level == null ? 0 : level;
	}
}
