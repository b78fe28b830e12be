package PriroVan.ServerFacade.Facade.UI;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CSite;
import PriroVan.ServerFacade.Implementation.UI.WFBiz.CMagicForm;

import javax.ejb.Local;

import system.IO.MemoryStream;

/**
 * Implemented by CWFBizMagicFormBean and looked up through UIServiceLocator.
 */
@Local
public interface ICWFBizMagicForm
{
    /// <summary>
    /// Gets the magic form instance.
    /// </summary>
    /// <param name = "pageContext">The page context.</param>
    public CMagicForm GetMagicFormInstance( CSite pageContext);
    /**
     * Used by the facade; the stream must deserialize to the WFBiz CMagicForm.
     */
    public MemoryStream GetMagicFormInstance_Proxy(CSite pageContext);
    
    /// <summary>
    /// Ds the application.
    /// </summary>
    /// <param name = "idOrg">The id org.</param>
    /// <param name = "pageContext">The page context.</param>
    public String dApplication(int idOrg,  CSite pageContext);

    /// <summary>
    /// Processes the form.
    /// </summary>
    /// <param name = "pageContext">The page context.</param>
    public String ProcessForm( CSite pageContext);
    
    /// <summary>
    /// Processes the form.
    /// </summary>
    /// <param name = "bDefaultForm">if set to <c>true</c> [b default form].</param>
    /// <param name = "pageContext">The page context.</param>
    public String ProcessForm(boolean bDefaultForm,  CSite pageContext);


}
