/*
 * Abstract checked base for content-management errors; its constructor hands message and cause to
 * Exception.
 */
package PriroVan.bpm.contentmanagement.exeptions;


public abstract class ContentManagerException extends Exception
{
	public ContentManagerException(Throwable cause, String message)
	{
		super(message,cause);
	}

}
