/*
 * Checked exception that can carry another exception as its cause.
 */
package PriroVan.Util;

public class InvalidEJBFilterExpresssion extends Exception {

    public InvalidEJBFilterExpresssion() {
    }

    public InvalidEJBFilterExpresssion(final Exception ex) {
        super(ex);
    }
}
