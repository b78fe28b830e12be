/*
 * Wraps an array of CUserPropertyValueTO entries and finds one by its integer id, in the same way
 * as the metadata set.
 */
package PriroVan.Defs.BL.Organization.UserProperty;

import system.Objectpeer;

public class CUserPropertiesValuesTO extends Objectpeer
{
	public CUserPropertiesValuesTO()
	{
	}
	
	public  CUserPropertiesValuesTO(CUserPropertyValueTO[] aoValues)
	{
		m_aoValues = aoValues;
	}
	
	public CUserPropertyValueTO[] get_Values()
	{
		return m_aoValues;
	}
	
	public CUserPropertyValueTO GetValueById(int iId)
	{
		CUserPropertyValueTO _oResp = null;
		CUserPropertyValueTO _oUsrPropVal = null;
		CUserPropertyValueTO[] _aoUsrPropVal2Iterate = null;
		int i = 0;
		
		_oResp = null;
		_aoUsrPropVal2Iterate = this.m_aoValues;
		// Returns the first match or null; a null array, as the no-argument constructor leaves, or
		// a null element makes this loop throw.
		for(i = 0; i < _aoUsrPropVal2Iterate.length; i++)
		{
			_oUsrPropVal = _aoUsrPropVal2Iterate[i];
			if (_oUsrPropVal.get_Id() == iId)
			{
				_oResp = _oUsrPropVal;
				break;
			}
			
		}
		return _oResp;
	}
	
	public CUserPropertyValueTO[] m_aoValues;
	
    public final static String AN_iNET = "prirovan.defs";	
}
