package PriroVan.WFES.ExceptionManagement.WFE;

import PriroVan.Defs.BaseApplicationException;

import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;
import system.exception;

/**
 * Application exception raised for process failures.
 */
public class ProcessException extends BaseApplicationException{

	public static final String AN_iNET = "prirovan.wfes";
	
	/**
	 * Create class
	 */
	public ProcessException() {
		super();
	}
	
	/**
	 * Create exception
	 * @param sMessage
	 */
	public ProcessException(String sMessage) {
		super(sMessage);
	}

	/**
	 * Create exception
	 * @param sMessage
	 * @param inner
	 */
	public ProcessException(String sMessage, exception inner) {
		super(sMessage, inner);
	}

	/**
	 * Create a new ProcessException with serialized data.
	 * @param info The SerializationInfo that holds the serialized object data about the exception being thrown.
	 * @param context The StreamingContext that contains contextual information about the source or destination.
	 */
	public ProcessException(SerializationInfo info, StreamingContext context) {
		// Passes on a copy of the streaming context rather than the caller's object.
		super(info, (StreamingContext)context.MemberwiseClone());
	}
}
