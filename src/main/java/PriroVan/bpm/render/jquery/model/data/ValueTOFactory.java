/*
 * Turns a value sent by the client into an IValueTO for one data type. getValueTO first runs the
 * validator chosen for that type, then picks a builder: many-to-many bidirectional values become a
 * map from each left id to its right ids, unidirectional ones a list of ids, and any other type
 * keeps the raw value. Each builder joins the context and relative xpath with XPathUtil. A single
 * instance is created lazily through a holder class.
 */
package PriroVan.bpm.render.jquery.model.data;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.json.JSONArray;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.jquery.model.actionprocessors.MxMBidirectionalRelationValueTO;
import PriroVan.bpm.render.jquery.model.actionprocessors.MxMUnidirectionalRelationValueTO;
import PriroVan.bpm.render.jquery.view.ViewDefinitions;
import PriroVan.bpm.render.jquery.view.datavalidation.AbstractDataValidator;
import PriroVan.bpm.render.jquery.view.datavalidation.DataValidator;
import PriroVan.bpm.render.jquery.view.datavalidation.DataValidatorFactory;
import PriroVan.bpm.xpath.parser.XPathUtil;

import java.util.ArrayList;
import java.util.List;

public class ValueTOFactory
{
	private static final Logger log = LoggerFactory.getLogger(ValueTOFactory.class);
	
	private ValueTOFactory()
	{	
	}
	
	public static ValueTOFactory getInstance()
	{
		return ValueTOFactoryHolder.INSTANCE;
	}
	
	/**
	 * Validation runs before the switch, so a validator that throws ends the call before any value
	 * object is built.
	 */
	public IValueTO getValueTO(DataType dataType, String xpathContext, String xpath, Object value)
	{
		IValueTO valueTO = null;
		
		this.validateClientData(dataType, value);
		
		switch(dataType)
		{
			case MXMBIDIRECTIONALRELATIONSHIP:
				valueTO = this.getMxMBidirectionalRelationValueTO(xpathContext, value);
				break;
			
			case MXMUNIDIRECTIONALRELATIONSHIP:
				valueTO = this.getMxMUnidirectionalRelationValueTO(xpathContext, xpath, value);
				break;
				
			default:
				valueTO = this.getSingleXPathValueTO(xpathContext, xpath, value);
				break;
		}
		
		return valueTO;
	}
	
