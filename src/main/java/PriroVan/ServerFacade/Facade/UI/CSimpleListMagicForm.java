/*
 * Calls the simple list magic form bean, which is looked up through the UIServiceLocator singleton
 * on every call. GetMagicFormInstance takes the form that the bean serializes into a MemoryStream
 * and deserializes it here. ProcessForm instead has the bean build, process, flush and dispose the
 * form, and returns only the resulting string. Both methods peel off EJBException, ServerException
 * and RemoteException layers to reach the cause, and rethrow Errors and the runtime exception
 * type. Any other cause is printed and swallowed, so the method then returns null.
 */
package PriroVan.ServerFacade.Facade.UI;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CSite;

import java.rmi.RemoteException;
import java.rmi.ServerException;

import javax.ejb.EJBException;

import system.IO.MemoryStream;
import system.exception;

import utils.ejb.EJBUtil;

public class CSimpleListMagicForm extends CMagicForm
{

	/**
	 * CSimpleListMagicForm.GetMagicFormInstance: Calls GetMagicFormInstance on the remote bean and deserializes the result
	 * @param CSite PageContext The defined PageContext
	 */
  public PriroVan.ServerFacade.Implementation.UI.WFBiz.CSimpleListMagicForm GetMagicFormInstance(CSite PageContext)
  {
        try{
      	  UIServiceLocator locator = UIServiceLocator.getInstance();
      	
      	  ICSimpleListMagicForm bean = locator.getCSimpleListMagicForm();
          // The form goes through the _Proxy method, because it travels as a serialized stream
          // rather than as a remote object.
          MemoryStream ms = bean.GetMagicFormInstance_Proxy(PageContext);
          PriroVan.ServerFacade.Implementation.UI.WFBiz.CSimpleListMagicForm returnObj = (PriroVan.ServerFacade.Implementation.UI.WFBiz.CSimpleListMagicForm) EJBUtil.deserializeObj(ms);
          return returnObj;
      }
      catch (java.lang.Exception e)
      {
          java.lang.Exception current = e;
          // A nesting of EJBException > ServerException > cause unwraps to that cause in two
          // steps; later checks then find no further layer.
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
          if(current instanceof exception )
          {
            exception  ex= (exception ) current;
            throw ex;
          }
          else 
          {
            // A cause of any other type is only printed; control leaves the catch and the method
            // returns null, so callers must handle null as a failure.
            current.printStackTrace();
          }
    		
	 }
    // This line is reached only after the catch has swallowed a failure, because a successful try
    // has already returned.
    return null;
  }


	/**
	 * CSimpleListMagicForm.ProcessForm: Calls ProcessForm on the remote bean
	 * @param CSite PageContext The defined PageContext
	 */
  public java.lang.String ProcessForm(CSite PageContext)
  {
        try{
      	  UIServiceLocator locator = UIServiceLocator.getInstance();
      	
      	  ICSimpleListMagicForm bean = locator.getCSimpleListMagicForm();
          // Processing happens entirely on the bean, which disposes its form in a finally block.
          // Only the flushed output string crosses the call, so no deserialization is needed.
          return bean.ProcessForm(PageContext);
      }
      catch (java.lang.Exception e)
      {
          java.lang.Exception current = e;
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
          if(current instanceof exception )
          {
            exception  ex= (exception ) current;
            throw ex;
          }
          else 
          {
            // As in GetMagicFormInstance, the failure is printed and not rethrown, and execution
            // falls through to return null.
            current.printStackTrace();
          }
    		
	 }
    return null;
  }

  public static final String AN_iNET = "prirovan.serverfacade";

}
