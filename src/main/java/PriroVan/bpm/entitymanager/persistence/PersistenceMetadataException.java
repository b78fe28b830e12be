/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package PriroVan.bpm.entitymanager.persistence;

public class PersistenceMetadataException extends RuntimeException
{
    public PersistenceMetadataException(String message)
    {
        super(message);
    }
}
