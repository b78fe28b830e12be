/*
 * Carries the data shared while solving a runtime definition: runtime values, solved decision
 * tables, localization items, forms and search forms. runtimeValues and decisionTablesSolution
 * start null and must be set before they are read. The other three fields start as empty JSON
 * objects.
 */
package PriroVan.bpm.render.jquery.metadata.runtimegenerator;

import PriroVan.bpm.json.JSONException;
import PriroVan.bpm.json.JSONObject;

/** 
 This <code>class</code> represents the Runtime Solution containing
 the data necessary to solve a runtime definition for a particular property.
 */
public class RenderSolution {

    private JSONObject runtimeValues;
    private JSONObject decisionTablesSolution;
    private JSONObject localizationItems = new JSONObject();

    private JSONObject forms = new JSONObject();
    private JSONObject searchForms = new JSONObject();

    /**
     * The tag is split on ":" after its wrapper is stripped. For example,
     * "<decision-table:dt1:label>" reads dt1.label, while "<decision-table:dt1>" reads the first
     * output name of dt1. Only the first two segments are used.
     */
    public String getDecisionTableTagValue(String decisionTableTag) {
        try {
            // <decision-table:[nombredecisiontable]:[propiedad]>
            String dtpath = decisionTableTag.replace("<decision-table:", "").replace(">", "");
            String[] parts = dtpath.split(":");

            String dtname = parts[0];
            String propname;

            if (parts.length > 1) {
                propname = parts[1];
            } else {
                // The single-segment form requires that the table was solved and has at least one
                // output, so that there is a first name to pick.
                if (!decisionTablesSolution.containsKey(dtname))
                    throw new RuntimeGeneratorException("Definition error: A decision table with name '" + dtname + "' but its value was not found in any definition");
                JSONObject dtnode = getDecisionTablesSolution().getJSONObject(dtname);
                if (dtnode == null)
                    throw new RuntimeGeneratorException("Definition error: A decision table with name '" + dtname + "' but its value was not found in any definition");
                if (dtnode.size() == 0)
                    throw new RuntimeGeneratorException("Definition error: A property path was specified as a single decision table output but the specified table has no outputs");
                
                propname = dtnode.getNames().getString(0);
            }

            return getDecisionTablesSolution().getJSONObject(dtname).getString(propname);

        } catch (JSONException ex) {
            throw new RuntimeGeneratorException(ex);
        }
    }

    public JSONObject getRuntimeValues() {
        return runtimeValues;
    }

    public void setRuntimeValues(JSONObject runtimeValues) {
        this.runtimeValues = runtimeValues;
    }

    public JSONObject getDecisionTablesSolution() {
        return decisionTablesSolution;
    }

    public void setDecisionTablesSolution(JSONObject decisionTablesSolution) {
        this.decisionTablesSolution = decisionTablesSolution;
    }

    public JSONObject getLocalizationItems() {
        return localizationItems;
    }

    public void setLocalizationItems(JSONObject localizationItems) {
        this.localizationItems = localizationItems;
    }

    public JSONObject getForms() {
        return forms;
    }

    public void setForms(JSONObject forms) {
        this.forms = forms;
    }

    public JSONObject getSearchForms() {
        return searchForms;
    }

    public void setSearchForms(JSONObject searchForms) {
        this.searchForms = searchForms;
    }
}
