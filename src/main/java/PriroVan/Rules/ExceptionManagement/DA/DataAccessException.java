package PriroVan.Rules.ExceptionManagement.DA;

import PriroVan.Defs.BaseApplicationException;

import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;
import system.exception;

/**
 * Sends exceptions which happens into "Rules" package.
 * The module stores a constant that has the name of the related application's name
 * where the edited exception appeared.
 */
public class DataAccessException extends BaseApplicationException 
{
	/** 
	 * Stores the related application's name with the exception.
	*/
	public static final String AN_iNET = "prirovan.rules";

	public DataAccessException()
	{
	}

	/** 
	Initializes the DataAccessException with the specified message.
	 
	@param message Edited exception's message.
	*/
	public DataAccessException(String message)  
		
	{
		super(message);
	}

	/**
	 * Keeps the inner exception as the cause of the data access error.
	 */
	public DataAccessException(String message, exception inner) 
		
	{
		super(message, inner);
	}
	
	/**
	 * Deserialization constructor; the base class receives a member-wise copy of the streaming
	 * context rather than the caller's instance.
	 */
	public DataAccessException(SerializationInfo info, StreamingContext context) 
		
	{
		super(info, (StreamingContext)context.MemberwiseClone());
	}
}
