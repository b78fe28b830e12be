/*
 * Returns the data of one analysis dimension as JSON for a cached analysis, taking the dimension
 * name and cache key from the request. It returns null when no cache key is sent.
 */
package PriroVan.UI.AJAX.Action.GraphicAnalysis;

import PriroVan.UI.AJAX.AJAXAction;
import PriroVan.UI.Analysis.DataAnalyzer.CDataAnalyzerControl;
import PriroVan.UI.WFBase.CSite;

import java.util.Hashtable;

import org.json.JSONObject;

/**
 * The Class GetDimensionDataAction.
 */
public class GetDimensionDataAction extends AJAXAction {

	/**
	 * Instantiates a new gets the dimension data action.
	 * @param context The context.
	 */
	public GetDimensionDataAction(CSite context){
		super(context);
	}
	
	/* (non-Javadoc)
	 * @see PriroVan.UI.AJAX.AJAXAction#execute(java.util.Hashtable)
	 */
	@Override
	public JSONObject execute(Hashtable htParams) {
		JSONObject jsData = null;
				
		if (htParams.get("h_CacheKey")!=null) {
			String sCacheKey = htParams.get("h_CacheKey").toString();
			// Commas in the cache key become '&', so "a=1,b=2" turns into "a=1&b=2".
			sCacheKey = sCacheKey.replace(',','&');
			
			// "h_Dimension" is read without a null check, so it must be sent along with
			// "h_CacheKey".
			String sDimension = htParams.get("h_Dimension").toString();
			// Each acute accent character in the dimension name is replaced by an apostrophe
			// before the lookup.
			sDimension = sDimension.replace('\u00b4','\'');
			
			jsData = CDataAnalyzerControl.GetDataDimensionAsJSON(sDimension, sCacheKey, context);
		}
		
		return jsData;
	}
}
