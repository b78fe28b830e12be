/*
 * Ignores metaValue and returns the xpath string stored in the render's properties, whatever path
 * was asked for; a missing or unreadable xpath is rethrown as RuntimeGeneratorException.
 */
package PriroVan.bpm.render.jquery.metadata.runtimegenerator.solvers;

import PriroVan.bpm.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.RenderSolution;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.RuntimeGeneratorException;

public class XPathDataTypeSolver extends MetavalueSolver{
	 
	 public String solveMetavalue(JSONObject jsonRender, RenderSolution renderSolution, String metaValue){
	 	try{
                return jsonRender.getJSONObject("properties").getString("xpath");
	 	}catch(JSONException ex){
	 		throw new RuntimeGeneratorException(ex);
	 	}
	 }
}
