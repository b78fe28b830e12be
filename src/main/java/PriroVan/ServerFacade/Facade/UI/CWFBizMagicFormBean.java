package PriroVan.ServerFacade.Facade.UI;

import PriroVan.Defs.CRedirectException;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CSite;
import PriroVan.ServerFacade.Implementation.UI.WFBiz.CMagicForm;

import javax.ejb.CreateException;
import javax.ejb.Stateless;

import system.AppDomain;
import system.IO.MemoryStream;
import system.Runtime.Remoting.Proxies.TransparentProxy;
import system.Threading.thread;
import system.exception;
import system.string;

import utils.ejb.EJBUtil;

/**
 * Stateless bean: it holds no state between calls, and every method builds and disposes its own
 * form.
 */
@Stateless(name = "CWFBizMagicFormBean")

@javax.annotation.Resources(
@javax.annotation.Resource(name = "PriroVanJava", type = javax.sql.DataSource.class, authenticationType = javax.annotation.Resource.AuthenticationType.CONTAINER, shareable = true, mappedName = "PriroVanJava")
)
public class CWFBizMagicFormBean implements ICWFBizMagicForm
{
    public CWFBizMagicFormBean ()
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
    public CMagicForm GetMagicFormInstance(CSite pageContext)
    {
        // Set the thread culture
        thread.get_CurrentThread().set_CurrentUICulture(pageContext.get_CurrentUICulture());

        // Create the specific magic form
        return new CMagicForm(pageContext);
    }

    /// <summary>
    /// Processes the form.
    /// </summary>
    /// <param name = "pageContext">The page context.</param>
    public String ProcessForm(CSite pageContext)
    {
        String result = "";
        CMagicForm wfBizMagicForm = (CMagicForm)null;
        CRedirectException rex = (CRedirectException)null;
        exception ex = (exception)null;
        result = (String)null;
        wfBizMagicForm = (CMagicForm)null;
        try
        {
            wfBizMagicForm = this.GetMagicFormInstance(pageContext);

            // The output cache must be read before the finally block disposes the form.
            wfBizMagicForm.ProcessForm();

            // Set the result
            result = wfBizMagicForm.flushOutputCache();

        }
        catch(CRedirectException redirect)
        {
            // Redirects are rethrown as they are, not rendered as an HTML error page.
            rex = redirect;
            throw rex;
        }
        catch(Exception caught)
        {
            // Any other failure becomes a generic HTML error page, returned as normal output;
            // the exception details go to the server log only, not into the page.
            ex = exception.GetException(caught);
            ex.printStackTrace();
            result = "<HTML><HEAD></HEAD><BODY><B>ServerFacade Exception Processing Form.</B></BODY></HTML>";
        }
        finally
        {
            // Dispose
            if(wfBizMagicForm != null)
            {
                // Disposal runs on success and on failure; the form is null only if
                // GetMagicFormInstance threw.
                wfBizMagicForm.Dispose();
                wfBizMagicForm = (CMagicForm)null;
            }
        }
        return result;
    }

    /// <summary>
    /// Processes the form.
    /// </summary>
    /// <param name = "bDefaultForm">if set to <c>true</c> [b default form].</param>
    /// <param name = "pageContext">The page context.</param>
    public String ProcessForm(boolean bDefaultForm, CSite pageContext)
    {
        String result = "";
        CMagicForm wfBizMagicForm = (CMagicForm) null;
        result = (String) null;
        wfBizMagicForm = (CMagicForm) null;
        // Unlike the one-argument overload, this one does not catch exceptions, so failures reach
        // the caller after disposal.
        try
        {
            wfBizMagicForm = this.GetMagicFormInstance(pageContext);

            wfBizMagicForm.ProcessForm(bDefaultForm);

            // Set the result
            result = wfBizMagicForm.flushOutputCache();

        }
        finally
        {
            // Dispose
            if(wfBizMagicForm != null)
            {
                wfBizMagicForm.Dispose();
                wfBizMagicForm = (CMagicForm) null;
            }
        }
        return result;
    }

    /// <summary>
    /// Ds the application.
    /// </summary>
    /// <param name = "idOrg">The id org.</param>
    /// <param name = "pageContext">The page context.</param>
    public String dApplication(int idOrg, CSite pageContext)
    {
        String result = "";
        CMagicForm wfBizMagicForm = (CMagicForm)null;
        result = (String)null;
        wfBizMagicForm = (CMagicForm)null;
        try
        {
            wfBizMagicForm = this.GetMagicFormInstance(pageContext);

            // The static call uses the page context cast to the WFBiz CSite, so a context of any
            // other type throws ClassCastException; the instance exists only to flush its output
            // cache.
            CMagicForm.dApplication(idOrg, (PriroVan.ServerFacade.Implementation.UI.WFBiz.CSite) pageContext);

            // Set the result
            result = wfBizMagicForm.flushOutputCache();
        }
        finally
        {
            // Dispose
            if(wfBizMagicForm != null)
            {
                wfBizMagicForm.Dispose();
                wfBizMagicForm = (CMagicForm)null;
            }
        }
        return result;
    }

    /**
     * Both ejbCreate overloads initialise an AppDomain rooted at this class's code source
     * location.
     */
    public void ejbCreate(TransparentProxy proxy) throws CreateException {
        AppDomain appDomain = new AppDomain();
        String path = getClass().getProtectionDomain().getCodeSource().getLocation().getFile();
        appDomain.Init("CWFBizMagicFormBean", true, path);   
    }  
    
    public void ejbCreate() throws CreateException
    {
        AppDomain appDomain = new AppDomain();
        String path = this.getClass().getProtectionDomain().getCodeSource().getLocation().getFile();
        appDomain.Init("CWFBizMagicFormBean", true, path);
    }

    /**
     * Serialized form of GetMagicFormInstance for callers that deserialize through EJBUtil.
     */
    public MemoryStream GetMagicFormInstance_Proxy(CSite pageContext) {
        Object obj = this.GetMagicFormInstance(pageContext);
        return EJBUtil.serializeObj(obj);
    }
	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "PriroVan.ServerFacade.Facade.UI.CWFBizMagicFormBean";
	}

}
