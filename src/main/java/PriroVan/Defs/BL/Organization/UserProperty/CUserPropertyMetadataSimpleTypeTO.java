/*
 * Describes a simple-typed property by name, EDataType and maximum length.
 */
package PriroVan.Defs.BL.Organization.UserProperty;

import Vision.Defs.EDataType;

import system.Objectpeer;

public class CUserPropertyMetadataSimpleTypeTO extends Objectpeer
{
	public  CUserPropertyMetadataSimpleTypeTO(String sName, EDataType eType, int iMaxLength)
	{
		m_eType = new EDataType();
		
		m_sName = sName;
		// eType must be non-null; the stored value is a MemberwiseClone, and get_Type clones it
		// again, so neither the argument nor a getter result is the instance held in m_eType.
		m_eType = (EDataType)eType.MemberwiseClone();
		m_iMaxLength = iMaxLength;
	}
	
	public String get_Name()
	{
		return m_sName;
	}
	
	public EDataType get_Type()
	{
		EDataType type = new EDataType();
		type = (EDataType)m_eType.MemberwiseClone();
		
		return type;
	}
	
	public int get_MaxLength()
	{
		return m_iMaxLength;
	}

	public CUserPropertyMetadataSimpleTypeTO() 
	{
		m_eType = new EDataType();
	}
	
	public String m_sName;
	public EDataType m_eType;
	public int m_iMaxLength;
	
    public final static String AN_iNET = "prirovan.defs";	
}
