/*
 * Resolves an action id through its own factory with the stored site context, then runs that
 * action with the given parameters.
 */
package PriroVan.UI.AJAX;

import PriroVan.UI.WFBase.CSite;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class AJAXActionManager {

	private AJAXActionFactory factory = new AJAXActionFactory();
	
	private CSite context;
	
	public AJAXActionManager(CSite context) {
		this.context = context;
	}
	
	public AJAXAction GetAction(int iAction) throws AJAXActionException{
		
		AJAXAction action = factory.GetAction(iAction, this.context);
		
		return action;
	}

	public JSONObject ExecuteAction(int iAction,Hashtable htParams)  throws JSONException, AJAXActionException{
		try {
			AJAXAction action = this.GetAction(iAction);
			return action.execute(htParams);
		} catch (AJAXActionException e) {
			// Both checked exceptions are rethrown unchanged, and unchecked ones also pass through
			// because nothing else is caught.
			throw e;
		} catch (JSONException e) {
			throw e;
		}
	}

}
