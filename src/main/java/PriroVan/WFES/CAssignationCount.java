package PriroVan.WFES;

import PriroVan.Cache.CCacheManager;
import PriroVan.WFES.DA.CAssignationCountDA;

import prirovan.utils.SysInfo;

import system.Collections.DictionaryEntry;
import system.Collections.IEnumerator;
import system.Collections.hashtable;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;

/**
 * Keeps the user assignation count in the operation cache
 * and persists its variations to the database.
 */
public class CAssignationCount extends Objectpeer implements IDisposable
{

	/**
	 * Assembly name string carried by the class; nothing in this file reads it.
	 */
	public final static String AN_iNET = "prirovan.wfes";

	/**
	 * Owned by this instance and released by Dispose().
	 */
	public CAssignationCountDA assignationCountDA = new CAssignationCountDA();
	
	/**
	 * This method gets the current user assignation count
	 * @param iUserId User Id.
	 * @return The current user assignation count.
	 */
	public int getActualAssignationLoadCount(int iUserId)
	{
		
		Object oUserAssignCount = null;
		
		//gets the current user assignment count in cache
		oUserAssignCount = CCacheManager.get_OperationCache().GetData_COperationCacheManager("UAC", Int32.ToString(iUserId));

		//if the assignment count was not found in the cache
		//the assign count is 0 or its the first assignment
		if(oUserAssignCount == null || oUserAssignCount == null)
		{
			return 0;
		}
		else
		{
			// The cached value under "UAC" with the user id as a string key is converted back to
			// int.
			return Convert.ToInt32(oUserAssignCount);
		}
		
	}

	/**
	 * This method loads all the user assignation count from database to the cache.
	 */
	public void loadUserAssignationCache()
	{

		DataTable dtUserAssign = null;
		DataRow drUserAssign = null;
		IEnumerator rowEnumerator = null;

		//get all assign count from database
		dtUserAssign = assignationCountDA.getFullAssignationLoadCount();
		rowEnumerator = dtUserAssign.get_Rows().GetEnumerator();

		try
		{
			// Each row is read as column 0 = user id and column 1 = count, and overwrites any
			// cached "UAC" entry for that user.
			for (;rowEnumerator.MoveNext_IEnumerator();)
			{						
				drUserAssign = (DataRow)rowEnumerator.get_Current_IEnumerator();				
				//persist to cache
				CCacheManager.get_OperationCache().Add("UAC", ToString(drUserAssign.get_Item(0)), drUserAssign.get_Item(1));
			}
		}
		finally
		{
			// The enumerator is disposed only when it implements IDisposable; the finally block
			// runs even if a cache Add throws midway.
			IDisposable disposable = rowEnumerator instanceof IDisposable ? (IDisposable)rowEnumerator : null;
			if (disposable != null)
				disposable.Dispose_IDisposable();
		}
	}

	/**
	 * This method persist the user assign count variation to database.
	 * @param iUserId User Id.
	 * @param iUserAssignCountVariance The assign count variation
	 */
	public  void persistAssignationCount(int iUserId, int iUserAssignCountVariance)
	{
		assignationCountDA.persistAssignationCount(iUserId, iUserAssignCountVariance);
	}

	/**
	 * This method persist all the user assignation variation changed to the database.
	 */
	public void persistAssignationCount()
	{
		
		hashtable htUsersChanged = null;	
		DictionaryEntry myEntry = new DictionaryEntry();
		int iUserId = 0;
		int iUserAssignCountVariance = 0;

		//get the hashtable with the users and the variations
		htUsersChanged = (hashtable)CCacheManager.get_OperationCache().GetData_COperationCacheManager("UACH", "ALL");

		// No variation map in the cache means nothing has changed since it was stored, so there is
		// nothing to write.
		if(htUsersChanged == null)
			return;		
		
		for (IEnumerator myEnum=htUsersChanged.GetEnumerator();myEnum.MoveNext_IEnumerator();)
		{
			
			// The entry is unboxed and cloned before its key and value are read as user id and
			// variation.
			myEntry = (DictionaryEntry)((DictionaryEntry)SysInfo.unbox("System.Collections.DictionaryEntry", myEnum.get_Current_IEnumerator())).MemberwiseClone();
			iUserId = Convert.ToInt32(myEntry.get_Key());
			iUserAssignCountVariance = Convert.ToInt32(myEntry.get_Value());
			
			
			// A net variation of zero, for example +1 then -1, needs no database write.
			if(iUserAssignCountVariance == 0)
				continue;
	
			//persist the variation for each user
			persistAssignationCount(iUserId, iUserAssignCountVariance);
	
		}

	
	}

