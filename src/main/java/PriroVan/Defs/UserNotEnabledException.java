package PriroVan.Defs;

import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;

/**Class: UserNotEnabledException
	Represents the exception that is thrown when user is not enabled in prirovan.
*/
public class UserNotEnabledException extends UserAuthenticationException
{
	public static final String AN_iNET = "prirovan.defs";
	
	public UserNotEnabledException()
	{
	}
	
	/** 
	*		Creates a new instance for UserNotEnabledException
	*
	*		@param String sDomain: Exception domain.
	*		@param String sUsername: User name.
	*/
	public UserNotEnabledException(String sDomain, String sUsername)
	{
		// The message is fixed; callers give only the domain and user name.
		super(sDomain, sUsername, "The user is not enabled in Prirovan");
	}
	
	/** 
	*		Creates a new instance for UserNotEnabledException from serialized data.
	*
	*		@param SerializationInfo info: Serialized exception data.
	*		@param StreamingContext context: Exception context.
	*/
	public UserNotEnabledException(SerializationInfo info, StreamingContext context)
	{
		// No extra fields are added, so the base constructor restores all serialized state.
		super(info, (StreamingContext)(context.MemberwiseClone()));
	}
}

;
