package PriroVan.Defs;

import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;
import system.exception;

///<summary>
///This class represents an exception of the entity manager
///</summary>
public class CEntityManagerException extends BaseApplicationException
{
	public static final String AN_iNET = "prirovan.defs";
	
	// Constructor of the class
	public CEntityManagerException()
	{
	}
	
	public CEntityManagerException(String sMessage)
	{
		super(sMessage);
	}
	
	public CEntityManagerException(String sMessage, exception inner)
	{
		super(sMessage, inner);
	}
	
	public CEntityManagerException(SerializationInfo info, StreamingContext context)
	{
		// The streaming context is passed to the base constructor as a copy.
		super(info, (StreamingContext)context.MemberwiseClone());
	}
}
