/*
 * Supplies user groups through one shared manager that reads group ids from CUserGroupDA and keeps
 * CUserGroup objects in the global cache. Groups are stored under region "USGRP", keyed by the
 * group id as a string. GetUserGroup builds and caches a group on a cache miss. The plain overload
 * first flushes every cached group when an "ALL" entry is present. The overload taking verified
 * groups skips that check and forwards the list for loop detection, and GetAllUserGroups loads
 * every group through the plain overload.
 */
package PriroVan.Authorization;

import PriroVan.Authorization.DA.CUserGroupDA;
import PriroVan.Cache.CCacheManager;

import prirovan.utils.SysInfo;

import system.Collections.arrayList;
import system.Data.DataRow;
import system.Data.DataTable;
import system.Int32;
import system.Objectpeer;

/**
 * Class that manages the operations related to one user group
 */
public class CUserGroupManager extends Objectpeer
{
	public static final String AN_iNET = "prirovan.authorization";

	/**
	 * Internal Field to store the UserGroupManager objetc
	 */
	public static CUserGroupManager m_oUserGroupManager = null;

	/**
	 * Returns the instance of an UserGroupManager Class
	 */
	public static CUserGroupManager GetUserGroupManager()
	{
		// The manager is created lazily on the first call, without locking, and every later call
		// returns the same instance.
		if (m_oUserGroupManager == null)
			m_oUserGroupManager = new CUserGroupManager();

		return m_oUserGroupManager;
	}

	/**
	 * Gets an array with all IDs from the UserGroups currently defined.
	 */
	public arrayList GetUserGroupIds()
	{
		CUserGroupDA oUserGroupDA = null;
		DataTable dtUserGroupIds = null;
		arrayList arrUserGroups = null;
		DataRow drUserGroup = null;
		system.Collections.IEnumerator rowsEnumerator = null;
		system.IDisposable rowsDisposable = null;

		oUserGroupDA = new CUserGroupDA();
		dtUserGroupIds = oUserGroupDA.GetUserGroupIds();

		arrUserGroups = new arrayList();
		rowsEnumerator = dtUserGroupIds.get_Rows().GetEnumerator();
		try {
			while (rowsEnumerator.MoveNext_IEnumerator()) {
				drUserGroup = (DataRow) rowsEnumerator.get_Current_IEnumerator();

				// Ids are stored as strings, the same form used for the cache keys that are
				// removed below.
				arrUserGroups.Add(Objectpeer.ToString(drUserGroup.get_Item("idBAUserGroup")));
			}
		} finally {
			rowsDisposable = (system.IDisposable)((rowsEnumerator instanceof system.IDisposable) ? rowsEnumerator : null);
			if (rowsDisposable != null) {
				rowsDisposable.Dispose_IDisposable();
			}
		}

		return arrUserGroups;
	}

	/**
	 * Returns a boolean value indicating wheather the group exists in Database or not.
	 */
	public boolean ExistsUserGroup(int idGroup)
	{
		CUserGroupDA oUserGroupDA = null;

		try
		{
			oUserGroupDA = new CUserGroupDA();
			return oUserGroupDA.ExistsUserGroup(idGroup);
		}
		finally
		{
			// The data-access object is disposed even when the existence check throws.
			if (oUserGroupDA != null)
				oUserGroupDA.Dispose();
		}
	}

	/**
	 * Gets a CUserGroup instance.
	 */
	public CUserGroup GetUserGroup(int idGroup)
	{
		arrayList arrGroups = null;
		Object id = null;
		CUserGroup oUserGroup = null;

		system.Collections.IEnumerator idsEnumerator = null;
		system.IDisposable idsDisposable = null;

		// Check if a full Users Groups cache exists
		if (CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("USGRP", "ALL") != null)
		{
			arrGroups = CUserGroupManager.GetUserGroupManager().GetUserGroupIds();
			// Flush group objects in cache

			idsEnumerator = arrGroups.GetEnumerator();
			try {
				while (idsEnumerator.MoveNext_IEnumerator()) {
					id = idsEnumerator.get_Current_IEnumerator();

					CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("USGRP", Objectpeer.ToString(id));
					}
			} finally {
				idsDisposable = (system.IDisposable)((idsEnumerator instanceof system.IDisposable) ? idsEnumerator : null);
				if (idsDisposable != null) {
					idsDisposable.Dispose_IDisposable();
				}
			}

			// Remove all groups list from cache					
			CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("USGRP", "ALL");
		}

		// The key is the decimal id; for example, group 12 is cached under "12" in "USGRP".
		oUserGroup = (CUserGroup)CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("USGRP", Int32.ToString(idGroup));
		if (oUserGroup == null)
		{
			oUserGroup = new CUserGroup(idGroup);
			CCacheManager.get_GlobalCache().Add("USGRP", Int32.ToString(idGroup), oUserGroup);
		}

		return oUserGroup;
	}

	/**
	 * Gets a CUserGroup instance based on the group that are in the group hierarchy chain.
	 */
	public CUserGroup GetUserGroup(int idGroup, arrayList oVerifiedGroups)
	{
		CUserGroup oUserGroup = null;

		// This overload makes no "ALL" check, so any pending flush waits for the plain overload.
		oUserGroup = (CUserGroup)CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("USGRP", Int32.ToString(idGroup));
		if (oUserGroup == null)
		{
			// Only a cache miss passes oVerifiedGroups to the new group; a cached group is
			// returned as it is.
			oUserGroup = new CUserGroup(idGroup, oVerifiedGroups);
			CCacheManager.get_GlobalCache().Add("USGRP", Int32.ToString(idGroup), oUserGroup);
		}

		return oUserGroup;
	}

	/**
	 * Gets all defined CUserGroup instances.
	 */
	public arrayList GetAllUserGroups()
	{
		CUserGroupDA oUserGroupDA = null;
		arrayList alUserGroupsIDs = null;
		arrayList alUserGroups = null;

		int idUserGroup = 0;
		system.Collections.IEnumerator idsEnumerator = null;
		system.IDisposable idsDisposable = null;

		oUserGroupDA = new CUserGroupDA();
		alUserGroupsIDs = oUserGroupDA.GetAllUserGroupsIDs();
		alUserGroups = new arrayList();

		idsEnumerator = alUserGroupsIDs.GetEnumerator();
		try {
			while (idsEnumerator.MoveNext_IEnumerator()) {
				// Ids from the data layer are unboxed as Int32.
				idUserGroup = ((Int32)SysInfo.unbox("System.Int32", idsEnumerator.get_Current_IEnumerator())).value;

				// If an "ALL" entry exists, the first call here flushes the cache and removes that
				// entry, so later calls in the loop only hit or fill the cache.
				alUserGroups.Add(GetUserGroup(idUserGroup));
			}
		} finally {
			idsDisposable = (system.IDisposable)((idsEnumerator instanceof system.IDisposable) ? idsEnumerator : null);
			if (idsDisposable != null) {
				idsDisposable.Dispose_IDisposable();
			}
		}

		return alUserGroups;
	}
}
