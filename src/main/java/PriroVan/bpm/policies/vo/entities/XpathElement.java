/*
 * Holds an XPath expression string together with the XPathContext it belongs to, as a mutable bean
 * whose two fields start null and are set only through the setters.
 */
package PriroVan.bpm.policies.vo.entities;

import PriroVan.bpm.catalog.serialization.xml.parsers.XPathContext;

public class XpathElement
{
    private XPathContext context;

    private String xPathValue;

    public XpathElement() {
    }

    public XPathContext getContext() {
        return context;
    }

    public void setContext(final XPathContext context) {
        this.context = context;
    }

    public String getxPathValue() {
        return xPathValue;
    }

    public void setxPathValue(final String xPathValue) {
        this.xPathValue = xPathValue;
    }
}
