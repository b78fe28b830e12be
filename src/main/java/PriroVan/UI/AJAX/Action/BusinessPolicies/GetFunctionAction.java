/*
 * Looks up a function by its integer id in the FunctionManager singleton. It returns the
 * function's description as JSON under the key "Function", including an "arguments" array that
 * holds the converted data type and the display name of each parameter.
 */
package PriroVan.UI.AJAX.Action.BusinessPolicies;

import PriroVan.Defs.BusinessPolicies.ArgumentVO;
import PriroVan.Defs.BusinessPolicies.FunctionManager;
import PriroVan.Defs.BusinessPolicies.FunctionVO;
import PriroVan.UI.AJAX.AJAXAction;
import PriroVan.UI.WFBase.CSite;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFunctionAction extends AJAXAction {

    public GetFunctionAction(CSite context) {
        super(context);
    }

    @Override
    public JSONObject execute(Hashtable htParams) throws JSONException {
        int idFunction = 0;
        // Without idFunction the id stays 0; a non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        if (htParams.containsKey("idFunction")) {
            idFunction = Integer.parseInt(htParams.get("idFunction").toString());
        }
        FunctionVO functionVO = getFunctionData(idFunction);
        JSONObject jsonFunction = new JSONObject();
        jsonFunction.put("id", functionVO.getId());
        jsonFunction.put("name", functionVO.getName());
        jsonFunction.put("displayName", functionVO.getDisplayName());
        jsonFunction.put("dataType", functionVO.getDataType().convert());
        jsonFunction.put("numberOfArguments", functionVO.getNumberOfParameters());
        JSONArray jsArguments = new JSONArray();
        // The loop runs getNumberOfParameters times and reads the arguments by index, so the array
        // length matches "numberOfArguments".
        for (int i = 0; i < functionVO.getNumberOfParameters(); i++) {
            ArgumentVO argument = functionVO.getArguments().get(i);
            JSONObject jsArgument = new JSONObject();
            jsArgument.put("dataType", argument.getDataType().convert());
            jsArgument.put("displayName", argument.getDisplayName());
            jsArguments.put(jsArgument);
        }
        JSONObject jsData = new JSONObject();
        // The arguments array is attached to jsonFunction before that object is stored under the
        // capitalised key "Function", which clients must read exactly as written.
        jsonFunction.put("arguments", jsArguments);
        jsData.put("Function", jsonFunction);
        return jsData;
    }

    private FunctionVO getFunctionData(int idFunction) {
        return FunctionManager.getInstance().getFunction(idFunction);
    }
}
