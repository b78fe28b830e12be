package PriroVan.WFES.ExceptionManagement.WFE;

import PriroVan.Defs.BaseApplicationException;

import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;
import system.exception;

/**
 * General application exception for this module.
 */
public class WFESException extends BaseApplicationException
{
	public static final String AN_iNET = "prirovan.wfes";
	
	/**
	 * Create class
	 */
	public WFESException() {
		super();
	}
	
	/**
	 * Create exception
	 * @param sMessage
	 */
	public WFESException(String sMessage) {
		super(sMessage);
	}

	/**
	 * Create exception
	 * @param sMessage
	 * @param inner
	 */
	public WFESException(String sMessage, exception inner) {
		super(sMessage, inner);
	}

	/**
	 * Create a new WFESException with serialized data.
	 * @param info The SerializationInfo that holds the serialized object data about the exception being thrown.
	 * @param context The StreamingContext that contains contextual information about the source or destination.
	 */
	public WFESException(SerializationInfo info, StreamingContext context) {
		// Passes on a copy of the streaming context rather than the caller's object.
		super(info, (StreamingContext)context.MemberwiseClone());
	}
}
