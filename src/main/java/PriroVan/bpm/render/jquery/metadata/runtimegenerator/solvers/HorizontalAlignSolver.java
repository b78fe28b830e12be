/*
 * Returns the alignment as the string stored under the key metaValue in the render's properties.
 * The key is used as is and not split on colons, and a failed lookup becomes
 * RuntimeGeneratorException.
 */
package PriroVan.bpm.render.jquery.metadata.runtimegenerator.solvers;

import PriroVan.bpm.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.RenderSolution;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.RuntimeGeneratorException;

public class HorizontalAlignSolver extends MetavalueSolver{
	 
	 public String solveMetavalue(JSONObject jsonRender, RenderSolution renderSolution, String metaValue){
	 	try{
	 		return jsonRender.getJSONObject("properties").getString(metaValue);
	 	}catch(JSONException ex){
	 		throw new RuntimeGeneratorException(ex);
	 	}
	 }
}
