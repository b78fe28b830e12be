/*
 * Subclass of CListaDetalle with only a constant and an empty constructor, so all of its page
 * logic lives in the base class.
 */
package RenneRa.App.ListaDetalle;

import RenneRa.TP.UI.CListaDetalle;

public class Detalle extends CListaDetalle
{
//------------------------------------------------------------------------

	

	public final static String AN_iNET = "rennera";

	//------------------------------------------------------------------------

	public Detalle()
	{
	}

	//------------------------------------------------------------------------

}
