/*
 * Checked exception for a lookup that found no matching result.
 */
package PriroVan.bpm.entitymanager.persistence;

public class NoResultsException extends Exception {
        public NoResultsException() {}
	
	public NoResultsException(String msg)
	{
		super(msg);
	}
}
