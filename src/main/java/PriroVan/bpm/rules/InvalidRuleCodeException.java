package PriroVan.bpm.rules;

/**
 * Exception raised when the code of a rule is not valid.
 *
 */
public class InvalidRuleCodeException extends Exception
{
	/**
	 * Constructor
	 * @param message
	 */
	public InvalidRuleCodeException(String message)
	{
		// The message should say which part of the rule code failed validation.
		super(message);
	}
}
