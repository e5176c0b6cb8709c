// Stand-in for the Bukkit API, which no registry here serves: only the members that Zonekeeper and the stand-in server call.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public abstract class PlayerBucketEvent extends PlayerEvent
	{
	private final Block blockClicked;

	public PlayerBucketEvent (Player player, Block blockClicked)
		{
		super (player);
		this.blockClicked = blockClicked;
		} //public PlayerBucketEvent (Player player, Block blockClicked)

	public Block getBlockClicked ()
		{return blockClicked;}
	} //public abstract class PlayerBucketEvent extends PlayerEvent
