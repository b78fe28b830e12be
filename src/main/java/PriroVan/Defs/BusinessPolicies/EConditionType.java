/*
 * Lists the two condition kinds, each with a one-byte code and an XML name: NORMAL is 1 (Normal)
 * and ONEPARAMETER is 2 (OneParameter).
 */
package PriroVan.Defs.BusinessPolicies;

import PriroVan.bpm.defs.EnumConverter;
import PriroVan.bpm.defs.ReverseEnumMap;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/**
 * Defines the type of condition (Normal o one Parameter)
 * 
 * 
 */
@XmlEnum
public enum EConditionType implements EnumConverter
{
	@XmlEnumValue("Normal")
	NORMAL((byte) 1),

	@XmlEnumValue("OneParameter")
	ONEPARAMETER((byte) 2);

	private byte value;
	/**
	 * Shared reverse map from byte code to constant, built once for the class; both convert(byte)
	 * and convertValue(byte) look codes up here.
	 */
	private static ReverseEnumMap<EConditionType> map = new ReverseEnumMap<EConditionType>(
			EConditionType.class);

	EConditionType(byte value) {
		this.value = value;
	}

	@Override
	public EConditionType convert(byte val)
	{
		return map.get(val);
	}

	public static EConditionType convertValue(byte val)
	{
		return map.get(val);
	}

	@Override
	public byte convert()
	{
		return value;
	}
}
