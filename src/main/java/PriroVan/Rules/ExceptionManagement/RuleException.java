package PriroVan.Rules.ExceptionManagement;

import PriroVan.Defs.BaseApplicationException;

import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;
import system.exception;

/**
 * Sends exceptions which happens into "Rules" package.
 * The module stores a constant that has the name of the related application's name
 * where the edited exception appeared.
 */
public class RuleException extends BaseApplicationException 
{
	/** 
	 * Stores the related application's name with the exception.
	*/
	public static final String AN_iNET = "prirovan.rules";

	public RuleException()
	{
	}

	/** 
	Initializes the RuleException with the specified message.
	 
	@param message Edited exception's message.
	*/
	public RuleException(String message)  
		
	{
		super(message);
	}

	/**
	 * Wraps an inner exception so the original cause stays attached to the rules error.
	 */
	public RuleException(String message, exception inner) 
		
	{
		super(message, inner);
	}
	
	/**
	 * Deserialization constructor; the streaming context is passed to the base class as a
	 * member-wise copy, not the caller's own instance.
	 */
	public RuleException(SerializationInfo info, StreamingContext context) 
		
	{
		super(info, (StreamingContext)context.MemberwiseClone());
	}
}
