/*
 * Checked exception carrying only a message, thrown when metadata cannot produce code.
 */
package PriroVan.entitygenerator.builders;

public class BuilderException extends Exception {
    public BuilderException(String message) {
        super(message);
    }
}
