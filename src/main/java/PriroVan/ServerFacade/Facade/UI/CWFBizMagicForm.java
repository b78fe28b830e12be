/*
 * Client-side facade that forwards form requests to the ICWFBizMagicForm bean it gets from
 * UIServiceLocator. Each method looks the bean up, calls the matching bean method and returns its
 * result. GetMagicFormInstance differs: it asks for the MemoryStream variant and rebuilds the form
 * object with EJBUtil.deserializeObj. All four methods share one catch pattern. It peels
 * EJBException and RemoteException wrappers down to the cause, rethrows Errors and exceptions of
 * type exception, and otherwise prints the stack trace and returns null. No state is kept between
 * calls.
 */
package PriroVan.ServerFacade.Facade.UI;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CSite;

import java.rmi.RemoteException;
import java.rmi.ServerException;

import javax.ejb.EJBException;

import system.IO.MemoryStream;
import system.exception;

import utils.ejb.EJBUtil;

/**
 * Has no instance fields, so one object can serve any number of calls; each method fetches its own
 * bean reference.
 */
public class CWFBizMagicForm extends CMagicForm
{
    public CWFBizMagicForm ()
    {

    }

    /// <summary>
    /// Gets the an attribute namespace.
    /// </summary>
    /// <value>The an attribute iNET.</value>
    public static final String AN_iNET = "prirovan.serverfacade";

    /// <summary>
    /// Gets the magic form instance.
    /// </summary>
    /// <param name = "pageContext">The page context.</param>
    public PriroVan.ServerFacade.Implementation.UI.WFBiz.CMagicForm GetMagicFormInstance(CSite pageContext)
    {
        try {
            // The locator itself is a lazily built singleton, but getCWFBizMagicForm repeats the
            // JNDI lookup on every call, so no bean reference is held here.
            UIServiceLocator locator = UIServiceLocator.getInstance();
            ICWFBizMagicForm bean = locator.getCWFBizMagicForm();
            // The bean serializes the form it builds into a MemoryStream, and the next line
            // rebuilds a CMagicForm from those bytes and casts it to the WFBiz type.
            MemoryStream ms = bean.GetMagicFormInstance_Proxy(pageContext);
            PriroVan.ServerFacade.Implementation.UI.WFBiz.CMagicForm returnObj = (PriroVan.ServerFacade.Implementation.UI.WFBiz.CMagicForm) EJBUtil.deserializeObj(ms);
            return returnObj;
        } catch (Exception e) {
            // Trace of an EJBException whose cause is a ServerException wrapping a RemoteException
            // wrapping an exception. The first step yields the ServerException and the next yields
            // the RemoteException. The second ServerException check then does not match, the
            // RemoteException check yields the exception, and it is rethrown.
            Exception current = e;


            // Unwrap an EJBException
            if(current instanceof EJBException){
                current = (Exception) current.getCause();
            }


            // Check if the exception is remote
            if (current instanceof ServerException)
                current = (Exception) current.getCause();

            // A second test peels one more layer when a ServerException is nested in another;
            // since ServerException is itself a RemoteException, any layer left over also falls to
            // the next check.
            if(current instanceof ServerException){
                RemoteException re = (RemoteException)current;
                Throwable t = re.getCause();
                // An Error cause is rethrown as it is, because the cast to Exception below would
                // fail with ClassCastException for it.
                if(t instanceof Error){
                     throw(Error)t;
                }

                current = (Exception) t;
            }


            if(current instanceof RemoteException){
                RemoteException re = (RemoteException)current;
                Throwable t = re.getCause();
                if(t instanceof Error){
                     throw(Error)t;
                }

                current = (Exception) t;
            }




            // Application exceptions of type exception reach the caller unchanged; throwing one
            // here without a throws clause means the type is unchecked.
            if (current instanceof exception) {
                exception exc = (exception)current;
                throw exc;
            }
            // Anything else, such as the RuntimeException the locator throws when a JNDI lookup
            // fails, is only printed, and control falls through to return null, so callers must
            // check for null.
            current.printStackTrace();
        }
        return (PriroVan.ServerFacade.Implementation.UI.WFBiz.CMagicForm)null;
    }

