/*
 * Serialises the JSON object found at colon path metaValue inside the render's properties back to
 * JSON text.
 */
package PriroVan.bpm.render.jquery.metadata.runtimegenerator.solvers;

import PriroVan.bpm.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.RenderSolution;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.RuntimeGeneratorException;

public class JsonSolver extends MetavalueSolver{

	 public String solveMetavalue(JSONObject jsonRender, RenderSolution renderSolution, String metaValue){
	 	try{
                Object obj = locatePath(jsonRender.getJSONObject("properties"), metaValue);
                // The path must end on an object: a scalar, or the empty string returned for a
                // missing key, fails this cast with ClassCastException.
                JSONObject jsonobj = (JSONObject)obj;
	        return jsonobj.toString();
	 	}catch(JSONException ex){
	 		throw new RuntimeGeneratorException(ex);
	 	}
	 }
}
