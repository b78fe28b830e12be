/*
 * Returns the text of whatever the colon-separated path metaValue reaches inside the render's
 * properties, whether that is a scalar or nested JSON.
 */
package PriroVan.bpm.render.jquery.metadata.runtimegenerator.solvers;

import PriroVan.bpm.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.RenderSolution;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.RuntimeGeneratorException;

public class DesignPropertySolver extends MetavalueSolver{
	 
	 public String solveMetavalue(JSONObject jsonRender, RenderSolution renderSolution, String metaValue){
	 	try{
	 		JSONObject properties = jsonRender.getJSONObject("properties");
	        Object result = this.locatePath(properties, metaValue);
	        // locatePath already returns an empty string for a missing key, and a null result is
	        // also mapped to empty text.
	        if(result == null){return "";}
	        return result.toString();
	 	}catch(JSONException ex){
	 		throw new RuntimeGeneratorException(ex);
	 	}
	 }
}
