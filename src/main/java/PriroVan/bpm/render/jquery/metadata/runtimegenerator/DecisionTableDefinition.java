/*
 * Loads a decision table from JSON holding "parameters", "output", "conditions" and "rules", and
 * solves it for a set of input values. solve first evaluates every condition into an object of 0/1
 * values, then walks "rules.expressions" and takes the first rule whose expression matches. The
 * chosen rule's "result" templates are filled by replacing "<name>" placeholders with input
 * values. When no rule matches, "rules.default" supplies the templates instead. With no default, a
 * RuntimeGeneratorException is thrown, and JSON errors are wrapped the same way.
 */
package PriroVan.bpm.render.jquery.metadata.runtimegenerator;

import PriroVan.bpm.json.JSONArray;
import PriroVan.bpm.json.JSONException;
import PriroVan.bpm.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

public class DecisionTableDefinition {

    private JSONObject jsondata;
    private List<DecisionTableParameter> parameters;
    private List<String> results;
    /**
     * Because the conditions are kept in declaration order, they are evaluated in that order by
     * solveDecisionConditions.
     */
    private Map<String, DecisionTableCondition> conditions = new LinkedHashMap<String, DecisionTableCondition>(); // LinkedHashMap keeps the insertion order of the conditions

    public DecisionTableDefinition(JSONObject decisionTableJson) {
        try {
            jsondata = decisionTableJson;
            loadTableInformation();
        } catch (JSONException ex) {
            throw new RuntimeGeneratorException(ex);
        }
    }    

    /**
     * Suppose the solved conditions are {a:1,b:0}. A rule with expression {"a":1} matches because
     * only the names it lists are compared, while {"a":1,"b":1} does not. Since the first matching
     * rule returns, rule order decides ties.
     */
    public JSONObject solve(final JSONObject inputdata) {
        try {
            JSONObject solvedConditions = solveDecisionConditions(inputdata);
            JSONObject rules = jsondata.getJSONObject("rules");
            JSONArray expressions = rules.getJSONArray("expressions");

            for (int i = 0; i < expressions.size(); i++) {
                JSONObject currentexpression = expressions.getJSONObject(i);
                if (matchRule(currentexpression, solvedConditions))
                    return solveOutput(currentexpression, inputdata);
            }

            // The returned object holds only the keys listed in the default array, each taking its
            // placeholder-filled value from solveDefault. Declared outputs absent from the default
            // array are left out.
            if (rules.containsKey("default")) {
                JSONObject outpudata = new JSONObject();
                JSONArray defaultarray = rules.getJSONArray("default");
                JSONObject defaultvalues = solveDefault(defaultarray, inputdata);

                for (int i = 0; i < defaultarray.size(); i++) {
                    JSONObject curdefobj = defaultarray.getJSONObject(i);
                    String keyname = curdefobj.getNames().getString(0);
                    outpudata.put(keyname, defaultvalues.getString(keyname));
                }
                return outpudata;
            }

            throw new RuntimeGeneratorException("No condition path was found");
        } catch (JSONException ex) {
            throw new RuntimeGeneratorException(ex);
        }
    }

    /**
     * The "parameters", "output" and "conditions" arrays are all read here. A parameter may carry
     * an "escape-char", which solveOutput applies to input values.
     */
    private void loadTableInformation() throws JSONException {
        JSONArray jsonparams = jsondata.getJSONArray("parameters");
        JSONArray jsonresults = jsondata.getJSONArray("output");
        parameters = new ArrayList<DecisionTableParameter>();
        for (int i = 0; i < jsonparams.size(); i++) {
            String paramName = jsonparams.getJSONObject(i).getString("name");
            if (jsonparams.getJSONObject(i).containsKey("escape-char")) {
                String escapeChar = jsonparams.getJSONObject(i).getString("escape-char");
                parameters.add(new DecisionTableParameter(paramName, escapeChar));
            } else {
                parameters.add(new DecisionTableParameter(paramName));
            }
        }

        results = new ArrayList<String>();

        for (int i = 0; i < jsonresults.size(); i++) {
            String resultName = jsonresults.getJSONObject(i).getString("name");
            results.add(resultName);
        }

        loadConditions();
    }

    private void loadConditions() throws JSONException {
        JSONArray conditionsarray = jsondata.getJSONArray("conditions");
        for (int i = 0; i < conditionsarray.size(); i++) {
            JSONObject currentCondition = conditionsarray.getJSONObject(i);
            // Each condition entry is a single-key object whose key is the condition name and
            // whose value is the expression, as in {"noLabel":"empty(label)"}.
            String conditionName = currentCondition.getNames().getString(0);
            String conditionExpression = currentCondition.getString(conditionName);
            conditions.put(conditionName, new DecisionTableCondition(conditionName, conditionExpression));            
        }
    }

