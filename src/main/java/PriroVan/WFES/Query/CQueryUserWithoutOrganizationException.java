/*
 * Exception type that adds no state of its own; each constructor forwards its message, inner
 * exception, or serialization info and context unchanged to BaseApplicationException.
 */
package PriroVan.WFES.Query;

import PriroVan.Defs.BaseApplicationException;

import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;
import system.exception;

public class CQueryUserWithoutOrganizationException extends BaseApplicationException
{
	public static final String AN_iNET = "prirovan.wfes.query";
	
	public CQueryUserWithoutOrganizationException()
	{
	}
	
	public CQueryUserWithoutOrganizationException(String sMessage)
	{
		super(sMessage);
	}
	
	public CQueryUserWithoutOrganizationException(String sMessage, exception inner)
	{
		super(sMessage, inner);
	}
	
	public CQueryUserWithoutOrganizationException(SerializationInfo info, StreamingContext context)
	{
		// As in the other query exceptions, the context reaches the base through MemberwiseClone.
		super(info, (StreamingContext) context.MemberwiseClone());
	}
	
}
