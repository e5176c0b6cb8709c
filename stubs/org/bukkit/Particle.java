// Stand-in for the Bukkit API, which no registry here serves: only the members that Zonekeeper and the stand-in server call.
package org.bukkit;

public enum Particle
	{
	FIREWORKS_SPARK
	} //public enum Particle
