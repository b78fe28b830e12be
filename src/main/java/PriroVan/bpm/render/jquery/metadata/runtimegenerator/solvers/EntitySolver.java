/*
 * Resolves an entity reference from the render's properties. When the colon path reaches a JSON
 * object, its baref.ref string is returned; otherwise the value's own text is returned.
 */
package PriroVan.bpm.render.jquery.metadata.runtimegenerator.solvers;

import PriroVan.bpm.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.RenderSolution;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.RuntimeGeneratorException;

public class EntitySolver extends MetavalueSolver{
	
	 public String solveMetavalue(JSONObject jsonRender, RenderSolution renderSolution, String metaValue){
	 	try{
	 		JSONObject properties = jsonRender.getJSONObject("properties");
            Object obj = this.locatePath(properties, metaValue);
            if(obj instanceof JSONObject && obj != null){
                JSONObject jsonObj = (JSONObject)obj;
                // An object without a baref child, or whose baref lacks ref, fails the lookup and
                // is rethrown as RuntimeGeneratorException.
                return jsonObj.getJSONObject("baref").getString("ref");
            }else{
                return obj.toString();
            }
	 	}catch(JSONException ex){
	 		throw new RuntimeGeneratorException(ex);
	 	}
	 }
}
