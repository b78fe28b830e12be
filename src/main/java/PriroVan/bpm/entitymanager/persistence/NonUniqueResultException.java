/*
 * Checked exception, with no message, for a lookup matching more than one result.
 */
package PriroVan.bpm.entitymanager.persistence;

public class NonUniqueResultException extends Exception {
    public NonUniqueResultException() {
        super();
    }
}
