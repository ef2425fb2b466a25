// Stands in for the Bukkit API: the item types, here only the one the server's stand-in hands its player
package org.bukkit;

public enum Material {
	DIAMOND_SWORD
}