    private JSONObject solveDecisionConditions(JSONObject inputData) throws JSONException {

        // Solve all the decisions conditions

        JSONObject retval = new JSONObject();

        for (DecisionTableCondition condition : conditions.values()) {            
            retval.put(condition.getName() , condition.evaluate(inputData));
        }
       
        return retval;
    }

    private boolean matchRule(JSONObject currentrule, JSONObject solvedConditions)
            throws JSONException {
        
        JSONObject expression = currentrule.getJSONObject("expression");
        JSONArray conditionnames = expression.getNames();

        // An expression with no keys matches every input, so such a rule acts as a catch-all
        // wherever it sits in the list.
        if (conditionnames != null) {
            for (int i = 0; i < conditionnames.size(); i++) {
                String conditionname = conditionnames.getString(i);
                // Each listed condition value in the rule must equal the 0/1 value computed for
                // that condition name.
                if (expression.getInteger(conditionname) != solvedConditions
                        .getInteger(conditionname)){
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * For each declared output, the template comes from the default array, or "" when that output
     * is not listed. Every "<inputName>" in the template is then replaced with the raw input
     * value, with no escaping. For example, "<id>_x" with input id="7" becomes "7_x".
     */
    private JSONObject solveDefault(JSONArray defaultNode, JSONObject inputData) throws JSONException {
        JSONObject retval = new JSONObject();
        JSONArray inputNames = inputData.getNames();
        for (String outputValue : results) {
            String solvedValue = "";

            for (int i = 0; i < defaultNode.size(); i++) {
                JSONObject keyValuePair = defaultNode.getJSONObject(i);
                String key = keyValuePair.getNames().getString(0);
                if (key.equals(outputValue)) {
                    solvedValue = keyValuePair.getString(key);
                    break;
                }
            }

            for (int i = 0; i < inputNames.size(); i++) {
                String currentName = inputNames.getString(i);
                solvedValue = solvedValue.replace("<" + currentName + ">",
                        inputData.getString(currentName));
            }

            retval.put(outputValue, solvedValue);
        }

        return retval;
    }

    /**
     * Outputs with no entry in the rule's "result" become "". Every input name must match a
     * declared parameter, compared case-insensitively, or an exception is thrown. Where the
     * parameter has an escape character, each occurrence in the value is prefixed with a backslash
     * before substitution, so with escape-char "'" the value O'Neil is inserted as O\'Neil.
     */
    private JSONObject solveOutput(JSONObject ruleObject, JSONObject inputData) throws JSONException {
        JSONObject retval = new JSONObject();
        JSONArray result = ruleObject.getJSONArray("result");
        JSONArray inputnames = inputData.getNames();
        for (String outputValue : results){
            String solvedvalue = "";
            for (int i = 0; i < result.size(); i++) {
                JSONObject keyvaluepair = result.getJSONObject(i);
                String key = keyvaluepair.getNames().getString(0);
                if (key.equals(outputValue)) {
                    solvedvalue = keyvaluepair.getString(key);
                    break;
                }
            }
            for (int i = 0; i < inputnames.size(); i++){
                String currentname = inputnames.getString(i);
                DecisionTableParameter parameter = getParameter(currentname);
                if (parameter == null)
                    throw new RuntimeGeneratorException("Parameter '" + currentname + "' doesn't exist in decision table ");
                String value = inputData.getString(currentname);
                if (parameter.getEscapeChar() != null && !parameter.getEscapeChar().isEmpty()){
                    value = value.replace(parameter.getEscapeChar(), "\\" + parameter.getEscapeChar());
                }
                solvedvalue = solvedvalue.replace("<" + currentname + ">",value);
            }
            retval.put(outputValue, solvedvalue);
        }
        return retval;
    }
       
     /**
      * Performs a linear, case-insensitive search by name and returns null when no parameter
      * matches.
      */
     private DecisionTableParameter getParameter(final String name) {
        DecisionTableParameter parameter = (DecisionTableParameter) CollectionUtils.find(parameters, new Predicate() {
            @Override
            public boolean evaluate(Object o) {
                DecisionTableParameter param = (DecisionTableParameter) o;
                if (param.getName().equalsIgnoreCase(name)){
                    return true;
                }
                return false;
            }
        });
        return parameter;
    }
}
