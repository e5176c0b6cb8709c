// Stand-in for the Bukkit API, which no registry here serves: only the members that Zonekeeper and the stand-in server call.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile
	{
	private final Map<String, Object> yaml;

	/** Reads a plugin.yml. */
	public PluginDescriptionFile (InputStream stream)
		{yaml = new Yaml ().load (stream);}

	public String getName ()
		{return (String) yaml.get ("name");}

	public String getMain ()
		{return (String) yaml.get ("main");}

	/** Each command's name with its settings, such as usage. */
	@SuppressWarnings ("unchecked")
	public Map<String, Map<String, Object>> getCommands ()
		{return (Map<String, Map<String, Object>>) yaml.get ("commands");}
	} //public class PluginDescriptionFile
