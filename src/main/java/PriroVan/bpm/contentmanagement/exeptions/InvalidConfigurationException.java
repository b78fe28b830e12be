/*
 * Error that carries only a message; the cause is always null, so getCause() returns null.
 */
package PriroVan.bpm.contentmanagement.exeptions;

public class InvalidConfigurationException extends ContentManagerException
{
	public InvalidConfigurationException(String message)
	{	super(null, message);  }

}
