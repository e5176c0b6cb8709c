// Stand-in for the Bukkit API, which no registry here serves: only the members that Zonekeeper and the stand-in server call.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.event.Event;

public class EntityExplodeEvent extends Event
	{
	private final Location location;
	private final List<Block> blocks;

	public EntityExplodeEvent (Location location, List<Block> blocks)
		{
		this.location = location;
		this.blocks = blocks;
		} //public EntityExplodeEvent (Location location, List<Block> blocks)

	public Location getLocation ()
		{return location;}

	/** The blocks the explosion destroys; a listener removes those it spares. */
	public List<Block> blockList ()
		{return blocks;}
	} //public class EntityExplodeEvent extends Event
