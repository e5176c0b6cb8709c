// Stand-in for a Minecraft server running the Bukkit API, which no registry here serves: it loads the
// plug-in named in plugin.yml as a real server does, keeps two flat worlds, and takes its players'
// actions as console lines from standard input (see the README).
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.BlockSpreadEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;
import org.bukkit.event.hanging.HangingPlaceEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class ConsoleServer implements Server
	{
	// A real world keeps its UID in its folder; these derive it from their names, so it too stays
	// the same across restarts.
	private final World world = new World (UUID.nameUUIDFromBytes ("world".getBytes (StandardCharsets.UTF_8)));
	private final World nether = new World (UUID.nameUUIDFromBytes ("nether".getBytes (StandardCharsets.UTF_8)));
	private final PluginManager pluginManager = new PluginManager ();
	private final BukkitScheduler scheduler = new BukkitScheduler ();
	private final Map<String, Player> players = new HashMap<> ();
	private final PluginDescriptionFile description;
	private final JavaPlugin plugin;

	/** Reads plugin.yml from the class path, creates its main class and enables it. */
	public ConsoleServer () throws ReflectiveOperationException
		{
		description = new PluginDescriptionFile (ConsoleServer.class.getClassLoader ().getResourceAsStream ("plugin.yml"));
		plugin = (JavaPlugin) Class.forName (description.getMain ()).getDeclaredConstructor ().newInstance ();
		plugin.init (this, description);
		plugin.onEnable ();
		} //public ConsoleServer ()

	public static void main (String[] args) throws Exception
		{
		ConsoleServer server = new ConsoleServer ();
		BufferedReader reader = new BufferedReader (new InputStreamReader (System.in, StandardCharsets.UTF_8));
		String line = null;
		while ((line = reader.readLine ()) != null)
			server.execute (line);
		} //public static void main (String[] args)

	public PluginManager getPluginManager ()
		{return pluginManager;}

	public BukkitScheduler getScheduler ()
		{return scheduler;}

	public World getWorld (UUID uid)
		{return world.getUID ().equals (uid) ? world : nether.getUID ().equals (uid) ? nether : null;}

	/** Carries out one console line. */
	public void execute (String line)
		{
		String[] words = line.trim ().split ("\\s+");
		try
			{
			if (words[0].isEmpty ())
				return;
			else if (words[0].equals ("join"))
				players.put (words[1], new Player (words[1], words.length > 2 && words[2].equals ("op"), new Location (world, 0.5, 64, 0.5)));
			else if (words[0].equals ("set"))
				blockAt (world, words, 1).setType (Material.valueOf (words[4].toUpperCase ()));
			else if (words[0].equals ("wait"))
				scheduler.runTicks (Long.parseLong (words[1]));
			else if (words[0].equals ("blockexplode"))
				report (new BlockExplodeEvent (blockAt (world, words, 1)));
			else if (words[0].equals ("fire"))
				report (new BlockIgniteEvent (blockAt (world, words, 1), null));
			else if (words[0].equals ("spread"))
				report (new BlockSpreadEvent (blockAt (world, words, 1)));
			else if (words[0].equals ("explode"))
				explode (blockAt (world, words, 1).getLocation ());
			else if (players.containsKey (words[0]))
				playerLine (players.get (words[0]), words);
			else {System.out.println ("Unknown line or player: " + line);}
			} //try
		catch (IllegalArgumentException | IndexOutOfBoundsException oops)
			{System.out.println ("Cannot read '" + line + "': " + oops);} //catch (IllegalArgumentException | IndexOutOfBoundsException oops)
		} //public void execute (String line)

	private void playerLine (Player player, String[] words)
		{
		if (words[1].startsWith ("/"))
			command (player, words[1].substring (1), Arrays.copyOfRange (words, 2, words.length));
		else if (words[1].equals ("tp"))
			player.teleport (new Location (words.length > 5 && words[5].equals ("nether") ? nether : world,
				Double.parseDouble (words[2]), Double.parseDouble (words[3]), Double.parseDouble (words[4])));
		else if (words[1].equals ("hold"))
			{
			ItemStack item = new ItemStack (Material.valueOf (words[2].toUpperCase ()));
			if (words.length > 3 && words[3].equals ("off"))
				player.getInventory ().setItemInOffHand (item);
			else player.getInventory ().setItemInMainHand (item);
			} //else if (words[1].equals ("hold"))
		else if (words[1].matches ("break|damage|place|ignite|fill|empty|use|hang|unhang|hit"))
			report (playerEvent (words[1], player, blockAt (player.getLocation ().getWorld (), words, 2)));
		else {System.out.println ("Unknown line: " + String.join (" ", words));}
		} //private void playerLine (Player player, String[] words)

	/** As a real server: the plug-in's onCommand, and the command's usage when that returns false. */
	private void command (Player player, String label, String[] args)
		{
		// Only command names match here, whereas a real server also finds a command by its
		// aliases.
		Map<String, Object> settings = description.getCommands ().get (label.toLowerCase ());
		if (settings == null)
			{
			player.sendMessage ("Unknown command");
			return;
			} //if (settings == null)
		Command command = new Command ((String) settings.get ("usage"));
		// The usage is sent as written, whereas a real server first replaces <command> in it with
		// the label.
		if (!plugin.onCommand (player, command, label, args))
			player.sendMessage (command.getUsage ());
		} //private void command (Player player, String label, String[] args)

	/** What the player does to the block, or to a painting or an armor stand there. */
	private Event playerEvent (String action, Player player, Block block)
		{
		Entity thing = block::getLocation;
		switch (action)
			{
			case "break": return new BlockBreakEvent (block, player);
			case "damage": return new BlockDamageEvent (block, player);
			case "place": return new BlockPlaceEvent (block, player);
			case "ignite": return new BlockIgniteEvent (block, player);
			case "fill": return new PlayerBucketFillEvent (player, block);
			case "empty": return new PlayerBucketEmptyEvent (player, block);
			case "hang": return new HangingPlaceEvent (thing, player);
			case "unhang": return new HangingBreakByEntityEvent (thing, player);
			case "hit": return new EntityDamageByEntityEvent (player, thing);
			default: return new PlayerInteractEvent (player, block.getType ().equals (Material.AIR) ? null : block);
			} //switch (action)
		} //private Event playerEvent (String action, Player player, Block block)

	/** Fires the event through the plug-in's listeners and says how it ended. */
	private void report (Event event)
		{
		pluginManager.callEvent (event);
		System.out.println (event.isCancelled () ? "cancelled" : "allowed");
		} //private void report (Event event)

	/** Something explodes with the non-air blocks of the 3x3x3 cube around it in its list. */
	private void explode (Location location)
		{
		List<Block> blocks = new ArrayList<> ();
		for (int x = -1; x <= 1; ++x)
			for (int y = -1; y <= 1; ++y)
				for (int z = -1; z <= 1; ++z)
					{
					Block block = world.getBlockAt (location.getBlockX () + x, location.getBlockY () + y, location.getBlockZ () + z);
					if (!block.getType ().equals (Material.AIR))
						blocks.add (block);
					} //for (int z = -1; z <= 1; ++z)
		EntityExplodeEvent event = new EntityExplodeEvent (location, blocks);
		pluginManager.callEvent (event);
		for (Block block : event.blockList ())
			block.setType (Material.AIR);
		System.out.println ("destroys " + event.blockList ().size () + " blocks");
		} //private void explode (Location location)

	private Block blockAt (World world, String[] words, int first)
		{
		return world.getBlockAt (Integer.parseInt (words[first]), Integer.parseInt (words[first + 1]), Integer.parseInt (words[first + 2]));
		} //private Block blockAt (World world, String[] words, int first)
	} //public class ConsoleServer implements Server
