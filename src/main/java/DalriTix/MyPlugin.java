package DalriTix;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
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
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class MyPlugin extends JavaPlugin implements Listener, CommandExecutor
	{
	private static Logger logger = null;
	private static PluginDescriptionFile pdfFile = null;
	private static String dbName = null;
	
	public void onEnable ()
		{
		pdfFile = getDescription();
		getServer ().getPluginManager().registerEvents (this, this);
		logger = Logger.getLogger ("Minecraft");
		logger.info ("[" + pdfFile.getName() + "] Allows the admin to designate protected zones such as spawn, hotels, farms, etc. ");
			
		// Relative path, so the database file is resolved against the server's working directory.
		dbName = "Zonekeeper.db";
		sqlInit (dbName);
		} //public void onEnable ()

	private void sqlInit (String dbName)
		{
		Connection connection = sqlOpen (dbName);
		PreparedStatement statement = null;
		
		try
			{
			// Zone names are the primary key as stored, after ampEncode. The command code also
			// keeps them unique ignoring case.
			statement = connection.prepareStatement ("create table if not exists zone (" +
				"name varchar(32) primary key, " +
				"world varchar(255), " +
				"locx int, " +
				"locz int, " +
				"radius int);  ");
			sqlUpdate (connection, statement);
			} //try
		catch (Exception oops)
			{
			logger.severe ("[" + pdfFile.getName() + "] Exception: '" + oops.getMessage() + "'. ");
			oops.printStackTrace (System.err);
			return;
			} //catch (Exception oops)
		finally
			{
			sqlClose (connection);
			} //finally
		} //private void sqlInit (String dbName)
	
	/**
	 * Returns null when the driver is missing or the open fails. A caller then throws on
	 * prepareStatement, and its generic catch lets the command or event go through unprotected.
	 */
	private Connection sqlOpen (String dbName)
		{
		Connection connection = null;
		try
			{
			Class.forName ("org.sqlite.JDBC");
			connection = DriverManager.getConnection ("jdbc:sqlite:" + dbName);
			} //try
		catch (ClassNotFoundException oops)
			{
			logger.severe ("[" + pdfFile.getName() + "] You need the SQLite JBDC library.  DuckDuckGo it. ");
			oops.printStackTrace (System.err);
			} //catch (ClassNotFoundException oops)
		catch (SQLException oops)
			{
			logger.severe ("[" + pdfFile.getName() + "] SQL Exception: '" + oops.getErrorCode() + "'. ");
			oops.printStackTrace ();
			} //catch (SQLException oops)
		catch (Exception oops)
			{
			logger.severe ("[" + pdfFile.getName() + "] Exception: '" + oops.getMessage() + "'. ");
			oops.printStackTrace (System.err);
			} //catch (Exception oops)
		return connection;
		} //private Connection sqlOpen (String dbName)
	
	/**
	 * Returns null on failure. The caller's data.next() then throws and ends in its generic catch.
	 */
	private ResultSet sqlQuery (Connection connection, PreparedStatement statement)
		{
		ResultSet data = null;
		try
			{
			data = statement.executeQuery();
			} //try
		catch (SQLException oops)
			{
			logger.severe ("[" + pdfFile.getName() + "] SQL Exception: '" + oops.getErrorCode() + "'. ");
			oops.printStackTrace ();
			} //catch (SQLException oops)
		catch (Exception oops)
			{
			logger.severe ("[" + pdfFile.getName() + "] Exception: '" + oops.getMessage() + "'. ");
			oops.printStackTrace (System.err);
			} //catch (Exception oops)
		return data;
		} //private ResultSet sqlQuery (Connection connection, PreparedStatement statement)

	private void sqlUpdate (Connection connection, PreparedStatement statement)
		{
		try
			{
			statement.executeUpdate();
			} //try
		catch (SQLException oops)
			{
			logger.severe ("[" + pdfFile.getName() + "] SQL Exception: '" + oops.getErrorCode() + "'. ");
			oops.printStackTrace ();
			} //catch (SQLException oops)
		catch (Exception oops)
			{
			logger.severe ("[" + pdfFile.getName() + "] Exception: '" + oops.getMessage() + "'. ");
			oops.printStackTrace (System.err);
			} //catch (Exception oops)
		} //private void sqlUpdate (Connection connection, PreparedStatement statement)
	
	private void sqlClose (Connection connection)
		{
		if (connection != null)
			{
			try
				{
				connection.close();
				} //try
			catch (SQLException oops)
				{
					logger.severe ("[" + pdfFile.getName() + "] SQL Exception: '" + oops.getErrorCode() + "'. ");
				oops.printStackTrace ();
				} //catch (SQLException oops)
			catch (Exception oops)
				{
				logger.severe ("[" + pdfFile.getName() + "] Exception: '" + oops.getMessage() + "'. ");
				oops.printStackTrace (System.err);
				} //catch (Exception oops)
			} //if (connection != null)
		} //private void sqlClose (Connection connection)
	
	/**
	 * Appends each char's code as hex with no zero padding, so hexDecode reads it back only when
	 * every char encodes to exactly two digits. World UUID strings qualify: '0'-'9' give 30-39,
	 * 'a'-'f' give 61-66 and '-' gives 2d, so "a-" becomes "#612d".
	 */
	private static String hexEncode (String textValue)
		{
		char[] chars = textValue.toCharArray();
		String hex = "#";
		for (int ix = 0; ix < chars.length; ++ix)
			{
			try {hex = hex + Integer.toHexString (chars[ix]);}
			catch (Exception oops)
				{return "#00";} //catch (Exception oops)
			} //for (int ix = 0; ix < chars.length; ++ix)
		return hex;
		} //private static String hexEncode (String textValue)

	/**
	 * Reads two-digit hex pairs after the leading '#'. A value without '#' yields "", and a pair
	 * that fails to parse makes the whole result " ".
	 */
	private static String hexDecode (String hexValue)
		{
		String textValue = "";
		if (hexValue.startsWith ("#"))
			{
			for (int ix = 1; ix < hexValue.length(); ix += 2)
				{
				try {textValue = textValue + (char) Integer.parseInt (hexValue.substring (ix, ix + 2), 16);}
				catch (Exception oops)
					{return " ";} //catch (Exception oops)
				} //for (int ix = 1; ix < hexValue.length(); ix += 2)
			return textValue;
			} //if (hexValue.startsWith ("#"))
		return textValue;
		} //private static String hexDecode (String hexValue)

	/**
	 * Rewrites punctuation and spaces as lowercase entity names. Because every entity is
	 * lowercase, ampEncode(lower(name)) equals lower(ampEncode(name)), which the "lower(name)=?"
	 * lookups depend on. '&' itself is left as is.
	 */
	private String ampEncode (String string)
		{
		string = findReplace (string, "<", "&lt;");
		string = findReplace (string, ">", "&gt;");
		string = findReplace (string, "(", "&lparen;");
		string = findReplace (string, ")", "&rparen;");
		string = findReplace (string, "'", "&apost;");
		string = findReplace (string, "\"", "&quote;");
		string = findReplace (string, "\\", "&bslash;");
		string = findReplace (string, "/", "&slash;");
		string = findReplace (string, " ", "&space;");
		string = findReplace (string, ",", "&comma;");
		string = findReplace (string, "%", "&percent;");
		string = findReplace (string, "-", "&ndash;");
		string = findReplace (string, "?", "&quest;");
		return string;
		} //private String ampEncode (String)

	/**
	 * Reverses ampEncode entity by entity. A name that already held text such as "&space;" decodes
	 * to a space, so not every string survives a round trip.
	 */
	private String ampDecode (String string)
		{
		string = findReplace (string, "&lt;", "<");
		string = findReplace (string, "&gt;", ">");
		string = findReplace (string, "&lparen;", "(");
		string = findReplace (string, "&rparen;", ")");
		string = findReplace (string, "&apost;", "'");
		string = findReplace (string, "&quote;", "\"");
		string = findReplace (string, "&bslash;", "\\");
		string = findReplace (string, "&slash;", "/");
		string = findReplace (string, "&space;", " ");
		string = findReplace (string, "&comma;", ",");
		string = findReplace (string, "&percent;", "%");
		string = findReplace (string, "&ndash;", "-");
		string = findReplace (string, "&quest;", "?");
		return string;
		} //private String ampDecode (String)
	
	/**
	 * Replaces every occurrence, one per pass, until indexOf finds none. The replacement must not
	 * contain the search text, or the loop never ends.
	 */
	private String findReplace (String string, String find, String replace)
		{
		boolean finding = true;
		int stringIx = 0;
		while (finding)
			{
			stringIx = string.indexOf (find);
			if (stringIx >= 0)
				{
				if (stringIx == 0 && stringIx + find.length() >= string.length())
					string = replace;
				else if (stringIx == 0)
					string = replace + string.substring (find.length(), string.length());
				else if (stringIx + find.length() > string.length())
					string = string.substring (0, stringIx - 1) + replace;
				else
					string = string.substring (0, stringIx) + replace + string.substring (stringIx + find.length(), string.length());
				} //if (stringIx >= 0)
			else finding = false;
			} //while (finding)
		return string;
		} //private String findReplace (String string, String find, String replace)
	
	/**
	 * Accepts anything Double.parseDouble accepts, including "1e2", "-5" and "NaN".
	 */
	public boolean isNumeric (String string)
		{
		try {Double.parseDouble (string);}
		catch (NumberFormatException oops)
			{return false;} //catch (NumberFormatException oops)
		return true;
		} //public boolean isNumeric (String string)
	
	/**
	 * Truncates toward zero, so "12.9" gives 12. Text that does not parse is logged and gives 0.
	 */
	private int toInteger (String string)
		{
		Double number = 0.;
		int integer = 0;
		try
			{
			number = Double.parseDouble (string.trim ());
			integer = number.intValue ();
			} //try
		catch (NumberFormatException oops)
			{
			logger.warning ("[" + pdfFile.getName() + "] We tried to convert '" + string + "' to a number; it didn't end well.  ");
			logger.warning ("[" + pdfFile.getName() + "] " + oops.getMessage ());
			oops.printStackTrace (System.err);
			integer = 0;
			} //catch (NumberFormatException oops)
		return integer;
		} //private int toInteger (String string)
	
	public boolean onCommand (CommandSender sender, Command command, String label, String[] args)
		{
		//create a zone for an admin within which nobody can break, place, steal, interact, etc.
		//the args.length>0 below checks for the trailing command
		if (!label.equalsIgnoreCase ("zone") || !(sender instanceof Player))
			return false;
		
		//Sender is Player
		final Player player = (Player) sender;
		
		//Verify admin
		if (!player.isOp ())
			return false;
		
		if (args.length > 0)
			{
			Connection connection = sqlOpen (dbName);
			Location playerLocation = player.getLocation ();
			PreparedStatement statement = null;
			int radius = 0;

			try
				{
				if (args[0].equalsIgnoreCase ("help"))
					{
					//do this first so admin knows what to do
					String output = "'ZONE' allows admins to create protected zones.  " +
						"You must be OP to issue ZONE commands. \n";
					output += "To create a protected zone, issue /ZONE CREATE [NAME] [RADIUS] . \n";
					output += "To remove a zone, issue /ZONE REMOVE [NAME] . \n";
					output += "To list all zones, issue /ZONE LIST . \n";
					output += "To show a zone's border, issue /ZONE SHOW [NAME] . \n";
					output += "To warp to a zone's center, issue /ZONE WARP [NAME] . \n";
					player.sendMessage ("<ZONE> " + output);
					} //if (args[0].equalsIgnoreCase ("help"))
					
				else if (args[0].equalsIgnoreCase ("create"))
					{
					//create a zone at the current location for ops with a specified radius
					if (args.length == 3)
						{
						// The limit applies to the raw name, before ampEncode lengthens
						// punctuation and spaces.
						if (args[1].length () > 16)
							{
							player.sendMessage ("<ZONE> Zone name '" + args[1] + "' is too long; maximum is 16 characters.  ");
							return true;
							} //if (args[1].length () > 16)
						
						//verify this zone does not already exist
						statement = connection.prepareStatement ("select * from zone " +
							"where lower(name)=?; ");
						statement.setString (1, ampEncode (args[1].toLowerCase().trim ()));
						ResultSet data = sqlQuery (connection, statement);
						if (data.next ())
							{
							player.sendMessage ("<ZONE> Zone '" + ampDecode (data.getString ("name")) + "' already exists.  ");
							return true;
							} //if (data.next ())
						
						//verify new zone radius is numeric and not negative
						if (isNumeric (args[2]) && toInteger (args[2]) >= 0)
							{
							radius = toInteger (args[2]);
						
							//insert this zone into the database
							statement = connection.prepareStatement ("insert into zone " + 
								"values(?, ?, ?, ?, ?); ");
							statement.setString (1, ampEncode (args[1].trim ()));
							// The world is stored by UID rather than name, hex-encoded so
							// hexDecode can rebuild the UUID string.
							statement.setString (2, hexEncode (playerLocation.getWorld ().getUID ().toString ()));
							// Only the block column is stored. Zones have no height, and the
							// protection checks ignore Y.
							statement.setLong (3, playerLocation.getBlockX ());
							statement.setLong (4, playerLocation.getBlockZ ());
							statement.setInt (5, radius);
							sqlUpdate (connection, statement);
													
							player.sendMessage ("<ZONE> Zone '" + args[1] + "' created at this location for a radius of " + radius + 
								" blocks.  To see all /ZONE commands, issue /ZONE HELP . ");
							} //if (isNumeric (args[2]) && toInteger (args[2]) >= 0)
						else {player.sendMessage ("<ZONE> To create a protected zone, " +
								"issue /ZONE CREATE [NAME] [RADIUS] .  " +
								"This will create a protected zone at the location where you are standing for the specified radius.  " +
								"For example, to protect a particular village, stand in the center (which " +
								"is usually the fountain) and issue /ZONE CREATE MYVILLAGE 50 . ");}
						} //if (args.length == 3)
					else {player.sendMessage ("<ZONE> To create a protected zone, " +
								"issue /ZONE CREATE [NAME] [RADIUS] .  " +
								"This will create a protected zone at the location where you are standing for the specified radius.  " +
								"For example, to protect a particular village, stand in the center (which " +
								"is usually the fountain) and issue /ZONE CREATE MYVILLAGE 50 . ");}
					} //else if (args[0].equalsIgnoreCase ("create"))
					
				else if (args[0].equalsIgnoreCase ("remove"))
					{
					//remove a zone by name
					if (args.length == 2)
						{
						//get any zone for a specified name
						statement = connection.prepareStatement ("select * from zone " +
							"where lower(name)=?; ");
						statement.setString (1, ampEncode (args[1].toLowerCase().trim ()));
						String zoneName = null;
						ResultSet data = sqlQuery (connection, statement);
						int count = 0;
						while (data.next ())
							{
							zoneName = ampDecode (data.getString ("name"));
							++count;
							} //while (data.next ())
						// count holds the number of matching rows. Any match deletes every row
						// whose lowercased name matches.
						if (count > 0)
							{
							//delete the zone from the zone table
							statement = connection.prepareStatement ("delete from zone " +
								"where lower(name)=?; ");
							statement.setString (1, ampEncode (args[1].toLowerCase ()));
							sqlUpdate (connection, statement);
							
							player.sendMessage ("<ZONE> Zone '" + zoneName + "' removed.  " +
								"For other /ZONE commands, issue /ZONE HELP . ");
							} //if (count > 0)
						else {player.sendMessage ("<ZONE> Zone '" + args[1] + "' does not exist.  ");}
						return true;
						} //if (args.length == 2)
					else {player.sendMessage ("<ZONE> To remove a protected zone, " +
								"issue /ZONE REMOVE [NAME] . ");}
					} //else if (args[0].equalsIgnoreCase ("remove"))
					
				else if (args[0].equalsIgnoreCase ("list"))
					{
					//display a list of all zones
					statement = connection.prepareStatement ("select * from zone order by name; ");
					ResultSet data = sqlQuery (connection, statement);
					String output = "The following zones exist: ";
					int zoneCount = 0;
					while (data.next ())
						{
						if (zoneCount == 0)
							{output += "\n'" + ampDecode (data.getString ("name")) + "'";}
						else {output += ", \n'" + ampDecode (data.getString ("name")) + "'";}
						output += " at (" + data.getInt ("locx") + ", " + data.getInt ("locz") + ")" +
							" for radius " + data.getInt ("radius");
						++zoneCount;
						} //while (data.next ())
					output += ".  \nFor other /ZONE commands, issue /ZONE HELP . ";
					if (zoneCount > 0)
						player.sendMessage ("<ZONE> " + output);
					else {player.sendMessage ("<ZONE> No zones have been created. ");}
					return true;
					} //else if (args[0].equalsIgnoreCase ("list"))
					
				else if (args[0].equalsIgnoreCase ("warp"))
					{
					if (args.length == 2)
						{
						String zoneName = null;
						World world = null;
						int zoneX = 0;
						int zoneZ = 0;
						Location zoneLocation = null;
						statement = connection.prepareStatement ("select * from zone " +
							"where lower(name)=?; ");
						statement.setString (1, ampEncode (args[1].toLowerCase().trim ()));
						ResultSet data = sqlQuery (connection, statement);
						if (data.next ())
							{
							zoneName = ampDecode (data.getString ("name"));
							world = getServer().getWorld (UUID.fromString (hexDecode (data.getString ("world"))));
							zoneX = data.getInt ("locx");
							zoneZ = data.getInt ("locz");
							// Teleports onto the highest block of the center column, so the player
							// lands on the surface rather than at a stored height.
							zoneLocation = world.getHighestBlockAt (zoneX, zoneZ).getLocation ();
							
							//Warp to this zone
							player.teleport (zoneLocation);
							
							player.sendMessage ("<ZONE> You warp to zone '" + zoneName + "'.  " +
								"For other /ZONE commands, issue /ZONE HELP . ");
							} //if (data.next ())
						}
					else {player.sendMessage ("<ZONE> To warp to a zone, " +
								"issue /ZONE WARP [NAME] . ");}
					} //else if (args[0].equalsIgnoreCase ("warp"))
					
				else if (args[0].equalsIgnoreCase ("show"))
					{
					if (args.length == 2)
						{
						String zoneName = null;
						World world = null;
						int zoneX = 0;
						int zoneZ = 0;
						int zoneRadius = 0;
						Double distance = 0.;
						Location zoneLocation = null;
						List<Location> particleList = new ArrayList<> ();
						Location location = null;
						int count = 0;
						Double degree = 0.;
						Double increment = 0.;
						int blockX = 0;
						int blockY = 0;
						int blockZ = 0;
						double sinDegree = 0.;
						double cosDegree = 0.;
						int lastX = 0;
						int lastZ = 0;
						statement = connection.prepareStatement ("select * from zone " +
							"where lower(name)=?; ");
						statement.setString (1, ampEncode (args[1].toLowerCase().trim ()));
						ResultSet data = sqlQuery (connection, statement);
						if (data.next ())
							{
							zoneName = ampDecode (data.getString ("name"));
							world = getServer().getWorld (UUID.fromString (hexDecode (data.getString ("world"))));
							zoneX = data.getInt ("locx");
							zoneZ = data.getInt ("locz");
							zoneRadius = data.getInt ("radius");
							// Step in degrees, chosen so each step moves about the same arc length
							// at any radius. For radius 50 the step is 0.9 degrees, giving 400
							// steps of about 0.79 blocks each. A radius of 0 gives an infinite
							// step, so only degree 0 is drawn.
							increment = 45. / zoneRadius;
							
							//make a circle, marking each air space above a non-air block along it
							zoneLocation = world.getBlockAt (zoneX, player.getLocation ().getBlockY (), zoneZ).getLocation ();
							zoneLocation.setX (zoneX);
							zoneLocation.setZ (zoneZ);
							//there is no distance to a zone in another world
							distance = Double.MAX_VALUE;
							if (world.equals (player.getLocation ().getWorld ()))
								distance = player.getLocation ().distance (zoneLocation);
							if (distance <= zoneRadius)
								player.sendMessage ("<ZONE> You are standing in zone '" + zoneName + "'.  " +
									"For other /ZONE commands, issue /ZONE HELP . ");
							else {player.sendMessage ("<ZONE> Showing zone '" + zoneName + "'.  " +
									"For other /ZONE commands, issue /ZONE HELP . ");}
							for (degree = 0.; degree < 360.; degree = degree + increment)
								{
								sinDegree = Math.sin (Math.toRadians (degree)) * zoneRadius;
								cosDegree = Math.cos (Math.toRadians (degree)) * zoneRadius;
								blockX = (int) Math.round (zoneX + sinDegree);
								blockZ = (int) Math.round (zoneZ + cosDegree);
								// Small steps often round to the same block column; skipping
								// repeats avoids scanning that column twice in a row.
								if (blockX == lastX && blockZ == lastZ)
									{
									//same location as last time; go on to next
									continue;
									} //if (blockX == lastX && blockZ == lastZ)
								lastX = blockX;
								lastZ = blockZ;
								// Marks every air block above a non-air block in the column, not
								// only the topmost one, so caves and overhangs also get particles.
								for (blockY = 2; blockY <= 250; blockY += 1)
									{
									if (world.getBlockAt(blockX, blockY, blockZ).getType ().equals (Material.AIR) && 
										!world.getBlockAt(blockX, blockY - 1, blockZ).getType ().equals (Material.AIR))
										{
										//we have an air space above non-air
										location = world.getBlockAt (blockX, blockY, blockZ).getLocation ();
										// Shifts the point from the block corner to the block
										// center so the particle sits in the middle of the air
										// space.
										location.setX (location.getX () + 0.5);
										location.setY (location.getY () + 0.5);
										location.setZ (location.getZ () + 0.5);
										particleList.add (location);
										} //if (world.getBlockAt(blockX, blockY, blockZ).getType ().equals (Material.AIR) && 
									} //for (blockY = 2; blockY <= 250; blockY += 1)
								} //for (degree = 0.; degree < 360.; degree = degree + increment)
							// Set only when the zone row was found, so an unknown name skips the
							// particles and gets the "does not exist" reply.
							++count;
							} //if (data.next ())
						if (count > 0)
							{
							final Location[] particleLocation = new Location[particleList.size ()];
							particleList.toArray (particleLocation);
							particleClock (player, particleLocation, 60);
							} //if (count > 0)
						else {player.sendMessage ("<ZONE> Zone '" + args[1] + "' does not exist.  ");}
						} //if (args.length == 2)
					else {player.sendMessage ("<ZONE> To show a zone's perimeter, " +
								"issue /ZONE SHOW [NAME] . ");}
					} //else if (args[0].equalsIgnoreCase ("show"))
					
				else {player.sendMessage ("<ZONE> We do not know the meaning of '" + args[0] + "'.  " +
						"For all /ZONE commands, issue /ZONE HELP . ");}
				} //try
					
			catch (SQLException oops)
				{
				logger.severe ("[" + pdfFile.getName() + "] SQL Exception: '" + oops.getErrorCode() + "'. ");
				oops.printStackTrace ();
				return true;
				} //catch (SQLException oops)
			catch (Exception oops)
				{
				logger.severe ("[" + pdfFile.getName() + "] Exception: '" + oops.getMessage() + "'. ");
				oops.printStackTrace (System.err);
				return true;
				} //catch (Exception oops)
			finally
				{
				sqlClose (connection);
				} //finally
				
			} //if (args.length > 0)
		
		else {player.sendMessage ("<ZONE> To create a protected zone, " +
						"issue /ZONE CREATE [NAME] [RADIUS] .  " +
						"This will create a protected zone at the location where you are standing for the specified radius.  " +
						"For example, to protect a particular village, stand in the center (which " +
						"is usually the fountain) and issue /ZONE CREATE MYVILLAGE 50 .  " +
						"For all /ZONE commands, issue /ZONE HELP . ");}
				
		return true;
		} //public boolean onCommand (CommandSender sender, Command command, String label, String[] args)

	/**
	 * Redraws the particles every 10 ticks, then schedules itself again with count - 1 until count
	 * reaches 0. With 60 that is 600 ticks, about 30 seconds at 20 ticks per second. The tasks run
	 * on the main server thread.
	 */
	private void particleClock ( final Player player, final Location[] particleLocation, final int count)
		{
		//create a clock to tick on particles, each call of which will call a tick method and then call the clock if the time has not run out yet
		if (count > 0)
			{
			getServer ().getScheduler ().scheduleSyncDelayedTask (this, new Runnable ()
				{
            	@Override
                public void run ()
					{
					particleTick (player, particleLocation);
                    particleClock (player, particleLocation, count - 1);
					} //public void run ()
            	}, 10L); //getServer ().getScheduler ().scheduleSyncDelayedTask (this, new Runnable ()
			} //if (count > 0)
		} //private void particleClock ( final Player player, final Location[] particleLocation, final int count)
	 
	private void particleTick (Player player, Location[] particleLocation)
		{
		//draw particles along a list of provided locations
		Location location = null;
		for (int particleIndex = 0; particleIndex < particleLocation.length; ++particleIndex)
			{
			location = particleLocation[particleIndex];
			player.spawnParticle (Particle.FIREWORKS_SPARK, location, 1, 0., 0., 0., 0.);
			} //for (int particleIndex = 0; particleIndex < particleLocation.length; ++particleIndex)
		} //private void particleTick (Player player, Location[] particleLocation)

	private boolean foodBlock (Block block)
		{
		//do not protect food blocks; leave those open for farming
		boolean food = false;
		// Melons, pumpkins and cakes stay breakable inside zones so farms and food remain usable.
		if (block.getType ().equals (Material.MELON))
			food = true;
		else if (block.getType ().equals (Material.PUMPKIN))
			food = true;
		else if (block.getType ().equals (Material.CAKE))
			food = true;
		return food;
		} //private boolean foodBlock (Block block)
	
	private boolean opStick (Player player)
		{
		//if the player is holding an OP stick, then a zone may be changed by ops
		boolean stick = false;
		// The debug stick counts in either the main hand or the off hand.
		if (player.getInventory ().getItemInMainHand ().getType ().equals (Material.DEBUG_STICK))
			stick = true;
		else if (player.getInventory ().getItemInOffHand ().getType ().equals (Material.DEBUG_STICK))
			stick = true;
		return stick;
		} //private boolean opStick (Player player)
	
	@EventHandler (priority = EventPriority.LOW)
	public void blockBreakEventHandler (BlockBreakEvent event)
		{
		//is this block within a protected zone?
		if (event.isCancelled ())
			return;

		// Food blocks return before any database work, so farming never opens a connection.
		if (foodBlock (event.getBlock ()))
			return;
		
		Location blockLocation = event.getBlock ().getLocation ();
		// Every handled event opens its own connection and scans every zone row. The cost grows
		// with the number of zones, and the connection is closed in finally.
		Connection connection = sqlOpen (dbName);
		PreparedStatement statement = null;
		ResultSet data = null;
		
		//lookup each zone location and see if this block location is within it
		String zoneName = null;
		World world = null;
		int zoneX = 0;
		int zoneZ = 0;
		int zoneRadius = 0;
		Double distance = 0.;
		Location zoneLocation = null;
		boolean protect = false;
		
		try
			{
			statement = connection.prepareStatement ("select * from zone; ");
			data = sqlQuery (connection, statement);
			// data.next() is evaluated before !protect, so once a zone matches, the loop exits
			// without running the body again. zoneName and zoneRadius therefore still hold the
			// matching zone's values for the messages below.
			while (data.next () && !protect)
				{
				//is this block within this zone?  Only need to check NEXT zone if not found.
				zoneName = ampDecode (data.getString ("name"));
				world = getServer().getWorld (UUID.fromString (hexDecode (data.getString ("world"))));
				zoneX = data.getInt ("locx");
				zoneZ = data.getInt ("locz");
				zoneRadius = data.getInt ("radius");
				//a zone in another world is never near
				if (!blockLocation.getWorld ().equals (world))
					continue;
				
				//zone center at the block's height
				zoneLocation = world.getBlockAt (zoneX, blockLocation.getBlockY (), zoneZ).getLocation ();
				zoneLocation.setX (zoneX);
				zoneLocation.setZ (zoneZ);
				
				//see how far/near this block is from the zone's center
				distance = blockLocation.distance (zoneLocation);
				if (distance <= zoneRadius)
					{
					protect = true;
					} //if (distance <= zoneRadius)
				} //while (data.next ())

			if (protect)
				{
				Player player = event.getPlayer ();
				// Ops are refused only when they hold no debug stick. With one in either hand, the
				// event goes through.
				if (player.isOp ())
					{
					//Are they wielding an OP Stick?
					if (!opStick (player))
						{
						player.sendMessage ("<ZONE> Zone '" + zoneName + "' is protected for a radius of " + zoneRadius + 
							" meters.  You need to be wielding your OP stick to remove that. ");
						//So ops won't forget to put back their blocks later
						event.setCancelled (true);
						} //if (!opStick (player))
					} //if (player.isOp ())
				else
					{
					player.sendMessage ("<ZONE> Zone '" + zoneName + "' is protected for a radius of " + 
						zoneRadius + " meters. ");
					event.setCancelled (true);
					}
				} //protect
			} //try
				
		catch (SQLException oops)
			{
			logger.severe ("[" + pdfFile.getName() + "] SQL Exception: '" + oops.getErrorCode() + "'. ");
			oops.printStackTrace ();
			return;
			} //catch (SQLException oops)
		catch (Exception oops)
			{
			logger.severe ("[" + pdfFile.getName() + "] Exception: '" + oops.getMessage() + "'. ");
			oops.printStackTrace (System.err);
			return;
			} //catch (Exception oops)
		finally
			{
			sqlClose (connection);
			} //finally
		} //blockBreakEventHandler (BlockBreakEvent event)

	@EventHandler (priority = EventPriority.LOW)
	public void blockDamageEventHandler (BlockDamageEvent event)
		{
		//is this block within a protected zone?
		if (event.isCancelled ())
			return;

		if (foodBlock (event.getBlock ()))
			return;
		
		Location blockLocation = event.getBlock ().getLocation ();
		Connection connection = sqlOpen (dbName);
		PreparedStatement statement = null;
		ResultSet data = null;
		
		//lookup each zone location and see if this block location is within it
		String zoneName = null;
		World world = null;
		int zoneX = 0;
		int zoneZ = 0;
		int zoneRadius = 0;
		Double distance = 0.;
		Location zoneLocation = null;
		boolean protect = false;
		
		try
			{
			statement = connection.prepareStatement ("select * from zone; ");
			data = sqlQuery (connection, statement);
			while (data.next () && !protect)
				{
				//is this block within this zone?  Only need to check NEXT zone if not found.
				zoneName = ampDecode (data.getString ("name"));
				world = getServer().getWorld (UUID.fromString (hexDecode (data.getString ("world"))));
				zoneX = data.getInt ("locx");
				zoneZ = data.getInt ("locz");
				zoneRadius = data.getInt ("radius");
				//a zone in another world is never near
				if (!blockLocation.getWorld ().equals (world))
					continue;
				
				//zone center at the block's height
				zoneLocation = world.getBlockAt (zoneX, blockLocation.getBlockY (), zoneZ).getLocation ();
				zoneLocation.setX (zoneX);
				zoneLocation.setZ (zoneZ);
				
				//see how far/near this block is from the zone's center
				distance = blockLocation.distance (zoneLocation);
				if (distance <= zoneRadius)
					{
					protect = true;
					} //if (distance <= zoneRadius)
				} //while (data.next ())

			if (protect)
				{
				Player player = event.getPlayer ();
				if (player.isOp ())
					{
					//Are they wielding an OP Stick?
					if (!opStick (player))
						{
						player.sendMessage ("<ZONE> Zone '" + zoneName + "' is protected for a radius of " + zoneRadius + 
							" meters.  You need to be wielding your OP stick to remove that. ");
						//So ops won't forget to put back their blocks later
						event.setCancelled (true);
						} //if (!opStick (player))
					} //if (player.isOp ())
				else
					{
					player.sendMessage ("<ZONE> Zone '" + zoneName + "' is protected for a radius of " + 
						zoneRadius + " meters. ");
					event.setCancelled (true);
					}
				} //protect
			} //try
				
		catch (SQLException oops)
			{
			logger.severe ("[" + pdfFile.getName() + "] SQL Exception: '" + oops.getErrorCode() + "'. ");
			oops.printStackTrace ();
			return;
			} //catch (SQLException oops)
		catch (Exception oops)
			{
			logger.severe ("[" + pdfFile.getName() + "] Exception: '" + oops.getMessage() + "'. ");
			oops.printStackTrace (System.err);
			return;
			} //catch (Exception oops)
		finally
			{
			sqlClose (connection);
			} //finally
		} //blockDamageEventHandler (BlockDamageEvent event)

	@EventHandler (priority = EventPriority.LOW)
	public void blockExplodeEventHandler (BlockExplodeEvent event)
		{
		//is this block within a protected zone?
		if (event.isCancelled ())
			return;
		
		Location blockLocation = event.getBlock ().getLocation ();
		Connection connection = sqlOpen (dbName);
		PreparedStatement statement = null;
		ResultSet data = null;
		
		//lookup each zone location and see if this block location is within it
		World world = null;
		int zoneX = 0;
		int zoneZ = 0;
		int zoneRadius = 0;
		Double distance = 0.;
		Location zoneLocation = null;
		boolean protect = false;
		
		try
			{
			statement = connection.prepareStatement ("select * from zone; ");
			data = sqlQuery (connection, statement);
			while (data.next () && !protect)
				{
				//is this block within this zone?  Only need to check NEXT zone if not found.
				world = getServer().getWorld (UUID.fromString (hexDecode (data.getString ("world"))));
				zoneX = data.getInt ("locx");
				zoneZ = data.getInt ("locz");
				zoneRadius = data.getInt ("radius");
				//a zone in another world is never near
				if (!blockLocation.getWorld ().equals (world))
					continue;
				
				//zone center at the block's height
				zoneLocation = world.getBlockAt (zoneX, blockLocation.getBlockY (), zoneZ).getLocation ();
				zoneLocation.setX (zoneX);
				zoneLocation.setZ (zoneZ);
				
				//see how far/near this block is from the zone's center
				distance = blockLocation.distance (zoneLocation);
				if (distance <= zoneRadius)
					{
					protect = true;
					} //if (distance <= zoneRadius)
				} //while (data.next ())

			// No player is involved here, so any block inside a zone cancels the event outright,
			// without a message.
			if (protect)
				event.setCancelled (true);
			} //try
				
		catch (SQLException oops)
			{
			logger.severe ("[" + pdfFile.getName() + "] SQL Exception: '" + oops.getErrorCode() + "'. ");
			oops.printStackTrace ();
			return;
			} //catch (SQLException oops)
		catch (Exception oops)
			{
			logger.severe ("[" + pdfFile.getName() + "] Exception: '" + oops.getMessage() + "'. ");
			oops.printStackTrace (System.err);
			return;
			} //catch (Exception oops)
		finally
			{
			sqlClose (connection);
			} //finally
		} //blockExplodeEventHandler (BlockExplodeEvent event)

	@EventHandler (priority = EventPriority.LOW)
	public void blockIgniteEventHandler (BlockIgniteEvent event)
		{
		//is this block within a protected zone?
		if (event.isCancelled ())
			return;
		
		Location blockLocation = event.getBlock ().getLocation ();
		Connection connection = sqlOpen (dbName);
		PreparedStatement statement = null;
		ResultSet data = null;
		
		//lookup each zone location and see if this block location is within it
		String zoneName = null;
		World world = null;
		int zoneX = 0;
		int zoneZ = 0;
		int zoneRadius = 0;
		Double distance = 0.;
		Location zoneLocation = null;
		boolean protect = false;
		
		try
			{
			statement = connection.prepareStatement ("select * from zone; ");
			data = sqlQuery (connection, statement);
			while (data.next () && !protect)
				{
				//is this block within this zone?  Only need to check NEXT zone if not found.
				zoneName = ampDecode (data.getString ("name"));
				world = getServer().getWorld (UUID.fromString (hexDecode (data.getString ("world"))));
				zoneX = data.getInt ("locx");
				zoneZ = data.getInt ("locz");
				zoneRadius = data.getInt ("radius");
				//a zone in another world is never near
				if (!blockLocation.getWorld ().equals (world))
					continue;
				
				//zone center at the block's height
				zoneLocation = world.getBlockAt (zoneX, blockLocation.getBlockY (), zoneZ).getLocation ();
				zoneLocation.setX (zoneX);
				zoneLocation.setZ (zoneZ);
				
				//see how far/near this block is from the zone's center
				distance = blockLocation.distance (zoneLocation);
				if (distance <= zoneRadius)
					{
					protect = true;
					} //if (distance <= zoneRadius)
				} //while (data.next ())

			if (protect)
				{
				Player player = event.getPlayer ();
				//lava, lightning and spreading fire have no player
				if (player == null)
					event.setCancelled (true);
				else if (player.isOp ())
					{
					//Are they wielding an OP Stick?
					if (!opStick (player))
						{
						player.sendMessage ("<ZONE> Zone '" + zoneName + "' is protected for a radius of " + zoneRadius + 
							" meters.  You need to be wielding your OP stick to burn that. ");
						//So ops won't forget to put back their blocks later
						event.setCancelled (true);
						} //if (!opStick (player))
					} //if (player.isOp ())
				else
					{
					player.sendMessage ("<ZONE> Zone '" + zoneName + "' is protected for a radius of " + 
						zoneRadius + " meters. ");
					event.setCancelled (true);
					}
				} //protect
			} //try
				
		catch (SQLException oops)
			{
			logger.severe ("[" + pdfFile.getName() + "] SQL Exception: '" + oops.getErrorCode() + "'. ");
			oops.printStackTrace ();
			return;
			} //catch (SQLException oops)
		catch (Exception oops)
			{
			logger.severe ("[" + pdfFile.getName() + "] Exception: '" + oops.getMessage() + "'. ");
			oops.printStackTrace (System.err);
			return;
			} //catch (Exception oops)
		finally
			{
			sqlClose (connection);
			} //finally
		} //blockIgniteEventHandler (BlockIgniteEvent event)

	@EventHandler (priority = EventPriority.LOW)
	public void blockPlaceEventHandler (BlockPlaceEvent event)
		{
		//is this block within a protected zone?
		if (event.isCancelled ())
			return;
		
		Location blockLocation = event.getBlock ().getLocation ();
		Connection connection = sqlOpen (dbName);
		PreparedStatement statement = null;
		ResultSet data = null;
		
		//lookup each zone location and see if this block location is within it
		String zoneName = null;
		World world = null;
		int zoneX = 0;
		int zoneZ = 0;
		int zoneRadius = 0;
		Double distance = 0.;
		Location zoneLocation = null;
		boolean protect = false;
		
		try
			{
			statement = connection.prepareStatement ("select * from zone; ");
			data = sqlQuery (connection, statement);
			while (data.next () && !protect)
				{
				//is this block within this zone?  Only need to check NEXT zone if not found.
				zoneName = ampDecode (data.getString ("name"));
				world = getServer().getWorld (UUID.fromString (hexDecode (data.getString ("world"))));
				zoneX = data.getInt ("locx");
				zoneZ = data.getInt ("locz");
				zoneRadius = data.getInt ("radius");
				//a zone in another world is never near
				if (!blockLocation.getWorld ().equals (world))
					continue;
				
				//zone center at the block's height
				zoneLocation = world.getBlockAt (zoneX, blockLocation.getBlockY (), zoneZ).getLocation ();
				zoneLocation.setX (zoneX);
				zoneLocation.setZ (zoneZ);
				
				//see how far/near this block is from the zone's center
				distance = blockLocation.distance (zoneLocation);
				if (distance <= zoneRadius)
					{
					protect = true;
					} //if (distance <= zoneRadius)
				} //while (data.next ())

			if (protect)
				{
				Player player = event.getPlayer ();
				if (player.isOp ())
					{
					//Are they wielding an OP Stick?
					if (!opStick (player))
						{
						player.sendMessage ("<ZONE> Zone '" + zoneName + "' is protected for a radius of " + zoneRadius + 
							" meters.  You need to be wielding your OP stick to place that there. ");
						//So ops won't forget to put back their blocks later
						event.setCancelled (true);
						} //if (!opStick (player))
					} //if (player.isOp ())
				else
					{
					player.sendMessage ("<ZONE> Zone '" + zoneName + "' is protected for a radius of " + 
						zoneRadius + " meters. ");
					event.setCancelled (true);
					}
				} //protect
			} //try
				
		catch (SQLException oops)
			{
			logger.severe ("[" + pdfFile.getName() + "] SQL Exception: '" + oops.getErrorCode() + "'. ");
			oops.printStackTrace ();
			return;
			} //catch (SQLException oops)
		catch (Exception oops)
			{
			logger.severe ("[" + pdfFile.getName() + "] Exception: '" + oops.getMessage() + "'. ");
			oops.printStackTrace (System.err);
			return;
			} //catch (Exception oops)
		finally
			{
			sqlClose (connection);
			} //finally
		} //blockPlaceEventHandler (BlockPlaceEvent event)

	@EventHandler (priority = EventPriority.LOW)
	public void blockSpreadEventHandler (BlockSpreadEvent event)
		{
		//is this block within a protected zone?
		if (event.isCancelled ())
			return;
		
		Location blockLocation = event.getBlock ().getLocation ();
		Connection connection = sqlOpen (dbName);
		PreparedStatement statement = null;
		ResultSet data = null;
		
		//lookup each zone location and see if this block location is within it
		World world = null;
		int zoneX = 0;
		int zoneZ = 0;
		int zoneRadius = 0;
		Double distance = 0.;
		Location zoneLocation = null;
		boolean protect = false;
		
		try
			{
			statement = connection.prepareStatement ("select * from zone; ");
			data = sqlQuery (connection, statement);
			while (data.next () && !protect)
				{
				//is this block within this zone?  Only need to check NEXT zone if not found.
				world = getServer().getWorld (UUID.fromString (hexDecode (data.getString ("world"))));
				zoneX = data.getInt ("locx");
				zoneZ = data.getInt ("locz");
				zoneRadius = data.getInt ("radius");
				//a zone in another world is never near
				if (!blockLocation.getWorld ().equals (world))
					continue;
				
				//zone center at the block's height
				zoneLocation = world.getBlockAt (zoneX, blockLocation.getBlockY (), zoneZ).getLocation ();
				zoneLocation.setX (zoneX);
				zoneLocation.setZ (zoneZ);
				
				//see how far/near this block is from the zone's center
				distance = blockLocation.distance (zoneLocation);
				if (distance <= zoneRadius)
					{
					protect = true;
					} //if (distance <= zoneRadius)
				} //while (data.next ())

			// Spread into a zone, such as fire or growth, is always cancelled, with no exception
			// for ops.
			if (protect)
				event.setCancelled (true);
			} //try
				
		catch (SQLException oops)
			{
			logger.severe ("[" + pdfFile.getName() + "] SQL Exception: '" + oops.getErrorCode() + "'. ");
			oops.printStackTrace ();
			return;
			} //catch (SQLException oops)
		catch (Exception oops)
			{
			logger.severe ("[" + pdfFile.getName() + "] Exception: '" + oops.getMessage() + "'. ");
			oops.printStackTrace (System.err);
			return;
			} //catch (Exception oops)
		finally
			{
			sqlClose (connection);
			} //finally
		} //blockSpreadEventHandler (BlockSpreadEvent event)

	@EventHandler (priority = EventPriority.LOW)
	public void entityExplodeEventHandler (EntityExplodeEvent event)
		{
		//is this block within a protected zone?
		if (event.isCancelled ())
			return;
		
		List<Block> blockList = event.blockList ();
		
		//remove all blocks from the explosion if any of them is within a zone
		int index = 0;
		Block block = null;
		Location blockLocation = null;
		Connection connection = sqlOpen (dbName);
		PreparedStatement statement = null;
		ResultSet data = null;
		
		//lookup each zone location and see if any block location is within it
		World world = null;
		int zoneX = 0;
		int zoneZ = 0;
		int zoneRadius = 0;
		Double distance = 0.;
		Location zoneLocation = null;
		boolean protect = false;
		
		try
			{
			statement = connection.prepareStatement ("select * from zone; ");
			data = sqlQuery (connection, statement);
			while (data.next () && !protect)
				{
				//is any block within this zone?  Only need to check NEXT zone if not found.
				world = getServer().getWorld (UUID.fromString (hexDecode (data.getString ("world"))));
				zoneX = data.getInt ("locx");
				zoneZ = data.getInt ("locz");
				zoneRadius = data.getInt ("radius");
				//a zone in another world is never near
				if (!event.getLocation ().getWorld ().equals (world))
					continue;
				// The center is placed at the explosion's height rather than each block's, so
				// blocks above or below the blast point count a little farther away.
				zoneLocation = world.getBlockAt (zoneX, event.getLocation ().getBlockY (), zoneZ).getLocation ();
				zoneLocation.setX (zoneX);
				zoneLocation.setZ (zoneZ);
				
				//Check each block location against this zone
				for (index = blockList.size () - 1; index >= 0; --index)
					{
					block = blockList.get (index);
					blockLocation = block.getLocation ();
				
					//see how far/near this block is from the zone's center
					distance = zoneLocation.distance (blockLocation);
					if (distance <= zoneRadius)
						{
						protect = true;
						} //if (distance <= zoneRadius)
					} //for (index = blockList.size () - 1; index >= 0; --index)
				} //while (data.next ())

			if (protect)
				{
				//Remove every block from the explosion list
				for (index = blockList.size () - 1; index >= 0; --index)
					{
					blockList.remove (index);
					} //for (index = blockList.size () - 1; index >= 0; --index)
				} //if (protect)
			} //try
				
		catch (SQLException oops)
			{
			logger.severe ("[" + pdfFile.getName() + "] SQL Exception: '" + oops.getErrorCode() + "'. ");
			oops.printStackTrace ();
			return;
			} //catch (SQLException oops)
		catch (Exception oops)
			{
			logger.severe ("[" + pdfFile.getName() + "] Exception: '" + oops.getMessage() + "'. ");
			oops.printStackTrace (System.err);
			return;
			} //catch (Exception oops)
		finally
			{
			sqlClose (connection);
			} //finally
		} //entityExplodeEventHandler (EntityExplodeEvent event)

	@EventHandler (priority = EventPriority.LOW)
	public void hangingBreakByEntityEventHandler (HangingBreakByEntityEvent event)
		{
		//is this block within a protected zone?
		if (event.isCancelled ())
			return;
		
		Location blockLocation = event.getEntity ().getLocation ();
		Connection connection = sqlOpen (dbName);
		PreparedStatement statement = null;
		ResultSet data = null;
		
		//lookup each zone location and see if this block location is within it
		String zoneName = null;
		World world = null;
		int zoneX = 0;
		int zoneZ = 0;
		int zoneRadius = 0;
		Double distance = 0.;
		Location zoneLocation = null;
		boolean protect = false;
		
		try
			{
			statement = connection.prepareStatement ("select * from zone; ");
			data = sqlQuery (connection, statement);
			while (data.next () && !protect)
				{
				//is this block within this zone?  Only need to check NEXT zone if not found.
				zoneName = ampDecode (data.getString ("name"));
				world = getServer().getWorld (UUID.fromString (hexDecode (data.getString ("world"))));
				zoneX = data.getInt ("locx");
				zoneZ = data.getInt ("locz");
				zoneRadius = data.getInt ("radius");
				//a zone in another world is never near
				if (!blockLocation.getWorld ().equals (world))
					continue;
				
				//zone center at the block's height
				zoneLocation = world.getBlockAt (zoneX, blockLocation.getBlockY (), zoneZ).getLocation ();
				zoneLocation.setX (zoneX);
				zoneLocation.setZ (zoneZ);
				
				//see how far/near this block is from the zone's center
				distance = blockLocation.distance (zoneLocation);
				if (distance <= zoneRadius)
					{
					protect = true;
					} //if (distance <= zoneRadius)
				} //while (data.next ())

			// Only player removers are stopped. Removal by anything else passes even inside a
			// zone.
			if (protect && (event.getRemover () instanceof Player))
				{
				Player player = (Player) event.getRemover ();
				if (player.isOp ())
					{
					//Are they wielding an OP Stick?
					if (!opStick (player))
						{
						player.sendMessage ("<ZONE> Zone '" + zoneName + "' is protected for a radius of " + zoneRadius + 
							" meters.  You need to be wielding your OP stick to remove that. ");
						//So ops won't forget to put back their blocks later
						event.setCancelled (true);
						} //if (!opStick (player))
					} //if (player.isOp ())
				else
					{
					player.sendMessage ("<ZONE> Zone '" + zoneName + "' is protected for a radius of " + 
						zoneRadius + " meters. ");
					event.setCancelled (true);
					}
				} //if (protect && (event.getRemover () instanceof Player))
			} //try
				
		catch (SQLException oops)
			{
			logger.severe ("[" + pdfFile.getName() + "] SQL Exception: '" + oops.getErrorCode() + "'. ");
			oops.printStackTrace ();
			return;
			} //catch (SQLException oops)
		catch (Exception oops)
			{
			logger.severe ("[" + pdfFile.getName() + "] Exception: '" + oops.getMessage() + "'. ");
			oops.printStackTrace (System.err);
			return;
			} //catch (Exception oops)
		finally
			{
			sqlClose (connection);
			} //finally
		} //hangingBreakByEntityEventHandler (HangingBreakByEntityEvent event)

	@EventHandler (priority = EventPriority.LOW)
	public void hangingPlaceEventHandler (HangingPlaceEvent event)
		{
		//is this block within a protected zone?
		if (event.isCancelled ())
			return;
		
		Location blockLocation = event.getEntity ().getLocation ();
		Connection connection = sqlOpen (dbName);
		PreparedStatement statement = null;
		ResultSet data = null;
		
		//lookup each zone location and see if this block location is within it
		String zoneName = null;
		World world = null;
		int zoneX = 0;
		int zoneZ = 0;
		int zoneRadius = 0;
		Double distance = 0.;
		Location zoneLocation = null;
		boolean protect = false;
		
		try
			{
			statement = connection.prepareStatement ("select * from zone; ");
			data = sqlQuery (connection, statement);
			while (data.next () && !protect)
				{
				//is this block within this zone?  Only need to check NEXT zone if not found.
				zoneName = ampDecode (data.getString ("name"));
				world = getServer().getWorld (UUID.fromString (hexDecode (data.getString ("world"))));
				zoneX = data.getInt ("locx");
				zoneZ = data.getInt ("locz");
				zoneRadius = data.getInt ("radius");
				//a zone in another world is never near
				if (!blockLocation.getWorld ().equals (world))
					continue;
				
				//zone center at the block's height
				zoneLocation = world.getBlockAt (zoneX, blockLocation.getBlockY (), zoneZ).getLocation ();
				zoneLocation.setX (zoneX);
				zoneLocation.setZ (zoneZ);
				
				//see how far/near this block is from the zone's center
				distance = blockLocation.distance (zoneLocation);
				if (distance <= zoneRadius)
					{
					protect = true;
					} //if (distance <= zoneRadius)
				} //while (data.next ())

			if (protect)
				{
				Player player = event.getPlayer ();
				if (player.isOp ())
					{
					//Are they wielding an OP Stick?
					if (!opStick (player))
						{
						player.sendMessage ("<ZONE> Zone '" + zoneName + "' is protected for a radius of " + zoneRadius + 
							" meters.  You need to be wielding your OP stick to place that there. ");
						//So ops won't forget to put back their blocks later
						event.setCancelled (true);
						} //if (!opStick (player))
					} //if (player.isOp ())
				else
					{
					player.sendMessage ("<ZONE> Zone '" + zoneName + "' is protected for a radius of " + 
						zoneRadius + " meters. ");
					event.setCancelled (true);
					}
				} //protect
			} //try
				
		catch (SQLException oops)
			{
			logger.severe ("[" + pdfFile.getName() + "] SQL Exception: '" + oops.getErrorCode() + "'. ");
			oops.printStackTrace ();
			return;
			} //catch (SQLException oops)
		catch (Exception oops)
			{
			logger.severe ("[" + pdfFile.getName() + "] Exception: '" + oops.getMessage() + "'. ");
			oops.printStackTrace (System.err);
			return;
			} //catch (Exception oops)
		finally
			{
			sqlClose (connection);
			} //finally
		} //hangingPlaceEventHandler (HangingPlaceEvent event)

	@EventHandler (priority = EventPriority.LOW)
	public void playerBucketEmptyEventHandler (PlayerBucketEmptyEvent event)
		{
		//is this block within a protected zone?
		if (event.isCancelled ())
			return;
		
		Location blockLocation = event.getBlockClicked ().getLocation ();
		Connection connection = sqlOpen (dbName);
		PreparedStatement statement = null;
		ResultSet data = null;
		
		//lookup each zone location and see if this block location is within it
		String zoneName = null;
		World world = null;
		int zoneX = 0;
		int zoneZ = 0;
		int zoneRadius = 0;
		Double distance = 0.;
		Location zoneLocation = null;
		boolean protect = false;
		
		try
			{
			statement = connection.prepareStatement ("select * from zone; ");
			data = sqlQuery (connection, statement);
			while (data.next () && !protect)
				{
				//is this block within this zone?  Only need to check NEXT zone if not found.
				zoneName = ampDecode (data.getString ("name"));
				world = getServer().getWorld (UUID.fromString (hexDecode (data.getString ("world"))));
				zoneX = data.getInt ("locx");
				zoneZ = data.getInt ("locz");
				zoneRadius = data.getInt ("radius");
				//a zone in another world is never near
				if (!blockLocation.getWorld ().equals (world))
					continue;
				
				//zone center at the block's height
				zoneLocation = world.getBlockAt (zoneX, blockLocation.getBlockY (), zoneZ).getLocation ();
				zoneLocation.setX (zoneX);
				zoneLocation.setZ (zoneZ);
				
				//see how far/near this block is from the zone's center
				distance = blockLocation.distance (zoneLocation);
				if (distance <= zoneRadius)
					{
					protect = true;
					} //if (distance <= zoneRadius)
				} //while (data.next ())

			if (protect)
				{
				Player player = event.getPlayer ();
				if (player.isOp ())
					{
					//Are they wielding an OP Stick?
					if (!opStick (player))
						{
						player.sendMessage ("<ZONE> Zone '" + zoneName + "' is protected for a radius of " + zoneRadius + 
							" meters.  You need to be wielding your OP stick to pour that there. ");
						//So ops won't forget to put back their blocks later
						event.setCancelled (true);
						} //if (!opStick (player))
					} //if (player.isOp ())
				else
					{
					player.sendMessage ("<ZONE> Zone '" + zoneName + "' is protected for a radius of " + 
						zoneRadius + " meters. ");
					event.setCancelled (true);
					}
				} //protect
			} //try
				
		catch (SQLException oops)
			{
			logger.severe ("[" + pdfFile.getName() + "] SQL Exception: '" + oops.getErrorCode() + "'. ");
			oops.printStackTrace ();
			return;
			} //catch (SQLException oops)
		catch (Exception oops)
			{
			logger.severe ("[" + pdfFile.getName() + "] Exception: '" + oops.getMessage() + "'. ");
			oops.printStackTrace (System.err);
			return;
			} //catch (Exception oops)
		finally
			{
			sqlClose (connection);
			} //finally
		} //playerBucketEmptyEventHandler (PlayerBucketEmptyEvent event)

	@EventHandler (priority = EventPriority.LOW)
	public void playerBucketFillEventHandler (PlayerBucketFillEvent event)
		{
		//is this block within a protected zone?
		if (event.isCancelled ())
			return;
		
		Location blockLocation = event.getBlockClicked ().getLocation ();
		Connection connection = sqlOpen (dbName);
		PreparedStatement statement = null;
		ResultSet data = null;
		
		//lookup each zone location and see if this block location is within it
		String zoneName = null;
		World world = null;
		int zoneX = 0;
		int zoneZ = 0;
		int zoneRadius = 0;
		Double distance = 0.;
		Location zoneLocation = null;
		boolean protect = false;
		
		try
			{
			statement = connection.prepareStatement ("select * from zone; ");
			data = sqlQuery (connection, statement);
			while (data.next () && !protect)
				{
				//is this block within this zone?  Only need to check NEXT zone if not found.
				zoneName = ampDecode (data.getString ("name"));
				world = getServer().getWorld (UUID.fromString (hexDecode (data.getString ("world"))));
				zoneX = data.getInt ("locx");
				zoneZ = data.getInt ("locz");
				zoneRadius = data.getInt ("radius");
				//a zone in another world is never near
				if (!blockLocation.getWorld ().equals (world))
					continue;
				
				//zone center at the block's height
				zoneLocation = world.getBlockAt (zoneX, blockLocation.getBlockY (), zoneZ).getLocation ();
				zoneLocation.setX (zoneX);
				zoneLocation.setZ (zoneZ);
				
				//see how far/near this block is from the zone's center
				distance = blockLocation.distance (zoneLocation);
				if (distance <= zoneRadius)
					{
					protect = true;
					} //if (distance <= zoneRadius)
				} //while (data.next ())

			if (protect)
				{
				Player player = event.getPlayer ();
				if (player.isOp ())
					{
					//Are they wielding an OP Stick?
					if (!opStick (player))
						{
						player.sendMessage ("<ZONE> Zone '" + zoneName + "' is protected for a radius of " + zoneRadius + 
							" meters.  You need to be wielding your OP stick to take that there. ");
						//So ops won't forget to put back their blocks later
						event.setCancelled (true);
						} //if (!opStick (player))
					} //if (player.isOp ())
				else
					{
					player.sendMessage ("<ZONE> Zone '" + zoneName + "' is protected for a radius of " + 
						zoneRadius + " meters. ");
					event.setCancelled (true);
					}
				} //protect
			} //try
				
		catch (SQLException oops)
			{
			logger.severe ("[" + pdfFile.getName() + "] SQL Exception: '" + oops.getErrorCode() + "'. ");
			oops.printStackTrace ();
			return;
			} //catch (SQLException oops)
		catch (Exception oops)
			{
			logger.severe ("[" + pdfFile.getName() + "] Exception: '" + oops.getMessage() + "'. ");
			oops.printStackTrace (System.err);
			return;
			} //catch (Exception oops)
		finally
			{
			sqlClose (connection);
			} //finally
		} //playerBucketFillEventHandler (PlayerBucketFillEvent event)

	@EventHandler (priority = EventPriority.LOW)
	public void entityDamageByEntityEventHandler (EntityDamageByEntityEvent event)
		{
		//is this entity within a protected zone?
		if (event.isCancelled () || (event.getEntity () == null))
			return;
		
		//do not protect aggressive mobs
		if (event.getEntity () instanceof Monster) 
			return;
		
		//do not protect creatures
		else if (event.getEntity () instanceof Creature)
			return;
		
		//do not protect players
		else if (event.getEntity () instanceof Player)
			return;
		
		// Opened after the entity-type filters so excluded entities never touch the database.
		Connection connection = sqlOpen (dbName);
		try
			{
			//get the entity's location
			Location blockLocation = event.getEntity ().getLocation ();

			//lookup each zone location and see if this location is within it
			String zoneName = null;
			World world = null;
			int zoneX = 0;
			int zoneZ = 0;
			int zoneRadius = 0;
			Double distance = 0.;
			Location zoneLocation = null;
			boolean protect = false;
			
			PreparedStatement statement = connection.prepareStatement ("select * from zone; ");
			ResultSet data = sqlQuery (connection, statement);
			while (data.next () && !protect)
				{
				//is this entity within this zone?  Only need to check NEXT zone if not found.
				zoneName = ampDecode (data.getString ("name"));
				world = getServer().getWorld (UUID.fromString (hexDecode (data.getString ("world"))));
				zoneX = data.getInt ("locx");
				zoneZ = data.getInt ("locz");
				zoneRadius = data.getInt ("radius");
				//a zone in another world is never near
				if (!blockLocation.getWorld ().equals (world))
					continue;
				
				//zone center at the entity's height
				zoneLocation = world.getBlockAt (zoneX, blockLocation.getBlockY (), zoneZ).getLocation ();
				zoneLocation.setX (zoneX);
				zoneLocation.setZ (zoneZ);
				
				//see how far/near this entity is from the zone's center
				distance = blockLocation.distance (zoneLocation);
				if (distance <= zoneRadius)
					{
					protect = true;
					} //if (distance <= zoneRadius)
				} //while (data.next ())

			// Damage from non-player damagers, such as mobs or projectiles, is allowed even inside
			// a zone.
			if (protect && (event.getDamager () instanceof Player))
				{
				Player player = (Player) event.getDamager ();
				if (player.isOp ())
					{
					//Are they wielding an OP Stick?
					if (!opStick (player))
						{
						player.sendMessage ("<ZONE> Zone '" + zoneName + "' is protected for a radius of " + zoneRadius + 
							" meters.  You need to be wielding your OP stick to take that there. ");
						//So ops won't forget to put back their blocks later
						event.setCancelled (true);
						} //if (!opStick (player))
					} //if (player.isOp ())
				else
					{
					player.sendMessage ("<ZONE> Zone '" + zoneName + "' is protected for a radius of " + 
						zoneRadius + " meters. ");
					event.setCancelled (true);
					}
				} //protect
			} //try
				
		catch (SQLException oops)
			{
			logger.severe ("[" + pdfFile.getName() + "] SQL Exception: '" + oops.getErrorCode() + "'. ");
			oops.printStackTrace ();
			return;
			} //catch (SQLException oops)
		catch (Exception oops)
			{
			logger.severe ("[" + pdfFile.getName() + "] Exception: '" + oops.getMessage() + "'. ");
			oops.printStackTrace (System.err);
			return;
			} //catch (Exception oops)
		finally
			{
			sqlClose (connection);
			} //finally
		} //entityDamageByEntityEventHandler (EntityDamageByEntityEvent event)

	@EventHandler (priority = EventPriority.LOW)
	public void playerInteractEventHandler (PlayerInteractEvent event)
		{
		//is the clicked block within a protected zone?  A click in the air has no block.
		if (event.isCancelled () || (event.getClickedBlock () == null))
			return;

		if (foodBlock (event.getClickedBlock ()))
			return;
		
		Location blockLocation = event.getClickedBlock ().getLocation ();
		Connection connection = sqlOpen (dbName);
		PreparedStatement statement = null;
		ResultSet data = null;
		
		//lookup each zone location and see if this block location is within it
		String zoneName = null;
		World world = null;
		int zoneX = 0;
		int zoneZ = 0;
		int zoneRadius = 0;
		Double distance = 0.;
		Location zoneLocation = null;
		boolean protect = false;
		
		try
			{
			statement = connection.prepareStatement ("select * from zone; ");
			data = sqlQuery (connection, statement);
			while (data.next () && !protect)
				{
				//is this block within this zone?  Only need to check NEXT zone if not found.
				zoneName = ampDecode (data.getString ("name"));
				world = getServer().getWorld (UUID.fromString (hexDecode (data.getString ("world"))));
				zoneX = data.getInt ("locx");
				zoneZ = data.getInt ("locz");
				zoneRadius = data.getInt ("radius");
				//a zone in another world is never near
				if (!blockLocation.getWorld ().equals (world))
					continue;
				
				//zone center at the block's height
				zoneLocation = world.getBlockAt (zoneX, blockLocation.getBlockY (), zoneZ).getLocation ();
				zoneLocation.setX (zoneX);
				zoneLocation.setZ (zoneZ);
				
				//see how far/near this block is from the zone's center
				distance = blockLocation.distance (zoneLocation);
				if (distance <= zoneRadius)
					{
					protect = true;
					} //if (distance <= zoneRadius)
				} //while (data.next ())

			if (protect)
				{
				Player player = event.getPlayer ();
				if (player.isOp ())
					{
					//Are they wielding an OP Stick?
					if (!opStick (player))
						{
						player.sendMessage ("<ZONE> Zone '" + zoneName + "' is protected for a radius of " + zoneRadius + 
							" meters.  You need to be wielding your OP stick to use that there. ");
						event.setCancelled (true);
						} //if (!opStick (player))
					} //if (player.isOp ())
				else
					{
					player.sendMessage ("<ZONE> Zone '" + zoneName + "' is protected for a radius of " + 
						zoneRadius + " meters. ");
					event.setCancelled (true);
					}
				} //protect
			} //try
				
		catch (SQLException oops)
			{
			logger.severe ("[" + pdfFile.getName() + "] SQL Exception: '" + oops.getErrorCode() + "'. ");
			oops.printStackTrace ();
			return;
			} //catch (SQLException oops)
		catch (Exception oops)
			{
			logger.severe ("[" + pdfFile.getName() + "] Exception: '" + oops.getMessage() + "'. ");
			oops.printStackTrace (System.err);
			return;
			} //catch (Exception oops)
		finally
			{
			sqlClose (connection);
			} //finally
		} //playerInteractEventHandler (PlayerInteractEvent event)

	} //public class MyPlugin extends JavaPlugin implements Listener, CommandExecutor
