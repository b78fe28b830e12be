/*
 * Renders the tree of a policy version as HTML and reports whether items may be added to it.
 * execute reads the policy id, the version id and the base-directory path, then builds one
 * CBPPolicyVersionTree. net2java converts its GetHTML output, which is returned under
 * "policyItemsHTML" with that same tree's allowAddItems flag under "allowAddItems".
 */
package PriroVan.UI.AJAX.Action.BusinessPolicies;

import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.UI.AJAX.AJAXAction;
import PriroVan.UI.BusinessPolicies.Tree.CBPPolicyVersionTree;
import PriroVan.UI.WFBase.CSite;
import PriroVan.bpm.policies.mappers.UtilMapper;

import java.util.Hashtable;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPolicyVersionTree extends AJAXAction {

    public GetPolicyVersionTree(CSite context)
    {
        super(context);
    }

    @Override
    public JSONObject execute(Hashtable htParams) throws JSONException {
        UUID idPolicy = UtilMapper.getEmptyUUID();
        UUID idPolicyVersion = UtilMapper.getEmptyUUID();
        String sPathToBaseDirectory = "";

        // Missing ids stay at UtilMapper's empty UUID and a missing path stays empty; malformed
        // UUID text makes UUID.fromString throw IllegalArgumentException.
        if (htParams.containsKey("idPolicy")) {
            idPolicy = UUID.fromString(htParams.get("idPolicy").toString());
        }

        if (htParams.containsKey("idPolicyVersion")) {
            idPolicyVersion = UUID.fromString(htParams.get("idPolicyVersion").toString());
        }

        if (htParams.containsKey("sPathToBaseDirectory")) {
            sPathToBaseDirectory = htParams.get("sPathToBaseDirectory").toString();
        }

        CBPPolicyVersionTree tree = new CBPPolicyVersionTree(context, idPolicy, idPolicyVersion, sPathToBaseDirectory);
        String html = (String) BAPropertyUtils.net2java(tree.GetHTML());
        
        JSONObject jsData = new JSONObject();
        jsData.put("policyItemsHTML", html);
        jsData.put("allowAddItems", tree.allowAddItems());
        return jsData;
    }
}
