package PriroVan.bpm.soa.request;

/**
 * One xpath of a GetCaseDataUsingXPath request, read from the XPath attribute of its element.
 */
public class XPath {

    private String xpath;

    public String getXpath() { return xpath; }
    public void setXpath(String xpath) { this.xpath = xpath; }

    @Override
    public String toString() {
        // The bare xpath, or null if the attribute was not set.
        return xpath;
    }
}
