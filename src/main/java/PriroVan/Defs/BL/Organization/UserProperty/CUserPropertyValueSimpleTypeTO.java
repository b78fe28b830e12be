/*
 * Holds one simple property value: its EDataType, cloned on the way in and out, and the raw value
 * wrapped in a CValueType that get_Value unwraps.
 */
package PriroVan.Defs.BL.Organization.UserProperty;

import Vision.Defs.EDataType;

import system.Objectpeer;

public class CUserPropertyValueSimpleTypeTO extends Objectpeer
{
	public  CUserPropertyValueSimpleTypeTO(EDataType eDataType, Object oValue)
	{
		m_eDataType = new EDataType();
		
		m_eDataType = (EDataType)eDataType.MemberwiseClone();
		m_oValue = new CValueType(oValue);
	}
	
	public EDataType get_DataType()
	{
		EDataType dataType = new EDataType();
		dataType = (EDataType)m_eDataType.MemberwiseClone();
		
		return dataType;
	}
	
	public Object get_Value()
	{
		return m_oValue.get_InternalValue();
	}
	
	/**
	 * Leaves m_oValue null, so get_Value would throw on such an instance.
	 */
	public CUserPropertyValueSimpleTypeTO() 
	{
		m_eDataType = new EDataType();
	}
	
	public EDataType m_eDataType;
	public CValueType m_oValue;

    public final static String AN_iNET = "prirovan.defs";	
}
