/*
 * Checked exception for a failed evaluation. Its cause-only constructor is package-private, so
 * code in other packages must use the no-argument constructor or supply a message.
 */
package PriroVan.bpm.catalog.serialization.xpathparser;

public class PriroVanXPathEvalException extends Exception {

    public PriroVanXPathEvalException() {
        super();
    }

    PriroVanXPathEvalException(Throwable cause) {
        super(cause);
    }

    public PriroVanXPathEvalException(String message) {
        super(message);
    }

    public PriroVanXPathEvalException(String message, Throwable cause) {
        super(message, cause);
    }
}
