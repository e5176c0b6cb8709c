// Stand-in for the Bukkit API, which no registry here serves: only the members that Zonekeeper and the stand-in server call.
package org.bukkit.command;

public class Command
	{
	private final String usage;

	public Command (String usage)
		{this.usage = usage;}

	public String getUsage ()
		{return usage;}
	} //public class Command
