package PriroVan.ServerFacade.Implementation.UI.WFBiz;

import PriroVan.Defs.ISite;
import PriroVan.ServerFacade.Implementation.Sys.Web.HttpResponse;

/**
 * Binds the render-layer simple list form to this package's site and its response.
 */
public class CSimpleListMagicForm extends PriroVan.Render.CSimpleListMagicForm
{
	public CSimpleListMagicForm()
	{
	}

	public CSimpleListMagicForm(CSite PageContext)
	{
		super(PageContext);
	}

	// CONSTANTS
    public static final String AN_iNET = "prirovan.serverfacade";


	@Override
	//*
	//*   Returns the page context this form works on
	//
	public ISite getCurrentPageContext()
	{
		return m_PageContext;
	}

	//*   Flushes the buffered response output and returns it
	//
	@Override
	public String flushOutputCache()
	{
		// The cast expects the site's response to be this layer's HttpResponse. Any other type
		// throws ClassCastException.
		return ((HttpResponse)getCurrentPageContext().get_Response_ISite()).flushResponseString();

	}
}
