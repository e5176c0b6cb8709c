// Stand-in for the Bukkit API, which no registry here serves: only the members that Zonekeeper and the stand-in server call.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler
	{
	private final List<Runnable> tasks = new ArrayList<> ();
	private final List<Long> dueTicks = new ArrayList<> ();
	private long tick = 0;

	public void scheduleSyncDelayedTask (JavaPlugin plugin, Runnable task, long delay)
		{
		tasks.add (task);
		dueTicks.add (tick + delay);
		} //public void scheduleSyncDelayedTask (JavaPlugin plugin, Runnable task, long delay)

	/** Lets the ticks pass one by one, running each task on the tick it is due. */
	public void runTicks (long count)
		{
		// Ticks pass only here, not every 50 ms as on a real server.
		for (long step = 0; step < count; ++step)
			{
			++tick;
			int index = 0;
			while (index < tasks.size ())
				{
				if (dueTicks.get (index) <= tick)
					{
					dueTicks.remove (index);
					tasks.remove (index).run ();
					} //if (dueTicks.get (index) <= tick)
				else ++index;
				} //while (index < tasks.size ())
			} //for (long step = 0; step < count; ++step)
		} //public void runTicks (long count)
	} //public class BukkitScheduler
