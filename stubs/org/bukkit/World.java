// Stand-in for the Bukkit API, which no registry here serves: only the members that Zonekeeper and the stand-in server call.
// One flat world: stone at y 63 and below, air above, and every block that was set since.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.block.Block;

public class World
	{
	private final UUID uid;
	private final Map<String, Material> changed = new HashMap<> ();

	public World (UUID uid)
		{this.uid = uid;}

	public UUID getUID ()
		{return uid;}

	public Block getBlockAt (int x, int y, int z)
		{return new Block (this, x, y, z);}

	/** The top non-air block of the column. */
	public Block getHighestBlockAt (int x, int z)
		{
		int y = 255;
		while (y > 0 && getType (x, y, z).equals (Material.AIR))
			--y;
		return getBlockAt (x, y, z);
		} //public Block getHighestBlockAt (int x, int z)

	public Material getType (int x, int y, int z)
		{
		Material type = changed.get (x + " " + y + " " + z);
		if (type != null)
			return type;
		return y <= 63 ? Material.STONE : Material.AIR;
		} //public Material getType (int x, int y, int z)

	public void setType (int x, int y, int z, Material type)
		{changed.put (x + " " + y + " " + z, type);}
	} //public class World
