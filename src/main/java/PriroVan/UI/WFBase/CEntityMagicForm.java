package PriroVan.UI.WFBase;

import PriroVan.Defs.IEntityMagicForm;
import PriroVan.Defs.ISite;

/**
 * This class inherits from CEntityMagicForm class of PriroVan.Render asembly.
 */
public class CEntityMagicForm  extends PriroVan.Render.CEntityMagicForm implements IEntityMagicForm
{
	 public static final String AN_iNET = "prirovan.ui";
    
    /**
     * Needed for creation without a page context.
     */
    public CEntityMagicForm()
    {
    }

    public CEntityMagicForm(ISite PageContext)
    	{super(PageContext);}
}
