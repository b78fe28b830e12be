/*
 * Resolves a search form reference from the render's properties, where the colon path is expected
 * to lead to an array of reference objects.
 */
package PriroVan.bpm.render.jquery.metadata.runtimegenerator.solvers;

import PriroVan.bpm.json.JSONArray;
import PriroVan.bpm.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.RenderSolution;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.RuntimeGeneratorException;

public class SearchFormSolver  extends MetavalueSolver{
	 
	 public String solveMetavalue(JSONObject jsonRender, RenderSolution renderSolution, String metaValue){
	 	try{
	 		JSONObject properties = jsonRender.getJSONObject("properties");
            Object obj = this.locatePath(properties, metaValue);
            if (obj instanceof JSONArray) {
          	  JSONArray objAsJson = (JSONArray)obj; 
          	  // Only the first element counts, so the array needs at least one entry with
          	  // baref.ref; an object or scalar value is returned as its text instead.
          	  return objAsJson.getJSONObject(0).getJSONObject("baref").getString("ref");
            }else{
                return obj.toString();
            }
	 	}catch(JSONException ex){
	 		throw new RuntimeGeneratorException(ex);
	 	}
	 }
}
