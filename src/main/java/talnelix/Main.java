/*
 * Lets operator players add, raise, remove or list enchantments on the item in their main hand
 * through one chat command. onCommand screens the sender and passes the "enchant" command to
 * enchantItem. enchantItem prints help when there are no arguments, sends "list" to listEnchants
 * and sends "clear" or "remove" to clearEnchants. Any other first argument is looked up
 * case-insensitively as an enchantment name, which is then raised by one level or set to a parsed
 * level capped at 32767. The class keeps no fields, so the only state that changes is the held
 * ItemStack. The accepted names appear in the switch in enchantItem, the switch in clearEnchants
 * and the display list in listEnchants, so a new name must be added to all three.
 */
package talnelix;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry class. Bukkit routes this plugin's registered commands to onCommand, and the helper
 * methods below are reached only from there.
 */
public class Main extends JavaPlugin {
	
	/**
	 * Bukkit treats a true return as handled and a false return as a cue to send the command's
	 * usage text. The console branch returns true, so such senders get only the red message.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// A console or command block has no inventory or main hand, so this check must come before
		// the Player cast below.
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Only players can use this command");
			return true;
		}
		Player player = (Player) sender;
		// Access is limited to operator status. No permission node is checked.
		if (!(player.isOp())) {
			player.sendMessage(ChatColor.RED + "You do not have permission to use this command");
			return false;
		}
		// getName gives the registered command name rather than the alias that was typed.
		// Lowercasing makes the match case-insensitive, and any other command falls through to
		// return false.
		switch(cmd.getName().toLowerCase()) {
		case "enchant":
			return enchantItem(player, args);
		}
		return false;
	}

	/**
	 * args[0] is "clear" or "remove" when this is called. With no further argument every
	 * enchantment listed below is stripped. Otherwise args[1] names a single enchantment, and any
	 * arguments after it are ignored.
	 */
	boolean clearEnchants(Player player, String[] args) {
		if (args.length == 1) {
			ItemStack item = player.getInventory().getItemInMainHand();
			// ItemStack.removeEnchantment returns the previous level, or 0 if the enchantment was
			// absent. Removing one the item lacks changes nothing, so every line runs without
			// checking first.
			item.removeEnchantment(Enchantment.ARROW_DAMAGE);
			item.removeEnchantment(Enchantment.ARROW_FIRE);
			item.removeEnchantment(Enchantment.ARROW_INFINITE);
			item.removeEnchantment(Enchantment.ARROW_KNOCKBACK);
			item.removeEnchantment(Enchantment.CHANNELING);
			item.removeEnchantment(Enchantment.BINDING_CURSE);
			item.removeEnchantment(Enchantment.VANISHING_CURSE);
			item.removeEnchantment(Enchantment.DAMAGE_ALL);
			item.removeEnchantment(Enchantment.DAMAGE_ARTHROPODS);
			item.removeEnchantment(Enchantment.DAMAGE_UNDEAD);
			item.removeEnchantment(Enchantment.DEPTH_STRIDER);
			item.removeEnchantment(Enchantment.DIG_SPEED);
			item.removeEnchantment(Enchantment.DURABILITY);
			item.removeEnchantment(Enchantment.FIRE_ASPECT);
			item.removeEnchantment(Enchantment.FROST_WALKER);
			item.removeEnchantment(Enchantment.IMPALING);
			item.removeEnchantment(Enchantment.LOYALTY);
			item.removeEnchantment(Enchantment.KNOCKBACK);
			item.removeEnchantment(Enchantment.LOOT_BONUS_BLOCKS);
			item.removeEnchantment(Enchantment.LOOT_BONUS_MOBS);
			item.removeEnchantment(Enchantment.LUCK);
			item.removeEnchantment(Enchantment.LURE);
			item.removeEnchantment(Enchantment.MENDING);
			item.removeEnchantment(Enchantment.MULTISHOT);
			item.removeEnchantment(Enchantment.OXYGEN);
			item.removeEnchantment(Enchantment.PIERCING);
			item.removeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL);
			item.removeEnchantment(Enchantment.PROTECTION_EXPLOSIONS);
			item.removeEnchantment(Enchantment.PROTECTION_FALL);
			item.removeEnchantment(Enchantment.PROTECTION_FIRE);
			item.removeEnchantment(Enchantment.PROTECTION_PROJECTILE);
			item.removeEnchantment(Enchantment.QUICK_CHARGE);
			item.removeEnchantment(Enchantment.RIPTIDE);
			item.removeEnchantment(Enchantment.SILK_TOUCH);
			item.removeEnchantment(Enchantment.SWEEPING_EDGE);
			item.removeEnchantment(Enchantment.THORNS);
			item.removeEnchantment(Enchantment.WATER_WORKER);
			item.removeEnchantment(Enchantment.SOUL_SPEED);
			// This message is sent whether or not the item actually carried any enchantments.
			player.sendMessage(ChatColor.GOLD + "Enchants " + ChatColor.RED + "cleared");
			return true;
		}
		Enchantment enchant = null;
		// Uses the same name table as enchantItem, applied to args[1]. Because the input is
		// lowercased, "SilkTouch" and "SILKTOUCH" both match "silktouch".
		switch (args[1].toLowerCase()) {
		case "arthropods":
			enchant = Enchantment.DAMAGE_ARTHROPODS;
			break;
		case "binding":
			enchant = Enchantment.BINDING_CURSE;
			break;
		case "blastprotection":
			enchant = Enchantment.PROTECTION_EXPLOSIONS;
			break;
		case "channeling":
			enchant = Enchantment.CHANNELING;
			break;
		case "efficiency":
			enchant = Enchantment.DIG_SPEED;
			break;
		case "featherfalling":
			enchant = Enchantment.PROTECTION_FALL;
			break;
		case "fireaspect":
			enchant = Enchantment.FIRE_ASPECT;
			break;
		case "fireprotection":
			enchant = Enchantment.PROTECTION_FIRE;
			break;
		case "flame":
			enchant = Enchantment.ARROW_FIRE;
			break;
		case "fortune":
			enchant = Enchantment.LOOT_BONUS_BLOCKS;
			break;
		case "frostwalker":
			enchant = Enchantment.FROST_WALKER;
			break;
		case "impaling":
			enchant = Enchantment.IMPALING;
			break;
		case "infinity":
			enchant = Enchantment.ARROW_INFINITE;
			break;
		case "knockback":
			enchant = Enchantment.KNOCKBACK;
			break;
		case "looting":
			enchant = Enchantment.LOOT_BONUS_MOBS;
			break;
		case "loyalty":
			enchant = Enchantment.LOYALTY;
			break;
		case "luck":
			enchant = Enchantment.LUCK;
			break;
		case "lure":
			enchant = Enchantment.LURE;
			break;
		case "mending":
			enchant = Enchantment.MENDING;
			break;
		case "multishot":
			enchant = Enchantment.MULTISHOT;
			break;
		case "piercing":
			enchant = Enchantment.PIERCING;
			break;
		case "power":
			enchant = Enchantment.ARROW_DAMAGE;
			break;
		case "projectileprotection":
			enchant = Enchantment.PROTECTION_PROJECTILE;
			break;
		case "protection":
			enchant = Enchantment.PROTECTION_ENVIRONMENTAL;
			break;
		case "punch":
			enchant = Enchantment.ARROW_KNOCKBACK;
			break;
		case "quickcharge":
			enchant = Enchantment.QUICK_CHARGE;
			break;
		case "riptide":
			enchant = Enchantment.RIPTIDE;
			break;
		case "sharpness":
			enchant = Enchantment.DAMAGE_ALL;
			break;
		case "silktouch":
			enchant = Enchantment.SILK_TOUCH;
			break;
		case "smite": 
			enchant = Enchantment.DAMAGE_UNDEAD;
			break;
		case "soulspeed":
			enchant = Enchantment.SOUL_SPEED;
			break;
		case "strider":
			enchant = Enchantment.DEPTH_STRIDER;
			break;
		case "sweepingedge":
			enchant = Enchantment.SWEEPING_EDGE;
			break;
		case "thorns":
			enchant = Enchantment.THORNS;
			break;
		case "unbreaking":
			enchant = Enchantment.DURABILITY;
			break;
		case "vanishing":
			enchant = Enchantment.VANISHING_CURSE;
			break;
		case "waterbreathing":
			enchant = Enchantment.OXYGEN;
			break;
		case "waterefficiency":
			enchant = Enchantment.WATER_WORKER;
			break;
		// An unrecognised name is echoed as typed, and the method returns before the item is
		// touched.
		default:
			player.sendMessage(ChatColor.RED + args[1] + " is not an enchantment");
			return true;
		}
		// The hand item is fetched only after a valid name is found, so a bad name never reads the
		// inventory.
		ItemStack item = player.getInventory().getItemInMainHand();
		item.removeEnchantment(enchant);
		player.sendMessage(ChatColor.GOLD + "Enchantment " + ChatColor.RED + args[1] + " removed");
		return false;
		
	}
	
	/**
	 * Each entry is the CamelCase form of a lowercase case label in the lookup switches. Players
	 * can type an entry in any letter case, because the lookup lowercases it first.
	 */
	boolean listEnchants(Player player) {
		player.sendMessage(ChatColor.GOLD + "List of all available enchants:");
		player.sendMessage(ChatColor.WHITE + "Arthropods");
		player.sendMessage(ChatColor.WHITE + "Binding");
		player.sendMessage(ChatColor.WHITE + "BlastProtection");
		player.sendMessage(ChatColor.WHITE + "Channeling");
		player.sendMessage(ChatColor.WHITE + "Efficiency");
		player.sendMessage(ChatColor.WHITE + "FeatherFalling");
		player.sendMessage(ChatColor.WHITE + "FireAspect");
		player.sendMessage(ChatColor.WHITE + "FireProtection");
		player.sendMessage(ChatColor.WHITE + "Flame");
		player.sendMessage(ChatColor.WHITE + "Fortune");
		player.sendMessage(ChatColor.WHITE + "FrostWalker");
		player.sendMessage(ChatColor.WHITE + "Impaling");
		player.sendMessage(ChatColor.WHITE + "Infinity");
		player.sendMessage(ChatColor.WHITE + "Knockback");
		player.sendMessage(ChatColor.WHITE + "Looting");
		player.sendMessage(ChatColor.WHITE + "Loyalty");
		player.sendMessage(ChatColor.WHITE + "Luck");
		player.sendMessage(ChatColor.WHITE + "Lure");
		player.sendMessage(ChatColor.WHITE + "Mending");
		player.sendMessage(ChatColor.WHITE + "Multishot");
		player.sendMessage(ChatColor.WHITE + "Piercing");
		player.sendMessage(ChatColor.WHITE + "Power");
		player.sendMessage(ChatColor.WHITE + "ProjectileProtection");
		player.sendMessage(ChatColor.WHITE + "Protection");
		player.sendMessage(ChatColor.WHITE + "Punch");
		player.sendMessage(ChatColor.WHITE + "QuickCharge");
		player.sendMessage(ChatColor.WHITE + "Riptide");
		player.sendMessage(ChatColor.WHITE + "Sharpness");
		player.sendMessage(ChatColor.WHITE + "SilkTouch");
		player.sendMessage(ChatColor.WHITE + "Smite");
		player.sendMessage(ChatColor.WHITE + "SoulSpeed");
		player.sendMessage(ChatColor.WHITE + "Strider");
		player.sendMessage(ChatColor.WHITE + "SweepingEdge");
		player.sendMessage(ChatColor.WHITE + "Thorns");
		player.sendMessage(ChatColor.WHITE + "Unbreaking");
		player.sendMessage(ChatColor.WHITE + "Vanishing");
		player.sendMessage(ChatColor.WHITE + "WaterBreathing");
		player.sendMessage(ChatColor.WHITE + "WaterEfficiency");
		return true;
	}
	
	/**
	 * Returns true on every path it handles itself. Clear and remove requests return whatever
	 * clearEnchants returns.
	 */
	boolean enchantItem(Player player, String[] args) {
		//catch case for /enchant
		if (args.length == 0) {
			// The help lines list the five argument shapes handled below: with no arguments, list,
			// clear with or without a name, and a name with or without a level.
			player.sendMessage(ChatColor.YELLOW + "--------- " + ChatColor.WHITE + "Help: UnlimitedEnchants" + ChatColor.YELLOW + " -----------------");
			player.sendMessage(ChatColor.GRAY + "Below is a list of all UnlimitedEnchants commands");
			player.sendMessage(ChatColor.GOLD + "/enchant " + ChatColor.WHITE + "<" + 	ChatColor.RED + "enchantment" + ChatColor.WHITE + "> <" + ChatColor.RED + "level" + ChatColor.WHITE + ">");
			player.sendMessage(ChatColor.GOLD + "/enchant " + ChatColor.WHITE + "<" + 	ChatColor.RED + "enchantment" + ChatColor.WHITE + ">");
			player.sendMessage(ChatColor.GOLD + "/enchant clear " + ChatColor.WHITE + "<" + ChatColor.RED + "enchantment" + ChatColor.WHITE + ">");
			player.sendMessage(ChatColor.GOLD + "/enchant clear");
			player.sendMessage(ChatColor.GOLD + "/enchant list");
			return true;
		}
		//catch case for /enchant list
		if (args[0].equalsIgnoreCase("list")) {
			// "list" is checked before the name switch because it has no case there and would
			// otherwise be reported as not an enchantment.
			return this.listEnchants(player);
		}
		//Enchantment object to store which enchant is supposed to be added
		Enchantment enchant = null;
		//Current item player is holding
		ItemStack item = player.getInventory().getItemInMainHand();
		//Int to store enchant level that is passed as an argument or the item's previous enchant level
		int level = 0;
		// Every branch either sets enchant, hands off to clearEnchants or returns at default. That
		// guarantees enchant is non-null by the time it reaches the enchanting code below.
		switch (args[0].toLowerCase()) {
		case "arthropods":
			enchant = Enchantment.DAMAGE_ARTHROPODS;
			break;
		case "binding":
			enchant = Enchantment.BINDING_CURSE;
			break;
		case "blastprotection":
			enchant = Enchantment.PROTECTION_EXPLOSIONS;
			break;
		case "channeling":
			enchant = Enchantment.CHANNELING;
			break;
		case "clear":
		case "remove":
			// The whole args array is passed on, so clearEnchants reads the optional enchantment
			// name from args[1].
			return this.clearEnchants(player, args);
		case "efficiency":
			enchant = Enchantment.DIG_SPEED;
			break;
		case "featherfalling":
			enchant = Enchantment.PROTECTION_FALL;
			break;
		case "fireaspect":
			enchant = Enchantment.FIRE_ASPECT;
			break;
		case "fireprotection":
			enchant = Enchantment.PROTECTION_FIRE;
			break;
		case "flame":
			enchant = Enchantment.ARROW_FIRE;
			break;
		case "fortune":
			enchant = Enchantment.LOOT_BONUS_BLOCKS;
			break;
		case "frostwalker":
			enchant = Enchantment.FROST_WALKER;
			break;
		case "impaling":
			enchant = Enchantment.IMPALING;
			break;
		case "infinity":
			enchant = Enchantment.ARROW_INFINITE;
			break;
		case "knockback":
			enchant = Enchantment.KNOCKBACK;
			break;
		case "looting":
			enchant = Enchantment.LOOT_BONUS_MOBS;
			break;
		case "loyalty":
			enchant = Enchantment.LOYALTY;
			break;
		case "luck":
			enchant = Enchantment.LUCK;
			break;
		case "lure":
			enchant = Enchantment.LURE;
			break;
		case "mending":
			enchant = Enchantment.MENDING;
			break;
		case "multishot":
			enchant = Enchantment.MULTISHOT;
			break;
		case "piercing":
			enchant = Enchantment.PIERCING;
			break;
		case "power":
			enchant = Enchantment.ARROW_DAMAGE;
			break;
		case "projectileprotection":
			enchant = Enchantment.PROTECTION_PROJECTILE;
			break;
		case "protection":
			enchant = Enchantment.PROTECTION_ENVIRONMENTAL;
			break;
		case "punch":
			enchant = Enchantment.ARROW_KNOCKBACK;
			break;
		case "quickcharge":
			enchant = Enchantment.QUICK_CHARGE;
			break;
		case "riptide":
			enchant = Enchantment.RIPTIDE;
			break;
		case "sharpness":
			enchant = Enchantment.DAMAGE_ALL;
			break;
		case "silktouch":
			enchant = Enchantment.SILK_TOUCH;
			break;
		case "smite": 
			enchant = Enchantment.DAMAGE_UNDEAD;
			break;
		case "soulspeed":
			enchant = Enchantment.SOUL_SPEED;
			break;
		case "strider":
			enchant = Enchantment.DEPTH_STRIDER;
			break;
		case "sweepingedge":
			enchant = Enchantment.SWEEPING_EDGE;
			break;
		case "thorns":
			enchant = Enchantment.THORNS;
			break;
		case "unbreaking":
			enchant = Enchantment.DURABILITY;
			break;
		case "vanishing":
			enchant = Enchantment.VANISHING_CURSE;
			break;
		case "waterbreathing":
			enchant = Enchantment.OXYGEN;
			break;
		case "waterefficiency":
			enchant = Enchantment.WATER_WORKER;
			break;
		default:
			player.sendMessage(ChatColor.RED + args[0] + " is not an enchantment");
			return true;
		}
		//Case for /enchant <enchant> with no <level>
		if (args.length == 1) {
			//Stores the item's current enchant level if it has any
			level = item.getEnchantmentLevel(enchant);
			//Adds one to the enchant level
			item.addUnsafeEnchantment(enchant, level + 1);
			// Worked example: sharpness already at level 5 gives getEnchantmentLevel 5, so the
			// item is set to 6. An item without sharpness reads 0 and becomes level 1.
			// addUnsafeEnchantment is used so the vanilla maximum level and item-type checks do
			// not reject the result.
			player.sendMessage(ChatColor.GOLD + "Leveled up " + ChatColor.RED + args[0] + ChatColor.GOLD + " by " + ChatColor.RED + "1");
			return true;
		}
		//Gets level for <level>
		try {
			// parseInt accepts a leading sign, so "+5" gives 5 and "-3" gives -3. Text that is not
			// an integer, or a number outside the int range such as "99999999999", throws the
			// exception handled below.
			level = Integer.parseInt(args[1]);
		} catch (NumberFormatException e) {
			// The failure path returns before the item is changed. A bad level therefore leaves
			// any existing enchantment untouched.
			player.sendMessage(ChatColor.RED + args[1] + " is not a level");
			return true;
		}
		//If <level> entered is at or above the maximum short the value is set to the maximum short
		if (level >= Short.MAX_VALUE) {
			// The cap applies only at the top of the range. For example, "40000" parses to 40000,
			// passes the check, triggers this message and is stored as 32767. Entering exactly
			// 32767 also triggers the message, because the check uses >=.
			player.sendMessage(ChatColor.RED + "Maximum enchant level of 32767");
			level = Short.MAX_VALUE;
		}
		//Accordingly enchants the player's item and sends a message explaining which item was enchanted and with what
		item.addUnsafeEnchantment(enchant, level);
		// The item's material name is lowercased, so DIAMOND_SWORD prints as "diamond_sword". The
		// enchantment is echoed as args[0] exactly as typed. The level shown is the value after
		// capping.
		player.sendMessage(ChatColor.GOLD + "Enchanted " + ChatColor.RED + item.getType().name().toLowerCase() + ChatColor.GOLD + " with " + ChatColor.RED + args[0] + ChatColor.GOLD + " level " + ChatColor.RED + level);
		return true;
	}
}
