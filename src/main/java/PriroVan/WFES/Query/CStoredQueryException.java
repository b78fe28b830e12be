/*
 * Exception that CStoredQuery and CStoredQueryValue throw when loading an id finds no row or more
 * than one row.
 */
package PriroVan.WFES.Query;

import PriroVan.Defs.BaseApplicationException;

/// <summary>
/// Exception class for the CStoredQuery class.
/// </summary>
public class CStoredQueryException extends BaseApplicationException
{
	public static final String AN_iNET = "prirovan.wfes.query";
	/// <summary>
	/// Object constructor.
	/// </summary>
	public CStoredQueryException()
	{
	}

	public CStoredQueryException(String sMessage)
	{
		super(sMessage);
	}

	public CStoredQueryException(String sMessage, system.exception inner)
	{
		super(sMessage, inner);
	}

	public CStoredQueryException(system.Runtime.Serialization.SerializationInfo info, system.Runtime.Serialization.StreamingContext context)
	{
		// The base constructor gets a member-wise copy of the streaming context, not the instance
		// passed in.
		super(info, (system.Runtime.Serialization.StreamingContext)(context.MemberwiseClone()));
	}

}
