/*
 * Subclasses the base CListaDetalle unchanged except for the AN_iNET constant.
 */
package RenneRa.TP.UI;

public class CListaDetalle extends PriroVan.UI.WFBiz.CListaDetalle {
    public static final String AN_iNET = "rennera";
}
