/*
 * Checks that a bidirectional many-to-many relation payload is a JSON object that carries both
 * xpath attributes, both fact name attributes and a value array, and that each element of that
 * array holds an id and a value. A passing payload returns silently, while every failure is logged
 * and then surfaces as an unchecked exception.
 */
package PriroVan.bpm.render.jquery.view.datavalidation;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.json.JSONArray;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.jquery.view.ViewDefinitions;

/**
 * Define a validator for MxM bidirectional relations.
 */
public class MxMBidirectionalRelationValidator extends AbstractDataValidator {

	private static final Logger log = LoggerFactory.getLogger(MxMBidirectionalRelationValidator.class);
	
	@Override
	public void validate(Object value) {
	
		JSONObject jsonValue = null;
		
		try {
			// A non-JSONObject value throws ClassCastException here and is logged and rethrown below,
			// exactly like a missing attribute.
			jsonValue = (JSONObject) value;

			if(jsonValue != null){
				
				// Only the presence of each key is checked here, not its content, so the value
				// attribute is examined again below as an array.
				ValidationUtil.validateSingleJsonAttrib(jsonValue, ViewDefinitions.LEFT_XPATH_ATTRIBUTE);
				ValidationUtil.validateSingleJsonAttrib(jsonValue, ViewDefinitions.RIGHT_XPATH_ATTRIBUTE);
				ValidationUtil.validateSingleJsonAttrib(jsonValue, ViewDefinitions.LEFT_FACT_NAME_ATTRIBUTE);
				ValidationUtil.validateSingleJsonAttrib(jsonValue, ViewDefinitions.RIGHT_FACT_NAME_ATTRIBUTE);
				ValidationUtil.validateSingleJsonAttrib(jsonValue, ViewDefinitions.VALUE_ATTRIBUTE);
				
				//Validate array contents
				JSONArray dataValue = (JSONArray) jsonValue.get(ViewDefinitions.VALUE_ATTRIBUTE);
				// An empty array passes, since the loop then has no elements to check.
				if(dataValue != null){
					
					for(int i=0; i< dataValue.size(); i++){
						
						JSONObject relationValue = (JSONObject) dataValue.get(i);
						
						if(relationValue != null){
							ValidationUtil.validateSingleJsonAttrib(relationValue, ViewDefinitions.ID_ATTRIBUTE);
							ValidationUtil.validateSingleJsonAttrib(relationValue, ViewDefinitions.VALUE_ATTRIBUTE);
						}
						else{
							throw new IllegalArgumentException("MxM bidirectional relations requires value elements as json objects");
						}
					}
				}
				else{
					throw new IllegalArgumentException("MxM bidirectional relations requires a valid value element as an array");
				}
			}
			else{
				throw new IllegalArgumentException("MxM bidirectional relations requires a valid json objects");
			}
		} catch (Exception exception) {
			// Every failure passes through this log before it leaves the method, including the
			// IllegalArgumentExceptions thrown above.
			log.error("Json error "+ MxMBidirectionalRelationValidator.class.getSimpleName()+" ", exception);
			if (exception instanceof RuntimeException) {
				throw (RuntimeException) exception;
			}
			// Reached only for checked exceptions, which are wrapped so that callers always see an
			// unchecked IllegalArgumentException.
			throw new IllegalArgumentException(exception);
		}
	}
}
