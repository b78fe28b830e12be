/*
 * Resolves an xpath from the render's properties by colon path, unwrapping objects that carry a
 * baxpath child.
 */
package PriroVan.bpm.render.jquery.metadata.runtimegenerator.solvers;

import PriroVan.bpm.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.RenderSolution;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.RuntimeGeneratorException;

public class XPathSolver extends MetavalueSolver{
	 
	 public String solveMetavalue(JSONObject jsonRender, RenderSolution renderSolution, String metaValue){
	 	try{
	 		JSONObject properties = jsonRender.getJSONObject("properties");
            Object obj = this.locatePath(properties, metaValue);        
            // Objects without baxpath are not rejected: they fall through and return their whole
            // JSON text. Scalars, including the empty string for a missing key, return their own
            // text.
            if (obj instanceof JSONObject &&
            		obj != null &&
            		((JSONObject)obj).containsKey("baxpath")) {
          	  JSONObject jsonObj = (JSONObject)obj; 
          	  return jsonObj.getJSONObject("baxpath").getString("xpath");
            }else{
                return obj.toString();
            }
	 	}catch(JSONException ex){
	 		throw new RuntimeGeneratorException(ex);
	 	}
	 }
}
