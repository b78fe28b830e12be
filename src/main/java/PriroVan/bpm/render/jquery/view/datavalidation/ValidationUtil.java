package PriroVan.bpm.render.jquery.view.datavalidation;

import PriroVan.bpm.json.JSONObject;

/**
 * Define validation utility methods.
 */
public class ValidationUtil {

	/**
	 * Verify if the json object contains a valid attribute.
	 * @param jsonValue The json object to be processed.
	 * @param attributeName The attribute name to be validated.
	 */
	public static void validateSingleJsonAttrib(JSONObject jsonValue, String attributeName){
		// This checks that the key exists, not what it holds, so a key mapped to null passes; a
		// null jsonValue throws NullPointerException.
		if(!jsonValue.containsKey(attributeName)){
			throw new IllegalArgumentException(new StringBuilder("Invalid json object. Required attribute:").append(attributeName).toString());
		}
	}
}
