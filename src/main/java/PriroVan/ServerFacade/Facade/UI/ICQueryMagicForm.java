/*
 * Local EJB view of the query form bean. Each operation comes as a pair: one returns the
 * CQueryMagicForm, and a _Proxy twin returns it as a MemoryStream for callers that rebuild the
 * object from bytes, as CWFBizMagicForm does.
 */
package PriroVan.ServerFacade.Facade.UI;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CSite;
import PriroVan.ServerFacade.Implementation.UI.WFBiz.CQueryMagicForm;

import javax.ejb.Local;

import system.IO.MemoryStream;
import system.Reflection.Assembly;

@Local
public interface ICQueryMagicForm
{

    CQueryMagicForm GetMagicFormInstance_CQueryMagicForm(CSite pageContext);
    MemoryStream GetMagicFormInstance_CQueryMagicForm_Proxy(CSite pageContext);
    
    CQueryMagicForm loadImplementation(Assembly implSource, CSite pageContext, String methodName);
    MemoryStream loadImplementation_Proxy(Assembly implSource, CSite pageContext, String methodName);

}
