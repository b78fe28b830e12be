/*
 * Converts server-side values into JSON-ready values for the view layer, and parses posted HTML
 * field strings back into typed values. The public getJsonValue classifies a value into a
 * ValueType and hands it to a private switch that calls one converter per type. Lists, complex
 * property values and list items call back into the public getJsonValue, passing the same
 * reference control down through every level. Entity keys go to the client as URL-encoded JSON
 * holding the key class name plus its properties. formatFromHTML reverses this: it rebuilds such a
 * key by reflection whenever a posted value starts with an encoded brace.
 */
package PriroVan.bpm.render.jquery.view;

import PriroVan.Authentication.CCredential;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.Entities.EntityPK;
import PriroVan.EntityManager.Entities.FileUploadRecord;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.BeanUtils.PropertyUtils;
import PriroVan.PAL.Util.BACEntityManagerUtil;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.entitymanager.query.BusinessKeyVO;
import PriroVan.bpm.json.JSONArray;
import PriroVan.bpm.json.JSONException;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.jquery.metadata.ListItemData;
import PriroVan.bpm.render.jquery.model.controls.BasicControl;
import PriroVan.bpm.render.jquery.model.controls.ComplexPropertyValue;
import PriroVan.bpm.render.jquery.model.controls.XPathPropertyValue;
import PriroVan.bpm.render.jquery.model.procesor.DateTimeDefinitions;
import PriroVan.bpm.render.jquery.model.response.AddRelationEntityResponseVO;
import PriroVan.bpm.render.jquery.model.response.AddRelationResponseVO;
import PriroVan.bpm.render.jquery.model.response.ProcessCaseResponseVO;
import PriroVan.bpm.render.jquery.model.response.ProcessEntityResponseVO;
import PriroVan.bpm.render.jquery.model.response.ResponseContextVO;
import PriroVan.bpm.render.jquery.model.response.ValidationResponseVO;
import PriroVan.bpm.render.jquery.util.NumericFormatter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;

import system.DateTime;

/**
 * Utility class to format the data used in the view layer independently of the used technology.
 */
public class ViewFormatUtil {
	private static final Logger log = LoggerFactory.getLogger(ViewFormatUtil.class);
	private CCredential credential;
	
	/**
	 * Routing tag for getJsonValue; DEFAULT means the value is returned unchanged, for example
	 * strings, numbers and booleans.
	 */
	private enum ValueType {
		DEFAULT,
		BYTE_ARRAY,
		ARRAY_LIST,	
		COMPLEX_PROPERTY_VALUE,
		LIST_ITEM_DATA,
		DATE,
		DATE_TIME,
		RESPONSE_CONTEXT_VO, 
		PROCESS_ENTITY_RESPONSE_VO,
		FILE_UPLOAD_RECORD,
		XPATH_PROPERTY_VALUE,
		VALIDATION_RESPONSE_VO,
    PK_VALUE
	}
	
	/**
	 * Instances this class.
	 * @param credential The caller PriroVan credential.
	 */
	public ViewFormatUtil(CCredential credential) {
		this.credential = credential;
	}
	
	/**
	 * Gets the JSON value of the supplied value object.
	 *  @param value The entity value object get its JSON value.
	 *  @return The JSON value of the value object.
	 */
	public Object getJsonValue(Object value) throws JSONException {
		return getJsonValue(null, value);
	}

