/*
 * Caches Class objects by name so a repeated lookup skips Class.forName; clearing swaps in an
 * empty map.
 */
package PriroVan.PAL.Util;

import java.util.HashMap;

/**
 * Clase para poder cargar una clase y tenerla en cache
 */
public class BAClassLoader {
	
	private static HashMap loadedClasses = new HashMap();
	
	public static void clearClassCache(){
		loadedClasses = new HashMap();
	}
	
	public static Class classForName(String className) throws ClassNotFoundException{
		
		Class clazz = (Class)loadedClasses.get(className);
		if (clazz != null){
			return clazz;
		}
		// On a miss, a ClassNotFoundException propagates and nothing is cached.
		clazz = Class.forName(className);
		synchronized (loadedClasses) {
			loadedClasses.put(className, clazz);
		}
		return clazz;	
	}

}
