package Vision.DA.Exceptions;

import Vision.DA.ProviderException;

import system.Runtime.Serialization.SerializationInfo;
import system.Runtime.Serialization.StreamingContext;
import system.exception;

/**
 * A ProviderException subtype, so a handler for ProviderException also catches it.
 */
public class IntegrityConstraintException
 extends ProviderException
{
	
	/**
	 * Shared name constant for this package.
	 */
	public static final String AN_iNET = "vision.da";

    //---------------------------------------------------------------------------
    /// Initializes a new instance of the IntegrityConstraintException class.
    //---------------------------------------------------------------------------
    public IntegrityConstraintException() {
	}

    //---------------------------------------------------------------------------
    /// Initializes a new instance of the IntegrityConstraintException class
    /// with a specified error message.
    /// Parameters:
    /// message - The error message that explains the reason for the exception
    //---------------------------------------------------------------------------
    public IntegrityConstraintException( String sMessage )
    {
    	super( sMessage ) ;
    }

    //---------------------------------------------------------------------------
    /// Initializes a new instance of the IntegrityConstraintException class
    /// for a specified error message and a reference to the innerexception that is the cause of this exception.
    /// Parameters:
    /// message - The error message that explains the reason for the exception.
    /// inner - The exception that is the cause of the current exception.
    //---------------------------------------------------------------------------
    public IntegrityConstraintException( String sMessage, exception inner ) 
    {
    	super( sMessage, inner ) ;
    }

    //---------------------------------------------------------------------------
    /// Initializes a new instance of the IntegrityConstraintException class with serialized data.
    /// Parameters:
    /// info - The SerializationInfo that holds the serialized object data about the exception being thrown.
    /// context - The StreamingContext that contains contextual information about the source or destination.
    //---------------------------------------------------------------------------
    public IntegrityConstraintException( SerializationInfo info, StreamingContext context )
    {
    	// Passes a member-wise copy of the context to ProviderException, which copies it again
    	// before the base class sees it.
    	super( info, (StreamingContext) context.MemberwiseClone() ) ;
    }
    
}
