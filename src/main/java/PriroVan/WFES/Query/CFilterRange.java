package PriroVan.WFES.Query;

import Vision.Util.String.CResources;

import system.IComparable;
import system.Objectpeer;

/**
 * CFilterRange class.
 * Represents a From/To range used to filter a query.
 */
public class CFilterRange extends Objectpeer 
{
	public static final String AN_iNET="prirovan.wfes.query";

	public Object m_From;
	public Object m_To;

    /// <summary>
	/// Creates a CFilterRange object with default properties
    /// </summary>
	public CFilterRange()
	{
	}


    /// <summary>
    /// Creates a CFilterRange object with From and To objects
    /// </summary>
    /// <param name="From">From value</param>
    /// <param name="To">To value</param>  
    /// <remarks>
	/// Both values must be non-null, of the same type, comparable, and From must not be greater than To.
   /// </remarks>
	public CFilterRange(Object From, Object To) 
	{
		// The checks run in order: null, then same runtime type, then IComparable, then ordering.
		// Each failure throws CWIQueryException.
		if((From==null) || (To==null)) 
		{
			throw new CWIQueryException(
					CResources.GetResourceString ("CWorkItemQueryDefs_Null",
							"CWorkItemQueryDA - Either From or To object is null."));
		}

		if(!Objectpeer.op_Equals(Objectpeer.GetType(From), Objectpeer.GetType(To))) 
		{
			throw new CWIQueryException(
					CResources.GetResourceString("CWorkItemQueryDefs_Type",
							"CWorkItemQueryDA - From and To objects are of different type."));
		}

		if(!((From instanceof IComparable?(IComparable)(From):null)!=null
				&& (To instanceof IComparable?(IComparable)(To):null)!=null)) 
		{
			throw new CWIQueryException(
					CResources.GetResourceString ("CWorkItemQueryDefs_NotComparable",
							"CWorkItemQueryDA - From and To objects are not comparable."));
		}

		// Equal bounds are allowed, so a range with From equal to To covers a single value.
		if(((IComparable)(To)).CompareTo_IComparable(From) < 0) 
		{
			throw new CWIQueryException(
					CResources.GetResourceString("CWorkItemQueryDefs_Greater",
							"CWorkItemQueryDA - From object is greater than To object."));
		}

		this.m_From=From;
		this.m_To=To;
	}

    /// <summary>
	/// From object
    /// </summary>
    /// <returns>Object</returns>
	public Object get_From() 
	{
		return m_From;
	}

    /// <summary>
	/// To object
    /// </summary>
    /// <returns>Object</returns>
	public Object get_To() 
	{
		return m_To;
	}
}
