package PriroVan.bpm.soa;

import PriroVan.Defs.ENumberError;

/**
 * SOAException raised while parsing one node of a document; it records the full xpath of that
 * node.
 */
public class SOANodeException extends SOAException {

    private static final long serialVersionUID = 1L;

    /**
     * No constructor sets it; it stays null until setXpath is called.
     */
    private String xpath;

    /**
     * There is no constructor that takes the xpath; give it through setXpath after creation.
     */
    public SOANodeException(ENumberError numberError, String message, Throwable parent, boolean continueProcessing) {
        super(numberError, message, parent, continueProcessing);
    }

    public String getXpath() {
        return xpath;
    }

    public void setXpath(String xpath) {
        this.xpath = xpath;
    }
}
