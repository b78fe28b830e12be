/*
 * Adds a case to a user's custom folder and reports the outcome. It returns a localized message,
 * the folder's updated case counter and the folder id. Failures of any kind collapse into the
 * Error status, and that status alone decides the message.
 */
package PriroVan.UI.AJAX.Action.WorkPortal;

import PriroVan.Defs.EAddFolderStatus;
import PriroVan.Defs.IBLWorkPortal;
import PriroVan.PAL.Util.ConvertUtil;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBase.CSite;
import PriroVan.Workportal.ValueObject.WPFolderTO;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCustomFolderAction extends WorkPortalAction {

	public AddCustomFolderAction(CSite context) {
		super(context);		
	}

	/**
     * Add a case to the Custom Folder
     * @param htParams
     * @return
     * @throws JSONException
     */
    @Override
    public JSONObject execute(Hashtable htParams) throws JSONException {
    	String returnData = ""; 
		JSONObject jsData = new JSONObject();
		int caseCounter = 0;
		// Status starts as Error, so any path that never reaches the add call reports an error.
		EAddFolderStatus status = EAddFolderStatus.Error;
		int idCustomFolder = -1;
		IBLWorkPortal oBLWorkPortal = null;
		try {
			oBLWorkPortal = context.get_oBLWorkPortal();
			// getIntParam uses Integer.parseInt, so a non-numeric value throws here and is caught
			// below as Error.
			int idCase = super.getIntParam(htParams, "idCase", -1);
			idCustomFolder = super.getIntParam(htParams, "idCustomFolder", -1);
			// -1 marks a missing id. If either id is missing, the add call is skipped.
			if (idCase != -1 && idCustomFolder != -1) {
				
				status = oBLWorkPortal.AddWPFolderCase_IBLWorkPortal(idCustomFolder, idCase);
				// The counter is read after the add, so it reflects the folder's contents
				// including the new case. It stays 0 if the add throws.
				caseCounter = ((WPFolderTO) oBLWorkPortal.GetWPFolderInfo_IBLWorkPortal(idCustomFolder)).getCasesCounter();
			} 
			else
				status = EAddFolderStatus.Error;
		} catch (Exception ex) {
			status = EAddFolderStatus.Error;
		} finally {
			if (oBLWorkPortal != null)
				oBLWorkPortal = null;
		}
		// The status becomes an int and is compared with the enum's value__ fields. Error gives
		// "WPAddCaseError", AlreayAdded gives the repeated-case message, and any other status
		// gives an empty message.
		int i=ConvertUtil.parseInt(status);

		if (i == (EAddFolderStatus.Error).value__)
			returnData = CResourceManager.get_RM().GetString("WPAddCaseError");
		else if (i == (EAddFolderStatus.AlreayAdded).value__)
			returnData = CResourceManager.get_RM().GetString("WPAddCaseErrorRepeated");
		else
			returnData = "";
		
		jsData.put("message", returnData);
		jsData.put("counter", new Integer(caseCounter));
		// The id is echoed back; it is -1 when "idCustomFolder" was absent or unparseable.
		jsData.put("id", new Integer(idCustomFolder));
			
		return jsData;
    }

}
