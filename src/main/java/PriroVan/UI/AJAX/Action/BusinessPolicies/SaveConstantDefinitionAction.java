/*
 * Handles an AJAX request that saves a new constant value on a business-policy vocabulary
 * definition. It reads the definition id and value from the request, loads the definition, sets
 * the value, and stores it under the current user's id. The client always receives a localized
 * success or error message under "returnMessage".
 */
package PriroVan.UI.AJAX.Action.BusinessPolicies;

import PriroVan.Defs.BusinessPolicies.VocabularyDefinition;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.AJAX.AJAXAction;
import PriroVan.UI.WFBase.CSite;
import PriroVan.bpm.policies.mappers.UtilMapper;

import java.util.Hashtable;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveConstantDefinitionAction extends AJAXAction {

	public SaveConstantDefinitionAction(CSite context) {
		super(context);
	}

	@Override
	public JSONObject execute(final Hashtable htParams) throws JSONException {
		// The empty UUID is kept when "idDefinition" is absent, and the lookup then runs with it.
		UUID idDefinition = UtilMapper.getEmptyUUID(); 
		String constantValue = "";
		
		if (htParams.containsKey("idDefinition")){
			// This parse sits outside the try in saveDefinition, so a malformed id makes
			// UUID.fromString throw out of execute instead of producing the error message.
			idDefinition = UUID.fromString(htParams.get("idDefinition").toString());
		}
		
		if (htParams.containsKey("constantValue")){
			constantValue = htParams.get("constantValue").toString();
		}
		
		String message = saveDefinition(idDefinition, constantValue);
		
		JSONObject jsData = new JSONObject();
		jsData.put("returnMessage", message);
		
		return jsData;
	}

	private String saveDefinition(UUID idDefinition, String constantValue){
		String message  = "";
		try {
			// Any exception from the load, set or update steps gives the error message. This
			// includes a NullPointerException from the next line if the lookup yields null.
			VocabularyDefinition definition = context.get_oBLBusinessPolicy().getVocabularyDefinition_IBLBusinessPolicy(idDefinition);
			definition.setConstantValue(constantValue);
			context.get_oBLBusinessPolicy().updateConstantDefinition_IBLBusinessPolicy(definition, context.get_oUser().get_idUser());
			message = CResourceManager.get_RM().GetString("BusinessPoliciesAdmin_ConstantDefinitionSaved");
		} catch (Exception e) {
			message = CResourceManager.get_RM().GetString("BusinessPoliciesAdmin_ErrorSavingDefinition");
		}
		
		return message;
	}
}
