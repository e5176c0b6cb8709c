// Stand-in for the Bukkit API, which no registry here serves: only the members that Zonekeeper and the stand-in server call.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager
	{
	private final List<Listener> listeners = new ArrayList<> ();

	public void registerEvents (Listener listener, JavaPlugin plugin)
		{listeners.add (listener);}

	/** Invokes each @EventHandler method, of each listener, whose parameter accepts the event. */
	public void callEvent (Event event)
		{
		for (Listener listener : listeners)
			{
			for (Method method : listener.getClass ().getMethods ())
				{
				// Unlike Bukkit, this ignores EventPriority order and ignoreCancelled, calling
				// every matching handler.
				if (method.isAnnotationPresent (EventHandler.class) && method.getParameterCount () == 1
					&& method.getParameterTypes ()[0].isInstance (event))
					{
					try {method.invoke (listener, event);}
					catch (ReflectiveOperationException oops)
						{oops.printStackTrace (System.err);} //catch (ReflectiveOperationException oops)
					} //if (method.isAnnotationPresent (EventHandler.class) ...
				} //for (Method method : listener.getClass ().getMethods ())
			} //for (Listener listener : listeners)
		} //public void callEvent (Event event)
	} //public class PluginManager
