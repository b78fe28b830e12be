/*
 * Returns one vocabulary definition as JSON under "definition", with a display name qualified by
 * its vocabulary context. getDefinitionData loads the definition and adds the context's display
 * name as a prefix when the definition has a context. It packs the result into a DefinitionVO that
 * execute then serialises. getVocabularyContextData fetches the context through the same
 * business-policy object.
 */
package PriroVan.UI.AJAX.Action.BusinessPolicies;

import PriroVan.Defs.BusinessPolicies.DefinitionVO;
import PriroVan.Defs.BusinessPolicies.VocabularyContext;
import PriroVan.Defs.BusinessPolicies.VocabularyDefinition;
import PriroVan.UI.AJAX.AJAXAction;
import PriroVan.UI.WFBase.CSite;
import PriroVan.bpm.policies.mappers.UtilMapper;

import java.util.Hashtable;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDefinitionAction extends AJAXAction {

    public GetDefinitionAction(CSite context)
    {
        super(context);
    }

    @Override
    public JSONObject execute(Hashtable htParams) throws JSONException {
        UUID idDefinition = UtilMapper.getEmptyUUID();
        // A missing idDefinition leaves UtilMapper's empty UUID; a malformed one makes
        // UUID.fromString throw IllegalArgumentException.
        if (htParams.containsKey("idDefinition")) {
            idDefinition = UUID.fromString(htParams.get("idDefinition").toString());
        }

        DefinitionVO definition = getDefinitionData(idDefinition);

        JSONObject jsonDefinition = new JSONObject();
        // id is the definition's UUID string, set on the DefinitionVO after construction, not the
        // numeric id passed to its constructor.
        jsonDefinition.put("id", definition.getUuid().toString());
        jsonDefinition.put("name", definition.getName());
        jsonDefinition.put("displayName", definition.getDisplayName());
        jsonDefinition.put("destinationUse", definition.getUse().convert());
        jsonDefinition.put("dataType", definition.getDataType().convert());
        jsonDefinition.put("idRelatedEntity", definition.getIdRelatedEntity());
        
        JSONObject jsData = new JSONObject();
        jsData.put("definition", jsonDefinition);
        return jsData;
    }

    private DefinitionVO getDefinitionData(UUID idDefinition) {
        VocabularyDefinition vocabularyDefinition = context.get_oBLBusinessPolicy().getVocabularyDefinition_IBLBusinessPolicy(idDefinition);
        String sDisplayName = vocabularyDefinition.getDisplayName();
        // Only a definition with a non-empty context UUID is qualified: context display name
        // "Customer" and definition display name "Age" give "Customer.Age".
        if (!UtilMapper.isUUIDNullOrEmpty(vocabularyDefinition.getUuidVocabularyContext())) {
            sDisplayName = getVocabularyContextData(vocabularyDefinition.getUuidVocabularyContext()).getDisplayName() + "." + sDisplayName;
        }
        DefinitionVO definition = new DefinitionVO(vocabularyDefinition.getId(),
                vocabularyDefinition.getName(),
                sDisplayName,
                vocabularyDefinition.getDescription(),
                vocabularyDefinition.getDataType(),
                vocabularyDefinition.getUse(),
                vocabularyDefinition.getIdRelatedEntity());
        // The UUID is copied separately because the constructor call does not pass it, and execute
        // reads it back for the "id" field.
        definition.setUuid(vocabularyDefinition.getUuid());
        return definition;
    }

    private VocabularyContext getVocabularyContextData(UUID idVocabularyContext) {
        return context.get_oBLBusinessPolicy().getVocabularyContext_IBLBusinessPolicy(idVocabularyContext);
    }
}
