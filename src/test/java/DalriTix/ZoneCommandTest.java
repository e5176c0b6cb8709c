/*
 * Drives the zone command of the console server with typed lines and checks the printed replies,
 * the startup log banner and the SQLite file. Each test joins alice as an op, issues /zone
 * subcommands and matches the printed text. Zonekeeper.db is deleted only before each test, so a
 * second server built within one test reads the zones the first one saved.
 */
package DalriTix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

import standin.ConsoleServer;

class ZoneCommandTest extends ServerTest
	{
	@Test
	void enableLogsBannerAndCreatesZoneTable () throws Exception
		{
		// Collects log messages so the banner can be checked; the handler is attached only around
		// the constructor and removed right after, so later logging does not land in this list.
		final List<String> logged = new ArrayList<> ();
		Logger logger = Logger.getLogger ("Minecraft");
		Handler handler = new Handler ()
			{
			public void publish (LogRecord record)
				{logged.add (record.getMessage ());}

			public void flush ()
				{}

			public void close ()
				{}
			}; //Handler handler = new Handler ()
		logger.addHandler (handler);
		new ConsoleServer ();
		logger.removeHandler (handler);
		assertTrue (logged.get (0).startsWith ("[Zonekeeper] Allows the admin to designate protected zones"));
		// The query throws if the zone table is missing, so a count of zero shows that startup
		// created the table empty.
		try (Connection connection = DriverManager.getConnection ("jdbc:sqlite:Zonekeeper.db");
			ResultSet data = connection.createStatement ().executeQuery ("select count(*) from zone"))
			{assertEquals (0, data.getInt (1));}
		} //void enableLogsBannerAndCreatesZoneTable ()

	@Test
	void helpListsTheCommands () throws Exception
		{
		String printed = run (new ConsoleServer (), "join alice op", "alice /zone help");
		// Each usage line is searched for as "issue /ZONE " plus the command, so the help text
		// must keep that exact wording.
		for (String command : new String[] {"CREATE [NAME] [RADIUS]", "REMOVE [NAME]", "LIST", "SHOW [NAME]", "WARP [NAME]"})
			assertTrue (printed.contains ("issue /ZONE " + command), command);
		} //void helpListsTheCommands ()

	@Test
	void createCentresZoneOnThePlayersColumn () throws Exception
		{
		// The expected centre matches block flooring as in Location.getBlockX and getBlockZ: 10.7
		// gives 10 and -3.2 gives -4, while radius 12.9 is reported as 12.
		String printed = run (new ConsoleServer (), "join alice op", "alice tp 10.7 64 -3.2", "alice /zone create Spawn-1 12.9", "alice /zone list");
		assertTrue (printed.contains ("[alice] <ZONE> Zone 'Spawn-1' created at this location for a radius of 12 blocks."));
		assertTrue (printed.contains ("'Spawn-1' at (10, -4) for radius 12"));
		} //void createCentresZoneOnThePlayersColumn ()

	@Test
	void createRefusesBadNamesRadiiAndWordCounts () throws Exception
		{
		ConsoleServer server = new ConsoleServer ();
		run (server, "join alice op", "alice /zone create Spawn-1 5");
		// A 17-character name is refused and a 16-character one accepted; the duplicate check
		// ignores case and names the zone as first stored, Spawn-1.
		assertTrue (run (server, "alice /zone create abcdefghijklmnopq 5").contains ("Zone name 'abcdefghijklmnopq' is too long; maximum is 16 characters."));
		assertTrue (run (server, "alice /zone create abcdefghijklmnop 5").contains ("Zone 'abcdefghijklmnop' created"));
		assertTrue (run (server, "alice /zone create SPAWN-1 9").contains ("Zone 'Spawn-1' already exists."));
		// A negative, a non-numeric and a missing radius each give the usage text, and the final
		// list shows that none of them created farm.
		assertTrue (run (server, "alice /zone create farm -5").contains ("To create a protected zone, issue /ZONE CREATE [NAME] [RADIUS]"));
		assertTrue (run (server, "alice /zone create farm big").contains ("To create a protected zone, issue /ZONE CREATE [NAME] [RADIUS]"));
		assertTrue (run (server, "alice /zone create farm").contains ("To create a protected zone, issue /ZONE CREATE [NAME] [RADIUS]"));
		assertFalse (run (server, "alice /zone list").contains ("farm"));
		} //void createRefusesBadNamesRadiiAndWordCounts ()

	@Test
	void removeDeletesIgnoringCaseAndReportsUnknownNames () throws Exception
		{
		ConsoleServer server = new ConsoleServer ();
		run (server, "join alice op", "alice /zone create Spawn-1 5");
		assertTrue (run (server, "alice /zone remove sPAWN-1").contains ("Zone 'Spawn-1' removed."));
		assertTrue (run (server, "alice /zone list").contains ("No zones have been created."));
		assertTrue (run (server, "alice /zone remove Spawn-1").contains ("Zone 'Spawn-1' does not exist."));
		} //void removeDeletesIgnoringCaseAndReportsUnknownNames ()

	@Test
	void listNamesEveryZoneWithCentreAndRadius () throws Exception
		{
		ConsoleServer server = new ConsoleServer ();
		assertTrue (run (server, "join alice op", "alice /zone list").contains ("No zones have been created."));
		// "Old Town" is two words, so that create has one word too many and fails; only farm at
		// the join point (0, 0) and hotel at (-20, 30) are listed, each entry ending in ", \n"
		// except the last, which ends in a period.
		String printed = run (server, "alice /zone create farm 10", "alice tp -20 64 30", "alice /zone create Old Town 3", "alice /zone create hotel 3", "alice /zone list");
		assertTrue (printed.contains ("The following zones exist: \n'farm' at (0, 0) for radius 10, \n'hotel' at (-20, 30) for radius 3."));
		} //void listNamesEveryZoneWithCentreAndRadius ()

	@Test
	void warpTeleportsOntoTheTopBlockOfTheCentre () throws Exception
		{
		ConsoleServer server = new ConsoleServer ();
		// Stone at y 70 becomes the top non-air block of column (10, 10) in the flat world, so the
		// warp must land at y 70, not on the ground at 63.
		run (server, "join alice op", "alice tp 10 64 10", "alice /zone create Spawn-1 5", "set 10 70 10 STONE", "alice tp 100 64 100");
		String printed = run (server, "alice /zone warp SPAWN-1");
		assertTrue (printed.contains ("[alice] teleported to (10.0, 70.0, 10.0)"));
		assertTrue (printed.contains ("You warp to zone 'Spawn-1'."));
		} //void warpTeleportsOntoTheTopBlockOfTheCentre ()

	@Test
	void showDrawsTheRingEveryTenTicksSixtyTimes () throws Exception
		{
		ConsoleServer server = new ConsoleServer ();
		assertTrue (run (server, "join alice op", "alice tp 10 64 10", "alice /zone create Spawn-1 5", "alice /zone show spawn-1").contains ("You are standing in zone 'Spawn-1'."));
		// Nine ticks print nothing and the tenth prints the first ring, which fixes the ten-tick
		// period.
		assertEquals ("", run (server, "wait 9"));
		String[] particles = run (server, "wait 1").split ("\n");
		assertTrue (particles.length > 20);
		for (String particle : particles)
			{
			// Each particle line is cut down to x, y, z; the ring lies at y 64.5 around the block
			// centre (10.5, 10.5), between 4 and 6 blocks out for radius 5.
			String[] xyz = particle.replaceAll (".*particle FIREWORKS_SPARK at \\((.*)\\)", "$1").split (", ");
			assertEquals ("64.5", xyz[1]);
			double distance = Math.hypot (Double.parseDouble (xyz[0]) - 10.5, Double.parseDouble (xyz[2]) - 10.5);
			assertTrue (distance > 4 && distance < 6, particle);
			} //for (String particle : particles)
		// 590 more ticks give 59 more rings of the same size, 60 in all, and the next 100 ticks
		// print none.
		assertEquals (59 * particles.length, run (server, "wait 590").split ("\n").length);
		assertEquals ("", run (server, "wait 100"));
		// From (30, 30), or from another world, alice is not in the zone, so the reply reads
		// "Showing" instead of "standing in".
		assertTrue (run (server, "alice tp 30 64 30", "alice /zone show Spawn-1").contains ("Showing zone 'Spawn-1'."));
		assertTrue (run (server, "alice tp 10 64 10 nether", "alice /zone show Spawn-1").contains ("Showing zone 'Spawn-1'."));
		assertTrue (run (server, "alice /zone show farm").contains ("Zone 'farm' does not exist."));
		} //void showDrawsTheRingEveryTenTicksSixtyTimes ()

	@Test
	void bareUnknownAndNonOpCommands () throws Exception
		{
		ConsoleServer server = new ConsoleServer ();
		assertTrue (run (server, "join alice op", "alice /zone").contains ("To create a protected zone, issue /ZONE CREATE [NAME] [RADIUS]"));
		assertTrue (run (server, "alice /zone grow").contains ("We do not know the meaning of 'grow'."));
		// A non-op gets just the one line "[bob] /zone help", so join prints nothing and create
		// sends no zone message.
		assertEquals ("[bob] /zone help\n", run (server, "join bob", "bob /zone create farm 5"));
		} //void bareUnknownAndNonOpCommands ()

	@Test
	void zonesPersistAcrossARestart () throws Exception
		{
		// The restarted server must list the saved zone and remove it by a name in different case.
		run (new ConsoleServer (), "join alice op", "alice /zone create Spawn-1 5");
		ConsoleServer restarted = new ConsoleServer ();
		assertTrue (run (restarted, "join alice op", "alice /zone list").contains ("'Spawn-1' at (0, 0) for radius 5"));
		assertTrue (run (restarted, "alice /zone remove spawn-1").contains ("Zone 'Spawn-1' removed."));
		} //void zonesPersistAcrossARestart ()
	} //class ZoneCommandTest extends ServerTest
