// Stand-in for the Bukkit API, which no registry here serves: only the members that Zonekeeper and the stand-in server call.
package org.bukkit.plugin.java;

import org.bukkit.Server;
import org.bukkit.command.CommandExecutor;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements CommandExecutor
	{
	private Server server;
	private PluginDescriptionFile description;

	/** The server hands the plug-in itself and its plugin.yml before onEnable. */
	public final void init (Server server, PluginDescriptionFile description)
		{
		this.server = server;
		this.description = description;
		} //public final void init (Server server, PluginDescriptionFile description)

	public Server getServer ()
		{return server;}

	public PluginDescriptionFile getDescription ()
		{return description;}

	public void onEnable ()
		{}
	} //public abstract class JavaPlugin implements CommandExecutor
