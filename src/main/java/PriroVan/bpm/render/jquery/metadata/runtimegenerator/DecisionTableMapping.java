/*
 * Binds one named mapping of a control to a decision table and solves that table. The constructor
 * stores the solution property either as a design-property name, when hasProperty is true, or as a
 * table name. solveMapping builds the table input by resolving each parameter's value tag through
 * ownerControl.solveMetavalue. It then looks up the table: from the design property, or else from
 * the control's overrides and finally the BAS-Type manager's global tables. Missing tables raise
 * RuntimeGeneratorException.
 */
package PriroVan.bpm.render.jquery.metadata.runtimegenerator;

import PriroVan.bpm.json.JSONArray;
import PriroVan.bpm.json.JSONException;
import PriroVan.bpm.json.JSONObject;

public class DecisionTableMapping {
    
    private String name;
    private String property;
    private JSONObject parameters;
    private ControlDefinitionManager ownerControl;
    private String decisionTable;
    
    public DecisionTableMapping(
            ControlDefinitionManager ownerControl,
            String mappingName, 
            boolean hasProperty, 
            String solutionProperty, 
            JSONObject inputParameters){
        this.ownerControl = ownerControl;
        this.name = mappingName;
        // Exactly one of property and decisionTable is set, and that choice later selects the
        // lookup path in solveMapping.
        if (hasProperty)
            this.property = solutionProperty;
        else
            this.decisionTable = solutionProperty;
        this.parameters = inputParameters;
    }
    
    public JSONObject solveMapping(JSONObject jsonRender, RenderSolution renderSolution){
        JSONObject mappingData = getMappingData(jsonRender, renderSolution);
        DecisionTableDefinition decisionTableToEvaluate = null;
        // On the design-property path a missing table fails here with a detailed message. The
        // later null check is therefore reached only on the table-name path.
        if (property != null && !property.isEmpty()){
            decisionTableToEvaluate = ownerControl.getDecisionTableForDesignProperty(property);
            
            // The BAS-Type must define a table for the property
            if (decisionTableToEvaluate == null)
                throw new RuntimeGeneratorException("The decision table mapping with name '" + getName() + "' in the control definition '" + ownerControl.getName()
                        + "' is referencing a decision table definition associated with the BAS-Type for the property '" + property + "' but this BAS-Type has no definitions with that name. "
                        + "If you are trying to overload a definition or using a pre-defined global table use the 'decision-table' key instead");            
        } else {
            
            // Bring the override, otherwise the global table
            if (ownerControl.getDecisionTableOverrides().containsKey(decisionTable))
                decisionTableToEvaluate = ownerControl.getDecisionTableOverrides().get(decisionTable);
            else
                decisionTableToEvaluate = ownerControl.getBasTypeManager().tryGetGlobalDecisionTable(decisionTable);
        }
        if (decisionTableToEvaluate == null)
            throw new RuntimeGeneratorException("Decision table not found. Table name:" + decisionTable);
        
        return decisionTableToEvaluate.solve(mappingData);        
    }

    private JSONObject getMappingData(JSONObject jsonRender, RenderSolution renderSolution) {
        try {
            JSONObject mappingData = new JSONObject();

            // Maps each input parameter name to a value tag, which is resolved against the render
            // JSON and the render solution.
            JSONArray inputNames = parameters.getNames();

            // Set all the data container
            for (int i = 0; i < inputNames.size(); i++) {
                // Every key is placed first with an empty value, and the second loop then
                // overwrites each one in the same key order with its resolved value.
                String parameterName = inputNames.getString(i);
                mappingData.put(parameterName, "");
            }

            // Fill the data container
            for (int i = 0; i < inputNames.size(); i++) {
                String parameterName = inputNames.getString(i);
                String valueTag = parameters.getString(parameterName);
                String mappingValue = ownerControl.solveMetavalue(jsonRender, renderSolution, valueTag);

                mappingData.put(parameterName, mappingValue);
            }

            return mappingData;
        } catch (JSONException ex) {
            throw new RuntimeGeneratorException(ex);
        }
    }
    
    
    public String getName(){
        return this.name;
    }
}
