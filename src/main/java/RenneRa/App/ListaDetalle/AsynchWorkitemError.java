/*
 * Adds one designer label, CLabel1, and an InitializeComponent_AsynchWorkitemError method with an
 * empty body; everything else is inherited from CAsynchWorkitemError.
 */
package RenneRa.App.ListaDetalle;

import PriroVan.UI.WFBase.CLabel;
import PriroVan.UI.WFBiz.CAsynchWorkitemError;

public class AsynchWorkitemError extends CAsynchWorkitemError
{
	

	public final static String AN_iNET = "rennera";

	/**
	 *  Required field for Designer support.
	 *
	 */
	/* Label */
	public CLabel CLabel1;

	public void InitializeComponent_AsynchWorkitemError()
	{

	}
}
