package PriroVan.Facade.UI.WFBiz;

import PriroVan.Defs.CRedirectException;
import PriroVan.Defs.IMagicForm;
import PriroVan.Defs.ISite;
import PriroVan.ServerFacade.Facade.UI.CWFBizMagicForm;

import system.Web.HttpRequest;
import system.Web.HttpResponse;

//--------------------------------------------------------------------------
/**
* Manages complied form rendering and complete form load form bussiness rules
*
* @see ISite
*/
//--------------------------------------------------------------------------
public class CMagicForm extends PriroVan.Facade.UI.WFBase.CMagicForm implements IMagicForm
{
	/**
	 * Base form facade for this package; subclasses override ProcessForm to choose a different
	 * server component.
	 */
	public static final String AN_iNET = "prirovan.facade";

	/**
	* Force to process the specific session form
	*/
	@Override
	public void ProcessForm_IMagicForm()
	{
		// Virtual call, so subclasses that override ProcessForm are used through this interface
		// method too.
		ProcessForm();
	}

	/**
	* Gets session form to show and
	* Gives form load form bussiness rules
	*/
	@Override
	public void ProcessForm_IMagicForm(boolean bDefaultForm)
	{
		ProcessForm(bDefaultForm);
	}

	/**
	* Default constructor
	*/
	public CMagicForm()
	{
	}

	/**
	* Default constructor
	*/
	public CMagicForm(ISite PageContext, HttpRequest request, HttpResponse response)
	{
		super(PageContext, request, response);
	}

	/**
	* Dispose all referenced objects
	*/
	@Override
	public void Dispose()
	{
		super.Dispose();
	}

	/**
	* Force to process the specific session form
	*/
	@Override
	public void ProcessForm()
	{
		CWFBizMagicForm wfBizServicedComponent = null;
		CRedirectException ex = null;
		wfBizServicedComponent = null;
		try
		{
			wfBizServicedComponent = new CWFBizMagicForm();
			// The server component renders from the page context; its returned markup is written
			// only if no redirect is thrown.
			wsPageContext.RespWrite_ISite(wfBizServicedComponent.ProcessForm(asPageContext));
		}
		catch (CRedirectException redirectEx)
		{
			ex = redirectEx;
			// The redirect URL from the server component replaces normal output.
			response.Redirect(ex.get_RedirectedURL());
		}
		finally
		{
			if (wfBizServicedComponent != null)
			{
				// Disposal happens in finally so the component is released whether rendering
				// succeeded, redirected or threw.
				wfBizServicedComponent.Dispose();
				wfBizServicedComponent = null;
			}
		}
	}

	/**
	* Gets session form to show and
	* Gives form load form bussiness rules
	* @param bDefaultForm Defines if the rendering process must get a default session form id
	*/
	@Override
	public void ProcessForm(boolean bDefaultForm)
	{
		CWFBizMagicForm wfBizServicedComponent = null;
		CRedirectException ex = null;
		wfBizServicedComponent = null;
		try
		{
			wfBizServicedComponent = new CWFBizMagicForm();
			// bDefaultForm tells the server component to pick a default session form id;
			// subclasses do not override this overload.
			wsPageContext.RespWrite_ISite(wfBizServicedComponent.ProcessForm(bDefaultForm,asPageContext));
		}
		catch (CRedirectException redirectEx)
		{
			ex = redirectEx;
			response.Redirect(ex.get_RedirectedURL());
		}
		finally
		{
			if (wfBizServicedComponent != null)
			{
				wfBizServicedComponent.Dispose();
				wfBizServicedComponent = null;
			}
		}
	}
}
