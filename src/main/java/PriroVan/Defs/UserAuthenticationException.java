package PriroVan.Defs;

import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;
import system.RuntimeTypeHandle;
import system.Type;
import system.string;

/**Class: UserAuthenticationException
	Represents an .Net user controlled exception.
*/
public class UserAuthenticationException extends BaseApplicationException
{
	public static final String AN_iNET = "prirovan.defs";
	
	public String sSource;
	public String sUser;
	public String sDomain;
	
	public UserAuthenticationException()
	{
	}
	
	/**Property:
	*		Returns the full user name.
	*/
	public String get_SAMAccount()
	{
		String temp = null;

		if (string.get_Length(sDomain) != 0)
		{
			temp = string.Concat(sDomain, "\\", sUser);
		}
		else
		{
			temp = sUser;
		}
		return temp;
	}
	
	/**Property:
	*		Gets the exception user.
	*/
	public String get_User()
	{
		return sUser;
	}

	/**Property:
	*		Gets the exception domain.
	*/
	public String get_Domain()
	{
		return sDomain;
	}
	
	/**Property:
	*		Gets the exception source.
	*/
	@Override
	public String get_Source()
	{
		return sSource;
	}
	/** 
	*		Creates a new instance for UserAuthenticationException.
	*
	*		@param String sDomain: User domain.
	*		@param String sUsername: User name.
	*/
	public UserAuthenticationException(String sDomain, String sUsername)
	{	
		// Every instance made this way reports "Authentication Manager" as its source, whatever
		// the caller.
		super("The user could not be authenticated.");
		sSource = "Authentication Manager";
		sUser = sUsername;
		this.sDomain = sDomain;
	}

	/** 
	*		Creates a new instance for UserAuthenticationException.
	*
	*		@param String sDomain: User domain.
	*		@param String sUsername: User name.
	*		@param String sMessage: Exception message.
	*/
	public UserAuthenticationException(String sDomain, String sUsername, String sMessage)
	{
		super(sMessage);
		sSource = "Authentication Manager";
		sUser = sUsername;
		this.sDomain = sDomain;
	}

	/** 
	*		Creates a new instance for UserAuthenticationException from serialized data.
	*
	*		@param SerializationInfo info: Serialized exception data.
	*		@param StreamingContext context: Exception context.
	*/
	public UserAuthenticationException(SerializationInfo info, StreamingContext context)
	{
		// The base class restores its own state first; the three fields are then read back under
		// the same keys that GetObjectData writes.
		super(info, (StreamingContext)(context.MemberwiseClone()));
		// Keys "source", "user" and "domain" must match those written in GetObjectData, or
		// deserialization cannot find the values.
		sSource = info.GetString("source");
		sUser = info.GetString("user");
		sDomain = info.GetString("domain");
	}
	/** 
	*		Stores the exception source, user and domain for serialization.
	*
	*		@param SerializationInfo info: Serialized exception data.
	*		@param StreamingContext context: Exception context.
	*/
	@Override
	public void GetObjectData(SerializationInfo info, StreamingContext context)
	{
		// Each field is stored as a string under a fixed key; these names are the contract with
		// the serialization constructor.
		info.AddValue("source", sSource, Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string")));
		info.AddValue("user", sUser, Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string")));
		info.AddValue("domain", sDomain, Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string")));
		// The base data is added after this class's own values, into the same info object.
		super.GetObjectData(info,(StreamingContext)(context.MemberwiseClone()));
	}
}

;
