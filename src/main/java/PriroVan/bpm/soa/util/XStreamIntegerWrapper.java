package PriroVan.bpm.soa.util;

/**
 * Holder of one integer value, read and written through XStreamIntegerConverter.
 */
public class XStreamIntegerWrapper {

    /**
     * A primitive int, so an unset holder reads as 0, never null.
     */
    private int intValue;

    public int getIntValue() { return intValue; }
    public void setIntValue(int intValue) { this.intValue = intValue; }

    @Override
    public String toString() {
        return String.valueOf(intValue);
    }
}
