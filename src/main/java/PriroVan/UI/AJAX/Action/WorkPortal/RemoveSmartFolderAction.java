/*
 * Deletes a smart folder belonging to the current user and then drops that user's entry from the
 * global cache. It reports success, a localized failure message and the folder id.
 */
package PriroVan.UI.AJAX.Action.WorkPortal;

import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.IBLWorkPortal;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBase.CSite;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoveSmartFolderAction extends WorkPortalAction {

	public RemoveSmartFolderAction(CSite context) {
		super(context);		
	}

	/**
     * Removes the smart folder
     * @param htParams
     * @return
     * @throws JSONException
     */
    @Override
    public JSONObject execute(Hashtable htParams) throws JSONException {
    	JSONObject jsData = new JSONObject();
    	String message = "";
    	boolean done = true; 
    	int idSmartFolder = -1;
		IBLWorkPortal oBLWorkPortal = null;
		try {
			idSmartFolder = super.getIntParam(htParams, "idSmartFolder", -1);
			// The user id is boxed here so that the same value serves as the delete argument and,
			// through toString, as the cache key.
			Integer idUser = new Integer (context.get_oUser().get_idUser());
			oBLWorkPortal = context.get_oBLWorkPortal();
			// The cache entry is removed only after this call returns normally, so a failed delete
			// leaves the cache untouched.
			oBLWorkPortal.DeleteWPSmartFolder_IBLWorkPortal(idSmartFolder, idUser);
			// Remove the user's cached smart folder entry
			CCacheManager.get_GlobalCache().Remove("WKPLSF", idUser.toString());
			
		} catch (Exception ex) {
			// Any exception, from parsing, deleting or cache removal, yields done "0" and the
			// localized delete error.
			done = false;
			message = CResourceManager.get_RM().GetString("WPDeleteFolderError");
		} finally {
			if (oBLWorkPortal != null)
				oBLWorkPortal = null;
		}

		jsData.put("message", message);
		jsData.put("done", done?"1":"0");
		// The id is -1 when "idSmartFolder" is absent or unparseable, because parsing failures
		// leave the default in place.
		jsData.put("id", idSmartFolder);
			
		return jsData;
    }

}
