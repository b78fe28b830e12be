/*
 * Renders list container forms by overriding ProcessForm to use the server-side list component
 * instead of the base form's one. Each call creates that component, writes its output through the
 * site context, turns a CRedirectException into an HTTP redirect of the response, and disposes the
 * component in the finally block whenever it was created.
 */
package PriroVan.Facade.UI.WFBiz;

import PriroVan.Defs.CRedirectException;
import PriroVan.Defs.IJSDialogMagicForm;
import PriroVan.Defs.ISite;

import system.Web.HttpRequest;
import system.Web.HttpResponse;

/**
* Manages list container forms
*
* @see CMagicForm
*/
public class CSimpleListMagicForm extends CMagicForm implements IJSDialogMagicForm
{
	public static final String AN_iNET = "prirovan.facade";

	public CSimpleListMagicForm()
	{
	}

	/**
	* Forces current session form process for rendering
	*/
	public void ProcessForm_IJSDialogMagicForm()
	{
		// Dispatches virtually, so this runs the list-specific override below.
		ProcessForm();
	}

	public CSimpleListMagicForm(ISite PageContext, HttpRequest request, HttpResponse response)
	{
		super(PageContext, request, response);
	}

	@Override
	public void Dispose()
	{
		super.Dispose();
	}

	/**
	* Forces current session form process for rendering
	*/
	@Override
	public void ProcessForm()
	{
		PriroVan.ServerFacade.Facade.UI.CSimpleListMagicForm wfBizServicedComponent = null;
		CRedirectException ex = null;
		wfBizServicedComponent = null;
		try
		{
			wfBizServicedComponent = new PriroVan.ServerFacade.Facade.UI.CSimpleListMagicForm();
			wsPageContext.RespWrite_ISite(wfBizServicedComponent.ProcessForm(asPageContext));
		}
		catch (CRedirectException redirectEx)
		{
			ex = redirectEx;
			response.Redirect(ex.get_RedirectedURL());
		}
		finally
		{
			// The null check covers a constructor that threw, leaving nothing to dispose.
			if (wfBizServicedComponent != null)
			{
				wfBizServicedComponent.Dispose();
				wfBizServicedComponent = null;
			}
		}
	}
}
