package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for Bukkit's PluginManager: hands each event to the listeners' @EventHandler methods. */
public class PluginManager{
	private final List<Listener> listeners = new ArrayList<Listener>();
	public void registerEvents(Listener listener, JavaPlugin plugin){ listeners.add(listener); }
	public void callEvent(Object event) throws Exception{
		for(Listener listener : listeners){
			for(Method method : listener.getClass().getMethods()){
				if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)){
					// A handler's exception propagates from here; Bukkit logs it and goes on.
					method.invoke(listener, event);
				}
			}
		}
	}
}
