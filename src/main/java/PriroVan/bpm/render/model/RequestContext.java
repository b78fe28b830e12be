package PriroVan.bpm.render.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * This class holds the information for the context values of the request.
 * XPaths as the key and their corresponding value or values.  
 *  
 */
public abstract class RequestContext implements Serializable{
	
	/**
	 * The map is kept as passed in, not copied, so later changes by the caller are visible here.
	 * If it is null, getContextValue throws NullPointerException.
	 */
	private HashMap<String, Object> contextValues;

	/**
	 * Returns the value associated with the given xPath (referenced as key)
	 */
	public Object getContextValue(String key)
	{
		return contextValues.get(key);
	}
	
	public RequestContext(HashMap<String, Object> contextValues)
	{
		this.contextValues = contextValues;
	}

	public HashMap<String, Object> getContextValues() {
		return contextValues;
	}
}
