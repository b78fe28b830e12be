package PriroVan.bpm.soa.request;

/**
 * Query filter on an attribute of the case data, addressed by its xpath (for example
 * Case.Client.Name).
 */
public class SOAXpathQueryParam extends SOAQueryParam {

    private String xpath;

    public String getXpath() { return xpath; }
    public void setXpath(String xpath) { this.xpath = xpath; }

    @Override
    public String toString() {
        // Printed as, for example, xpath Case.Client.Name {value:...}.
        return "xpath " + xpath + " " + super.toString();
    }
}
