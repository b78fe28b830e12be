/*
 * Collects the dimensions, measures, cache key and any dimension filter parameters from the
 * request. It joins the filters into one query-style string and passes everything to a data
 * analyzer control bound to the current site, whose JSON result is returned as is.
 */
package PriroVan.UI.AJAX.Action.GraphicAnalysis;

import PriroVan.UI.AJAX.AJAXAction;
import PriroVan.UI.Analysis.DataAnalyzer.CDataAnalyzerControl;
import PriroVan.UI.WFBase.CSite;

import java.util.Enumeration;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class GetGraphicalAnalysisDataAction.
 */
public class GetGraphicalAnalysisDataAction extends AJAXAction {

	/**
	 * Instantiates a new gets the graphical analysis data action.
	 * @param context The context.
	 */
	public GetGraphicalAnalysisDataAction(CSite context){
		super(context);
	}
	
	/* (non-Javadoc)
	 * @see PriroVan.UI.AJAX.AJAXAction#execute(java.util.Hashtable)
	 */
	@Override
	public JSONObject execute(Hashtable htParams) throws JSONException {
		// All three keys are required, because toString on a missing entry throws a
		// NullPointerException.
		String sDimensions = htParams.get("h_Dimensions").toString();
		String sMeasures = htParams.get("h_Measures").toString();
		String sCacheKey = htParams.get("h_CacheKey").toString();
		sCacheKey = sCacheKey.replace(',','&');
		
		String sDimension, sDimensionsFilters = "";
		
		Enumeration enumeration = htParams.keys();
		// Only keys starting with "h_dimensionfilter_" are kept. Hashtable enumeration order is
		// unspecified, so the order of the filters in the string can vary.
		while (enumeration.hasMoreElements()) {
			sDimension = enumeration.nextElement().toString();
			
			if (sDimension.startsWith("h_dimensionfilter_")  && htParams.get(sDimension)!=null) {
				sDimensionsFilters += sDimension + "=" + htParams.get(sDimension) + "&";
			}
		}
		
		// Drops the trailing '&'. For example, keys h_dimensionfilter_a=1 and
		// h_dimensionfilter_b=2 give "h_dimensionfilter_a=1&h_dimensionfilter_b=2".
		if (sDimensionsFilters.length()>0) {
			sDimensionsFilters = sDimensionsFilters.substring(0, sDimensionsFilters.length()-1);
		}
			
		CDataAnalyzerControl analyzer = new CDataAnalyzerControl(context);
		return analyzer.GetGraphicalAnalysisData(sCacheKey, sDimensions, sMeasures, sDimensionsFilters);
	}
}
