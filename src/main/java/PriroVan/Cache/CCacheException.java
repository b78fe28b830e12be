/*
 * Exception type for cache failures. Its constructors take a message, a message plus an inner
 * exception, or serialization info, and each passes straight to ApplicationException.
 */
package PriroVan.Cache;

import system.ApplicationException;
import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;
import system.exception;

public class CCacheException extends ApplicationException
{
	public static final String AN_iNET = "prirovan.cache";

	public CCacheException()
	{
		super();
	}

	public CCacheException(String sMessage)
	{
		super(sMessage);
	}

	public CCacheException(String sMessage, exception inner)
	{
		super(sMessage, inner);
	}

	public CCacheException(SerializationInfo info, StreamingContext context)
	{
		super(info, (StreamingContext)context.MemberwiseClone());
	}
}
