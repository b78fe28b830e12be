package PriroVan.Facade.UI.WFBiz;

import PriroVan.Defs.IQueryMagicForm;
import PriroVan.Defs.ISite;

import system.Web.HttpRequest;
import system.Web.HttpResponse;

/**
* Manage query forms in session
* @see CMagicForm
*/
public class CQueryMagicForm extends CMagicForm implements IQueryMagicForm
{
	/**
	 * Inherits both ProcessForm overloads unchanged from CMagicForm.
	 */
	public static final String AN_iNET = "prirovan.facade";

	/**
	* Default constructor
	*/
	public CQueryMagicForm()
	{
	}

	/**
	* Default constructor
	*/
	public CQueryMagicForm(ISite PageContext, HttpRequest request, HttpResponse response)
	{
		super(PageContext, request, response);
	}


}
