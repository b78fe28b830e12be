/*
 * Pairs a property metadata set with a property value set; both sides offer a lookup by integer
 * id, GetPropertyById and GetValueById, so entries can be matched by id.
 */
package PriroVan.Defs.BL.Organization.UserProperty;

import system.Objectpeer;

public class CUserPropertiesTO extends Objectpeer
{
	public CUserPropertiesTO()
	{
	}
	
	public  CUserPropertiesTO(CUserPropertiesMetadataTO oMetadata, CUserPropertiesValuesTO oValues)
	{
		m_oMetadata = oMetadata;
		m_oValues = oValues;
	}
	
	public CUserPropertiesMetadataTO get_Metadata()
	{
		return m_oMetadata;
	}
	
	public CUserPropertiesValuesTO get_Values()
	{
		return m_oValues;
	}
	
	public CUserPropertiesMetadataTO m_oMetadata;
	public CUserPropertiesValuesTO m_oValues;
	
    public final static String AN_iNET = "prirovan.defs";	
}
