package PriroVan.UI.AJAX;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Interface to define the actions that the framework will support
 * 
 */
public interface IAJAXAction {

	/**
	 * Same signature as AJAXAction.execute, though the factory hands out AJAXAction rather than
	 * this interface.
	 */
	public JSONObject execute(Hashtable htParams) throws JSONException;
	
}
