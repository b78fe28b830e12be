package PriroVan.ServerFacade.Facade.UI;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CSite;
import PriroVan.ServerFacade.Implementation.UI.WFBiz.CSimpleListMagicForm;

import javax.ejb.Local;

import system.IO.MemoryStream;

@Local
public interface ICSimpleListMagicForm
{

    /// <summary>
    /// Gets the magic form instance.
    /// </summary>
    /// <param name = "pageContext">The page context.</param>
    CSimpleListMagicForm GetMagicFormInstance(CSite pageContext);
    
    /**
     * Returns the form serialized as a stream, for callers that deserialize it themselves.
     */
    MemoryStream GetMagicFormInstance_Proxy(CSite pageContext);
    

    /// <summary>
    /// Processes the form.
    /// </summary>
    /// <param name = "pageContext">The page context.</param>
    String ProcessForm(CSite pageContext);


}
