/*
 * Local EJB view of the event form bean, returning a form for a page context either directly or
 * serialized into a MemoryStream.
 */
package PriroVan.ServerFacade.Facade.UI;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CSite;
import PriroVan.ServerFacade.Implementation.UI.WFBiz.CMagicForm;

import javax.ejb.Local;

import system.IO.MemoryStream;

@Local
public interface ICEventMagicForm
{

    CMagicForm GetMagicFormInstance_CEventMagicForm(CSite pageContext);
    MemoryStream GetMagicFormInstance_CEventMagicForm_Proxy(CSite pageContext);


}
