package org.bukkit.scheduler;

import java.util.*;
import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for Bukkit's scheduler: runs tasks on the ticks the stand-in server counts. */
public class BukkitScheduler{
	private final List<Runnable> tasks = new ArrayList<Runnable>();
	private final List<long[]> times = new ArrayList<long[]>(); // next tick, period (0: once)
	private long tick;
	/**
	 * The plugin argument is ignored here; Bukkit ties the task to it so that disabling the plugin
	 * cancels it.
	 */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period){
		tasks.add(task);
		times.add(new long[]{tick + Math.max(delay, 1), period});
		return tasks.size();
	}
	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay){
		return scheduleSyncRepeatingTask(plugin, task, delay, 0);
	}
	public void tick(){
		tick++;
		for(int i = 0; i < tasks.size(); i++){
			if(times.get(i)[0] == tick){
				times.get(i)[0] += times.get(i)[1];
				try{
					tasks.get(i).run();
				}
				catch(RuntimeException e){
					e.printStackTrace(System.out);
				}
			}
		}
	}
}
