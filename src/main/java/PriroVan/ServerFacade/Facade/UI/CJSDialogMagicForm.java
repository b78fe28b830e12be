/*
 * Client side of the JavaScript dialog magic form, built on the facade CMagicForm.
 * GetMagicFormInstance gets the form from the remote bean as a serialized MemoryStream and returns
 * a deserialized local copy. ProcessForm lets the bean run the form and returns the output string.
 * Both unwrap EJBException, ServerException and RemoteException layers, and rethrow an Error or an
 * exception-typed cause as it is. Otherwise they print the stack trace; GetMagicFormInstance then
 * throws a RuntimeException, while ProcessForm returns null.
 */
package PriroVan.ServerFacade.Facade.UI;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CSite;

import java.rmi.RemoteException;
import java.rmi.ServerException;

import javax.ejb.EJBException;

import system.IO.MemoryStream;
import system.exception;

import utils.ejb.EJBUtil;

public class CJSDialogMagicForm extends CMagicForm {

  public static final String AN_iNET = "prirovan.serverfacade";

  public PriroVan.ServerFacade.Implementation.UI.WFBiz.CJSDialogMagicForm GetMagicFormInstance(
			CSite PageContext) {
		try {

			// Looks for UI Layer and executes the corresponding method
			UIServiceLocator oServiceLocator = UIServiceLocator.getInstance();
			ICJSDialogMagicForm oBean = oServiceLocator.getCJSDialogMagicForm();
			// The bean serializes the form, and the cast below requires the deserialized object to
			// be a WFBiz CJSDialogMagicForm.
			MemoryStream msOutput = oBean.GetMagicFormInstance_Proxy(PageContext);
			PriroVan.ServerFacade.Implementation.UI.WFBiz.CJSDialogMagicForm returnObj = (PriroVan.ServerFacade.Implementation.UI.WFBiz.CJSDialogMagicForm) EJBUtil.deserializeObj(msOutput);	
			return returnObj;
		} catch (Exception ex) {
			Exception eInner = ex;
			
			if (eInner instanceof EJBException)
				eInner = (Exception) eInner.getCause();

			if (eInner instanceof ServerException)
				eInner = (Exception) eInner.getCause();

			// Peels a second ServerException layer when one wraps another. An Error cause escapes
			// at once since it cannot be cast to Exception.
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
			
			// Because the method declares no checked exceptions, exception must be unchecked, so
			// it propagates without wrapping.
			if(eInner instanceof exception){
				exception e = (exception) eInner;
				throw e;
			}
				
			// Any other cause is printed and rethrown wrapped in a RuntimeException.
			eInner.printStackTrace();

			throw new RuntimeException(eInner);
		}
	}

  public  String ProcessForm(CSite PageContext){
		try {

			// Looks for UI Layer and executes the corresponding method
			UIServiceLocator oServiceLocator = UIServiceLocator.getInstance();
			ICJSDialogMagicForm oBean = oServiceLocator.getCJSDialogMagicForm();
			// Building, processing and disposing of the form all happen inside the bean, and only
			// the output string comes back.
			String sValue = oBean.ProcessForm(PageContext);
			return sValue;			

		} catch (Exception ex) {
			Exception eInner = ex;
			
			if (eInner instanceof EJBException)
				eInner = (Exception) eInner.getCause();

			if (eInner instanceof ServerException)
				eInner = (Exception) eInner.getCause();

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
			
			if(eInner instanceof exception){
				exception e = (exception) eInner;
				throw e;
			}
				
			eInner.printStackTrace();
			// Returning null means the failure was printed but not thrown, unlike
			// GetMagicFormInstance above.
			return null;
		}
	}

}
