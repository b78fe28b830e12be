/*
 * Exception type that adds no state of its own; its constructors pass an optional message, an
 * inner exception, or serialization info and context straight to BaseApplicationException.
 */
package PriroVan.WFES.Query;

import PriroVan.Defs.BaseApplicationException;

import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;
import system.exception;

public class CQueryResultsCountTooBigException extends BaseApplicationException
{
	public static final String AN_iNET = "prirovan.wfes.query";
	
	public CQueryResultsCountTooBigException()
	{
	}
	
	public CQueryResultsCountTooBigException(String sMessage)
	{
		super(sMessage);
	}
	
	public CQueryResultsCountTooBigException(String sMessage, exception inner)
	{
		super(sMessage, inner);
	}
	
	public CQueryResultsCountTooBigException(SerializationInfo info, StreamingContext context)
	{
		// The streaming context is passed to the base through MemberwiseClone, while info goes
		// through as it is.
		super(info, (StreamingContext) context.MemberwiseClone());
	}
	
}
