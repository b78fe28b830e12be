/*
 * Supplies a folder name and a link for a list-detail page, both keyed by the integer h_WPFolder
 * value. Both return an empty string when that value is -1, the default used when it is absent.
 */
package RenneRa.App.ListaDetalle;

import PriroVan.Workportal.ValueObject.WPQueryTO;

import RenneRa.TP.UI.CListaDetalle;

import system.Int32;
import system.string;

public class WPQueryDetail extends CListaDetalle
{
	public static final String AN_iNET = "rennera";
	public String get_FolderName()
	{
		String sFolderName = "" ;
		int idWPFolder = 0 ;
		WPQueryTO oQuery = null;

		sFolderName = "";

		idWPFolder = get_A().ReadQFInt("h_WPFolder", -1);

		if (idWPFolder != -1)
		{
		  // The result is cast to WPQueryTO, and its name becomes the folder name.
		  oQuery = (WPQueryTO)get_oBLWorkPortal().GetWPQuery_IBLWorkPortal(idWPFolder);
		  sFolderName = oQuery.getName();
		}

		return sFolderName;
	}

	public String get_FolderLink()
	{
			String sFolderLink = "" ;
			int idWPFolder = 0 ;
			sFolderLink = "";

			idWPFolder = get_A().ReadQFInt("h_WPFolder", -1);

			if (idWPFolder != -1)
			{
				// A relative URL that passes the folder id as iQueryFormId.
				sFolderLink = string.Concat("../WorkPortal/ConfigureFilteredFolder.aspx?iQueryFormId=", Int32.ToString(idWPFolder));
			}

			return sFolderLink;
	}

}