	/**
	 * This method calculate the assignement count when there is a process close
	 * @param iProcId Process Id
	 */
	public void calculateAssignationCountOnClose(int iProcId)
	{

		DataTable dtCurrentAssignationCount = null;
		DataRow dr = null;
		IEnumerator enumerator3 = null;
			
		//gets all the activities, subprocess, and the process assignation count
		dtCurrentAssignationCount = assignationCountDA.getCurrentAssignationCount(iProcId);
		enumerator3 = dtCurrentAssignationCount.get_Rows().GetEnumerator();
	
		try
		{
							
			for (;enumerator3.MoveNext_IEnumerator();)
			{
							
				dr = (DataRow)enumerator3.get_Current_IEnumerator();
							
				//for each activity
				persistAssignationCount(Convert.ToInt32(dr.get_Item("idUser")), -Convert.ToInt32(dr.get_Item("AssignationsToDecrement")));

			
			}

		}
		finally
		{
			IDisposable disposable = enumerator3 instanceof IDisposable ? (IDisposable)enumerator3 : null;
			if (disposable != null)
				disposable.Dispose_IDisposable();
		}

	}

	/**
	 * This method increment user assign count in cache
	 * @param iUserId User Id. 
	 */
	public void incrementAssignationCount(int iUserId)
	{

		Object oUserAssignCount = null;

		//gets the assign count from the cache
		oUserAssignCount = CCacheManager.get_OperationCache().GetData_COperationCacheManager("UAC", Int32.ToString(iUserId));

		//if the assignment count was not found in the cache
		//the assign count is 0 or its the first assignment
		if(oUserAssignCount == null)
		{
			// On a cache miss the stored database count seeds the cache before the change. A
			// stored value of 4 becomes 5 in the cache, and +1 is recorded as the variation.
			oUserAssignCount = new Int32(assignationCountDA.getActualAssignationLoadCount(iUserId));
		}

		//increment 1 the assignment count
		CCacheManager.get_OperationCache().Add("UAC", Int32.ToString(iUserId), new Int32(Convert.ToInt32(oUserAssignCount) + 1));
		// Records the +1 so that persistAssignationCount() later writes the same delta to the
		// database.
		addToUserAssignChangedCache(iUserId, 1);
		
	}

	/**
	 * This method decrement user assign count in cache
	 * @param iUserId User Id. 
	 */
	public void decrementAssignationCount(int iUserId)
	{

		Object oUserAssignCount = null;

		//gets the assign count from the cache
		oUserAssignCount = CCacheManager.get_OperationCache().GetData_COperationCacheManager("UAC", Int32.ToString(iUserId));

		//if the assignment count was not found in the cache
		//the assign count is 0 or its the first assignment
		
		if(oUserAssignCount == null)
		{
			// As in the increment, a miss seeds the cache from the database, so a stored 4 becomes
			// 3 in the cache.
			oUserAssignCount = new Int32(assignationCountDA.getActualAssignationLoadCount(iUserId));
		}

		//decrement 1 the assign count
		CCacheManager.get_OperationCache().Add("UAC", Int32.ToString(iUserId), new Int32(Convert.ToInt32(oUserAssignCount) - 1));
		addToUserAssignChangedCache(iUserId, -1);

	}

	/**
	 * This method changed the users assignation variation
	 * @param iUserId User Id
	 * @param iVariation Variation (Could be positive or negative).
	 */
	public void addToUserAssignChangedCache(int iUserId, int iVariation)
	{
		
		hashtable htUsersChanged = null;

		htUsersChanged = (hashtable)CCacheManager.get_OperationCache().GetData_COperationCacheManager("UACH", "ALL");

		if(htUsersChanged == null)
		{
			htUsersChanged = new hashtable();
			// The first variation for any user creates the shared map under "UACH"/"ALL".
			htUsersChanged.Add(new Int32(iUserId), new Int32(iVariation));
		}
		else
		{
			// Variations accumulate per user. Calls of +1, +1 and -1 leave +1 as the user's entry.
			if(!htUsersChanged.Contains(new Int32(iUserId)))
				htUsersChanged.Add(new Int32(iUserId), new Int32(iVariation));
			else
				htUsersChanged.set_Item(new Int32(iUserId), new Int32(Convert.ToInt32(htUsersChanged.get_Item(new Int32(iUserId))) + iVariation));
		}

		// The map is stored again under "UACH"/"ALL" whether it was just created or only updated
		// in place.
		CCacheManager.get_OperationCache().Add("UACH", "ALL", htUsersChanged);

	}

	/**
	 * This method Updates the AssignationCount table with the real value of activities of each user. 
	 */
	public static void synchronizeAssignationCount( )
	{
		
		CAssignationCountDA assignationCountDA = null;
		// This static path uses its own data access object and disposes it right after the
		// synchronization call.
		assignationCountDA = new CAssignationCountDA();		
		assignationCountDA.synchronizeAssignationCount();
		assignationCountDA.Dispose();

	}

	
	public boolean disposed = false;
		
	public void Dispose()
	{
		// Repeated calls return early, so the data access object is disposed at most once.
		if (disposed )
			return;
		
		if (assignationCountDA != null)
			assignationCountDA.Dispose();
		
		disposed = true;
	}
	
	
	@Override
	public void Dispose_IDisposable()
	{
		// The IDisposable entry point routes to Dispose(), so both paths share the same guard.
		Dispose();
	}

}
