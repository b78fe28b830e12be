/*
 * Client side of the event magic form. It finds the remote bean through UIServiceLocator, receives
 * the form serialized into a MemoryStream, and deserializes it into a local WFBiz CMagicForm.
 * Failures are peeled from EJBException, ServerException and RemoteException layers down to their
 * cause.
 */
package PriroVan.ServerFacade.Facade.UI;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CSite;

import java.rmi.RemoteException;
import java.rmi.ServerException;

import javax.ejb.EJBException;

import system.IO.MemoryStream;
import system.exception;

import utils.ejb.EJBUtil;

public class CEventMagicForm extends CWFBizMagicForm {

  public static final String AN_iNET = "prirovan.serverfacade";

  public PriroVan.ServerFacade.Implementation.UI.WFBiz.CMagicForm GetMagicFormInstance_CEventMagicForm(
			CSite PageContext) {
		try {
			// Looks for UI Layer and executes the corresponding method
			UIServiceLocator oServiceLocator = UIServiceLocator.getInstance();
			ICEventMagicForm oBean = oServiceLocator.getCEventMagicForm();
			// Only bytes cross the call, so the returned form is a new local object built from
			// them.
			MemoryStream msOutput = oBean.GetMagicFormInstance_CEventMagicForm_Proxy(PageContext);
			PriroVan.ServerFacade.Implementation.UI.WFBiz.CMagicForm returnObj = (PriroVan.ServerFacade.Implementation.UI.WFBiz.CMagicForm) EJBUtil.deserializeObj(msOutput);	
			return returnObj;
		} catch (Exception ex) {
			Exception eInner = ex;
			
			if (eInner instanceof EJBException)
				eInner = (Exception) eInner.getCause();

			if (eInner instanceof ServerException)
				eInner = (Exception) eInner.getCause();

			// Catches a ServerException whose cause is another ServerException. An Error cause is
			// thrown directly because it cannot be cast to Exception.
			if (eInner instanceof ServerException) {
				RemoteException remEx = (RemoteException) eInner;
				Throwable t = remEx.getCause();
				
				if(t instanceof Error)
					throw (Error) t;
				
				eInner = (Exception) t;
			}
			
			if (eInner instanceof RemoteException) {
				RemoteException remEx = (RemoteException) eInner;
				Throwable t = remEx.getCause();
				
				if(t instanceof Error)
					throw (Error) t;
				
				eInner = (Exception) t;
			}
			
			// Causes of type exception are rethrown as they are; any other failure is printed and
			// rethrown wrapped in a RuntimeException.
			if(eInner instanceof exception){
				exception e = (exception) eInner;
				throw e;
			}
				
			eInner.printStackTrace();

			throw new RuntimeException(eInner);
		}
	}

}
