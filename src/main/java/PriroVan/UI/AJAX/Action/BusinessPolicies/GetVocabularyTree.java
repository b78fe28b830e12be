/*
 * Renders the vocabulary tree for an application, process and workflow as HTML. execute reads the
 * three integer ids and the base-directory path, then builds a CBPVocabularyTree. net2java
 * converts its GetHTML output, which is returned under "constantDefinitionsHTML" along with that
 * tree's IsEditable result under "editable".
 */
package PriroVan.UI.AJAX.Action.BusinessPolicies;

import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.UI.AJAX.AJAXAction;
import PriroVan.UI.BusinessPolicies.Tree.CBPVocabularyTree;
import PriroVan.UI.WFBase.CSite;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class GetVocabularyTree extends AJAXAction {

    public GetVocabularyTree(CSite context)
    {
        super(context);
    }

    @Override
    public JSONObject execute(Hashtable htParams) throws JSONException {
        int idApplication = 0;
        int idProcess = 0;
        int idWorkflow = 0;
        String sPathToBaseDirectory = "";

        // Each missing id stays 0 and a missing path stays empty; non-numeric id text makes
        // Integer.parseInt throw NumberFormatException.
        if (htParams.containsKey("idApplication")) {
            idApplication = Integer.parseInt(htParams.get("idApplication").toString());
        }

        if (htParams.containsKey("idProcess")) {
            idProcess = Integer.parseInt(htParams.get("idProcess").toString());
        }

        if (htParams.containsKey("idWorkflow")) {
            idWorkflow = Integer.parseInt(htParams.get("idWorkflow").toString());
        }

        if (htParams.containsKey("sPathToBaseDirectory")) {
            sPathToBaseDirectory = htParams.get("sPathToBaseDirectory").toString();
        }

        CBPVocabularyTree tree = new CBPVocabularyTree(context, idApplication, idProcess, idWorkflow, sPathToBaseDirectory);
        String html = (String) BAPropertyUtils.net2java(tree.GetHTML());
        JSONObject jsData = new JSONObject();
        jsData.put("constantDefinitionsHTML", html);
        jsData.put("editable", tree.IsEditable());
        return jsData;
    }
}
