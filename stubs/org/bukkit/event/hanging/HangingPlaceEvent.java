// Stand-in for the Bukkit API, which no registry here serves: only the members that Zonekeeper and the stand-in server call.
package org.bukkit.event.hanging;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class HangingPlaceEvent extends Event
	{
	private final Entity hanging;
	private final Player player;

	public HangingPlaceEvent (Entity hanging, Player player)
		{
		this.hanging = hanging;
		this.player = player;
		} //public HangingPlaceEvent (Entity hanging, Player player)

	public Entity getEntity ()
		{return hanging;}

	public Player getPlayer ()
		{return player;}
	} //public class HangingPlaceEvent extends Event
