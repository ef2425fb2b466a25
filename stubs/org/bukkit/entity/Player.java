// Stands in for the Bukkit API: a player, who sends commands and holds an inventory
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends CommandSender {
	
	PlayerInventory getInventory();
}
