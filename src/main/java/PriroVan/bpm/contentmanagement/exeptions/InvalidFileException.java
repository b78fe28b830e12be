/*
 * Error that carries only a message; the cause is always null, so getCause() returns null.
 */
package PriroVan.bpm.contentmanagement.exeptions;

public class InvalidFileException extends ContentManagerException
{
	public InvalidFileException(String message)
	{	super(null,message);  }

}