	/**
	 * Gets the JSON value of the supplied value object.
	 * @param referenceControl The control which will use the generated JSON value.
	 * @param propertyValue The entity value object get its JSON value.
	 * @return The JSON value of the value object.
	 */
	public Object getJsonValue(BasicControl referenceControl , Object propertyValue) throws JSONException{
		Object value = propertyValue;
		if(value==null)
			return null;
		
		// A value that matches none of the tests below keeps DEFAULT and reaches the client as the
		// same object.
		ValueType valueType = ValueType.DEFAULT;
		
		// The first matching test decides the type, so an object that is an instance of two of
		// these types takes the earlier branch; DateTime is tested before Date for the same
		// reason.
		if(value instanceof byte[]) {
			valueType = ValueType.BYTE_ARRAY;
		} else if(value instanceof List<?>) {
			valueType = ValueType.ARRAY_LIST;
		} else if(value instanceof ComplexPropertyValue) {
			valueType = ValueType.COMPLEX_PROPERTY_VALUE;
		} else if(value instanceof ListItemData) {
			valueType = ValueType.LIST_ITEM_DATA;
		} else if(value instanceof DateTime) {
			valueType = ValueType.DATE_TIME;
		} else if(value instanceof Date) {
			valueType = ValueType.DATE;
		} else if(value instanceof ValidationResponseVO) {
			valueType = ValueType.VALIDATION_RESPONSE_VO;
		} else if(value instanceof ProcessEntityResponseVO) {
			valueType = ValueType.PROCESS_ENTITY_RESPONSE_VO;
		} else if(value instanceof FileUploadRecord) {
			valueType = ValueType.FILE_UPLOAD_RECORD;
		} else if(value instanceof XPathPropertyValue) {
			valueType = ValueType.XPATH_PROPERTY_VALUE;
		} else if(value instanceof ResponseContextVO) {
			valueType = ValueType.RESPONSE_CONTEXT_VO;
		}else if(value instanceof EntityPK) {
		    valueType = ValueType.PK_VALUE;
		}
		
		return getJsonValue(valueType, referenceControl, value);
	}
	
	/**
	 * Every ValueType constant has a case, so the default branch can only be reached if a constant
	 * is added without a matching case.
	 */
	private Object getJsonValue(ValueType valueType,
			BasicControl referenceControl, Object value) throws JSONException {
		switch(valueType) {
		case DEFAULT:
			return value;
		case BYTE_ARRAY:
			return getByteArrayJsonValue((byte[]) value);
		case ARRAY_LIST:
			return getArrayListJsonValue(referenceControl, (List<?>) value);
		case COMPLEX_PROPERTY_VALUE:
			return getComplexJsonValue(referenceControl, (ComplexPropertyValue) value);
		case LIST_ITEM_DATA:
			return getListItemDataJsonValue(referenceControl, (ListItemData) value);
		case DATE:
			return getDateJsonValue((Date) value);
		case DATE_TIME:
			return getDateJsonValue((Date) BAPropertyUtils.net2java(value));
		case RESPONSE_CONTEXT_VO:
			return getResponseContextVOJsonValue((ResponseContextVO) value);
		case PROCESS_ENTITY_RESPONSE_VO:
			return getProcessEntityResponseJsonValue((ProcessEntityResponseVO) value);
		case FILE_UPLOAD_RECORD:
			return getFileUploadRecordJsonValue((FileUploadRecord) value);
		case XPATH_PROPERTY_VALUE:
			return getXpathPropertyJsonValue((XPathPropertyValue) value);
		case VALIDATION_RESPONSE_VO:
			return getValidationResponseJsonValue((ValidationResponseVO) value);
    case PK_VALUE:
      return getGridItemDataJsonValue( value );
		default:
			throw new IllegalArgumentException(String.format("Invalid value type %s", valueType));
		}
	}	

	/**
	 * Base64 output is ASCII, so the default charset used by new String cannot change it; for
	 * example the bytes 1, 2, 3 give "AQID", and an empty array gives "".
	 */
	private String getByteArrayJsonValue(byte[] value) {
		byte[] base64Bytes = Base64.encodeBase64(value);
		return new String(base64Bytes);
	}

	/**
	 * Each element goes back through the type dispatch, so nested lists become nested arrays and a
	 * null element is stored as a null entry.
	 */
	private JSONArray getArrayListJsonValue(BasicControl referenceControl, List<?> valueList )throws JSONException {
		JSONArray jSONArray = new JSONArray();
		for (Object value : valueList) {
			Object jsonValue = getJsonValue(referenceControl,value);
			jSONArray.add(jsonValue);
		}
		return jSONArray;
	}
	
	/**
	 * JSONException is wrapped in a RuntimeException because this signature declares no checked
	 * exception; keys are emitted in the iteration order of the map returned by getPropertyValues.
	 */
	private JSONObject getComplexJsonValue(BasicControl referenceControl, ComplexPropertyValue complexPropertyValue){
		JSONObject innerJsonObject = new JSONObject();
		for(String propertyKey:complexPropertyValue.getPropertyValues().keySet()){
			try{
			Object propValue = complexPropertyValue.getPropertyValues().get(propertyKey);
			Object innerPropertyValue = getJsonValue(referenceControl, propValue);
			innerJsonObject.put(propertyKey, innerPropertyValue);
			} catch (JSONException ex) {
				throw new RuntimeException("error genereting complex values", ex);
			}
		}
		return innerJsonObject;
	}
	
