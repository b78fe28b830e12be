package PriroVan.UI.AJAX.Action.BusinessPolicies;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.AJAX.AJAXAction;
import PriroVan.UI.WFBase.CSite;
import PriroVan.bpm.defs.EOverridablePolicyObject;
import PriroVan.bpm.policies.mappers.UtilMapper;

import java.util.Hashtable;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This action resets an override value for an specific object in the BPM tool
 *
 */
public class ResetOverrideAction 
		extends AJAXAction {

    /**
     * Inits the action
     */
	public ResetOverrideAction(CSite context) {
		super(context);		
	}
	
	/**
	 * This function is used to get the needed information to 
	 * reset an override value on the definition, policy, policyVersion, property, etc.
	 */
	@Override
	public JSONObject execute(Hashtable htParams) throws JSONException {		
		// Without "objectType" the reset still runs, with NONE and the empty UUID, and the reply
		// then carries the generic error message.
		EOverridablePolicyObject objectType = EOverridablePolicyObject.NONE;
		UUID idObject = UtilMapper.getEmptyUUID();
		
		if (htParams.containsKey("objectType")) {
			String type = htParams.get("objectType").toString();
			// An empty type cancels before any reset is attempted.
			if (type == null || type.equals("")) {
				return cancelResetOverride();
			}
			// valueOf accepts only exact enum constant names. Any other string is caught and
			// cancels instead of propagating.
			try {
				objectType = EOverridablePolicyObject.valueOf(type);
			}
			catch(Exception ex){
				return cancelResetOverride();
			}
		}
		
		if (htParams.containsKey("idObject")) {
			// A malformed id makes UUID.fromString throw. That is not caught here, so it leaves
			// execute.
			idObject = UUID.fromString(htParams.get("idObject").toString());
		}
		
		boolean result = resetOverrideData(objectType, idObject);
									
		return createReturnValue(objectType, result);
	}	

	/**
	 * Resets the override of the given object for the current user.
	 */
	private boolean resetOverrideData(
			EOverridablePolicyObject objectType,
			UUID idObject) {				
		
		// The reset applies to the current user's id only.
		return context.get_oBLBusinessPolicy().resetOverride(
				objectType,
				idObject,
				context.get_oUser().get_idUser());
	}
	
	/**
	 * Returns the cancel value.
	 */
	private JSONObject cancelResetOverride() {
		// Cancelling reports false with NONE, so the client gets the generic error message and
		// refreshPage true.
		return createReturnValue(EOverridablePolicyObject.NONE, false);
    }	
	
	/**
	 * Creates the return string with the needed information for the 
	 * reset functionality
	 * 
	 * @return JSONObject with the updated information
	 */
	private JSONObject createReturnValue(
			EOverridablePolicyObject objectType,
			boolean result) {
			    
		String returnMessage = "";
		boolean refreshPage = true;
		// Only DEFINITION turns refreshPage off. Every other branch, including default, leaves it
		// true.
		switch (objectType) {
			case DEFINITION:
				returnMessage = CResourceManager.get_RM().GetString(result ? "BusinessPoliciesAdmin_ResetOverrideDefinitionOK" : "BusinessPoliciesAdmin_ResetOverrideDefinitionERROR");
				refreshPage = false;
				break;
			
			case POLICY:
				returnMessage = CResourceManager.get_RM().GetString(result ? "BusinessPoliciesAdmin_ResetOverridePolicyOK" : "BusinessPoliciesAdmin_ResetOverridePolicyERROR");					
				break;
			
			case POLICYVERSION:
				returnMessage = CResourceManager.get_RM().GetString(result ? "BusinessPoliciesAdmin_ResetOverridePolicyVersionOK" : "BusinessPoliciesAdmin_ResetOverridePolicyVersionERROR");
				break;
			
			case POLICYRULE:
			// These four item kinds share one OK/ERROR message pair.
			case POLICYRULETABLE:
			case PRECONDITION:
			case DECISIONTABLE:
				returnMessage = CResourceManager.get_RM().GetString(result ? "BusinessPoliciesAdmin_ResetOverridePolicyItemOK" : "BusinessPoliciesAdmin_ResetOverridePolicyItemERROR");
				break;
				
			default:
				returnMessage = CResourceManager.get_RM().GetString("BusinessPoliciesAdmin_ResetOverrideERROR");
		}
				
		JSONObject jsData = new JSONObject();		
		try {
			jsData.put("returnValue", result);
			jsData.put("refreshPage", refreshPage);
			jsData.put("returnMessage", returnMessage);		
		} catch (JSONException ex) {
			// A failed put is logged and the partly filled object is still returned.
			Logger.getLogger(ResetOverrideAction.class.getName()).log(Level.SEVERE, null, ex);
		}
		
		return jsData;
	}
}
