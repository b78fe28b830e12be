/*
 * Answers an AJAX request for one vocabulary definition. execute reads idDefinition from the
 * parameter table, getDefinitionData loads the definition through the site's business-policy
 * object, and execute copies its fields into a JSON object nested under "vocabularyData".
 * Definition type, data type and use go out as the results of their convert() calls, and the UUIDs
 * go out as strings.
 */
package PriroVan.UI.AJAX.Action.BusinessPolicies;

import PriroVan.Defs.BusinessPolicies.VocabularyDefinition;
import PriroVan.UI.AJAX.AJAXAction;
import PriroVan.UI.WFBase.CSite;
import PriroVan.bpm.policies.mappers.UtilMapper;

import java.util.Hashtable;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class GetConstantDefinitionAction extends AJAXAction{

    public GetConstantDefinitionAction(CSite context)
    {
        super(context);
    }

    @Override
    public JSONObject execute(Hashtable htParams) throws JSONException {
        UUID idDefinition = UtilMapper.getEmptyUUID();
        // Without idDefinition the lookup uses UtilMapper's empty UUID; a present value that is
        // not UUID text makes UUID.fromString throw IllegalArgumentException.
        if (htParams.containsKey("idDefinition")) {
            idDefinition = UUID.fromString(htParams.get("idDefinition").toString());
        }

        VocabularyDefinition definition = getDefinitionData(idDefinition);
        JSONObject jsonDefinition = new JSONObject();
        jsonDefinition.put("id", definition.getUuid().toString());
        jsonDefinition.put("idVocabulary", definition.getUuidVocabulary().toString());
        jsonDefinition.put("definitionType", definition.getDefinitionType().convert());
        jsonDefinition.put("definitionName", definition.getName());
        jsonDefinition.put("xPathExpression", definition.getxPathExpression());
        jsonDefinition.put("constantValue", definition.getFormattedConstantValue());
        jsonDefinition.put("dataType", definition.getDataType().convert());
        jsonDefinition.put("use", definition.getUse().convert());
        jsonDefinition.put("idRelatedEntity", definition.getIdRelatedEntity());
        
        JSONObject jsData = new JSONObject();
        jsData.put("vocabularyData", jsonDefinition);
        return jsData;
    }

    private VocabularyDefinition getDefinitionData(UUID idDefinition) {
        return context.get_oBLBusinessPolicy().getVocabularyDefinition_IBLBusinessPolicy(idDefinition);
    }
}
