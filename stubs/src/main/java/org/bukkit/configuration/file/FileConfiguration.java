package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;
import org.yaml.snakeyaml.*;

/** Stand-in for Bukkit's FileConfiguration: a YAML tree by paths such as "Slides.1.Message", keys matched as text. */
@SuppressWarnings("unchecked")
public class FileConfiguration{
	protected Map<Object, Object> root = new LinkedHashMap<Object, Object>();
	
	private static Object key(Map<Object, Object> map, String name){
		for(Object key : map.keySet()){
			if(String.valueOf(key).equals(name)){
				return key;
			}
		}
		return name;
	}
	
	public Object get(String path){
		Object at = root;
		for(String name : path.split("\\.")){
			at = at instanceof Map ? ((Map<Object, Object>) at).get(key((Map<Object, Object>) at, name)) : null;
		}
		return at;
	}
	
	public void set(String path, Object value){
		String[] names = path.split("\\.");
		Map<Object, Object> at = root;
		for(int i = 0; i < names.length - 1; i++){
			Object key = key(at, names[i]);
			if(!(at.get(key) instanceof Map)){
				at.put(key, new LinkedHashMap<Object, Object>());
			}
			at = (Map<Object, Object>) at.get(key);
		}
		// A null value is stored as a null entry here; Bukkit's set removes the key instead.
		at.put(key(at, names[names.length - 1]), value);
	}
	
	/** The text of whatever stands at path, a section too; null where nothing does. */
	public String getString(String path){ return get(path) == null ? null : get(path).toString(); }
	public int getInt(String path){ return number(path).intValue(); }
	public double getDouble(String path){ return number(path).doubleValue(); }
	public boolean getBoolean(String path){ return Boolean.TRUE.equals(get(path)); }
	private Number number(String path){ return get(path) instanceof Number ? (Number) get(path) : 0; }
	
	public void save(File file){
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(Writer out = new FileWriter(file)){
			new Yaml(options).dump(root, out);
		}
		catch(IOException e){
			// Printed here; Bukkit's save(File) throws the IOException to its caller.
			e.printStackTrace(System.out);
		}
	}
}
