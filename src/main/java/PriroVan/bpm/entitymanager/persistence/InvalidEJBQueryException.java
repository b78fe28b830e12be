/*
 * Checked exception that wraps another exception as its cause.
 */
package PriroVan.bpm.entitymanager.persistence;

public class InvalidEJBQueryException extends Exception {
    public InvalidEJBQueryException(Exception parent) {
        super(parent);
    }
}
