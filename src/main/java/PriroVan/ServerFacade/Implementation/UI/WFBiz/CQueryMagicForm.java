/*
 * Web-layer query magic form that only adds constructors passing the page context to the base
 * class.
 */
package PriroVan.ServerFacade.Implementation.UI.WFBiz;

public class CQueryMagicForm extends PriroVan.Render.CQueryMagicForm
{
	public CQueryMagicForm()
	{
	}

	public CQueryMagicForm(CSite PageContext)
	{
		super(PageContext);
	}

	// CONSTANTS
    public static final String AN_iNET = "prirovan.serverfacade";
}
