/*
 * Exposes the WFBase CMagicForm's internal application and category operations through IMagicForm.
 * Each interface method passes its arguments through unchanged to the base method of the same
 * name.
 */
package PriroVan.UI.WFBiz;

import PriroVan.Defs.EProcessType;
import PriroVan.Defs.IMagicForm;
import PriroVan.Defs.ISite;

public class CMagicForm extends PriroVan.UI.WFBase.CMagicForm implements IMagicForm
{
	
	@Override
	public void dApplicationInternal_IMagicForm(int idOrg, ISite PageContext)
	{
		dApplicationInternal(idOrg, PageContext);
	}
	
	@Override
	public void dCategoryInternal_IMagicForm(int idApplication, boolean bRedirectOnSingleCat, ISite PageContext)
	{
		dCategoryInternal(idApplication, bRedirectOnSingleCat, PageContext);
	}
	
	@Override
	public void dCategoryInternal_IMagicForm(int idApplication, boolean bRedirectOnSingleCat, ISite PageContext, EProcessType processTypes)
	{
		dCategoryInternal(idApplication, bRedirectOnSingleCat, PageContext, processTypes);
	}
	
	public static final String AN_iNET = "prirovan.ui";

	/**
	 * Hands the page context to the base class; the no-argument constructor passes none.
	 */
	public CMagicForm(ISite PageContext)
	{
		super(PageContext);
	}

	public CMagicForm()
	{
	}
}
