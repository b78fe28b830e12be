/*
 * Groups an array of CEntityInstanceValueNameTO values with an integer id and three attribute
 * names, all set through one constructor and read through getters. get_AllValues returns the
 * stored array itself, so element changes made through it show up here.
 */
package PriroVan.Defs.BL.Organization.UserProperty;

import system.Objectpeer;

public class CEntityInstancesTO extends Objectpeer
{
	public CEntityInstancesTO()
	{
	}
	
	public  CEntityInstancesTO(int iId, String sDisplayAttrib, String sSurrogateKey, String sIdParentAttribute, CEntityInstanceValueNameTO[] aoAllValues)
	{
		m_id = iId;
		m_sDisplayAttrib = sDisplayAttrib;
		m_sSurrogateKey = sSurrogateKey;
		m_sIdParentAttribute = sIdParentAttribute;
		m_oAllValues = aoAllValues;
	}
	
	public int get_Id()
	{
		return m_id;
	}
	
	public String get_DisplayAttrib()
	{
		return m_sDisplayAttrib;
	}
	
	public String get_SurrogateKey()
	{
		return m_sSurrogateKey;
	}
	
	public String get_IdParentAttribute()
	{
		return m_sIdParentAttribute;
	}
	
	public CEntityInstanceValueNameTO[] get_AllValues()
	{
		return m_oAllValues;
	}
	
	/**
	 * Private, unlike the other fields, so only the constructor sets it.
	 */
	private int m_id;
	public String m_sDisplayAttrib;
	public String m_sSurrogateKey;
	public String m_sIdParentAttribute;
	public CEntityInstanceValueNameTO[] m_oAllValues;
	
    public final static String AN_iNET = "prirovan.defs";	
}
