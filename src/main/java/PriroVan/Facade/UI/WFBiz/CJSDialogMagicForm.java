package PriroVan.Facade.UI.WFBiz;

import PriroVan.Defs.CRedirectException;
import PriroVan.Defs.IJSDialogMagicForm;
import PriroVan.Defs.ISite;

import system.Web.HttpRequest;
import system.Web.HttpResponse;

/**
* Manage form loading in JavaScript dialog form windows
* Also gives some additional MagicForm class needed services due callback mechanisms
* @see CMagicForm
*
*/
public class CJSDialogMagicForm extends CMagicForm implements IJSDialogMagicForm
{
	public static final String AN_iNET = "prirovan.facade";

	public CJSDialogMagicForm()
	{
	}


	/**
	* Force to process a specific session form
	*/
	public void ProcessForm_IJSDialogMagicForm()
	{
		// Interface entry point that dispatches to the overridden ProcessForm below, so the
		// dialog-specific server component is used.
		ProcessForm();
	}

	public CJSDialogMagicForm(ISite PageContext, HttpRequest request, HttpResponse response)
	{
		super(PageContext, request, response);
	}

	@Override
	public void Dispose()
	{
		super.Dispose();
	}

	/**
	* Force to process a specific session form
	*/
	@Override
	public void ProcessForm()
	{
		PriroVan.ServerFacade.Facade.UI.CJSDialogMagicForm wfBizServicedComponent = null;
		CRedirectException ex = null;
		wfBizServicedComponent = null;
		try
		{
			// Uses the dialog-specific server component rather than CWFBizMagicForm used by the
			// base class.
			wfBizServicedComponent = new PriroVan.ServerFacade.Facade.UI.CJSDialogMagicForm();
			wsPageContext.RespWrite_ISite(wfBizServicedComponent.ProcessForm(asPageContext));
		}
		catch (CRedirectException redirectEx)
		{
			ex = redirectEx;
			// Redirect exceptions are turned into an HTTP redirect; the response write above is
			// skipped in that case.
			response.Redirect(ex.get_RedirectedURL());
		}
		finally
		{
			if (wfBizServicedComponent != null)
			{
				// Disposed on every path, including after a redirect, since this method created
				// it.
				wfBizServicedComponent.Dispose();
				wfBizServicedComponent = null;
			}
		}
	}
}
