/*
 * Search page for simple lists. It uses CSimpleListMagicForm instead of the CSite form and turns
 * off help balloons.
 */
package PriroVan.UI.WFBiz;

import PriroVan.Facade.UI.WFBiz.CSimpleListMagicForm;

import system.EventArgs;

public class CSimpleListSearch extends CSite
{
	public static final String AN_iNET = "prirovan.ui";

	@Override
	public void OnInit(EventArgs e)
	{
			super.OnInit(e);
	}

	/**
	 * Both Ballon overloads are empty, so no help balloon is produced for this page.
	 */
	@Override
	public void Ballon(String sHelpTitle, String sHelpText)
	{
	}

	@Override
	public void Ballon(String sHelpTitle, String sHelpText, String sImage, int iHelpType)
	{
	}

	@Override
	public Object GetMagicFormInstance()
	{
			return new CSimpleListMagicForm(this, super.get_PageRequest(), super.get_PageResponse());
	}

}
