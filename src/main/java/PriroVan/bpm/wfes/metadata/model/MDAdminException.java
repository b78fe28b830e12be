/*
 * Checked exception that carries only a message, thrown by the metadata edit operations.
 */
package PriroVan.bpm.wfes.metadata.model;

public class MDAdminException extends Exception
{

	public MDAdminException(String message)
	{
		super(message);
	}
}
