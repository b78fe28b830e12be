/*
 * Resolves a display name from the render's properties. A plain value is returned as text, while a
 * nested JSON object is handed, with the same arguments, to the solver registered under
 * localizable-string.
 */
package PriroVan.bpm.render.jquery.metadata.runtimegenerator.solvers;

import PriroVan.bpm.injector.IGenericFactory;
import PriroVan.bpm.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.RenderSolution;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.RuntimeGeneratorException;

import com.google.inject.Inject;

public class DisplayNameSolver extends MetavalueSolver{
	 
	 /**
	  * Set by Guice injection, and used only when the path reaches an object value.
	  */
	 @Inject
	 private IGenericFactory<String, MetavalueSolver> solverFactory;
	 
	 public String solveMetavalue(JSONObject jsonRender, RenderSolution renderSolution, String metaValue){
	 	try{
	 		JSONObject properties = jsonRender.getJSONObject("properties");
            Object obj = this.locatePath(properties, metaValue);
            if(obj instanceof JSONObject && obj != null){
                return solverFactory.getInstance("localizable-string").solveMetavalue(jsonRender, renderSolution, metaValue);
            }else{
                // Unlike its sibling solvers, a null value here yields null rather than text.
                if(obj == null){return null;}
                return obj.toString();
            }
	 	}catch(JSONException ex){
	 		throw new RuntimeGeneratorException(ex);
	 	}
	 }
}
