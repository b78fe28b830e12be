/*
 * Fetches an operator by its integer id from the OperatorManager singleton. It returns the
 * operator's id, names, expression and converted condition type as JSON under "operator".
 */
package PriroVan.UI.AJAX.Action.BusinessPolicies;

import PriroVan.Defs.BusinessPolicies.OperatorManager;
import PriroVan.Defs.BusinessPolicies.OperatorVO;
import PriroVan.UI.AJAX.AJAXAction;
import PriroVan.UI.WFBase.CSite;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOperatorAction extends AJAXAction{

    public GetOperatorAction(CSite context)
    {
        super(context);
    }

    @Override
    public JSONObject execute(Hashtable htParams) throws JSONException {
        int idOperator = 0;
        if (htParams.containsKey("idOperator")) {
            // Without idOperator the id stays 0; a non-numeric value makes Integer.parseInt throw
            // NumberFormatException.
            idOperator = Integer.parseInt(htParams.get("idOperator").toString());
        }

        OperatorVO operatorVO = getOperatorData(idOperator);

        JSONObject jsonDefinition = new JSONObject();
        // When no operator is found, the response still carries an "operator" key, holding an
        // empty object.
        if(operatorVO!=null){
            jsonDefinition.put("id", operatorVO.getId());
            jsonDefinition.put("name", operatorVO.getName());
            jsonDefinition.put("displayName", operatorVO.getDisplayName());
            jsonDefinition.put("expression", operatorVO.getExpression());
            jsonDefinition.put("conditionType", operatorVO.getConditionType().convert());
        }
        JSONObject jsData = new JSONObject();
        jsData.put("operator", jsonDefinition);
        return jsData;
    }

    private OperatorVO getOperatorData(int idOperator) {
        return OperatorManager.getInstance().getOperator(idOperator);
    }
}
