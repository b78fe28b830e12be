package PriroVan.WFES.Query;

import PriroVan.Defs.BaseApplicationException;

import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;
import system.exception;

/**
*
* Query ApplicationException. This class implements the specific exception for
* NoApplicationException
*/
public class CNoApplicationException extends BaseApplicationException
{
/** 
* Assembly name
*/
	public static final String AN_iNET = "prirovan.wfes.query";

	//Constructors

	/** 
	 * Creates a new instance of CNoApplicationException
	 */
	public CNoApplicationException()
	{
	}

	/** 
	 * Creates a new instance of CNoApplicationException, initializing a new
	 * message with the specified parameter
	 * @param sMessage Message for the exception
	 */
	public CNoApplicationException(String sMessage)
	{
		super(sMessage);
	}

	/** 
	 * Creates a new instance of CNoApplicationException, initializing a new
	 * message and specifying an inner exception
	 * @param sMessage Message for the exception
	 * @param inner Inner extended exception
	 */
	public CNoApplicationException(String sMessage, exception inner)
	{
		super(sMessage, inner);
	}

	/** 
	 * Creates a new instance of CNoApplicationException, initializing a
	 * SerializationInfo for the serialization and using a StreamingContext for
	 * the context parameter in serialization
	 * @param info SerializationInfo instance
	 * @param context StreamingContext instance
	 */
	public CNoApplicationException(SerializationInfo info, StreamingContext context)
	{
		// The streaming context is passed as a member-wise copy, so the base class receives its
		// own instance rather than the caller's object. The message-only and inner-exception
		// constructors pass their arguments to the base class unchanged.
		super(info, (StreamingContext)context.MemberwiseClone());
	}
}
