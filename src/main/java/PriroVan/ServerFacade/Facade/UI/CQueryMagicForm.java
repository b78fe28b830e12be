/*
 * Fetches query magic forms from the ICQueryMagicForm bean obtained from the UIServiceLocator
 * singleton on every call. Each method calls the bean's _Proxy variant, which builds the form on
 * the bean side and returns it serialized into a MemoryStream through EJBUtil.serializeObj; the
 * stream is then deserialized here back into a WFBiz.CQueryMagicForm. Both methods unwrap failures
 * the same way: EJBException, ServerException and RemoteException layers are peeled off to reach
 * the underlying cause. Errors found on the way are rethrown unchanged. The class keeps no state
 * of its own beyond a constant.
 */
package PriroVan.ServerFacade.Facade.UI;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CSite;

import java.rmi.RemoteException;
import java.rmi.ServerException;

import javax.ejb.EJBException;

import system.IO.MemoryStream;
import system.Reflection.Assembly;
import system.exception;

import utils.ejb.EJBUtil;

public class CQueryMagicForm extends CWFBizMagicForm
{

	/**
	 * CQueryMagicForm.GetMagicFormInstance_CQueryMagicForm: Calls GetMagicFormInstance_CQueryMagicForm on the remote bean and deserializes the result
	 * @param CSite PageContext The defined PageContext
	 */
  public PriroVan.ServerFacade.Implementation.UI.WFBiz.CQueryMagicForm GetMagicFormInstance_CQueryMagicForm(CSite PageContext)
  {
    try
    {
      	UIServiceLocator locator = UIServiceLocator.getInstance();
		
        ICQueryMagicForm bean = locator.getCQueryMagicForm();
        // The form comes back as a stream rather than as an object, so the cast below relies on
        // the bean having serialized exactly a WFBiz.CQueryMagicForm, which its
        // GetMagicFormInstance_CQueryMagicForm builds from the site.
        MemoryStream ms = bean.GetMagicFormInstance_CQueryMagicForm_Proxy(PageContext);
		PriroVan.ServerFacade.Implementation.UI.WFBiz.CQueryMagicForm returnObj = (PriroVan.ServerFacade.Implementation.UI.WFBiz.CQueryMagicForm) EJBUtil.deserializeObj(ms);
        return returnObj;
    }
    catch (java.lang.Exception e)
    {
      java.lang.Exception current = e;
      // The unwrapping runs in fixed order: an EJBException first, then up to two ServerException
      // layers, then one RemoteException layer. For example, EJBException > ServerException >
      // ServerException > cause leaves current holding that cause.
      if(current instanceof EJBException)
      {
      	current = (java.lang.Exception) current.getCause();
      }
      if(current instanceof ServerException)
      {
        current = (java.lang.Exception)(current.getCause());
      }
      if(current instanceof ServerException )
      {
          RemoteException remote = (RemoteException)current;
          Throwable cause = remote.getCause();
          // An Error inside a remote exception is rethrown as it is, because the cast to Exception
          // below could not hold it.
          if(cause instanceof Error) throw (Error)cause;
          current = (java.lang.Exception)cause;
      }
      if(current instanceof RemoteException )
      {
          // This catches remote failures that are RemoteException but not ServerException, and
          // unwraps them one level in the same way.
          RemoteException remote = (RemoteException)current;
          Throwable cause = remote.getCause();
          if(cause instanceof Error) throw (Error)cause;
          current = (java.lang.Exception)cause;
      }
      // The runtime's own exception type reaches the caller as it is; any other cause is printed
      // and rethrown wrapped in a RuntimeException.
      if(current instanceof exception )
      {
        exception  ex= (exception ) current;
        throw ex;
      }
      else 
      {
        current.printStackTrace();
        throw new RuntimeException(current);
      }
    		
	}
  }


	/**
	 * CQueryMagicForm.loadImplementation: Calls loadImplementation on the remote bean and deserializes the result
	 * @param Assembly iAssembly The defined iAssembly
	 * @param CSite PageContext The defined PageContext
	 * @param String sClassName The defined sClassName
	 */
  public PriroVan.ServerFacade.Implementation.UI.WFBiz.CQueryMagicForm loadImplementation(Assembly iAssembly, CSite PageContext, String sClassName)
  {
        try{
      	  // The bean resolves the class by concatenating the assembly's name with sClassName and
      	  // invokes its constructor that takes a WFBiz.CSite. The built instance then returns
      	  // serialized, just as in GetMagicFormInstance_CQueryMagicForm.
      	  UIServiceLocator locator = UIServiceLocator.getInstance();
      	
      	  ICQueryMagicForm bean = locator.getCQueryMagicForm();
          MemoryStream ms = bean.loadImplementation_Proxy(
          		iAssembly, 
          		PageContext, 
          		sClassName);
          // The loaded class must be a WFBiz.CQueryMagicForm or a subclass of it. Otherwise the
          // cast fails here, and the catch below takes the failure.
          PriroVan.ServerFacade.Implementation.UI.WFBiz.CQueryMagicForm returnObj = (PriroVan.ServerFacade.Implementation.UI.WFBiz.CQueryMagicForm) EJBUtil.deserializeObj(ms);
          return returnObj;
      }
      catch (java.lang.Exception e)
      {
          java.lang.Exception current = e;
          // The same unwrapping chain as in GetMagicFormInstance_CQueryMagicForm applies, with
          // Errors rethrown directly.
          if(current instanceof EJBException)
          {
          	current = (java.lang.Exception) current.getCause();
          }
          if(current instanceof ServerException)
          {
            current = (java.lang.Exception)(current.getCause());
          }
          if(current instanceof ServerException )
          {
              RemoteException remote = (RemoteException)current;
              Throwable cause = remote.getCause();
              if(cause instanceof Error) throw (Error)cause;
              current = (java.lang.Exception)cause;
          }
          if(current instanceof RemoteException )
          {
              RemoteException remote = (RemoteException)current;
              Throwable cause = remote.getCause();
              if(cause instanceof Error) throw (Error)cause;
              current = (java.lang.Exception)cause;
          }
          // As in GetMagicFormInstance_CQueryMagicForm, failures that are not of the runtime
          // exception type are rethrown wrapped in a RuntimeException.
          if(current instanceof exception )
          {
            exception  ex= (exception ) current;
            throw ex;
          }
          else 
          {
            current.printStackTrace();
            throw new RuntimeException(current);
          }
    		
	 }
  }

  /**
   * Holds the same value as the AN_iNET constant declared in the bean classes.
   */
  public static final String AN_iNET = "prirovan.serverfacade";

}
