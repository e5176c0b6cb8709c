// Stand-in for the Bukkit API, which no registry here serves: only the members that Zonekeeper and the stand-in server call.
package org.bukkit.event.hanging;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class HangingBreakByEntityEvent extends Event
	{
	private final Entity hanging;
	private final Entity remover;

	public HangingBreakByEntityEvent (Entity hanging, Entity remover)
		{
		this.hanging = hanging;
		this.remover = remover;
		} //public HangingBreakByEntityEvent (Entity hanging, Entity remover)

	public Entity getEntity ()
		{return hanging;}

	public Entity getRemover ()
		{return remover;}
	} //public class HangingBreakByEntityEvent extends Event
