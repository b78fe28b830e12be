/*
 * Builds the HTML of the context-definition tree for a policy and returns it under
 * "contextDefinitionItemsHTML". execute gathers the policy's vocabulary UUIDs and the vocabulary
 * contexts named in the request, both fetched through the site's business-policy object. It then
 * hands them, with the base-directory path, to CBPContextDefinitionTree, and net2java turns the
 * GetHTML output into a Java String.
 */
package PriroVan.UI.AJAX.Action.BusinessPolicies;

import PriroVan.Defs.BusinessPolicies.VocabularyContext;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.UI.AJAX.AJAXAction;
import PriroVan.UI.BusinessPolicies.Tree.CBPContextDefinitionTree;
import PriroVan.UI.WFBase.CSite;
import PriroVan.bpm.policies.mappers.UtilMapper;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import system.Collections.arrayList;

public class GetContextDefinitionsTreeAction extends AJAXAction {

    public GetContextDefinitionsTreeAction(CSite context)
    {
        super(context);
    }

    @Override
    public JSONObject execute(Hashtable htParams) throws JSONException {
        UUID idPolicy = UtilMapper.getEmptyUUID();
        String sVocabularyContexts = "";
        String sPathToBaseDirectory = "";

        // Absent parameters keep their defaults: UtilMapper's empty UUID for the policy and empty
        // strings for the context list and the path.
        if (htParams.containsKey("idPolicy")) {
            idPolicy = UUID.fromString(htParams.get("idPolicy").toString());
        }

        if (htParams.containsKey("sVocabularyContexts")) {
            sVocabularyContexts = htParams.get("sVocabularyContexts").toString();
        }

        if (htParams.containsKey("sPathToBaseDirectory")) {
            sPathToBaseDirectory = htParams.get("sPathToBaseDirectory").toString();
        }

        ArrayList<VocabularyContext> alVocabularyContexts = new ArrayList<VocabularyContext>();

        ArrayList<UUID> vocabularyUuids = context.get_oBLBusinessPolicy().getVocabulariesForPolicy_IBLBusinessPolicy(idPolicy);
        // The tree constructor takes the arrayList type, so the Java list is converted with
        // java2NetArray first.
        arrayList alVocabularies = BAPropertyUtils.java2NetArray(vocabularyUuids);

        // An empty context string skips the loop and leaves the context list empty.
        if (sVocabularyContexts.length() > 0) {
            // Context ids are separated by single quotes, so "A'B" gives two ids looked up in
            // order. String.split drops trailing empty pieces, but a leading or doubled quote
            // yields an empty piece that makes UUID.fromString throw.
            String[] vocabularyContextsArray = sVocabularyContexts.split("'");
            for (int i = 0; i < vocabularyContextsArray.length; i++) {
                UUID idVocabularyContext = UUID.fromString(vocabularyContextsArray[i]);
                alVocabularyContexts.add(context.get_oBLBusinessPolicy().getVocabularyContext_IBLBusinessPolicy(idVocabularyContext));
            }
        }
        String html = (String) BAPropertyUtils.net2java(new CBPContextDefinitionTree(context, alVocabularies, alVocabularyContexts, sPathToBaseDirectory).GetHTML());
        
        JSONObject jsData = new JSONObject();
        jsData.put("contextDefinitionItemsHTML", html);
        return jsData;
    }
}
