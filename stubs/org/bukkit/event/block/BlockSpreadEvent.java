// Stand-in for the Bukkit API, which no registry here serves: only the members that Zonekeeper and the stand-in server call.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockSpreadEvent extends BlockEvent
	{
	public BlockSpreadEvent (Block block)
		{super (block);}
	} //public class BlockSpreadEvent extends BlockEvent
