package PriroVan.bpm.render.integration.util;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Object that maintains the list of parameters to pass to the service that
 * travel in the HTTP request
 * 
 *
 */
public class ServiceParameter implements Serializable{
	
	/**
	 * Undefined format
	 */
	public static final String UNDEFINED = "undefined";
	/**
	 * Http request format
	 */
	public static final String HTTP_REQUEST = "httpRequest";
	/**
	 * Definitions
	 */
	protected Map<String, Object> parameters = new HashMap<String, Object>();
	
	/**
	 * Add parameter to the map.
	 * 
	 * @param key no serialized object
	 * @param value serialized object
	 */
	public void addParameter(String key, Object value) {
		// Null keys are rejected up front, so the map never holds a null key; null values are
		// accepted and stored.
		if(key == null)
			throw new IllegalArgumentException("key object is null");
		
		this.parameters.put(key, value);
	}
	
	/**
	 * Get the object stored in the map
	 * 
	 * @param key no serialized object
	 * @return object stored in the context
	 */
	public Object getParameter(String key) {
		// A missing key and a key stored with a null value both return null here, so callers
		// cannot tell them apart.
		if(key == null)
			throw new IllegalArgumentException("key object is null");
		
		return this.parameters.get(key);
	}
	
	/**
	 * Get the object type from map or null if the 
	 * parameter not exist
	 *  
	 * @param key
	 * @return typeParameter
	 */
	@SuppressWarnings("unchecked")
	public <T> T getTypeParameter(String key) {		
		// The cast is unchecked; a wrong T only fails with ClassCastException where the caller
		// assigns the result.
		return (T)this.getParameter(key);
	}
	
	/**
	 * Return the parameters map
	 * 
	 * @return unmodifiable map
	 */
	public Map<String, Object> getParameters() {
		// Callers get a read-only view, so all writes go through addParameter and its null-key
		// check.
		return Collections.unmodifiableMap(this.parameters);
	}
}
