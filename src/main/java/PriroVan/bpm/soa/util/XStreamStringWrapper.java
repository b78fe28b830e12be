package PriroVan.bpm.soa.util;

/**
 * Holder of one text value, so that XStream lists of single values can be read and written
 * through XStreamStringConverter.
 */
public class XStreamStringWrapper {

    private String strValue;

    public String getStrValue() { return strValue; }
    public void setStrValue(String strValue) { this.strValue = strValue; }

    @Override
    public String toString() {
        // The raw value, null when it was never set.
        return strValue;
    }
}
