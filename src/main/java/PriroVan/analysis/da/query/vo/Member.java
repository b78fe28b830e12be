/*
 * Mutable pair of a string surrogate key and a string display attribute, with plain accessors and
 * a toString that prints both; neither field is checked for null or emptiness.
 */
package PriroVan.analysis.da.query.vo;

public class Member {

    private String surrogateKey;
    private String displayAttribute;

    public String getSurrogateKey() {
        return surrogateKey;
    }

    public void setSurrogateKey(String surrogateKey) {
        this.surrogateKey = surrogateKey;
    }

    public String getDisplayAttribute() {
        return displayAttribute;
    }

    public void setDisplayAttribute(String displayAttribute) {
        this.displayAttribute = displayAttribute;
    }

    @Override
    public String toString() {
        return String.format("Member{surrogateKey=%s, displayAttribute=%s}", surrogateKey, displayAttribute);
    }
}