	/**
	 * Builds an JSONObject representing an Java Entity Key Class.
	 * @param id Entity key values.
	 * @return The JSON object holding the key class name and its property values.
	 * @throws JSONException If a value can not be put in the JSON object.
	 */
	public JSONObject getJSONFromPK(Object id) throws JSONException {
	  // The output holds "class" with the fully qualified key class name, plus one entry per bean
	  // property; for example a key whose only property is id = 5 gives the entries class and
	  // id:5. ProcessJSONBusinessKeyValue reads this shape back.
	  Collection<String> names=BAPropertyUtils.getPropertyNames( id );
	  JSONObject json = new JSONObject();
	  
	  json.put( "class", id.getClass().getName() );
	  
	  for (String name:names) {
	    json.put( name, PropertyUtils.getProperty( id, name ) );
	  }
	  
	  return json;
	}

	private JSONObject getListItemDataJsonValue(BasicControl referenceControl,ListItemData itemData){
		JSONObject jsonObject = new JSONObject();

		try {
          // Entity keys are serialized to JSON and then URL-encoded, so the id starts with "%7B"
          // (the encoded "{"); formatFromHTML uses that prefix to recognise and rebuild the key
          // when the value is posted back.
          if (itemData.getId() != null && itemData.getId() instanceof EntityPK)
            jsonObject.put( "id", URLEncoder.encode(getJSONFromPK( itemData.getId() ).toString(), "UTF-8"));
          else
            jsonObject.put("id", itemData.getId());

			Object itemDataValue = null;
			// Two or more values become a JSON array, a single value is sent as itself, and an
			// empty value list leaves "value" null.
			if(itemData.getValues().size()>1)
				itemDataValue =getJsonValue(referenceControl,itemData.getValues());
			else if (itemData.getValues().size()==1)
				itemDataValue =getJsonValue(referenceControl,itemData.getValues().get(0));

			jsonObject.put("value", itemDataValue);
		} catch (JSONException ex) {
			throw new RuntimeException("error genereting List item data values", ex);
        } catch (UnsupportedEncodingException ex) {
            throw new RuntimeException("error genereting List item data values", ex);
        }
		return jsonObject;
	}

	/**
	 * Used for bare EntityPK values; it wraps the key in an object whose only entry is "id",
	 * encoded the same way as list item ids, so both can be decoded in the same way.
	 */
	private Object getGridItemDataJsonValue(Object value){
        JSONObject json = new JSONObject();

        try {
          json.put( "id", URLEncoder.encode(getJSONFromPK( value ).toString(), "UTF-8"));
        } catch (JSONException ex) {
            throw new RuntimeException("error genereting List item data values", ex);
        } catch (UnsupportedEncodingException ex) {
            throw new RuntimeException("error genereting List item data values", ex);
        }

        return json;
    }

	
	private String getDateJsonValue(Date date) {
		// A new formatter is built per call because SimpleDateFormat is not thread-safe; the same
		// pattern is used to parse DATETIME input in formatFromHTML, so dates round-trip.
		SimpleDateFormat dateFormat= new SimpleDateFormat(DateTimeDefinitions.JSON_DATE_TIME_FORMAT.getFormat());
		return dateFormat.format(date);
	}

	private Object getResponseContextVOJsonValue(ResponseContextVO responseContextVO) {
		JSONObject jsonObject = new JSONObject();
		try{
			// getAction() is dereferenced here, so a context with no action fails with an
			// exception that this method does not catch.
			jsonObject.put("type", "success");
			jsonObject.put("action", responseContextVO.getAction().name());
			
			addResponseContextValues(jsonObject, responseContextVO);
			
			if(responseContextVO instanceof AddRelationResponseVO){
				AddRelationResponseVO addRelationVO = (AddRelationResponseVO) responseContextVO;
				// Add-relation contexts also report the id of the entity they relate to.
				jsonObject.put("idEntity", addRelationVO.getIdEntityContext());
			}
			return jsonObject;
		}catch (JSONException ex) {
			throw new RuntimeException("error genereting response context vo value", ex);
		}
	}

