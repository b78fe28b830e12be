/*
 * Base for the solvers: subclasses implement solveMetavalue and inherit helpers that walk a
 * colon-separated path through nested JSON objects, while solve just forwards to solveMetavalue.
 */
package PriroVan.bpm.render.jquery.metadata.runtimegenerator.solvers;

import PriroVan.bpm.json.JSONArray;
import PriroVan.bpm.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.RenderSolution;

public abstract class MetavalueSolver {

		public abstract String solveMetavalue(JSONObject jsonRender, RenderSolution renderSolution, String metaValue);
		
		public String solve(JSONObject jsonRender, RenderSolution renderSolution, String metaValue){
	         return this.solveMetavalue(jsonRender, renderSolution, metaValue);
	     }
	    
	    /**
	     * Each colon-separated step descends into a JSONObject, and a missing key returns an empty
	     * string at once. Once the current value is not an object, the remaining steps are
	     * skipped, so a:b with a holding text x returns x.
	     */
	    protected Object locatePath(JSONObject renderInfo, String jsonPath) throws JSONException{
	        String[] steps = jsonPath.split(":");
	        Object result = renderInfo;
	        for(String step : steps){
	            if(result instanceof JSONObject){
	                JSONObject resultAsJSON = (JSONObject)result;
    		        if(!resultAsJSON.containsKey(step)){
	                	return "";
	                }
	                result = resultAsJSON.get(step);
	            }    	        
	        }
	        return result;
	    }

	    
	    /**
	     * Casts the walked value, so a missing key's empty string fails the cast.
	     */
	    protected JSONObject locateJsonObjectPath(JSONObject renderInfo, String jsonPath) throws JSONException{
	        return (JSONObject)locatePath(renderInfo, jsonPath);
	    }
	
	    protected JSONArray locateJsonArrayPath(JSONObject renderInfo, String jsonPath) throws JSONException{
	        return (JSONArray)locatePath(renderInfo, jsonPath);
	    }
}
