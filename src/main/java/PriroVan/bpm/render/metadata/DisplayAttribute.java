/*
 * Holds an XPath string and an integer data type for a displayed attribute, with plain getters and
 * setters and no validation.
 */
package PriroVan.bpm.render.metadata;

/**
 * Display attribute data
 */
public class DisplayAttribute {
    
    private String xpath;
    /**
     * Defaults to 0 until set.
     */
    private int dataType;
    
    public String getXpath() {
        return xpath;
    }

    public void setXpath(String xpath) {
        this.xpath = xpath;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
    
}
