package PriroVan.Defs;

import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;

/**Class: UserExpiredAccountException
	Represents an user expired account exception.
*/
public class UserExpiredAccountException extends UserAuthenticationException
{
	public static final String AN_iNET = "prirovan.defs";
	
	public UserExpiredAccountException()
	{
	}
	
	/** 
	*		Creates a new instance for UserExpiredAccountException
	*
	*		@param String sDomain: Exception domain.
	*		@param String sUsername: User name.
	*		@param String sErrorMessage: Exception message.
	*/
	public UserExpiredAccountException(String sDomain, String sUsername, String sErrorMessage)
	{
		// The caller supplies the message; the source is still fixed to "Authentication Manager"
		// by the base class.
		super(sDomain, sUsername, sErrorMessage);
	}

	/** 
	*		Creates a new instance for UserExpiredAccountException from serialized data.
	*
	*		@param SerializationInfo info: Serialized exception data.
	*		@param StreamingContext context: Exception context.
	*/
	public UserExpiredAccountException(SerializationInfo info, StreamingContext context)
	{
		// No extra fields are added, so the base constructor restores all serialized state.
		super(info, (StreamingContext)(context.MemberwiseClone()));
	}
}

;
