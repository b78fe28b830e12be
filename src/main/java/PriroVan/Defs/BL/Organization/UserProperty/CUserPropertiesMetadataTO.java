/*
 * Wraps an array of CUserPropertyMetadataTO entries and finds one by its integer id.
 */
package PriroVan.Defs.BL.Organization.UserProperty;

import system.Objectpeer;

public class CUserPropertiesMetadataTO extends Objectpeer
{
	public CUserPropertiesMetadataTO()
	{
	}
	
	public  CUserPropertiesMetadataTO(CUserPropertyMetadataTO[] aoProperties)
	{
		m_aoProperties = aoProperties;
	}
	
	public CUserPropertyMetadataTO[] get_Properties()
	{
		return m_aoProperties;
	}
	
	public CUserPropertyMetadataTO GetPropertyById(int iId)
	{
		CUserPropertyMetadataTO _oResp = null;
		CUserPropertyMetadataTO _oUsrPropMtd = null;
		CUserPropertyMetadataTO[] _aoUsrPropMtd2Iterate = null;
		int i = 0;
		
		_oResp = null;
		_aoUsrPropMtd2Iterate = this.m_aoProperties;
		// Scans in order and returns the first entry whose get_Id equals iId, or null when none
		// match, so later duplicates are never reached. The array and each element must be
		// non-null; the no-argument constructor leaves the array null.
		for(i = 0; i < _aoUsrPropMtd2Iterate.length; i++)
		{
			_oUsrPropMtd = _aoUsrPropMtd2Iterate[i];
			if (_oUsrPropMtd.get_Id() == iId)
			{
				_oResp = _oUsrPropMtd;
				break;
			}
			
		}
		return _oResp;
	}
	
	public CUserPropertyMetadataTO[] m_aoProperties;
	
    public final static String AN_iNET = "prirovan.defs";	
}
