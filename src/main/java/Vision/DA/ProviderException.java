package Vision.DA;

import system.ApplicationException;
import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;
import system.exception;

public class ProviderException
 extends system.ApplicationException
{
	
	/**
	 * Shared name constant for this package.
	 */
	public static final String AN_iNET = "vision.da" ;
	
	//---------------------------------------------------------------------------
	/// Initializes a new instance of the ProviderException class
	//---------------------------------------------------------------------------
	public ProviderException() {
	}

	//---------------------------------------------------------------------------
	/// Initializes a new instance of the ProviderException class
	/// with a specified error message.
	/// Parameters: message - The error message that explains the reason for the exception
	//---------------------------------------------------------------------------
    
	public ProviderException( String sMessage ) 
	{
		super( sMessage );
    }

    //---------------------------------------------------------------------------
    /// Initializes a new instance of the ProviderException class with a specified error message
    /// and a reference to the inner exception that is the cause of this exception.
    /// Parameters:
    /// message - The error message that explains the reason for the exception.
    /// inner - The exception that is the cause of the current exception.
    //---------------------------------------------------------------------------
    
	public ProviderException( String sMessage, exception inner ) 
    {
		super( sMessage, inner );
    }

    //---------------------------------------------------------------------------
    /// Initializes a new instance of the ProviderException class with serialized data.
    /// Parameters:
    /// info - The SerializationInfo that holds the serialized object data about the exception being thrown.
    /// context - The StreamingContext that contains contextual information about the source or destination.
    //---------------------------------------------------------------------------
    
	public ProviderException( SerializationInfo info, StreamingContext context )
    {
    	// The context is passed on as a member-wise copy, so the base exception never holds the
    	// caller's instance; changing this to pass context directly would let later changes to the
    	// caller's object reach this exception.
    	super( info, (StreamingContext) context.MemberwiseClone() );
    }

}
