package PriroVan.Defs;

import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;

/**Class: UserLockedAccountException
	Represents the exception that is thrown when user has the account locked in the authentication process.
*/
public class UserLockedAccountException extends UserAuthenticationException
{
	public static final String AN_iNET = "prirovan.defs";
	
   public UserLockedAccountException()
   {
   }
	
	/** 
	*		Creates a new instance for UserLockedAccountException
	*
	*		@param String sDomain: Exception domain.
	*		@param String sUsername: User name.
	*/
   public UserLockedAccountException(String sDomain, String sUsername)
   {
	   // The message is fixed; callers give only the domain and user name.
	   super(sDomain, sUsername, "The user has the account locked");
   }

	/** 
	*		Creates a new instance for UserLockedAccountException from serialized data.
	*
	*		@param SerializationInfo info: Serialized exception data.
	*		@param StreamingContext context: Exception context.
	*/
   public UserLockedAccountException(SerializationInfo info, StreamingContext context)
   {
	   // No extra fields are added, so the base constructor restores all serialized state.
	   super(info, (StreamingContext)(context.MemberwiseClone()));
   }
}

;
