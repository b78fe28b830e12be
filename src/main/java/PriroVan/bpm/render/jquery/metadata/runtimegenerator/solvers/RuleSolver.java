/*
 * Resolves a rule reference by walking the colon path metaValue in the render's properties. An
 * object there yields its baref.ref string, and any other value, including the empty string for a
 * missing key, is returned as text.
 */
package PriroVan.bpm.render.jquery.metadata.runtimegenerator.solvers;

import PriroVan.bpm.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.RenderSolution;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.RuntimeGeneratorException;

public class RuleSolver extends MetavalueSolver{

	
	 public String solveMetavalue(JSONObject jsonRender, RenderSolution renderSolution, String metaValue){
	 	try{
	 		JSONObject properties = jsonRender.getJSONObject("properties");
            Object obj = this.locatePath(properties, metaValue);	            
            if (obj instanceof JSONObject &&
            		obj != null) {
          	  JSONObject objAsJson = (JSONObject)obj; 
          	  // Throws RuntimeGeneratorException when baref or its ref is absent.
          	  return objAsJson.getJSONObject("baref").getString("ref");
            }else{
                return obj.toString();
            }
	 	}catch(JSONException ex){
	 		throw new RuntimeGeneratorException(ex);
	 	}
	 }
}
