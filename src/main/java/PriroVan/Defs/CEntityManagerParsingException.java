/*
 * Exception type derived from CEntityManagerException, so catch blocks for that base type also
 * catch it. Its four constructors pass the message, inner exception or serialization data to the
 * matching base constructor and add no state of their own.
 */
package PriroVan.Defs;

import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;
import system.exception;

public class CEntityManagerParsingException extends CEntityManagerException
{
	public static final String AN_iNET = "prirovan.defs";
	public CEntityManagerParsingException()
	{
	}
	public CEntityManagerParsingException(String sMessage)
	{
		super(sMessage);
	}
	public CEntityManagerParsingException(String sMessage, exception inner)
	{
		super(sMessage, inner);
	}
	public CEntityManagerParsingException(SerializationInfo info, StreamingContext context)
	{
		super(info, (StreamingContext)context.MemberwiseClone());
	}
}
