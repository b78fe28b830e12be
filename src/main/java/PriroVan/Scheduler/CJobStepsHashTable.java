package PriroVan.Scheduler;

import Vision.Util.String.CResources;

import system.Collections.hashtable;

/// <summary>
/// Hashtable which will contain the job steps
/// </summary>
public class CJobStepsHashTable extends hashtable
{
    /// <summary>
    /// Assembly name
    /// </summary>
    public static final String AN_iNET = "prirovan.scheduler";



    /// <summary>
    /// Returns a JobStep by index
    /// </summary>
    /// <param name="oKey">Index</param>
    /// <returns>JobStep if index exists in collection</returns>
    public CJobStep get_Item_CJobStepsHashTable(Object oKey)
    {
    	// A null stored value and a missing key both throw a CSchedulerException, so callers never
    	// receive null.

        // if key exists return value
        // ---------------------------
        if (super.get_Item(oKey) != null)
        {
        	return (CJobStep) super.get_Item(oKey);
        }

        // otherwise raise an exception
        // -----------------------------
        else
        {
            throw new CSchedulerException(CResources.GetResourceString("CJobStepsHachTable_NotFound", "CJobStepsHashtable - Job Step not found."));
        }
    }

    /**
     * This is the only way to add an entry, because Add always throws.
     */
    public void InternalAdd(Object oKey, Object oValue)
    {
        super.Add (oKey, oValue);
    }

    /**
     * Overridden so that outside code cannot add steps directly.
     */
    public void Add(Object oKey, Object oValue)
    {
        // this method is forbidden
        throw new CSchedulerException(CResources.GetResourceString("CJobStepsHachTable_NoAddDirect", "CJobStepsHashTable - Adding directly to the job steps collection is forbidden."));
    }
    
	/**
	 * This is the only way to remove an entry, because Remove always throws.
	 */
	public void InternalRemove(Object oKey) {
		super.Remove(oKey);

	}

	/**
	 * Overridden so that outside code cannot remove steps directly.
	 */
	public void Remove(Object oKey) {
		throw new CSchedulerException(
				CResources
						.GetResourceString(
								"CJobStepsHachTable_NoDelDirect",
								"CJobStepsHashTable - Deleting directly in the job steps collection is forbidden."));
	}
    
    
}
