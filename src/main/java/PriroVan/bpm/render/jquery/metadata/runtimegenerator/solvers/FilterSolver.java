/*
 * Resolves a filter string from the render's properties by colon path, returning plain values as
 * their text.
 */
package PriroVan.bpm.render.jquery.metadata.runtimegenerator.solvers;

import PriroVan.bpm.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.RenderSolution;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.RuntimeGeneratorException;

public class FilterSolver extends MetavalueSolver{
	 
	 public String solveMetavalue(JSONObject jsonRender, RenderSolution renderSolution, String metaValue){
	 	try{
	 		JSONObject properties = jsonRender.getJSONObject("properties");
            Object obj = this.locatePath(properties, metaValue);
            if(obj instanceof JSONObject && obj != null){
                JSONObject jsonobj = (JSONObject)obj;
                // The object's filter entry is used only when the path itself mentions bafilter,
                // e.g. data:bafilter. Any other object, or one lacking filter, yields an empty
                // string and never its JSON text.
                if(metaValue.contains("bafilter")){
                	if(jsonobj.containsKey("filter")){
                		return jsonobj.getString("filter");
                	}
                }
                return "";
            }else{
                return obj.toString();
            }
	 	}catch(JSONException ex){
	 		throw new RuntimeGeneratorException(ex);
	 	}
	 }
}
