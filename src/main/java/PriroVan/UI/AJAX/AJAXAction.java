/*
 * Base for AJAX actions, where each holds the site context and turns a parameter table into a JSON
 * result.
 */
package PriroVan.UI.AJAX;

import PriroVan.UI.WFBase.CSite;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AJAXAction {
	
	protected CSite context;
	
	public AJAXAction(CSite context) {
		this.context = context;
	}
	
	public abstract JSONObject execute(Hashtable params) throws JSONException;
	
}
