// Stand-in for the Bukkit API, which no registry here serves: only the members that Zonekeeper and the stand-in server call.
package org.bukkit;

public class Location
	{
	private World world;
	private double x;
	private double y;
	private double z;

	public Location (World world, double x, double y, double z)
		{
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		} //public Location (World world, double x, double y, double z)

	public World getWorld ()
		{return world;}

	public double getX ()
		{return x;}

	public double getY ()
		{return y;}

	public double getZ ()
		{return z;}

	public void setX (double x)
		{this.x = x;}

	public void setY (double y)
		{this.y = y;}

	public void setZ (double z)
		{this.z = z;}

	public int getBlockX ()
		{return (int) Math.floor (x);}

	public int getBlockY ()
		{return (int) Math.floor (y);}

	public int getBlockZ ()
		{return (int) Math.floor (z);}

	/** As on a real server, there is no distance between two worlds. */
	public double distance (Location other)
		{
		// Two null worlds are measured here; Bukkit throws when either world is null.
		if (other.world != world)
			throw new IllegalArgumentException ("Cannot measure distance between two worlds");
		return Math.sqrt ((x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z));
		} //public double distance (Location other)

	@Override
	public Location clone ()
		{return new Location (world, x, y, z);}

	@Override
	public String toString ()
		{return "(" + x + ", " + y + ", " + z + ")";}
	} //public class Location
