/*
 * Serves a page whose form object is a CJSDialogMagicForm, and whose two Ballon overloads have
 * empty bodies, so balloon help calls do nothing here.
 */
package PriroVan.UI.WFBiz;

import PriroVan.Facade.UI.WFBiz.CJSDialogMagicForm;

import system.EventArgs;

public class CJoinSearch extends CSite
{
	public static final String AN_iNET = "prirovan.ui";

	@Override
	public void OnInit(EventArgs e) 
	{
		super.OnInit(e);
	}	
	
	@Override
	public Object GetMagicFormInstance() 
	{
		// Each call builds a new form, bound to this page and to its current request and response.
		return new CJSDialogMagicForm(this,super.get_PageRequest(),super.get_PageResponse());
	}

	@Override
	public void Ballon(String sHelpTitle,String sHelpText)
	{		
	}

	@Override
	public void Ballon(String sHelpTitle, String sHelpText, String sImage,
			int iHelpType) 
	{
	}
}
