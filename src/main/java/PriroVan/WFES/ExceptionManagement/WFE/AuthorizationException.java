package PriroVan.WFES.ExceptionManagement.WFE;

import PriroVan.Defs.BaseApplicationException;

import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;
import system.exception;

/**
 * Application exception raised for authorization failures.
 */
public class AuthorizationException extends BaseApplicationException{

	public static final String AN_iNET = "prirovan.wfes";
	
	/**
	 * Create class
	 */
	public AuthorizationException() {
		super();
	}
	
	/**
	 * Create exception
	 * @param sMessage
	 */
	public AuthorizationException(String sMessage) {
		super(sMessage);
	}

	/**
	 * Create exception
	 * @param sMessage
	 * @param inner
	 */
	public AuthorizationException(String sMessage, exception inner) {
		super(sMessage, inner);
	}

	/**
	 * Create a new AuthorizationException with serialized data.
	 * @param info The SerializationInfo that holds the serialized object data about the exception being thrown.
	 * @param context The StreamingContext that contains contextual information about the source or destination.
	 */
	public AuthorizationException(SerializationInfo info, StreamingContext context) {
		// Passes on a copy of the streaming context rather than the caller's object.
		super(info, (StreamingContext)context.MemberwiseClone());
	}
}
