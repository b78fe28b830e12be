/*
 * A subclass of the base WPFolderDetail that only adds the AN_iNET constant.
 */
package RenneRa.App.ListaDetalle;

public class WPFolderDetail extends PriroVan.UI.WFBiz.WorkPortal.WPFolderDetail
{
	public static final String AN_iNET = "rennera";
}
