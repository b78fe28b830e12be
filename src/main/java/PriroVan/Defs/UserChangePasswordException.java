package PriroVan.Defs;

import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;

/**Class: UserChangePasswordException
	Represents a change password exception.
*/
public class UserChangePasswordException extends UserAuthenticationException
{
	public static final String AN_iNET = "prirovan.defs";
	
	/**
	 * The field is never left null, so get_InvalidPolicy can clone it even on an instance built
	 * with no arguments.
	 */
	public EInvalidPolicy eInvalidPolicy = new EInvalidPolicy();
	
	public UserChangePasswordException()
	{
	}

	/**Property:
	*		Gets the exception invalid policy.
	*/
	public EInvalidPolicy get_InvalidPolicy()
	{
		EInvalidPolicy result = new EInvalidPolicy();
		// A member-wise copy is returned, so callers changing the result do not change the policy
		// held here.
		result = (EInvalidPolicy)(eInvalidPolicy.MemberwiseClone());

		return result;
	}

	/** 
	*		Creates a new instance for UserChangePasswordException.
	*
	*		@param String sDomain: Exception domain.
	*		@param String sUsername: User name.
	*		@param EInvalidPolicy eInvalidPolicy: Violated password policy.
	*		@param String sErrorMessage: Exception message.
	*/
	public UserChangePasswordException(String sDomain, String sUsername, EInvalidPolicy eInvalidPolicy, String sErrorMessage)
	{
		super(sDomain, sUsername, sErrorMessage);
		// The policy passed in is copied, so later changes by the caller do not reach this
		// exception; a null argument fails here.
		this.eInvalidPolicy = (EInvalidPolicy)(eInvalidPolicy.MemberwiseClone());
	}

	/** 
	*		Creates a new instance for UserChangePasswordException from serialized data.
	*
	*		@param SerializationInfo info: Serialized exception data.
	*		@param StreamingContext context: Exception context.
	*/
	public UserChangePasswordException(SerializationInfo info, StreamingContext context)
	{
		// Only the base fields are restored; eInvalidPolicy is not read back and keeps its default
		// value.
		super(info, (StreamingContext)(context.MemberwiseClone()));
	}
}

;
