/*
 * Exposes the base entity magic form as an IEntityMagicForm. Each constructor only delegates to
 * the matching base constructor.
 */
package PriroVan.UI.WFBiz;

import PriroVan.Defs.IEntityMagicForm;
import PriroVan.Defs.ISite;

public class CEntityMagicForm extends
		PriroVan.UI.WFBase.CEntityMagicForm implements IEntityMagicForm {

	public CEntityMagicForm() {
		super();

	}
	
	public CEntityMagicForm(ISite PageContext) {

		super(PageContext);
	}
	public static final String AN_iNET = "prirovan.ui";

	
}
