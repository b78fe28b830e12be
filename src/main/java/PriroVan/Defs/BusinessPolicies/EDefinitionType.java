/*
 * Lists the two definition kinds, each with a one-byte code and an XML name: CONSTANT is 1
 * (Constant) and XPATH is 2 (XPath).
 */
package PriroVan.Defs.BusinessPolicies;

import PriroVan.bpm.defs.EnumConverter;
import PriroVan.bpm.defs.ReverseEnumMap;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/**
 * Definición de tipos de definiciones
 * 
 */
@XmlEnum
public enum EDefinitionType implements EnumConverter
{
	@XmlEnumValue("Constant")
	CONSTANT((byte) 1),

	@XmlEnumValue("XPath")
	XPATH((byte) 2);

	private byte value;
	/**
	 * Shared reverse map from byte code to constant, built once for the class; convert(byte) and
	 * convertValue(byte) both look codes up here.
	 */
	private static ReverseEnumMap<EDefinitionType> map = new ReverseEnumMap<EDefinitionType>(
			EDefinitionType.class);

	EDefinitionType(byte value) {
		this.value = value;
	}

	@Override
	public EDefinitionType convert(byte val)
	{
		return map.get(val);
	}

	public static EDefinitionType convertValue(byte val)
	{
		return map.get(val);
	}

	@Override
	public byte convert()
	{
		return value;
	}

}
