/*
 * Checks that a zone cancels or allows world actions by sending player and world events through
 * the console server. Before each test alice, an op, creates farm with radius 10 at her join point
 * and bob joins without op. Output is compared exactly, and PROTECTED is bob's warning followed by
 * the cancelled line.
 */
package DalriTix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.bukkit.Location;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.ConsoleServer;

class ZoneProtectionTest extends ServerTest
	{
	private static final String PROTECTED = "[bob] <ZONE> Zone 'farm' is protected for a radius of 10 meters. \ncancelled\n";
	private ConsoleServer server;

	@BeforeEach
	void farmZone () throws Exception
		{
		server = new ConsoleServer ();
		run (server, "join alice op", "alice /zone create farm 10", "join bob");
		} //void farmZone ()

	@Test
	void nonOpBreakingIsRefusedInsideOnly ()
		{
		// Block (3, 63, 3) lies about 4 blocks from the centre, inside radius 10; (40, 63, 40)
		// lies far outside.
		assertEquals (PROTECTED, run (server, "bob break 3 63 3"));
		assertEquals ("allowed\n", run (server, "bob break 40 63 40"));
		} //void nonOpBreakingIsRefusedInsideOnly ()

	@Test
	void opNeedsADebugStickInEitherHand ()
		{
		String stick = "[alice] <ZONE> Zone 'farm' is protected for a radius of 10 meters.  You need to be wielding your OP stick to ";
		assertEquals (stick + "remove that. \ncancelled\n", run (server, "alice break 3 63 3"));
		assertEquals (stick + "use that there. \ncancelled\n", run (server, "alice use 3 63 3"));
		// An op passes only while holding DEBUG_STICK; the last line empties the main hand and
		// puts the stick in the off hand, so either hand counts.
		assertEquals ("allowed\nallowed\n", run (server, "alice hold DEBUG_STICK", "alice break 3 63 3", "alice use 3 63 3"));
		assertEquals ("allowed\n", run (server, "alice hold AIR", "alice hold DEBUG_STICK off", "alice break 3 63 3"));
		} //void opNeedsADebugStickInEitherHand ()

	@Test
	void melonsInsideStayBreakable ()
		{assertEquals ("allowed\n", run (server, "set 2 64 2 MELON", "bob break 2 64 2"));}

	@Test
	void everyPlayerActionInsideIsRefused ()
		{
		for (String action : new String[] {"damage", "place", "ignite", "fill", "empty", "hang", "unhang", "hit", "use"})
			assertEquals (PROTECTED, run (server, "bob " + action + " 3 63 3"), action);
		// Position (3, 70, 3) is air in the flat world, and a use there is expected to pass.
		assertEquals ("allowed\n", run (server, "bob use 3 70 3"));
		} //void everyPlayerActionInsideIsRefused ()

	@Test
	void creaturesInsideAreNotProtected ()
		{
		// Creature declares only getLocation, so a lambda serves; the cow stands inside farm, yet
		// bob's hit stays uncancelled.
		Creature cow = () -> new Location (null, 3, 64, 3);
		EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent (new Player ("bob", false, new Location (null, 0, 64, 0)), cow);
		server.getPluginManager ().callEvent (hit);
		assertFalse (hit.isCancelled ());
		} //void creaturesInsideAreNotProtected ()

	@Test
	void explosionsAndSpreadStopAtZones ()
		{
		// An explosion at (10, 64, 0) keeps none of its blocks, one at (50, 64, 50) keeps all 9.
		assertEquals ("destroys 0 blocks\ndestroys 9 blocks\n", run (server, "explode 10 64 0", "explode 50 64 50"));
		assertEquals ("cancelled\ncancelled\ncancelled\nallowed\n", run (server, "blockexplode 3 63 3", "spread 3 64 3", "fire 3 64 3", "spread 30 64 3"));
		} //void explosionsAndSpreadStopAtZones ()

	@Test
	void zonesOfAnotherWorldAreSkipped ()
		{
		// far is made in the nether before farm is re-created, so overworld checks must pass over
		// a zone of another world, for which Location.distance throws, and still find farm.
		run (server, "alice tp 0 64 0 nether", "alice /zone create far 5", "alice tp 0.5 64 0.5", "alice /zone remove farm", "alice /zone create farm 10");
		for (String action : new String[] {"break", "damage", "place", "ignite", "fill", "empty", "hang", "unhang", "hit", "use"})
			assertEquals (PROTECTED, run (server, "bob " + action + " 3 63 3"), action);
		assertEquals ("cancelled\ncancelled\ncancelled\ndestroys 0 blocks\n", run (server, "blockexplode 3 63 3", "spread 3 64 3", "fire 3 64 3", "explode 10 64 0"));
		// The teleport line is dropped; in the nether (3, 63, 3) falls in far, while (8, 63, 8) is
		// about 11 blocks out, beyond radius 5.
		assertEquals ("[bob] <ZONE> Zone 'far' is protected for a radius of 5 meters. \ncancelled\nallowed\n", run (server, "bob tp 3 64 3 nether", "bob break 3 63 3", "bob break 8 63 8").replaceFirst (".*\n", ""));
		} //void zonesOfAnotherWorldAreSkipped ()
	} //class ZoneProtectionTest extends ServerTest
