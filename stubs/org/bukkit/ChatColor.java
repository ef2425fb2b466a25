// Stands in for the Bukkit API: the chat colours, each printing as the game's colour code
package org.bukkit;

public enum ChatColor {
	RED('c'), GOLD('6'), WHITE('f'), YELLOW('e'), GRAY('7');
	
	private final char code;
	
	ChatColor(char code) {
		this.code = code;
	}
	
	public String toString() {
		return "\u00A7" + code;
	}
}
