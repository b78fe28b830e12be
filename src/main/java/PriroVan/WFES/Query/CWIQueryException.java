/*
 * Exception for query failures; CWIQueryTooComplexException throws it, with its own message, when
 * writing its event-log entry fails.
 */
package PriroVan.WFES.Query;

import PriroVan.Defs.BaseApplicationException;

/// <summary>
/// Exception class for the CWIQuery class.
/// </summary>
public class CWIQueryException extends BaseApplicationException
{
	public static final String AN_iNET = "prirovan.wfes.query";
	/// <summary>
	/// Object constructor.
	/// </summary>
	public CWIQueryException()
	{
	}

	public CWIQueryException(String sMessage)
	{
		super(sMessage);
	}

	public CWIQueryException(String sMessage, system.exception inner)
	{
		super(sMessage, inner);
	}

	public CWIQueryException(system.Runtime.Serialization.SerializationInfo info, system.Runtime.Serialization.StreamingContext context)
	{
		// As in the other query exceptions, the base constructor receives a member-wise copy of
		// the context.
		super(info, (system.Runtime.Serialization.StreamingContext)(context.MemberwiseClone()));
	}

}
