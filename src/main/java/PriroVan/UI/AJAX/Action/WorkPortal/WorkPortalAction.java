package PriroVan.UI.AJAX.Action.WorkPortal;

import PriroVan.UI.AJAX.AJAXAction;
import PriroVan.UI.WFBase.CSite;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base action for work portal  actions
 *
 */
public abstract class WorkPortalAction extends AJAXAction {

    public WorkPortalAction(CSite context) {
        super(context);
    }

    /**
     * Get the int values from the parameters table
     * @param htParams	table of keys and values
     * @param sKey		string with the key
     * @param defaultValue	int default value if the key is unable to find in the table
     * @return int from table of keys and values, otherwise default value
     */
    protected int getIntParam(Hashtable htParams, String sKey, int defaultValue) {
    	// The default applies only when the key is absent. Hashtable holds no null values, so a
    	// present key always has a value. A non-numeric value throws NumberFormatException.
    	int value = defaultValue;
    	if (htParams.containsKey(sKey))
    		value=Integer.parseInt(htParams.get(sKey).toString());
    	return value;
    }
    
    /**
     * Abstract method that executes the derived action
     * @param htParams	Table of keys and values
     * @return JSONObject
     * @throws JSONException
     */
    @Override
    public abstract JSONObject execute(Hashtable htParams) throws JSONException;
}
