/*
 * Builds the JSON properties for a search form control: its id from the form's GUID, each
 * configured property formatted through ViewFormatUtil, and a "columns" array with one entry per
 * result column. Because it overrides getControlProperties, any render step that asks this control
 * for its properties gets this search-form shape. Column data types go through convert, which
 * accepts only Integer values or numeric strings.
 */
package PriroVan.bpm.render.jquery.view.control;

import PriroVan.Authentication.CCredential;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.json.JSONArray;
import PriroVan.bpm.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.jquery.model.controls.BasicControl;
import PriroVan.bpm.render.jquery.model.controls.ControlProperty;
import PriroVan.bpm.render.jquery.model.controls.SearchFormControl;
import PriroVan.bpm.render.jquery.view.ViewFormatUtil;

/**
 * the class for handle the search form
 * 
 */
class JQuerySearchFormControl extends JQueryPageControl {
	private static final Logger log = LoggerFactory.getLogger(JQuerySearchFormControl.class);

	public JQuerySearchFormControl(BasicControl control, String controlType) {
		super(control, controlType);
	}

	@Override
	protected JSONObject getControlProperties() throws JSONException {
		log.logParameters("getControlProperties");
		JSONObject jsonProperties = new JSONObject();
		SearchFormControl searchForm = (SearchFormControl) this.getControl();
		jsonProperties.put("id", searchForm.getGuidSearchForm());
		CCredential credential = null;
		// The credential stays null when the model or its request info is missing, and the
		// formatter is then built with null.
		if (this.getContext().getModel() != null && this.getContext().getModel().getRequestInfo() != null)
			credential = getContext().getModel().getRequestInfo().getCredential();
		
		ViewFormatUtil formatUtil = new ViewFormatUtil(credential);
		if (searchForm.getProperties() != null && !searchForm.getProperties().isEmpty()) {
			for (ControlProperty property : this.getControl().getProperties()) {
				Object propertyValue = null;
				propertyValue = formatUtil.getJsonValue(this.getControl(), property.getValue());
				jsonProperties.put(property.getName(), propertyValue);
			}
		}

		// The "columns" key is always written, as an empty array when the form has no results.
		JSONArray jsonColumns = new JSONArray();
		if (searchForm.getResults() != null && !searchForm.getResults().isEmpty()) {
			for (BasicControl column : searchForm.getResults()) {
				JSONObject jsonColumn = new JSONObject();
				Object displayName = column.getControlProperty("displayName").getValue();
				Object dataType = column.getControlProperty("dataType").getValue();
				Object xpath = column.getControlProperty("xpath").getValue();
				jsonColumn.put("caption", displayName!=null?displayName.toString():"");
				// Caption and xpath fall back to an empty string, but a missing dataType is
				// written as JSON null; a present one must convert to Integer or the whole call
				// fails.
				jsonColumn.put("dataType", dataType!=null?convert(dataType,Integer.class):null);
				jsonColumn.put("xpath", xpath!=null?xpath.toString():"");
				jsonColumns.add(jsonColumn);
			}
		}
		jsonProperties.put("columns", jsonColumns);
		log.logReturnValue("getControlProperties", jsonProperties);
		return jsonProperties;
	}
	
	/**
	 * Returns the value unchanged when its class is exactly clazz, and parses a String when an
	 * Integer is wanted: "3" gives 3, while "abc" makes Integer.valueOf throw
	 * NumberFormatException. Any other pairing, such as a Long 3 asked for as Integer, throws
	 * IllegalArgumentException.
	 */
	private <T> T convert(Object value, Class<T> clazz){
		if(value.getClass() == clazz)
			return clazz.cast(value);
		if(clazz == Integer.class && value instanceof String){
			return clazz.cast(Integer.valueOf((String)value));
		}
		throw new IllegalArgumentException(String.format("the value %s is not supported", value));
	}
}
