/*
 * Subclasses the base CRadicar unchanged except for the AN_iNET constant.
 */
package RenneRa.TP.UI;

public class CRadicar extends PriroVan.UI.WFBiz.CRadicar {
    public static final String AN_iNET = "rennera";
}
