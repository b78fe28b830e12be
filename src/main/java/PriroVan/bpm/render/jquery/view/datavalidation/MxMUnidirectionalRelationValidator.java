/*
 * Checks that a unidirectional many-to-many relation payload is a JSON object whose value
 * attribute is an array of JSON objects, each carrying an id. Unlike the bidirectional check, it
 * requires no xpath or fact name attributes and no value inside each element. Errors are logged
 * and then rethrown.
 */
package PriroVan.bpm.render.jquery.view.datavalidation;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.json.JSONArray;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.jquery.view.ViewDefinitions;

/**
 * Define a simple data validator that operates over unilateral MxM relationships.
 */
public class MxMUnidirectionalRelationValidator extends AbstractDataValidator {

	private static final Logger log = LoggerFactory.getLogger(MxMUnidirectionalRelationValidator.class);
	
	@Override
	public void validate(Object value) {

		JSONObject jsonValue = null;
		
		try {
			// A value that is not a JSONObject fails this cast with a ClassCastException, which
			// the handler below logs and rethrows unchanged.
			jsonValue = (JSONObject) value;
			
			if(jsonValue != null){

				ValidationUtil.validateSingleJsonAttrib(jsonValue, ViewDefinitions.VALUE_ATTRIBUTE);
				
				//Validate array contents
				JSONArray dataValue = (JSONArray) jsonValue.get(ViewDefinitions.VALUE_ATTRIBUTE);
				// An attribute that yields null is rejected, while an empty array passes.
				if(dataValue != null){
					
					for(int i=0; i< dataValue.size(); i++){
						
						JSONObject relationValue = (JSONObject) dataValue.get(i);
						
						if(relationValue != null){
							ValidationUtil.validateSingleJsonAttrib(relationValue, ViewDefinitions.ID_ATTRIBUTE);
						}
						else{
							throw new IllegalArgumentException("MxM bidirectional relations requires value elements as json objects");
						}
					}
				}
				else{
					throw new IllegalArgumentException("MxM unidirectional relations requires a valid value element as an array");
				}
			}
			else{
				throw new IllegalArgumentException("MxM unidirectional relations requires a valid json objects");
			}
		} catch (Exception exception) {
			log.error("Json error "+ MxMUnidirectionalRelationValidator.class.getSimpleName()+" ", exception);
			if (exception instanceof RuntimeException) throw (RuntimeException) exception;
			// The wrapper keeps the checked exception's message as its own.
			throw new IllegalArgumentException(exception.getMessage(), exception);
		}
		
	}

}
