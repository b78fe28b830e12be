/*
 * Subclasses CSaveQuery, adding nothing but the AN_iNET constant.
 */
package RenneRa.App.ListaDetalle.Forms;

import PriroVan.UI.WFBiz.CSaveQuery;

/** SaveQuery */
public class SaveQuery extends CSaveQuery
{

	public static final String AN_iNET = "rennera";
}
