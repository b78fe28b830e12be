/*
 * Lazily creates one cases-monitor query object on first access and reuses it afterwards. At
 * application start, that object updates the organization ancestor paths.
 */
package PriroVan.UI.Util;

import PriroVan.BL.CBLCasesMonitor;
import PriroVan.Defs.BL.IBLCasesMonitorQuery;

import system.Objectpeer;

/**
 * AN_iNET := prirovan.ui
 */
public class CApplicationHelper extends Objectpeer
{
	public static final String AN_iNET = "prirovan.ui";

	/**
	 * Constructor
	 */
	public CApplicationHelper()
	{
	}
	
	public IBLCasesMonitorQuery get_oBLCasesMonitorQuery()
	{
	    // The object is built only on the first call. Because the field is public, an instance
	    // assigned from outside is reused instead.
	    if(m_oBLCasesMonitorQuery == null) 
	    {
	        m_oBLCasesMonitorQuery = new CBLCasesMonitor();
	    }
	    return m_oBLCasesMonitorQuery;
	}

	/**
	 * Updates the organization ancestor paths when the application starts
	 */
	public void ApplicationStart()
	{
		get_oBLCasesMonitorQuery().UpdateOrganizationAncestorPaths_IBLCasesMonitorQuery();
	}
	
    public IBLCasesMonitorQuery m_oBLCasesMonitorQuery = null;
}
