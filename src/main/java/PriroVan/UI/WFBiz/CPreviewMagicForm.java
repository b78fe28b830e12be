/*
 * Subclass of the render-layer CPreviewMagicForm whose constructors only forward to the base, one
 * of them passing a site context.
 */
package PriroVan.UI.WFBiz;

import PriroVan.Defs.ISite;

public class CPreviewMagicForm  extends PriroVan.Render.CPreviewMagicForm
{
	public static final String AN_iNET = "prirovan.ui";

	public CPreviewMagicForm()
    
	{
	}

	public CPreviewMagicForm(ISite PageContext)
	{            
		super(PageContext);           
	}
}
