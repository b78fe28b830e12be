/*
 * Client-side facade for magic form queries. Each public method looks up the ICMagicForm bean
 * through UIServiceLocator, passes its arguments unchanged and returns the bean's string. The two
 * dCategory overloads and the two dCategoryInternal overloads differ in whether they pass a
 * language flag, a DataSet of parameters or a process type. All five methods share the same
 * failure handling: peel EJBException, ServerException and RemoteException layers to their cause,
 * and rethrow an Error or an exception-typed cause. Any other failure has its stack trace printed
 * and yields null. CJSDialogMagicForm extends this class with its own remote calls.
 */
package PriroVan.ServerFacade.Facade.UI;

import PriroVan.Defs.EProcessType;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CSite;

import java.rmi.RemoteException;
import java.rmi.ServerException;

import javax.ejb.EJBException;

import system.Data.DataSet;
import system.EnterpriseServices.ServicedComponent;
import system.exception;

public class CMagicForm extends ServicedComponent {

	public static final String AN_iNET = "prirovan.serverfacade";

	/**
	 * Forwards the language flag, page context and process type. A null result means a failure was
	 * printed, not that the bean returned nothing.
	 */
	public String dCategory(int idProcess, boolean bSpecializeByLanguage, CSite pageContext, EProcessType eProcessType) {
		try {
			// Looks for UI Layer and executes the corresponding method
			UIServiceLocator oServiceLocator = UIServiceLocator.getInstance();
			ICMagicForm oBean = oServiceLocator.getCMagicForm();
			String sValue = oBean.dCategory(idProcess, bSpecializeByLanguage, pageContext, eProcessType);
			return sValue;
		} catch (Exception ex) {
			Exception eInner = ex;
			
			// Only one EJBException layer is removed; its cause becomes the candidate for the
			// checks below.
			if (eInner instanceof EJBException)
				eInner = (Exception) eInner.getCause();

			if (eInner instanceof ServerException)
				eInner = (Exception) eInner.getCause();

			// Applies when the cause of one ServerException is another ServerException. That
			// second layer is peeled here, and an Error cause is thrown directly because the cast
			// to Exception would fail.
			if (eInner instanceof ServerException) {
				RemoteException remEx = (RemoteException) eInner;
				Throwable t = remEx.getCause();
				
				if(t instanceof Error)
					throw (Error) t;
				
				eInner = (Exception) t;
			}
			
			// Worked case: an EJBException around a RemoteException around an exception. The two
			// checks above leave the RemoteException unchanged, this block takes its cause, and
			// the check below rethrows it.
			if (eInner instanceof RemoteException) {
				RemoteException remEx = (RemoteException) eInner;
				Throwable t = remEx.getCause();
				
				if(t instanceof Error)
					throw (Error) t;
				
				eInner = (Exception) t;
			}
			
			// This method declares no checked exceptions, so exception must be unchecked and
			// propagates as it is.
			if(eInner instanceof exception){
				exception e = (exception) eInner;
				throw e;
			}
				
			eInner.printStackTrace();

			return null;
		}
	}

	/**
	 * Same remote call, but with a DataSet of parameters in place of the language flag and with
	 * the site as the second argument.
	 */
	public String dCategory(int idProcess, CSite pCSite, DataSet dsParametros, EProcessType eProcessType) {
		try {
			// Looks for UI Layer and executes the corresponding method
			UIServiceLocator oServiceLocator = UIServiceLocator.getInstance();
			ICMagicForm oBean = oServiceLocator.getCMagicForm();
			String sValue = oBean.dCategory(idProcess, pCSite, dsParametros, eProcessType);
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


			return null;
		}
	}

	/**
	 * Forwards only the process id and page context. The failure handling matches the other
	 * methods.
	 */
	public String dApplicationInternal(int idProcess, CSite PageContext) {
		try {

			// Looks for UI Layer and executes the corresponding method
			UIServiceLocator oServiceLocator = UIServiceLocator.getInstance();
			ICMagicForm oBean = oServiceLocator.getCMagicForm();
			String sValue = oBean.dApplicationInternal(idProcess, PageContext);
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

			return null;
		}
	}

	/**
	 * Overload without a process type. The bean receives only the id, language flag and page
	 * context.
	 */
	public String dCategoryInternal(int idProcess, boolean bSpecializeByLanguage, CSite pageContext) {

		try {
			// Looks for UI Layer and executes the corresponding method
			UIServiceLocator oServiceLocator = UIServiceLocator.getInstance();
			ICMagicForm oBean = oServiceLocator.getCMagicForm();
			String sValue = oBean.dCategoryInternal(idProcess, bSpecializeByLanguage, pageContext);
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

			return null;
		}
	}

	/**
	 * Overload that also forwards the process type. Failures end in a printed stack trace and
	 * null, as in the others.
	 */
	public String dCategoryInternal(int idProcess, boolean bSpecializeByLanguage, CSite pageContext, EProcessType eProcessType) {
		try {
			// Looks for UI Layer and executes the corresponding method
			UIServiceLocator oServiceLocator = UIServiceLocator.getInstance();
			ICMagicForm oBean = oServiceLocator.getCMagicForm();
			String sValue = oBean.dCategoryInternal(idProcess, bSpecializeByLanguage, pageContext, eProcessType);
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

			return null;
		}
	}

}
