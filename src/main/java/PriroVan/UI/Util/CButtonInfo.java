package PriroVan.UI.Util;

import PriroVan.EntityManager.CEntity;

import system.Objectpeer;

/**
 * AN_iNET := prirovan.ui.util
 */
public class CButtonInfo extends Objectpeer
{
	public static final String AN_iNET = "prirovan.ui.util";

	/**
	 * Default constructor.
	 */
	public CButtonInfo()
	{
	}

	/**
	 * Constructor
	 * 
	 * @param oEntity Entity to which the information is associated
	 * @param sAttribute Name of the attribute for which the button was clicked
	 */
	public CButtonInfo(CEntity oEntity, String sAttribute)
	{
		m_oEntity = oEntity;
		m_sAttribute = sAttribute;
	}

	/**
	 * Public field read and written by the accessors below; set_Entity replaces it without checks,
	 * so it may hold null.
	 */
	public CEntity m_oEntity;

	public CEntity get_Entity()
	{
	    return m_oEntity;
	}

	public void set_Entity(CEntity value)
	{
		m_oEntity = value;
	}

	public String m_sAttribute;

	/**
	 * Returns the field as is, so a null attribute name comes back as null, not as the empty
	 * string the local starts with.
	 */
	public String get_AttributeName()
	{
	    return m_sAttribute;
	}

	public void set_AttributeName(String value)
	{
		m_sAttribute = value;
	}
	
	
}
