/*
 * Returns a key of the form guid:propName:path for a localizable property and records its
 * translations under that key in the render solution's localization items.
 */
package PriroVan.bpm.render.jquery.metadata.runtimegenerator.solvers;

import PriroVan.bpm.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.RenderSolution;
import PriroVan.bpm.render.jquery.metadata.runtimegenerator.RuntimeGeneratorException;

public class LocalizableStringSolver extends MetavalueSolver{
	 public String solveMetavalue(JSONObject jsonRender, RenderSolution renderSolution, String metaValue){	
	 	try{
	 		JSONObject properties = jsonRender.getJSONObject("properties");
	        Object obj = this.locatePath(properties, metaValue);        
	        // An empty string, which is also what a missing key yields, returns empty text and
	        // registers nothing.
	        if(obj instanceof String && (obj == null || ((String)obj).isEmpty()))
	            return "";
	        String result = jsonRender.getString("guid") + ":propName:" + metaValue;
	        // Appending :i18n walks one level deeper, so label becomes label:i18n and reaches
	        // properties.label.i18n. If label holds a plain string, the walk stops there and the
	        // entry with an empty default is stored instead.
	        Object i118nNode = this.locatePath(jsonRender.getJSONObject("properties"), metaValue + ":i18n");
	        if(i118nNode instanceof JSONObject && obj !=null){
	            JSONObject i118nnode = (JSONObject)i118nNode;
	            renderSolution.getLocalizationItems().put(result, i118nnode);
	        }else{
	        	JSONObject defaultvalue = new JSONObject();
	        	defaultvalue.put("default", "");
	            renderSolution.getLocalizationItems().put(result, defaultvalue);
	        }	
	        return result;	        
	 	}catch(JSONException ex){
	 		throw new RuntimeGeneratorException(ex);
	 	}
	 }
}
