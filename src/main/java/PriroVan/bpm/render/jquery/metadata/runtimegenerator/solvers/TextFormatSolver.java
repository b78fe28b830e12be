/*
 * Builds a text-format JSON string by copying a fixed set of style keys from the object at colon
 * path metaValue in the render's properties; values that are not objects are returned as text.
 */
package PriroVan.bpm.render.jquery.metadata.runtimegenerator.solvers;

import PriroVan.bpm.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.RenderSolution;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.RuntimeGeneratorException;

public class TextFormatSolver extends MetavalueSolver{

	 /**
	  * Copies a key only when it is present, so absent styles are left out rather than written as
	  * null.
	  */
	 private void addValue(JSONObject obj, JSONObject properties, String property) throws JSONException{
		 if(properties.containsKey(property)){
			 obj.put(property, properties.get(property));
		 }
	 }
	 
	 public String solveMetavalue(JSONObject jsonRender, RenderSolution renderSolution, String metaValue){
	 	try{
	 		JSONObject properties = jsonRender.getJSONObject("properties");
            Object obj = this.locatePath(properties, metaValue);
            if(obj instanceof JSONObject && obj != null){
                JSONObject jsonobj = (JSONObject)obj;
                // Keys outside the seven listed are dropped, e.g. {size:12, bold:true, font:x}
                // gives a result holding only size and bold.
                JSONObject result = new JSONObject();
                addValue(result, jsonobj, "size");
                addValue(result, jsonobj, "bold");
                addValue(result, jsonobj, "italic");
                addValue(result, jsonobj, "underline");
                addValue(result, jsonobj, "strikethru");
                addValue(result, jsonobj, "color");
                addValue(result, jsonobj, "background");
                return result.toString();
            }else{
                return obj.toString();
            }
	 	}catch(JSONException ex){
	 		throw new RuntimeGeneratorException(ex);
	 	}
	 }
}
