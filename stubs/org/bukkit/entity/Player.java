// Stand-in for the Bukkit API, which no registry here serves: only the members that Zonekeeper and the stand-in server call.
// What reaches the player is printed to standard output as [NAME] ...
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender, Entity
	{
	private final String name;
	private final boolean op;
	private final PlayerInventory inventory = new PlayerInventory ();
	private Location location;

	public Player (String name, boolean op, Location location)
		{
		this.name = name;
		this.op = op;
		this.location = location;
		} //public Player (String name, boolean op, Location location)

	public boolean isOp ()
		{return op;}

	public Location getLocation ()
		{return location.clone ();}

	public PlayerInventory getInventory ()
		{return inventory;}

	public void sendMessage (String message)
		{System.out.println ("[" + name + "] " + message);}

	/**
	 * Count and offsets are ignored, unlike Bukkit; each call prints one line.
	 */
	public void spawnParticle (Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra)
		{System.out.println ("[" + name + "] particle " + particle + " at " + location);}

	public void teleport (Location location)
		{
		this.location = location.clone ();
		System.out.println ("[" + name + "] teleported to " + location);
		} //public void teleport (Location location)
	} //public class Player implements CommandSender, Entity
