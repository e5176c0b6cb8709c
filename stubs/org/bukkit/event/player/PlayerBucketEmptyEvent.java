// Stand-in for the Bukkit API, which no registry here serves: only the members that Zonekeeper and the stand-in server call.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class PlayerBucketEmptyEvent extends PlayerBucketEvent
	{
	public PlayerBucketEmptyEvent (Player player, Block blockClicked)
		{super (player, blockClicked);}
	} //public class PlayerBucketEmptyEvent extends PlayerBucketEvent
