// Stand-in for the Bukkit API, which no registry here serves: only the members that Zonekeeper and the stand-in server call.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

public abstract class BlockEvent extends Event
	{
	private final Block block;

	public BlockEvent (Block block)
		{this.block = block;}

	public Block getBlock ()
		{return block;}
	} //public abstract class BlockEvent extends Event
