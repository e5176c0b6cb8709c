// Stand-in for the Bukkit API, which no registry here serves: only the members that Zonekeeper and the stand-in server call.
// Every event here can be cancelled, so the flag that Bukkit's Cancellable events carry sits in this base.
package org.bukkit.event;

public abstract class Event
	{
	private boolean cancelled = false;

	public boolean isCancelled ()
		{return cancelled;}

	public void setCancelled (boolean cancel)
		{cancelled = cancel;}
	} //public abstract class Event
