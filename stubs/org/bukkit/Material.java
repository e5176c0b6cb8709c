// Stand-in for the Bukkit API, which no registry here serves: only the members that Zonekeeper and the stand-in server call.
package org.bukkit;

public enum Material
	{
	AIR, STONE, MELON, PUMPKIN, CAKE, DEBUG_STICK
	} //public enum Material
