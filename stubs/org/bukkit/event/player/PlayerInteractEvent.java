// Stand-in for the Bukkit API, which no registry here serves: only the members that Zonekeeper and the stand-in server call.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class PlayerInteractEvent extends PlayerEvent
	{
	private final Block clickedBlock;

	/** clickedBlock is null for a click in the air. */
	public PlayerInteractEvent (Player player, Block clickedBlock)
		{
		super (player);
		this.clickedBlock = clickedBlock;
		} //public PlayerInteractEvent (Player player, Block clickedBlock)

	public Block getClickedBlock ()
		{return clickedBlock;}
	} //public class PlayerInteractEvent extends PlayerEvent
