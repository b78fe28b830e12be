package PriroVan.Defs;

/**
 * The exception thrown due to validation errors in the current interface
 */
public class IntfValidationException extends CValidationException
{
	/**
	Initializes a new instance of the {@link IntfValidationException} class.
	*/
	public IntfValidationException()
	{
		// Both constructors only pass through to CValidationException and add no state.
		super();
	}

	/**
	Initializes a new instance of the {@link IntfValidationException} class.

	@param sMessage - The message that describes the error.
	*/
	public IntfValidationException( String sMessage)
	{
		// sMessage is passed unchanged to the base class.
		super(sMessage);
	}
}