    /// <summary>
    /// Ds the application.
    /// </summary>
    /// <param name = "idOrg">The id org.</param>
    /// <param name = "pageContext">The page context.</param>
    public String dApplication(int idOrg, CSite pageContext)
    {
        try {
            UIServiceLocator locator = UIServiceLocator.getInstance();
            ICWFBizMagicForm bean = locator.getCWFBizMagicForm();
            // The bean builds a form for the page context, runs the static CMagicForm.dApplication
            // with the context cast to the WFBiz CSite, then returns the form's flushed output.
            return bean.dApplication(idOrg, pageContext);
        } catch (Exception e) {
            Exception current = e;


            // Unwrap an EJBException
            if(current instanceof EJBException){
                current = (Exception) current.getCause();
            }


            // Check if the exception is remote
            if (current instanceof ServerException)
                current = (Exception) current.getCause();

            if(current instanceof ServerException){
                RemoteException re = (RemoteException)current;
                Throwable t = re.getCause();
                if(t instanceof Error){
                     throw(Error)t;
                }

                current = (Exception) t;
            }


            if(current instanceof RemoteException){
                RemoteException re = (RemoteException)current;
                Throwable t = re.getCause();
                if(t instanceof Error){
                     throw(Error)t;
                }

                current = (Exception) t;
            }




            if (current instanceof exception) {
                exception exc = (exception)current;
                throw exc;
            }
            // Same fall-back as above: an unrecognised failure yields null rather than an
            // exception.
            current.printStackTrace();
        }
        return (String)null;
    }

    /// <summary>
    /// Processes the form.
    /// </summary>
    /// <param name = "pageContext">The page context.</param>
    public String ProcessForm(CSite pageContext)
    {
        try {
            UIServiceLocator locator = UIServiceLocator.getInstance();
            ICWFBizMagicForm bean = locator.getCWFBizMagicForm();
            // The bean turns every Exception except CRedirectException into a fixed HTML error
            // page returned as normal output, so this catch mostly sees redirects, Errors and
            // lookup failures.
            return bean.ProcessForm(pageContext);
        } catch (Exception e) {
            Exception current = e;


            // Unwrap an EJBException
            if(current instanceof EJBException){
                current = (Exception) current.getCause();
            }


            // Check if the exception is remote
            if (current instanceof ServerException)
                current = (Exception) current.getCause();

            if(current instanceof ServerException){
                RemoteException re = (RemoteException)current;
                Throwable t = re.getCause();
                if(t instanceof Error){
                     throw(Error)t;
                }

                current = (Exception) t;
            }


            if(current instanceof RemoteException){
                RemoteException re = (RemoteException)current;
                Throwable t = re.getCause();
                if(t instanceof Error){
                     throw(Error)t;
                }

                current = (Exception) t;
            }




            if (current instanceof exception) {
                exception exc = (exception)current;
                throw exc;
            }
            current.printStackTrace();
        }
        return (String)null;
    }

    /// <summary>
    /// Processes the form.
    /// </summary>
    /// <param name = "bDefaultForm">if set to <c>true</c> [b default form].</param>
    /// <param name = "pageContext">The page context.</param>
    public String ProcessForm(boolean bDefaultForm, CSite pageContext)
    {
        try {
            UIServiceLocator locator = UIServiceLocator.getInstance();
            ICWFBizMagicForm bean = locator.getCWFBizMagicForm();
            // Unlike the one-argument overload, the bean has no catch of its own here, so form
            // failures come through the unwrapping below, and those not of type exception end as
            // null.
            return bean.ProcessForm(bDefaultForm, pageContext);
        } catch (Exception e) {
            Exception current = e;


            // Unwrap an EJBException
            if(current instanceof EJBException){
                current = (Exception) current.getCause();
            }


            // Check if the exception is remote
            if (current instanceof ServerException)
                current = (Exception) current.getCause();

            if(current instanceof ServerException){
                RemoteException re = (RemoteException)current;
                Throwable t = re.getCause();
                if(t instanceof Error){
                     throw(Error)t;
                }

                current = (Exception) t;
            }


            if(current instanceof RemoteException){
                RemoteException re = (RemoteException)current;
                Throwable t = re.getCause();
                if(t instanceof Error){
                     throw(Error)t;
                }

                current = (Exception) t;
            }




            if (current instanceof exception) {
                exception exc = (exception)current;
                throw exc;
            }
            current.printStackTrace();
        }
        return (String)null;
    }


}
