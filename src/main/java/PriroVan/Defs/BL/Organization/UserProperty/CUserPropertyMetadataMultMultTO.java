/*
 * Holds the detail for a multiple-multiple relation property: whether it relates to the user,
 * whether the entity is parent-child, and the CEntityInstancesTO values available to relate.
 * CUserPropertyMetadataTO returns it only when its multiple-multiple flag is true.
 */
package PriroVan.Defs.BL.Organization.UserProperty;

import system.Objectpeer;

public class CUserPropertyMetadataMultMultTO extends Objectpeer
{
	public CUserPropertyMetadataMultMultTO()
	{
	}
	
	public  CUserPropertyMetadataMultMultTO(boolean bIsRelationWithUser, boolean bIsParentChildentity, CEntityInstancesTO oValuesToRelate)
	{
		m_bIsRelationWithUser = bIsRelationWithUser;
		m_bIsParentChildentity = bIsParentChildentity;
		m_oValuesToRelate = oValuesToRelate;
	}
	
	public boolean get_IsRelationWithUser()
	{
		return m_bIsRelationWithUser;
	}
	
	public boolean get_IsParentChildentity()
	{
		return m_bIsParentChildentity;
	}
	
	public CEntityInstancesTO get_ValuesToRelate()
	{
		return m_oValuesToRelate;
	}
	
	public boolean m_bIsRelationWithUser;
	public boolean m_bIsParentChildentity;
	public CEntityInstancesTO m_oValuesToRelate;
	
    public final static String AN_iNET = "prirovan.defs";	
}
