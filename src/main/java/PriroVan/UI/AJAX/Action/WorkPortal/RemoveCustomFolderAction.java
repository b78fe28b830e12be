/*
 * Deletes a custom folder by id and reports whether the delete succeeded, with a localized message
 * only on failure.
 */
package PriroVan.UI.AJAX.Action.WorkPortal;

import PriroVan.Defs.IBLWorkPortal;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBase.CSite;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoveCustomFolderAction extends WorkPortalAction {

	public RemoveCustomFolderAction(CSite context) {
		super(context);		
	}

	/**
     * Removes the custom folder
     * @param htParams
     * @return
     * @throws JSONException
     */
    @Override
    public JSONObject execute(Hashtable htParams) throws JSONException {
    	JSONObject jsData = new JSONObject();
    	String message = "";
    	boolean done = true; 
    	int idCustomFolder=-1;
		IBLWorkPortal oBLWorkPortal = null;
		try {
			// A missing id yields -1, and that -1 is still passed to the delete call.
			idCustomFolder = super.getIntParam(htParams, "idCustomFolder", -1);
			oBLWorkPortal = context.get_oBLWorkPortal();
			oBLWorkPortal.DeleteWPCustomFolder_IBLWorkPortal(idCustomFolder);
			
		} catch (Exception ex) {
			// Any exception, including an unparseable id, marks the request as not done.
			done = false;
			message = CResourceManager.get_RM().GetString("WPDeleteFolderError");
		} finally {
			if (oBLWorkPortal != null)
				oBLWorkPortal = null;
		}

		jsData.put("message", message);
		// "done" is sent as the string "1" or "0", not as a JSON boolean.
		jsData.put("done", done?"1":"0");
		// The id is -1 if the parameter was absent or failed to parse.
		jsData.put("id", idCustomFolder);
			
		return jsData;
    }

}
