/*
 * Turns a checked ContentManagerException into an unchecked one, reusing its message and keeping
 * it as the cause.
 */
package PriroVan.bpm.contentmanagement.exeptions;


public class ContentManagerRuntimeException extends RuntimeException
{
	public ContentManagerRuntimeException(ContentManagerException ex)
	{
		super(ex.getMessage(), ex);
	}

}
