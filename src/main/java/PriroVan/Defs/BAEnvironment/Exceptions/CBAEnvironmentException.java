/*
 * An exception type built on BaseApplicationException with three constructors: empty,
 * message-only, and a serialization form that passes a MemberwiseClone of the streaming context to
 * the base.
 */
package PriroVan.Defs.BAEnvironment.Exceptions;

import PriroVan.Defs.BaseApplicationException;

import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;

public class CBAEnvironmentException extends BaseApplicationException
{
	public CBAEnvironmentException()
	{
	}
	
	public CBAEnvironmentException(SerializationInfo info,StreamingContext context)
	{
        super(info,(StreamingContext)context.MemberwiseClone());
	}
	
	public CBAEnvironmentException(String message)
	{
        super(message);
	}
	
	public static final String AN_iNET = "prirovan.defs";
}
