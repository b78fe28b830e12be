package PriroVan.Scheduler;

import Vision.Util.String.CResources;

import system.Collections.hashtable;

/// <summary>
/// Hashtable that containes the job schedules
/// </summary>
public class CJobSchedulesHashTable extends hashtable {
	/// <summary>
	/// Assembly name
	/// </summary>
	public static final String AN_iNET = "prirovan.scheduler";

	/// <summary>
	/// Returns a JobSchedule by index
	/// </summary>
	/// <param name="oKey">Index</param>
	/// <returns>JobSchedule if index exists in collection</returns>
	public CJobSchedule get_Item_CJobSchedulesHashTable(Object oKey) {
		// A null stored value counts the same as a missing key, so both throw a
		// CSchedulerException instead of returning null.
		// if key exists return value
		// ---------------------------
		if (super.get_Item(oKey) != null) 
		{
			return (CJobSchedule) super.get_Item(oKey);

		} else 
		{
			// otherwise raise an exception
			// -----------------------------
			throw new CSchedulerException(CResources.GetResourceString(
					"CJobSchHashTable_NotFound",
					"CJobSchedulesHashtable - Job Schedule not found."));
		}
	}

	/**
	 * This is the only way to add an entry, because Add below always throws.
	 */
	public void InternalAdd(Object oKey, Object oValue) {
		super.Add(oKey, oValue);

	}

	/**
	 * Overridden to block outside callers, so entries can only be added through InternalAdd.
	 */
	public void Add(Object oKey, Object oValue) {
		throw new CSchedulerException(CResources.GetResourceString(
				"CJobSchHashTable_NoAddDirect",
				"CJobSchedulesHashTable - Adding directly to the job schedules collection is forbidden."));
	}

	/**
	 * This is the only way to remove an entry, because Remove below always throws.
	 */
	public void InternalRemove(Object oKey) {
		super.Remove(oKey);

	}

	/**
	 * Overridden to block outside callers, so entries can only be removed through InternalRemove.
	 */
	public void Remove(Object oKey) {
		throw new CSchedulerException(CResources.GetResourceString(
				"CJobSchHashTable_NoDelDirect",
				"CJobSchedulesHashTable - Deleting directly in the job schedules collection is forbidden."));
	}
}
