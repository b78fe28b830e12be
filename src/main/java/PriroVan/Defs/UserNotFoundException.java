package PriroVan.Defs;

import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;

/**Class: UserNotFoundException
	Represents the exception that is thrown when the user does not exists in prirovan.
*/
public class UserNotFoundException extends UserAuthenticationException
{
	public static final String AN_iNET = "prirovan.defs";

	public UserNotFoundException()
	{
	}

	/** 
	*		Creates a new instance for UserNotFoundException
	*
	*		@param String sDomain: Exception domain.
	*		@param String sUsername: User name.
	*/
	public UserNotFoundException(String sDomain, String sUsername)
	{	
		// The message is fixed; callers give only the domain and user name.
		super(sDomain, sUsername, "The user does not exists in PriroVan");
	}
	/** 
	*		Creates a new instance for UserNotFoundException from serialized data.
	*
	*		@param SerializationInfo info: Serialized exception data.
	*		@param StreamingContext context: Exception context.
	*/
	public UserNotFoundException(SerializationInfo info, StreamingContext context)
	{	
		// No extra fields are added, so the base constructor restores all serialized state.
		super(info, (StreamingContext)(context.MemberwiseClone()));
	}

}

;
