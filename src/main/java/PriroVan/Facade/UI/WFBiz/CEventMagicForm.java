/*
 * Event form type that adds nothing to CMagicForm beyond its interface; the page constructor hands
 * the site, request and response straight to the base class.
 */
package PriroVan.Facade.UI.WFBiz;

import PriroVan.Defs.IEventMagicForm;
import PriroVan.Defs.ISite;

import system.Web.HttpRequest;
import system.Web.HttpResponse;

/**
* Manage session event form rendering
* @see CMagicForm
*
*/
public class CEventMagicForm extends CMagicForm implements IEventMagicForm
{
	public static final String AN_iNET = "prirovan.facade";

	public CEventMagicForm()
	{
	}

	public CEventMagicForm(ISite PageContext, HttpRequest request, HttpResponse response)
	{
		super(PageContext, request, response);
	}
}