	/**
	 * Expects a JSONObject with left and right fact names and xpaths plus a value array; a failure
	 * inside the try, including the IllegalArgumentException for a bad right id, is only logged,
	 * and the partly filled object is returned.
	 */
	@SuppressWarnings("unchecked")
	private IValueTO getMxMBidirectionalRelationValueTO(String xpathContext, Object value)
	{
		MxMBidirectionalRelationValueTO mxmValueTO = new MxMBidirectionalRelationValueTO();
		// This cast is outside the try, so a value that is not a JSONObject reaches the caller as
		// a ClassCastException.
		JSONObject jsonObject = (JSONObject)value;
		
		try
		{
			mxmValueTO.getLeftRelationshipMetadata()
					  .setFactName(jsonObject.getString(ViewDefinitions.LEFT_FACT_NAME_ATTRIBUTE));
			
			mxmValueTO.getLeftRelationshipMetadata()
					  .setXpath(XPathUtil.concatXPath(xpathContext, jsonObject.getString(ViewDefinitions.LEFT_XPATH_ATTRIBUTE)));
	
			mxmValueTO.getRightRelationshipMetadata()
					  .setFactName(jsonObject.getString(ViewDefinitions.RIGHT_FACT_NAME_ATTRIBUTE));
			
			mxmValueTO.getRightRelationshipMetadata()
					  .setXpath(XPathUtil.concatXPath(xpathContext, jsonObject.getString(ViewDefinitions.RIGHT_XPATH_ATTRIBUTE)));
			
			JSONArray dataValue = (JSONArray) jsonObject.get(ViewDefinitions.VALUE_ATTRIBUTE);
			
			for(int i = 0; i < dataValue.size(); i++)
			{
				JSONObject jsonRelationValue = (JSONObject) dataValue.get(i);
				int leftRelationId = jsonRelationValue.getInteger(ViewDefinitions.ID_ATTRIBUTE); 
				List<Integer> rightRelationIds = new ArrayList<Integer>();
				Object relationValue = jsonRelationValue.get(ViewDefinitions.VALUE_ATTRIBUTE);
				
				// Entries whose value is not an array add nothing to the map; for example {id:3,
				// value:[7,9]} adds 3 mapped to [7,9].
				if(relationValue instanceof JSONArray)
				{
					JSONArray rightRelationValues = (JSONArray)relationValue;
					
					for(int r = 0; r < rightRelationValues.size(); r++)
					{
						int rithtRelationId = 0;
						Integer rightRelationValue = null;
						
						try
						{
							rightRelationValue = (Integer)rightRelationValues.get(r);
							
							// A null right id is stored as 0, so [5,null] gives [5,0]; an entry
							// that is not an Integer fails the cast.
							if(rightRelationValue != null)
							{
								rithtRelationId = rightRelationValue;
							}
						}
						catch(Exception ex)
						{
							throw new IllegalArgumentException( new StringBuilder().append("Invalid right entity id:")
												   .append(rightRelationValue)
												   .toString(), 
												   ex);
						}
						
						rightRelationIds.add(rithtRelationId);
					}
					
					mxmValueTO.getValue().put(leftRelationId, rightRelationIds);
				}
			}
			
			return mxmValueTO;
		}
		catch(Exception exception)
		{
			log.error(exception);
		}
		
		return mxmValueTO;
	}
	
	@SuppressWarnings("unchecked")
	private IValueTO getMxMUnidirectionalRelationValueTO(String xpathContext, String xpath, Object value)
	{
		MxMUnidirectionalRelationValueTO mxmValueTO = new MxMUnidirectionalRelationValueTO();
		mxmValueTO.setXpath(XPathUtil.concatXPath(xpathContext, xpath));
		JSONObject jsonObject = (JSONObject)value;
		
		try
		{
			// Only each entry's id is kept, so [{id:4},{id:8}] becomes [4,8]; the list is set only
			// after the loop ends, so on failure the value is left unset.
			JSONArray dataValue = (JSONArray) jsonObject.get(ViewDefinitions.VALUE_ATTRIBUTE);
			List<Integer> rightRelationIds = new ArrayList<Integer>();
			
			for(int i = 0; i < dataValue.size(); i++)
			{
				JSONObject jsonRelationValue = (JSONObject) dataValue.get(i);
				int relationId = jsonRelationValue.getInteger(ViewDefinitions.ID_ATTRIBUTE);
				
				rightRelationIds.add(relationId);
			}
			
			mxmValueTO.setValue(rightRelationIds);
			
			return mxmValueTO;
		}
		catch(Exception exception)
		{
			log.error(exception);
		}
		
		return mxmValueTO;
	}
	
	/**
	 * No conversion or copying happens here; the value object is kept exactly as received.
	 */
	private IValueTO getSingleXPathValueTO(String xpathContext, String xpath, Object value)
	{
		ValueTO valueTO = new ValueTO();
		valueTO.setXpath(XPathUtil.concatXPath(xpathContext, xpath));
		valueTO.setValue(value);
		
		return valueTO;
	}
	
	private void validateClientData(DataType dataType, Object value)
	{
		AbstractDataValidator abstractDataValidator = DataValidatorFactory.getInstance().getDataValidator(dataType);
		DataValidator dataValidator = new DataValidator(abstractDataValidator);
		dataValidator.validate(value);
	}
	
	/**
	 * INSTANCE is built when getInstance first touches this class, and class initialisation makes
	 * it happen once even with concurrent callers.
	 */
	private static class ValueTOFactoryHolder
	{
		private static final ValueTOFactory INSTANCE = new ValueTOFactory();
	}

}
