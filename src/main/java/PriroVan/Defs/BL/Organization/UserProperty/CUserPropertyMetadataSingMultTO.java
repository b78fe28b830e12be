package PriroVan.Defs.BL.Organization.UserProperty;

import system.Objectpeer;

/**
 * Relation metadata for a single-multiple property; the same fields as the MultMult variant but a
 * separate type.
 */
public class CUserPropertyMetadataSingMultTO extends Objectpeer
{
	public CUserPropertyMetadataSingMultTO()
	{
	}
	
	/**
	 * Stores the instances by reference.
	 */
	public  CUserPropertyMetadataSingMultTO(boolean bIsRelationWithUser, boolean bIsParentChildentity, CEntityInstancesTO oValuesToRelate)
	{
		m_bIsRelationWithUser = bIsRelationWithUser;
		m_bIsParentChildentity = bIsParentChildentity;
		m_oValuesToRelate = oValuesToRelate;
	}
	
	public boolean get_IsRelationWithUser()
	{
		boolean isRelationWithUser = false;
		isRelationWithUser = m_bIsRelationWithUser;
		
		return isRelationWithUser;
	}
	
	public boolean get_IsParentChildentity()
	{
		boolean isParentChildentity = false;
		isParentChildentity = m_bIsParentChildentity;
		
		return isParentChildentity;
	}
	
	public CEntityInstancesTO get_ValuesToRelate()
	{
		CEntityInstancesTO valuesToRelate = null;
		valuesToRelate = m_oValuesToRelate;
		
		return valuesToRelate;
	}
	
	public boolean m_bIsRelationWithUser;
	public boolean m_bIsParentChildentity;
	public CEntityInstancesTO m_oValuesToRelate;
	
    public final static String AN_iNET = "prirovan.defs";	
}
