/*
 * Parses the properties definition from RenderMetadataFacade once, at construction, and answers
 * decision-table lookups from that JSON. Global tables in the decision-tables array are built
 * eagerly into a name-keyed, insertion-ordered map. Per-type tables are built anew from the
 * properties array on each request. JSON failures during loading or per-type lookup surface as
 * RuntimeGeneratorException.
 */
package PriroVan.bpm.render.jquery.metadata.runtimegenerator;

import PriroVan.bpm.json.JSONArray;
import PriroVan.bpm.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.metadata.services.render.RenderMetadataFacade;

import com.google.inject.Inject;

import java.util.LinkedHashMap;

/**
 * Represents a BASTypeManager. Exposes methods to access to the Runtime
 * definition.
 */
public class BASTypeManager {
    /**
     * Keyed by each table's name. A later entry with the same name replaces the earlier table but
     * keeps the earlier position in iteration order.
     */
    private LinkedHashMap<String, DecisionTableDefinition> globalDecisionTables = new LinkedHashMap<String, DecisionTableDefinition>();
    private RenderMetadataFacade renderingService;
    private JSONObject baseJSON;

    
    @Inject
    public BASTypeManager(RenderMetadataFacade renderingService){
	this.renderingService = renderingService;
	// Runs inside the constructor, so the facade must already return its definition at injection
	// time; a malformed definition makes construction fail.
	initialize();
    }
    
    private void initialize() {
	try {
	    baseJSON = new JSONObject(renderingService.getPropertiesDefinition());
	    
	    loadGlobalDecisionTables();
	} catch (JSONException ex) {
	    throw new RuntimeGeneratorException(ex);
	}
    }

    private void loadGlobalDecisionTables() throws JSONException {
		// Each array entry supplies a name and a nested decision-table object, which becomes the
		// stored DecisionTableDefinition.
		JSONArray globaltables = baseJSON.getJSONArray("decision-tables");
		for (int i = 0; i < globaltables.size(); i++) {
		    JSONObject tableJSON = globaltables.getJSONObject(i);
		    String tableName = tableJSON.getString("name");
		    DecisionTableDefinition newtabledefinition = new DecisionTableDefinition(tableJSON.getJSONObject("decision-table"));
		    this.getGlobalDecisionTables().put(tableName, newtabledefinition);
		}
    }

    public LinkedHashMap<String, DecisionTableDefinition> getGlobalDecisionTables() {
		return globalDecisionTables;
    }
    
    /**
     * Scans the properties array with a case-insensitive name match, so asking for "text" matches
     * an entry named "Text". The first match decides: it yields a new DecisionTableDefinition when
     * that entry has a decision-table object and null when it does not, without looking at later
     * entries. Null is also returned when no name matches.
     */
    public DecisionTableDefinition getDecisionTableForBASType(String basTypeName) {
		try {
		    JSONArray properties = baseJSON.getJSONArray("properties");
		    for (int i = 0; i < properties.size(); i++) {
				JSONObject currentTypeDef = properties.getJSONObject(i);
				String name = currentTypeDef.getString("name");
				if (name.equalsIgnoreCase(basTypeName)) {
				    if (currentTypeDef.containsKey("decision-table")) {
				    	return new DecisionTableDefinition(currentTypeDef.getJSONObject("decision-table"));
					} else {
					    return null;
					}
				}
		    }
	
		    return null;
		} catch (JSONException ex) {
		    throw new RuntimeGeneratorException(ex);
		}
    }
    
    /**
     * Strict lookup: an unknown name throws RuntimeGeneratorException instead of returning null.
     */
    public DecisionTableDefinition getGlobalDecisionTable(String globalTableName){
	if(globalDecisionTables.containsKey(globalTableName)){
	    return globalDecisionTables.get(globalTableName);
	}
	
	throw new RuntimeGeneratorException(String.format("The decision table name '%s' was not found in any prirovan definition", globalTableName));
    }
    
    /**
     * Tries to get a global decision table. Returns null if not found
     */
    public DecisionTableDefinition tryGetGlobalDecisionTable(String globalTableName){
	if(globalDecisionTables.containsKey(globalTableName)){
	    return globalDecisionTables.get(globalTableName);
	}
	
	return null;
    }
}
