/*
 * Tests the /enchant command of talnelix.Main by sending typed lines to a ConsoleServer, whose one
 * player holds a diamond sword, and reading what it prints from a byte buffer. Each test gets a
 * new server with operator status from start. Commands go through run, which clears the buffer,
 * dispatches the line and returns the printed lines without the trailing held-item line, while
 * enchantments reads the sword's map to check what a command did. listedNames passes the names
 * printed by /enchant list to other tests, so those tests rely on the list being one name per line
 * after a heading. consoleIsRefused is the only test that calls Main.onCommand directly, with a
 * sender that is not a Player.
 */
package talnelix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import server.ConsoleServer;

//Each job of /enchant, typed on the server's stand-in, which loads talnelix.Main through plugin.yml
class MainTest {
	
	/**
	 * With autoflush on, each println reaches this buffer at once, so toString right after
	 * dispatch holds every line.
	 */
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private ConsoleServer server;
	
	@BeforeEach
	void start() throws Exception {
		// A new server per test loads Main again and hands out an unenchanted sword, so no state
		// carries between tests.
		server = new ConsoleServer(new PrintStream(output, true));
		// Every test runs as operator unless it sends deop itself.
		server.dispatch("op");
	}
	
	//What the player is told, without the held item the server prints after the command
	List<String> run(String line) {
		output.reset();
		server.dispatch(line);
		// \R matches any line break, and split drops trailing empty strings, so the last element
		// is the Held line that dispatch prints after each command the server accepts.
		List<String> lines = Arrays.asList(output.toString().split("\\R"));
		// For a line the server rejects as unknown, the only printed line is dropped here and the
		// result is empty.
		return lines.subList(0, lines.size() - 1);
	}
	
	Map<Enchantment, Integer> enchantments() {
		return server.getItemInMainHand().getEnchantments();
	}
	
	List<String> listedNames() {
		List<String> lines = run("/enchant list");
		// Skips the heading line.
		return lines.subList(1, lines.size());
	}
	
	@Test
	void helpAlone() {
		assertEquals(Arrays.asList("--------- Help: UnlimitedEnchants -----------------", "Below is a list of all UnlimitedEnchants commands",
				"/enchant <enchantment> <level>", "/enchant <enchantment>", "/enchant clear <enchantment>", "/enchant clear", "/enchant list"), run("/enchant"));
		assertEquals(Collections.emptyMap(), enchantments());
	}
	
	@Test
	void listsTheNames() {
		List<String> lines = run("/enchant list");
		assertEquals("List of all available enchants:", lines.get(0));
		// Counting through a set means duplicate names would lower the count below 38.
		assertEquals(38, new HashSet<>(lines.subList(1, lines.size())).size());
		assertEquals(Collections.emptyMap(), enchantments());
	}
	
	@Test
	void nameAloneLevelsUpByOne() {
		assertEquals(Arrays.asList("Leveled up sharpness by 1"), run("/enchant sharpness"));
		assertEquals(Collections.singletonMap(Enchantment.DAMAGE_ALL, 1), enchantments());
		run("/enchant Sharpness");
		assertEquals(Collections.singletonMap(Enchantment.DAMAGE_ALL, 2), enchantments());
	}
	
	@Test
	void levelIsSetAndCappedAt32767() {
		assertEquals(Arrays.asList("Enchanted diamond_sword with unbreaking level 5"), run("/enchant unbreaking 5"));
		// The highest allowed level still succeeds, but a warning line comes first.
		assertEquals(Arrays.asList("Maximum enchant level of 32767", "Enchanted diamond_sword with efficiency level 32767"), run("/enchant efficiency 32767"));
		// The output is not checked, but the map at the end shows efficiency still at 32767, so
		// 40000 never raises it.
		run("/enchant efficiency 40000");
		assertEquals(Arrays.asList("five is not a level"), run("/enchant unbreaking five"));
		Map<Enchantment, Integer> expected = new HashMap<>();
		expected.put(Enchantment.DURABILITY, 5);
		expected.put(Enchantment.DIG_SPEED, 32767);
		assertEquals(expected, enchantments());
	}
	
	@Test
	void removeTakesOffThatOne() {
		run("/enchant sharpness 5");
		run("/enchant unbreaking 3");
		assertEquals(Arrays.asList("Enchantment sharpness removed"), run("/enchant remove sharpness"));
		assertEquals(Collections.singletonMap(Enchantment.DURABILITY, 3), enchantments());
	}
	
	@Test
	void clearTakesOffEveryEnchantment() {
		for (String name : listedNames()) {
			// Level 7 on every listed enchantment gives clear all 38 to remove.
			run("/enchant " + name + " 7");
		}
		assertEquals(Arrays.asList("Enchants cleared"), run("/enchant clear"));
		assertEquals(Collections.emptyMap(), enchantments());
	}
	
	@Test
	void notOperatorIsRefused() {
		run("/enchant thorns");
		// Thorns was added at level 1 as operator, and the refused level 3 must leave it at 1.
		server.dispatch("deop");
		assertEquals(Arrays.asList("You do not have permission to use this command"), run("/enchant thorns 3"));
		assertEquals(Collections.singletonMap(Enchantment.THORNS, 1), enchantments());
	}
	
	@Test
	void consoleIsRefused() {
		List<String> told = new ArrayList<>();
		CommandSender console = new CommandSender() {
			public void sendMessage(String message) {
				// Drops each section sign and the code character after it, as
				// ConsoleServer.sendMessage does, so the plain text can be compared.
				told.add(message.replaceAll("\u00A7.", ""));
			}
			
			public boolean isOp() {
				return true;
			}
		};
		// Called directly because dispatch always passes the server itself, which is a Player.
		new Main().onCommand(console, new Command("enchant"), "enchant", new String[] {"sharpness"});
		assertEquals(Arrays.asList("Only players can use this command"), told);
	}
	
	@Test
	void unknownNameIsRefused() {
		run("/enchant sharpness 5");
		assertEquals(Arrays.asList("sharp is not an enchantment"), run("/enchant sharp"));
		// The clear form refuses the unknown name too, and sharpness stays at 5.
		assertEquals(Arrays.asList("sharp is not an enchantment"), run("/enchant clear sharp"));
		assertEquals(Collections.singletonMap(Enchantment.DAMAGE_ALL, 5), enchantments());
	}
	
	//Every listed name gives an enchantment no other name gives, and clearing that name takes off that same one
	@Test
	void everyListedNameHasAnEnchantmentOfItsOwn() {
		Map<String, Enchantment> given = new HashMap<>();
		for (String name : listedNames()) {
			Set<Enchantment> before = new HashSet<>(enchantments().keySet());
			run("/enchant " + name);
			Set<Enchantment> added = new HashSet<>(enchantments().keySet());
			added.removeAll(before);
			// Each name must add exactly one enchantment not already on the sword; the name labels
			// a failure.
			assertEquals(1, added.size(), name);
			given.put(name, added.iterator().next());
		}
		for (String name : given.keySet()) {
			run("/enchant clear " + name);
			assertEquals(0, server.getItemInMainHand().getEnchantmentLevel(given.get(name)), name);
			// With 38 names, each clear must leave 37, so a name that took off a second
			// enchantment fails here.
			assertEquals(given.size() - 1, enchantments().size(), name);
			// Putting it back restores the full set before the next name is cleared.
			run("/enchant " + name);
		}
	}
}
