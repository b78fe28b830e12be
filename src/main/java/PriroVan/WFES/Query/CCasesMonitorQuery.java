/*
 * Serves the cases monitor screen by joining each filter list into a comma-separated string and
 * passing the lists with the boss user id to a data-access object created on first use. The same
 * object serves the per-user detail query and the refresh of organization ancestor paths, and that
 * refresh first checks that the database version is supported and throws if it is not.
 */
package PriroVan.WFES.Query;

import PriroVan.Defs.CDatabaseVersions;
import PriroVan.WFES.Query.DA.CCasesMonitorQueryDA;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Data.DataTable;
import system.IDisposable;
import system.Objectpeer;
import system.exception;
import system.string;

import utils.ByrefPtr;

public class CCasesMonitorQuery extends Objectpeer
{
	public final static String AN_iNET = "prirovan.wfes.query";

	/**
	 * The object is created on first call and reused afterwards; every operation goes through this
	 * getter, since the field may still be null.
	 */
	public CCasesMonitorQueryDA get_oCasesMonitorQueryDA()
	{
		if (this.m_oCasesMonitorQueryDA == null)
		{
			this.m_oCasesMonitorQueryDA = new CCasesMonitorQueryDA();
		}
		return this.m_oCasesMonitorQueryDA;
	}
	public CCasesMonitorQueryDA m_oCasesMonitorQueryDA = null;

	/**
	 * Items are joined in enumeration order with commas, e.g. [3, 7, 9] gives "3,7,9", and an
	 * empty list gives ""; the list must not be null because GetEnumerator is called on it
	 * directly.
	 */
	public String GetStringFromArrayList(arrayList oArrayList)
	{
	    String sData = "";
	    Object oData = null;
	    IEnumerator enumerator = null;
	    IDisposable disposable = null;
	    sData = ("");

		enumerator = oArrayList.GetEnumerator();
		try
		{
		    while (enumerator.MoveNext_IEnumerator())
		    {
		        oData = enumerator.get_Current_IEnumerator();
		        if (string.op_Inequality_Boolean(sData, ""))
		        {
		            sData = string.Concat(sData, ",");
		        }
		        sData = string.Concat(sData, Objectpeer.ToString(oData));
		    }
		}
		finally
		{
		    // The enumerator is disposed even when enumeration throws, and only if it implements
		    // IDisposable.
		    disposable = ((enumerator instanceof IDisposable) ? (IDisposable)enumerator : null);
		    if (disposable != null)
		    {
		        disposable.Dispose_IDisposable();
		    }
		}



		return sData;
	}

	public DataTable GetCasesMonitorData(arrayList aArea, arrayList aLocation, arrayList aRole, arrayList aSkill, arrayList aPosition, int idBossUser)
	{
	    String sAreaFilter = "";
	    String sLocationFilter = "";
	    String sRoleFilter = "";
	    String sSkillFilter = "";
	    String sPositionFilter = "";

	    sAreaFilter = GetStringFromArrayList(aArea);
	    sLocationFilter = GetStringFromArrayList(aLocation);
	    sRoleFilter = GetStringFromArrayList(aRole);
	    sSkillFilter = GetStringFromArrayList(aSkill);
	    sPositionFilter = GetStringFromArrayList(aPosition);

	    return this.get_oCasesMonitorQueryDA().GetCasesMonitorData(sAreaFilter, sLocationFilter, sRoleFilter, sSkillFilter, sPositionFilter, idBossUser);
	}

	public DataTable GetDetailedData(int iUserId)
	{
		return this.get_oCasesMonitorQueryDA().GetDetailedData(iUserId);
	}
    public void UpdateOrganizationAncestorPaths()
    {
        String sOutMessage = "";
        // The version check returns its message through this by-reference holder, so the text is
        // read back from outMessageRef.obj before it is thrown.
        ByrefPtr outMessageRef = new ByrefPtr(sOutMessage);
        //'Check that the database version is supported
        boolean isSupported = CDatabaseVersions.IsDbVersionSupported(sOutMessage, outMessageRef);
        sOutMessage = (String)outMessageRef.obj;
        if (!isSupported) {
            throw new exception(sOutMessage);
        }
        // This line is reached only after the version check has passed.
        this.get_oCasesMonitorQueryDA().UpdateOrganizationAncestorPaths();
    }
}
