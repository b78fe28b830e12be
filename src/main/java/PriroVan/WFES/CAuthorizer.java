package PriroVan.WFES;

import PriroVan.Authentication.CCredential;
import PriroVan.Defs.CUtil;
import PriroVan.WFES.DA.CAuthorizerDA;

import system.Collections.IEnumerator;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.string;

/**
 * Query access checks. A process definition with no configured rows is open to every user.
 */
public class CAuthorizer extends Objectpeer
{
	public static final String AN_iNET = "prirovan.wfes";

	/**
	 * Check if query access is granted.
	 * @param credential Credential info.
	 * @param iWfClassId Workflow class identifier.
	 * @return Boolean value.
	 */
	public static boolean checkQueryAccess(CCredential credential, int iWfClassId)
	{
		DataTable dtAccessConfiguration = null;

		dtAccessConfiguration = getQueryAccessConfiguration(iWfClassId);

		return checkAccess(credential, iWfClassId, dtAccessConfiguration);
	}

	/**
	 * Retrieves query access configuration
	 * @return Query access configuration in a DataTable object.
	 */
	public static DataTable getQueryAccessConfiguration()
	{
		// An id of 0 means no single workflow class. checkAccess treats 0 as matching rows for any
		// class.
		return getQueryAccessConfiguration(0);
	}

	/**
	 * Retrieves query access configuration
	 * @param iWfClassId Workflow class identifier.
	 * @return Query access configuration in a DataTable object.
	 */
	public static DataTable getQueryAccessConfiguration(int iWfClassId)
	{
		CAuthorizerDA authDA = null;
		DataTable dtAccessConfig = null;

		authDA = new CAuthorizerDA();
		dtAccessConfig = authDA.getQueryProcessDefinitionAccessConfiguration(iWfClassId);
		// The data access object is disposed as soon as the table is read. If the query throws,
		// Dispose is not reached.
		authDA.Dispose();

		return dtAccessConfig;
	}

	/**
	 * Check access to current query access configuration.
	 * @param credential Credential info.
	 * @param iWfClassId Workflow class identifier.
	 * @param dtAccessConfiguration Access configuration info.
	 * @return Boolean value.
	 */
	public static boolean checkAccess(CCredential credential, int iWfClassId, DataTable dtAccessConfiguration)
	{
		boolean bHasAccess = false;
		DataRow[] drRows = null;
		DataRow dr = null;
		IEnumerator enumerator = null;
		IDisposable disposable = null;

		bHasAccess = false;

		// No restrictions associated to process definition agreemment
		// Grant access to all users
		if (dtAccessConfiguration == null)
		{
			bHasAccess = true;
		}
		else if (dtAccessConfiguration.get_Rows().get_Count() <= 0)
		{
			bHasAccess = true;
		}
		else
		{
			// This Select only decides whether the class has any rows at all. The loop below
			// iterates over the whole table and filters by class inside its condition.
			drRows = dtAccessConfiguration.Select(string.Concat(" idwfClass = ", new Int32(iWfClassId)));

			if (drRows.length <= 0)
			{
				bHasAccess = true;
			}
			else
			{
				enumerator = dtAccessConfiguration.get_Rows().GetEnumerator();
				try
				{
					while (enumerator.MoveNext_IEnumerator())
					{
						dr = (DataRow) enumerator.get_Current_IEnumerator();
						// Grants access when one row matches. Every non-null role, skill,
						// position, area and location column must match the credential, include
						// must be true, and the class must equal iWfClassId unless iWfClassId is
						// 0. A null column matches anyone.
						if (((!CUtil.isNull(dr.get_Item("idRole")) && credential.IsInRole(Convert.ToInt32(dr.get_Item("idRole")))) || CUtil.isNull(dr.get_Item("idRole")))
								&& ((!CUtil.isNull(dr.get_Item("idSkill")) && credential.IsInSkill(Convert.ToInt32(dr.get_Item("idSkill")))) || CUtil.isNull(dr.get_Item("idSkill")))
								&& ((!CUtil.isNull(dr.get_Item("idPosition")) && credential.IsInPosition(Convert.ToInt32(dr.get_Item("idPosition")))) || CUtil.isNull(dr.get_Item("idPosition")))
								&& ((!CUtil.isNull(dr.get_Item("idArea")) && credential.get_idArea() == Convert.ToInt32(dr.get_Item("idArea"))) || CUtil.isNull(dr.get_Item("idArea")))
								&& ((!CUtil.isNull(dr.get_Item("idLocation")) && credential.get_idLocation() == Convert.ToInt32(dr.get_Item("idLocation"))) || CUtil.isNull(dr.get_Item("idLocation")))
								&& Convert.ToBoolean(dr.get_Item("include"))
								&& (iWfClassId != 0 && Convert.ToInt32(dr.get_Item("idwfClass")) == iWfClassId || iWfClassId == 0))
						{
							bHasAccess = true;
						}
					}
				}
				finally
				{
					// The enumerator is disposed only when it implements IDisposable.
					disposable = (IDisposable) ((enumerator instanceof IDisposable) ? enumerator : null);
					if (disposable != null)
					{
						disposable.Dispose_IDisposable();
					}
				}
			}
		}

		return bHasAccess;
	}
}