	/**
	 * Shared by the response-context and validation paths; only ProcessCaseResponseVO adds data
	 * ("IdCase"), and other context types leave the object unchanged.
	 */
	private void addResponseContextValues(JSONObject jsonObject,
			ResponseContextVO responseContextVO) throws JSONException {
		if(responseContextVO instanceof ProcessCaseResponseVO){
			ProcessCaseResponseVO processCaseVO =(ProcessCaseResponseVO) responseContextVO;
			jsonObject.put("IdCase", processCaseVO.getIdCase());
		}
	}

	private JSONObject getProcessEntityResponseJsonValue(ProcessEntityResponseVO processEntityResponseVO) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("action",  processEntityResponseVO.getAction());
			jsonObject.put("type", "success");
			// A surrogate key of 0 on an add-relation response falls back to the context entity
			// id; for example a surrogate of 0 sends the context id, while a surrogate of 42 sends
			// 42.
			if (processEntityResponseVO instanceof AddRelationEntityResponseVO && processEntityResponseVO.getIdSurrogateKeyValue() == 0 ){
				AddRelationEntityResponseVO value = (AddRelationEntityResponseVO) processEntityResponseVO;
				jsonObject.put("idEntity",  value.getIdEntityContext());
			}else
				jsonObject.put("idEntity",  processEntityResponseVO.getIdSurrogateKeyValue());
			return jsonObject;
		} catch (JSONException ex) {
			throw new RuntimeException("error genereting process entity response value", ex);
		}
	}

	private Object getFileUploadRecordJsonValue(FileUploadRecord fileUpload) {
		JSONObject fileUploadjson = new JSONObject();
		try {
			fileUploadjson.put("uploadId", fileUpload.getId());
			fileUploadjson.put("fileName",  fileUpload.getFileName());
			// The parent entity must be set, because both its entity id and its key are read from
			// it.
			fileUploadjson.put("entityId",  fileUpload.getParentEntity().getIdEnt());
			fileUploadjson.put("entityKey", fileUpload.getParentEntity().getId());
			
			return fileUploadjson;
		} catch (JSONException ex) {
			throw new RuntimeException("error genereting file upload record value", ex);
		}
	}

	private String getXpathPropertyJsonValue(XPathPropertyValue xPathPropertyValue) {
		return xPathPropertyValue.getXPath();
	}

	private JSONObject getValidationResponseJsonValue(ValidationResponseVO validationResponse) {
		JSONObject jsonObject = new JSONObject();
		try{
			jsonObject.put("type", "validationMessages");
			jsonObject.put("action", validationResponse.getAction());
			
			// The context's case id, if present, is added next to the messages, so the client gets
			// the same IdCase field as on a success response.
			addResponseContextValues(jsonObject, validationResponse.getResponseContextVO());
			
			JSONArray messages = new JSONArray();
			for(String message : validationResponse.getMessages()){
				messages.add(message);
			}
			jsonObject.put("messages", messages);
			return jsonObject;
		}catch (JSONException ex) {
			throw new RuntimeException("error genereting process entity response value", ex);
		}
	}	

	/**
	 * Gets the supplied value converted to the Table result type.
	 * @param dataType The requested data conversion type..
	 * @param value the value to be converted.
	 * @return The converted value.
	 */
	public Object formatFromHTML(DataType dataType, String value) {
		// The result is null whenever conversion fails, because every exception is caught and
		// logged below.
		log.logParameters("formatFromHTML", dataType, value);
		Object result = null;

		try {
			boolean processed = false;
			
			//Try to Process as JSON for entities
			if(value!= null && !value.equals("") && value.indexOf("%7B")==0 && dataType != DataType.VARCHAR ){
				try {
					value = URLDecoder.decode(value, "utf-8");
					// A malformed key throws IllegalArgumentException, which this inner catch does
					// not handle; it reaches the outer catch, and the method then returns null.
					result = ProcessJSONBusinessKeyValue(value, dataType);
					processed = true;
				} catch (UnsupportedEncodingException ex) {
					processed = false;
					log.error(ex);
				}
			}
			
			//Clear nullable values
			if(value!= null && value.equals("null") )
				value = null;
			
			// When the key branch succeeded, the switch is skipped so the rebuilt key is returned
			// as-is.
			if(!processed)
			switch (dataType) {
			case BIGINT:
			case INT:
			case SMALLINT:
			case TINYINT:
			case DECIMAL:
			case NUMERIC:
			case MONEY:
			case FLOAT:
			case REAL:
				result = NumericFormatter.valueOf(dataType,value);
				break;
			case BOOLEAN:
				// Only "1" and "true" give true; any other text gives false, and a null value
				// throws, which the outer catch turns into a null result.
				result = (value.equals( "1" )||value.equals( "true" ));
				break;
			case DATETIME:
			case SMALLDATETIME:
				SimpleDateFormat dateFormat= new SimpleDateFormat(DateTimeDefinitions.JSON_DATE_TIME_FORMAT.getFormat());
				result = dateFormat.parse(value);
				break;
			case VARCHAR:
			case TEXT:
			case NTEXT:
				result = value;
				break;
			case MXMBIDIRECTIONALRELATIONSHIP:
			case MXMUNIDIRECTIONALRELATIONSHIP:
				// Many-to-many relationship fields arrive as JSON object text and are returned as
				// parsed JSONObjects.
				result = new JSONObject(value);
				break;
			default:
				throw new IllegalArgumentException("DataType " + dataType
						+ " not supported");
			}
	
			log.logReturnValue("formatFromHTML", result);

		} catch (Exception e) {
			log.error("Error in ViewFormatUtil method formatFromHTML " + e);
		}

		return result;
	}
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Object ProcessJSONBusinessKeyValue(String value, DataType dataType) {
		Object result =null;
		try {
			JSONObject jsonObj= new JSONObject (value);
			String clazz = jsonObj.getString( "class" );
			
			// Loading with initialize=false means static initializers do not run before the class
			// has been checked as an entity key type.
			Class<?> pkClass = Class.forName( clazz, false, ViewFormatUtil.class.getClassLoader() );
			if ( !EntityPK.class.isAssignableFrom( pkClass ) )
			  throw new IllegalArgumentException( "Class " + clazz + " is not an entity key class" );
			Object pk=pkClass.newInstance();
			result = pk;
			Collection<String> names=BAPropertyUtils.getPropertyNames( pk );
			Iterator iter = jsonObj.getKeys().iterator();
			while( iter.hasNext() )
			{
			  String key = (String)iter.next();
			  
			  // Entries that are neither "class" nor a key property are ignored, except
			  // "businessKey", which holds a nested object of alternative property values.
			  if(!key.equals( "class" ) && names.contains( key ) )
			    PropertyUtils.setProperty( pk, key.toString(), jsonObj.get( key ) );
			  else
			    if(key.equals( "businessKey" )){
		          JSONObject jsonKeys= new JSONObject (jsonObj.get( key ).toString());
		          for(Iterator iter2 = jsonKeys.getKeys().iterator(); iter2.hasNext();){
		            String key2 = (String)iter2.next();
		            
		            if(!key.equals( "class" ))
		              for(String nameProperty:names){
		                // Business key names are matched without regard to case, and the first
		                // matching property wins; for example "ORDERNO" sets a property named
		                // orderNo.
		                if(nameProperty.toLowerCase().equals( key2.toLowerCase() )){
		                  PropertyUtils.setProperty( pk, nameProperty, jsonKeys.get( key2 ) );
		                  break;
		                }
		              }

		          }
			    }
			}

			return result;
		} catch (Exception ex) {
			// Any failure in parsing, class loading, instantiation or property setting is rethrown
			// with the requested data type in the message.
			throw new IllegalArgumentException("Complex json object is not supported for datatype: "
				+ dataType, ex);
		} 
	}

	/**
	 * Gets the entity key value from the provided business key vo.  
	 * @param vo Nullable business key vo
	 * @return The associated surrogate key value
	 */
	@SuppressWarnings("unused")
	private Object getEntitySurrogateKey(BusinessKeyVO vo) {
		//Gets the entity associated with the business key
		HashMap<String,String> formattedValues = new HashMap<String,String>();
		
		for (Map.Entry<String, Object> entry : vo.getBusinessKeys().entrySet()){
        	// Each business key value is turned into a string for the lookup; String.valueOf turns
        	// a null value into the text "null".
        	formattedValues.put( entry.getKey(), String.valueOf( entry.getValue() ) );
        }
		
		CEntity entityInstance = BACEntityManagerUtil.GetEntityInstanceFromBusinessKey( vo.getIdEntity(), formattedValues );
		
		
		// Assumes the lookup found an instance; the surrogate key is read from it without a null
		// check.
		return entityInstance.get_SurrogateKeyValue();
	}
}
