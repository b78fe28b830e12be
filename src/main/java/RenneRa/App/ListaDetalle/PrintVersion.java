/*
 * Site page whose only customization is the magic-form object it supplies, a CPrintMagicForm
 * constructed with this page.
 */
package RenneRa.App.ListaDetalle;

import PriroVan.UI.WFBiz.CPrintMagicForm;
import PriroVan.UI.WFBiz.CSite;

public class PrintVersion extends CSite
{
	


	public final static String AN_iNET = "rennera";

	//--------------------------------------------------------------------------

	public PrintVersion()
	{
	}

	//--------------------------------------------------------------------------

	@Override
	public Object GetMagicFormInstance()
	{
		// Each call creates a new instance and passes this page to its constructor.
		return new CPrintMagicForm(this);
	}

	//--------------------------------------------------------------------------
}
