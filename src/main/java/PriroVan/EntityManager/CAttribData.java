package PriroVan.EntityManager;

import Vision.Defs.EDataType;

import system.Objectpeer;

/**
 * Data about one attribute that corresponds to the types
 * that handles the engine.
 * 
 */
public class CAttribData extends Objectpeer
{
	public static final String AN_iNET = "prirovan.entitymanager";
	/**
	 * Identifier of the attribute associated to this data
	 */
	public int m_idAttrib;
	
	/**
	 * Value of the attribute
	 */
	public Object m_oValue;
	
	/**
	 * Starts as a fresh EDataType, so get_Type can clone it even when the no-argument constructor
	 * was used.
	 */
	public EDataType m_eDataType = new EDataType();
	public int m_iSize;
	/**
	 * Only set_Count writes this field; neither argument constructor sets it, so it stays 0 until
	 * then.
	 */
	public int m_iCount;
	/** 
	 * Data source for this attribute. Can be empty string ("")
	 * if no data source is defined.
	 */
	public String m_sSource;
	
	public CAttribData()
	{
	}
	
	public int get_Id()
	{
		return m_idAttrib;
	}

	
	public Object get_Value()
	{
		return m_oValue;
	}
	
	
	public EDataType get_Type()
	{
		// Hands out a clone so callers cannot change this object's type through the returned
		// value.
		return (EDataType) m_eDataType.MemberwiseClone();
	}

	
	public int get_Size()
	{
		return m_iSize;
	}
	
	/**
	 * <p>
	 * Get the attribute count.
	 * </p>
	 * 
	 * @return Count of this attribute.
	 */
	public int get_Count()
	{
		return m_iCount;
	}
	
	/**
	 * <p>
	 * Set the attribute count.
	 * </p>
	 * 
	 * @param value Number of attributes in this object.
	 */
	public void set_Count(int value)
	{
		m_iCount = value;
	}
	
	
	public String get_Source()
	{
		// The initial "" is always overwritten, so this returns null if m_sSource was never set.
		return m_sSource;
	}
	
	
	public void set_Source(String value)
	{
		m_sSource = value;
	}

	
	public CAttribData(int idAttrib, Object oValue, EDataType eDataType, int iSize)
	{
		m_idAttrib = idAttrib;
		m_oValue = oValue;
		// The type is cloned on entry, so later changes to the caller's EDataType do not reach
		// this attribute.
		m_eDataType = (EDataType) eDataType.MemberwiseClone();
		m_iSize = iSize;
		// This constructor has no source, so it uses the empty string that the source field treats
		// as "none defined".
		m_sSource = "";
		return;
	}

	
	public CAttribData(int idAttrib, Object oValue, EDataType eDataType, int iSize, String sSource)
	{
		m_idAttrib = idAttrib;
		m_oValue = oValue;
		m_eDataType = (EDataType) eDataType.MemberwiseClone();
		m_iSize = iSize;
		m_sSource = sSource;
		return;
	}

}
