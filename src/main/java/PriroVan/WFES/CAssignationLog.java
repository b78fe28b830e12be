/*
 * Keeps one user's assignation counts in two lazily created tables that map an Int32 id to an
 * Int32 count: one keyed by process definition id and one keyed by process id. Getters return 0
 * for any id not stored. Increments start an unknown id at 1. Decrements never take a stored count
 * below zero and record an unknown id as 0. increaseAllCounts and decreaseAllCounts apply the same
 * change to both tables in one call.
 */
package PriroVan.WFES;

import prirovan.utils.SysInfo;

import system.Collections.hashtable;
import system.Int32;
import system.Objectpeer;

public class CAssignationLog extends Objectpeer
{

	public final static String AN_iNET = "prirovan.wfes";

	public int iUserId = 0;
	/**
	 * Stays null until a set, increase or decrease call creates it, so readers must allow for
	 * null.
	 */
	public hashtable procDefAssigCount = null;
	public hashtable procAssigCount = null;
	
	
	public int get_UserId()
	{
		return iUserId;
	}

	public void set_UserId(int value)
	{
		iUserId = value;
	}

	public hashtable get_ProcDefAssigCount()
	{
		return procDefAssigCount;
	}

	public void set_ProcDefAssigCount(hashtable value)
	{
		procDefAssigCount = value;
	}

	public hashtable get_ProcAssigCount()
	{
		return procAssigCount;
	}

	public void set_ProcAssigCount(hashtable value)
	{
		procAssigCount = value;
	}


	public CAssignationLog()
	{
	}
	

	public CAssignationLog(int iUserId)
	{
		this.iUserId = iUserId;
	}


	/**
	 * Gives 0 both when the table was never created and when the id has no entry, so the two cases
	 * cannot be told apart.
	 */
	public int getProcDefAssignationCount(int iProcDefId)
	{
		
		int iCount = 0;

		iCount = 0;

		if(procDefAssigCount != null)
		{
			if(procDefAssigCount.ContainsKey(new Int32(iProcDefId)))
				//in the hashtable shoul be an int32 object
				iCount = ((Int32)SysInfo.unbox("System.Int32", procDefAssigCount.get_Item(new Int32(iProcDefId)))).value;
			
		}
		
		return iCount;
		
	}


	/**
	 * Stores iCount exactly as given, with no floor, replacing any existing entry for the id.
	 */
	public void setProcDefAssignationCount(int iProcDefId, int iCount)
	{
		

		if(procDefAssigCount == null)
			procDefAssigCount = new hashtable();

		if(procDefAssigCount.ContainsKey(new Int32(iProcDefId)))
			procDefAssigCount.set_Item(new Int32(iProcDefId), new Int32(iCount));
		else
			procDefAssigCount.Add(new Int32(iProcDefId), new Int32(iCount));

	}


	/**
	 * An absent id is added with 1, because iCount goes from 0 to 1 through the pre-increment. A
	 * present id is read and stored plus one, so it goes 1 then 2 then 3.
	 */
	public void increaseProcDefAssignationCount(int iProcDefId)
	{
		
		int iCount = 0;

		iCount = 0;

		if(procDefAssigCount == null)
			procDefAssigCount = new hashtable();

		if(procDefAssigCount.ContainsKey(new Int32(iProcDefId)))
			procDefAssigCount.set_Item(new Int32(iProcDefId), new Int32(((Int32)SysInfo.unbox("System.Int32", procDefAssigCount.get_Item(new Int32(iProcDefId)))).value + 1));
		else
			procDefAssigCount.Add(new Int32(iProcDefId), new Int32(++iCount));

	}


	public void decreaseProcDefAssignationCount(int iProcDefId)
	{
		

		int iCount = 0;

		iCount = 0;

		if(procDefAssigCount == null)
			procDefAssigCount = new hashtable();

		if(procDefAssigCount.ContainsKey(new Int32(iProcDefId)))
		{
			//the count never goes below zero
			iCount = ((Int32)SysInfo.unbox("System.Int32", procDefAssigCount.get_Item(new Int32(iProcDefId)))).value;
			// A stored 1 becomes 0, but a stored 0 is left unchanged, which keeps the count at
			// zero or above.
			if(iCount >= 1)
				procDefAssigCount.set_Item(new Int32(iProcDefId), new Int32(iCount - 1));
			
		}
		else
			procDefAssigCount.Add(new Int32(iProcDefId), new Int32(0));

	}


	/**
	 * Works the same way as getProcDefAssignationCount, but reads procAssigCount.
	 */
	public int getProcAssignationCount(int iProcId)
	{
		
		int iCount = 0;

		iCount = 0;

		if(procAssigCount != null)
		{
			if(procAssigCount.ContainsKey(new Int32(iProcId)))
				//in the hashtable shoul be an int32 object
				iCount = ((Int32)SysInfo.unbox("System.Int32", procAssigCount.get_Item(new Int32(iProcId)))).value;

		}

		return iCount;

	}


	/**
	 * Replaces or adds the entry without checking the sign of iCount.
	 */
	public void setProcAssignationCount(int iProcId, int iCount)
	{
		

		if(procAssigCount == null)
			procAssigCount = new hashtable();

		if(procAssigCount.ContainsKey(new Int32(iProcId)))
			procAssigCount.set_Item(new Int32(iProcId), new Int32(iCount));
		else
			procAssigCount.Add(new Int32(iProcId), new Int32(iCount));

	}


	/**
	 * An unknown process id starts at 1, and each later call adds one.
	 */
	public void increaseProcAssignationCount(int iProcId)
	{
		

		int iCount = 0;

		iCount = 0;

		if(procAssigCount == null)
			procAssigCount = new hashtable();

		if(procAssigCount.ContainsKey(new Int32(iProcId)))
			procAssigCount.set_Item(new Int32(iProcId), new Int32(((Int32)SysInfo.unbox("System.Int32", procAssigCount.get_Item(new Int32(iProcId)))).value + 1));
		else
			procAssigCount.Add(new Int32(iProcId), new Int32(++iCount));

	}


	public void decreaseProcAssignationCount(int iProcId)
	{

		int iCount = 0;

		iCount = 0;

		if(procAssigCount == null)
			procAssigCount = new hashtable();

		if(procAssigCount.ContainsKey(new Int32(iProcId)))
		{
			//the count never goes below zero
			iCount = ((Int32)SysInfo.unbox("System.Int32", procAssigCount.get_Item(new Int32(iProcId)))).value;
			// Only stored counts of 1 or more are lowered. An absent id gets a 0 entry, so it
			// exists as a key from then on.
			if(iCount >= 1)
				procAssigCount.set_Item(new Int32(iProcId), new Int32(iCount - 1));

		}
		else
			procAssigCount.Add(new Int32(iProcId), new Int32(0));

	}


	/**
	 * The two ids are updated independently, each in its own table.
	 */
	public void increaseAllCounts(int iProcDefId, int iProcId)
	{

		increaseProcDefAssignationCount(iProcDefId);
		increaseProcAssignationCount(iProcId);

	}


	public void decreaseAllCounts(int iProcDefId, int iProcId)
	{

		decreaseProcDefAssignationCount(iProcDefId);
		decreaseProcAssignationCount(iProcId);

	}

	
}
