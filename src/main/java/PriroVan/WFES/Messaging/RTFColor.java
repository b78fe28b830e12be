package PriroVan.WFES.Messaging;

/**
 * One entry of an RTF color table: its red, green and blue components as read from the document.
 */
public class RTFColor {

    /**
     * Kept as the text read from the color table; not converted to numbers or range-checked.
     */
    private String red;
    private String green;
    private String blue;

    public RTFColor(String red, String green, String blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public String getRed() {
        return red;
    }

    public String getGreen() {
        return green;
    }

    public String getBlue() {
        return blue;
    }
}
