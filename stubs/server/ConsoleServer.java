// Stands in for a Minecraft server: loads the plug-in through plugin.yml and hands it the commands typed on the console, as its one player
package server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer implements Player, PlayerInventory {
	
	private final PrintStream out;
	private final JavaPlugin plugin;
	private final Map<?, ?> commands;
	private final ItemStack item = new ItemStack(Material.DIAMOND_SWORD);
	private boolean op = false;
	
	public ConsoleServer(PrintStream out) throws ReflectiveOperationException {
		this.out = out;
		Map<?, ?> description = new Yaml().load(ConsoleServer.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		commands = (Map<?, ?>) description.get("commands");
	}
	
	public static void main(String[] args) throws Exception {
		ConsoleServer server = new ConsoleServer(System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			server.dispatch(line.trim());
		}
	}
	
	//op and deop give and take the player's operator status, /label arg... goes to the plug-in as the player
	public void dispatch(String line) {
		if (line.equals("op") || line.equals("deop")) {
			op = line.equals("op");
			return;
		}
		String[] words = line.split(" +");
		if (!line.startsWith("/") || !commands.containsKey(words[0].substring(1))) {
			out.println("Unknown command");
			return;
		}
		String label = words[0].substring(1);
		try {
			// The boolean from onCommand is ignored here, whereas Bukkit sends the command's usage
			// text from plugin.yml to the sender when onCommand returns false.
			plugin.onCommand(this, new Command(label), label, Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			out.println("Internal error: " + e);
		}
		out.println("Held: " + item.getType().name().toLowerCase() + " " + item.getEnchantments());
	}
	
	public void sendMessage(String message) {
		out.println(message.replaceAll("\u00A7.", ""));
	}
	
	public boolean isOp() {
		return op;
	}
	
	public PlayerInventory getInventory() {
		return this;
	}
	
	public ItemStack getItemInMainHand() {
		return item;
	}
}
