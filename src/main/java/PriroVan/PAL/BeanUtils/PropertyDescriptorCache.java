/*
 * Memoizes PropertyDescriptors in one static map keyed "className@propertyName", such as
 * "a.B@name"; put locks the map, get reads without locking, and an unknown key gives null.
 */
package PriroVan.PAL.BeanUtils;

import java.beans.PropertyDescriptor;
import java.util.HashMap;

class PropertyDescriptorCache {

	private static HashMap<String, PropertyDescriptor> descriptorCache = new HashMap<String, PropertyDescriptor>();
	
	public static PropertyDescriptor get(Class clazz, String propertyName) {
		String key = clazz.getName() + "@" + propertyName;
		if (descriptorCache.containsKey(key)) {
			return descriptorCache.get(key);
		}
		return null;
	}
	
	public static void put(Class clazz, String propertyName, PropertyDescriptor descriptor) {
		String key = clazz.getName() + "@" + propertyName;
		synchronized (descriptorCache) {
			descriptorCache.put(key, descriptor);
		}
	}
	
}
