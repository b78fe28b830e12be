package PriroVan.Defs;

import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;

/**Class: UserNotSpecifiedException
	Represents the exception that is thrown when the user name and domain are empty.
*/
public class UserNotSpecifiedException extends UserAuthenticationException
{
	public static final String AN_iNET = "prirovan.defs";
	
	public UserNotSpecifiedException()
	{
	}
	
	/** 
	*		Creates a new instance for UserNotSpecifiedException
	*
	*		@param String sDomain: Exception domain.
	*		@param String sUsername: User name.
	*/
	public UserNotSpecifiedException(String sDomain, String sUsername)
	{
		// The message is fixed; callers give only the domain and user name.
		super(sDomain, sUsername, "The user name and domain are empty");
	}

	/** 
	*		Creates a new instance for UserNotSpecifiedException from serialized data.
	*
	*		@param SerializationInfo info: Serialized exception data.
	*		@param StreamingContext context: Exception context.
	*/
	public UserNotSpecifiedException(SerializationInfo info, StreamingContext context)
	{
		// No extra fields are added, so the base constructor restores all serialized state.
		super(info, (StreamingContext)(context.MemberwiseClone()));
	}
}

;
