/*
 * Turns the raw value of a VocabularyData into a value of its declared data type. Entities are
 * reduced to their id, the value goes through BAPropertyUtils.java2net, and a switch on the data
 * type picks the Convert call. CArgument and CDefinition use it for XPath and definition lookups.
 */
package PriroVan.Rules.BusinessPolicies;

import PriroVan.Defs.BusinessPolicies.VocabularyData;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import system.Convert;
import system.OverflowException;

public class BusinessPoliciesUtil {
	private static final Logger log = LoggerFactory.getLogger(BusinessPoliciesUtil.class);
	
	public static Object getTypedValue(VocabularyData data){
		log.logParameters("getTypedValue", data);		
		Object oValue = null;
		Object dataValue = data.getValue();
		
		// A null value returns null before any conversion, so the switch below only sees present
		// values.
		if(dataValue == null){
			return null;
		}
		
		if(dataValue instanceof BaseEntity){
			dataValue = ((BaseEntity)dataValue).getId();
		}
		dataValue = BAPropertyUtils.java2net(dataValue);
		

		switch (data.getDataType()) {
		case BOOLEAN:
			if (data.getValue() != null)
				oValue = Convert.ToBoolean(dataValue);
			break;
		case DECIMAL:
		case FLOAT:
		case MONEY:
		case REAL:
			if (data.getValue() != null)
				oValue = Convert.ToDouble(dataValue);
			break;
		case DATETIME:
		case SMALLDATETIME:
			if (data.getValue() != null)
				oValue = Convert.ToDateTime(dataValue);
			break;
		case SMALLINT:
		case TINYINT:
		case INT:
			if (data.getValue() != null) {
				try {
					// If ToInt32 throws OverflowException, the value is returned as a double, so
					// an integer outside the 32-bit range still yields a number.
					oValue = Convert.ToInt32(dataValue);
				} catch (OverflowException e) {
					oValue = Convert.ToDouble(dataValue);
				}
			}
			break;
		case BIGINT:
		case NUMERIC:
			if (data.getValue() != null)
				oValue = Convert.ToInt64(dataValue);
			break;
		default:
			if (data.getValue() != null)
				oValue = dataValue;
			break;
		}
		
		log.logReturnValue("getTypedValue",dataValue);
		return oValue;
	}
}
