/*
 * Converts a business key from a BusinessKeyVO to a JSON object holding idEntity plus a nested
 * businessKey object of column-to-value pairs, and back again. Every value is written in string
 * form, so a round trip leaves strings in the VO's map.
 */
package PriroVan.bpm.render.jquery.view;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.entitymanager.query.BusinessKeyVO;
import PriroVan.bpm.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

public class JSONValuesAssembler {
	private static final Logger log = LoggerFactory.getLogger(JSONValuesAssembler.class);

	/** This Method Convert Business key information to json format
	 * @param businessKey
	 * @return
	 */
	public static JSONObject getJsonValue(BusinessKeyVO businessKey) {
		JSONObject jsonBusineesKey = new JSONObject();
		try {

			jsonBusineesKey.put("idEntity", businessKey.getIdEntity());

			JSONObject businessKeyValues = new JSONObject();
			jsonBusineesKey.put("businessKey", businessKeyValues);
			for(Map.Entry<String, Object> entry: businessKey.getBusinessKeys().entrySet()) {
				String column = entry.getKey();
				Object value = entry.getValue();
				// String.valueOf turns a null value into the text null and an Integer 42 into
				// "42".
				businessKeyValues.put(column, String.valueOf(value));
			}


			return jsonBusineesKey;
		} catch (Exception exception) {
			// Any failure, such as a null business key argument, is rethrown unchecked with the
			// same message used by the reverse conversion.
			throw new RuntimeException("Error processing jsonControl", exception);
		}
	}

	/** Converts json business key information back to a BusinessKeyVO
	 * @param jsonObj
	 * @return
	 */
	public static BusinessKeyVO getBusinessKeyVO(JSONObject jsonObj) {

		BusinessKeyVO vo= new BusinessKeyVO();
		try {
			int idEntity=jsonObj.getInteger("idEntity");
			JSONObject businessKeyValues=(JSONObject) jsonObj.get("businessKey");

			vo.setIdEntity(idEntity);
			for(Iterator businessKeyIterator=businessKeyValues.getKeys().iterator();businessKeyIterator.hasNext();) {
				String key=(String) businessKeyIterator.next();
				Object value=businessKeyValues.getString(key);
				// Entries go into the map the new VO already holds, read back with getString.
				vo.getBusinessKeys().put(key, value);
			}

			return vo;
		} catch (Exception exception) {
			// A missing idEntity or businessKey entry ends up here and is rethrown unchecked.
			throw new RuntimeException("Error processing jsonControl", exception);
		}
	}
}
