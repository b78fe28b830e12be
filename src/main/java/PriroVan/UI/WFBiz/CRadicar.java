/*
 * A page whose AddItem processes the form returned by GetMagicFormInstance.
 */
package PriroVan.UI.WFBiz;

public class CRadicar extends CSite
{
	public static final String AN_iNET = "prirovan.ui";

	public void AddItem()
	{
			PriroVan.UI.WFBase.CMagicForm MF=null;
			MF=(PriroVan.UI.WFBase.CMagicForm)GetMagicFormInstance();
			MF.ProcessForm();
	}
}
