package PriroVan.WFES.ExceptionManagement.DA;

import PriroVan.Defs.BaseApplicationException;

import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;
import system.exception;

/**
 * Checked application exception used for data-access failures.
 */
public class DataAccessException extends BaseApplicationException{

	public static final String AN_iNET = "prirovan.wfes";
	
	/**
	 * Create class
	 */
	public DataAccessException() {
		super();
	}
	
	/**
	 * Create exception
	 * @param sMessage
	 */
	public DataAccessException(String sMessage) {
		super(sMessage);
	}

	/**
	 * Create exception
	 * @param sMessage
	 * @param inner
	 */
	public DataAccessException(String sMessage, exception inner) {
		super(sMessage, inner);
	}

	/**
	 * Create a new DataAccessException with serialized data.
	 * @param info The SerializationInfo that holds the serialized object data about the exception being thrown.
	 * @param context The StreamingContext that contains contextual information about the source or destination.
	 */
	public DataAccessException(SerializationInfo info, StreamingContext context) {
		// Passes on a copy of the streaming context rather than the caller's object.
		super(info, (StreamingContext)context.MemberwiseClone());
	}
}
