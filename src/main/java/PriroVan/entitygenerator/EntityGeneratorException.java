/*
 * Checked exception for generation failures; only this package can construct it.
 */
package PriroVan.entitygenerator;

public class EntityGeneratorException extends Exception {

    EntityGeneratorException() {
        super();
    }
    
    EntityGeneratorException(String message) {
        super(message);
    }
}
