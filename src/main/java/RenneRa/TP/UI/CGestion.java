/*
 * Subclasses the base CGestion unchanged except for the AN_iNET constant.
 */
package RenneRa.TP.UI;

public class CGestion extends PriroVan.UI.WFBiz.CGestion {
    public static final String AN_iNET = "rennera";
}
