package PriroVan.Defs;

import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;

/**Class: UserInvalidCredentialException
	Represents the exception that is thrown when user has an invalid credential in the authentication process.
*/
public class UserInvalidCredentialException extends UserAuthenticationException
{
	public static final String AN_iNET = "prirovan.defs";
	
	public UserInvalidCredentialException()
	{
	}
	
	/** 
	*		Creates a new instance for UserInvalidCredentialException
	*
	*		@param String sDomain: Exception domain.
	*		@param String sUsername: User name.
	*		@param String sErrorMessage: Exception message.
	*/
	public UserInvalidCredentialException(String sDomain, String sUsername, String sErrorMessage)
	{
		// The message comes from the caller, unlike the locked, not-enabled, not-found and
		// not-specified variants, which use fixed text.
		super(sDomain, sUsername, sErrorMessage);
	}

	/** 
	*		Creates a new instance for UserInvalidCredentialException from serialized data.
	*
	*		@param SerializationInfo info: Serialized exception data.
	*		@param StreamingContext context: Exception context.
	*/
	public UserInvalidCredentialException(SerializationInfo info, StreamingContext context)
	{
		// No extra fields are added, so the base constructor restores all serialized state.
		super(info, (StreamingContext)(context.MemberwiseClone()));
	}
}

;
