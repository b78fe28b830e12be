/*
 * Checked exception for XPath evaluation errors; it may carry the XPath item that failed along
 * with the message.
 */
package PriroVan.bpm.catalog.serialization.xpathparser;

@SuppressWarnings("serial")
public class XPathExpressionException extends Exception {

  private String xpath;

    public XPathExpressionException(String message, String xpath) {
        super(message);
        this.xpath = xpath;
    }

    /**
     * Only visible within this package, and it leaves xpath null, so getXpath returns null for
     * exceptions built this way.
     */
    XPathExpressionException(String message) {
        super(message);
    }

    public String getXpath()
    {
        return xpath;
    }

    public void setXpath(String xpath)
    {
        this.xpath = xpath;
    }

}
