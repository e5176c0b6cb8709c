// Stand-in for the Bukkit API, which no registry here serves: only the members that Zonekeeper and the stand-in server call.
package org.bukkit;

import java.util.UUID;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server
	{
	PluginManager getPluginManager ();

	BukkitScheduler getScheduler ();

	World getWorld (UUID uid);
	} //public interface Server
