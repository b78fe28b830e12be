/*
 * Abstract base for form components that render property descriptions and field inputs. Each
 * method ending in _IMagicForm passes its arguments unchanged to the overridable method with the
 * same base name, so the interface reaches subclass overrides. The three-argument constructor
 * prepares asPageContext as a WFBiz CSite cloned from the caller's site, request and response.
 * dApplicationInternal and dCategoryInternal hand asPageContext to a server-side facade
 * CMagicForm, write its result through the ISite they receive, redirect on CRedirectException and
 * dispose the component; most other defaults do nothing or return null.
 */
package PriroVan.Facade.UI.WFBase;

import PriroVan.Defs.CRedirectException;
import PriroVan.Defs.EProcessType;
import PriroVan.Defs.IMagicForm;
import PriroVan.Defs.ISite;
import PriroVan.Defs.SPropertyForm;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CSite;

import system.Data.DataRow;
import system.Data.DataTable;
import system.IDisposable;
import system.Objectpeer;
import system.Web.HttpRequest;
import system.Web.HttpResponse;
import system.exception;

import utils.ByrefPtr;

public abstract class CMagicForm extends Objectpeer implements IDisposable, IMagicForm
{
    public static final String AN_iNET = "prirovan.facade";

    /**
     * wsPageContext is the caller's site and asPageContext is a separate site filled from it by
     * cloneFrom; response is the target of every redirect in this class.
     */
    public ISite wsPageContext = null;
    public HttpResponse response = null;
    public CSite asPageContext = null;

    /**
     * Leaves all three fields null, while the redirect paths and facade calls below use response
     * and asPageContext; they therefore depend on the three-argument constructor.
     */
    public CMagicForm()
    {
    }

    /**
     * Because this routes through Dispose, a subclass that overrides Dispose is also reached
     * through IDisposable.
     */
    public void Dispose_IDisposable()
    {
        this.Dispose();
    }

    public void RenderForm_IMagicForm()
    {
        this.RenderForm();
    }

    public SPropertyForm FillPropertyVars_IMagicForm(DataRow drPD, DataTable dtPD, boolean bEditable)
    {
        return this.FillPropertyVars(drPD, dtPD, bEditable);
    }

    /**
     * refObj works as an output parameter: the caller reads the result from refObj.obj after the
     * call.
     */
    public void AppendVerifyScript_IMagicForm(SPropertyForm sPF, ByrefPtr refObj)
    {
        this.AppendVerifyScript(sPF, refObj);
    }

    public void RenderPropertyDescEdit_IMagicForm(DataTable dtPD, boolean bEditable, String sEntityContext)
    {
        this.RenderPropertyDescEdit(dtPD, bEditable, sEntityContext);
    }

    public void RenderPropertyDescAdd_IMagicForm(DataTable dtPD, boolean bEditable, String sEntityContext)
    {
        this.RenderPropertyDescAdd(dtPD, bEditable, sEntityContext);
    }

    public void RenderPropertyDesc_IMagicForm()
    {
        this.RenderPropertyDesc();
    }

    public void RenderPropertyDesc_IMagicForm(DataTable dtPD, boolean bEditable, String sEntityContext)
    {
        this.RenderPropertyDesc(dtPD, bEditable, sEntityContext);
    }

    public void ProcessForm_IMagicForm()
    {
        this.ProcessForm();
    }

    public void ProcessForm_IMagicForm(boolean bDefaultForm)
    {
        this.ProcessForm(bDefaultForm);
    }

    public void dApplicationInternal_IMagicForm(int idOrg, ISite PageContext)
    {
        this.dApplicationInternal(idOrg, PageContext);
    }

    public void dCategoryInternal_IMagicForm(int idApplication, boolean bRedirectOnSingleCat, ISite PageContext)
    {
        this.dCategoryInternal(idApplication, bRedirectOnSingleCat, PageContext);
    }

    public void dCategoryInternal_IMagicForm(int idApplication, boolean bRedirectOnSingleCat, ISite PageContext, EProcessType processTypes)
    {
        this.dCategoryInternal(idApplication, bRedirectOnSingleCat, PageContext, processTypes);
    }

    public void dDateTime_IMagicForm(Object sDisplay, Object sName, Object sValue, boolean bHour)
    {
        this.dDateTime(sDisplay, sName, sValue, bHour);
    }

    public void dText_IMagicForm(Object sDisplay, Object sName, Object sValue, Object iLong, Object sDesc)
    {
        this.dText(sDisplay, sName, sValue, iLong, sDesc);
    }

    public void dText_IMagicForm(Object sDisplay, Object sName, Object sValue, Object iLong, Object sDesc, Object sNamePrefix)
    {
        this.dText(sDisplay, sName, sValue, iLong, sDesc, sNamePrefix);
    }

    public void dNumeric_IMagicForm(Object sDisplay, Object sName, Object sValue)
    {
        this.dNumeric(sDisplay, sName, sValue);
    }

    public void dNumeric_IMagicForm(Object sDisplay, Object sName, Object sValue, Object sNamePrefix)
    {
        this.dNumeric(sDisplay, sName, sValue, sNamePrefix);
    }

    public void dMoney_IMagicForm(Object sDisplay, Object sName, Object sValue)
    {
        this.dMoney(sDisplay, sName, sValue);
    }

    public java.lang.String RequiredJS_IMagicForm(SPropertyForm sPF)
    {
        return this.RequiredJS(sPF);
    }

    public java.lang.String GetItemSeparator_IMagicForm(java.lang.String sTagContent, java.lang.String sCaption)
    {
        return this.GetItemSeparator(sTagContent, sCaption);
    }

    /**
     * The concrete site object comes from the WFBiz package, although the field is typed as the
     * WFBase CSite; it must be created before cloneFrom runs on it.
     */
    public CMagicForm(ISite PageContext, HttpRequest request, HttpResponse response)
    {
        this.response = response;
        asPageContext = new PriroVan.ServerFacade.Implementation.UI.WFBiz.CSite();
        wsPageContext = PageContext;
        asPageContext.cloneFrom(wsPageContext, request, response);
    }

    /**
     * Clears the references without disposing asPageContext, so any later call that uses them
     * would meet null.
     */
    public void Dispose()
    {
        wsPageContext = null;
        response = null;
        asPageContext = null;
    }

    public void RenderForm()
    {
    }

    /**
     * Builds a fresh SPropertyForm and returns a MemberwiseClone copy of it, so the caller gets
     * the copy rather than the instance made inside. drPD, dtPD and bEditable are ignored, and the
     * objects from the two declarations are replaced before use.
     */
    public SPropertyForm FillPropertyVars(DataRow drPD, DataTable dtPD, boolean bEditable)
    {
        SPropertyForm output = new SPropertyForm();
        SPropertyForm copy = new SPropertyForm();
        CRedirectException ex = null;

        try
        {
            output = new SPropertyForm();
            copy = (SPropertyForm) output.MemberwiseClone();

            return copy;
        } catch (CRedirectException caught)
        {
            // On CRedirectException the response is redirected to the exception's URL, and control
            // then falls through to the throw below, so the caller still gets an exception.
            ex = caught;
            response.Redirect(ex.get_RedirectedURL());
        }

        // Reached only after the redirect branch, because the try block otherwise returns.
        throw new exception("Serviced component method invocation didn't return a value!");
    }

    /**
     * No script is built: the SPropertyForm passed in sPF is handed back unchanged through
     * refObj.obj.
     */
    public void AppendVerifyScript(SPropertyForm sPF, ByrefPtr refObj)
    {
        refObj.obj = sPF;
    }

    /**
     * These four RenderPropertyDesc variants have empty bodies, so a call through the interface
     * renders nothing unless a subclass overrides them.
     */
    public void RenderPropertyDescEdit(DataTable dtPD, boolean bEditable, String sEntityContext)
    {
    }

    public void RenderPropertyDescAdd(DataTable dtPD, boolean bEditable, String sEntityContext)
    {
    }

    public void RenderPropertyDesc()
    {
    }

    public void RenderPropertyDesc(DataTable dtPD, boolean bEditable, String sEntityContext)
    {
    }

    /**
     * Both ProcessForm variants are abstract, so each concrete subclass must implement them.
     */
    public abstract void ProcessForm();

    public abstract void ProcessForm(boolean bDefaultForm);

    /**
     * Creates the server-side CMagicForm and calls it with asPageContext, not the PageContext
     * argument, then writes the returned value through PageContext.RespWrite_ISite; the other two
     * facade methods follow the same flow.
     */
    public void dCategoryInternal(int idApplication, boolean bRedirectOnSingleCat, ISite PageContext)
    {
        PriroVan.ServerFacade.Facade.UI.CMagicForm servicedComponent = null;
        CRedirectException ex = null;

        servicedComponent = null;
        try
        {
            servicedComponent = new PriroVan.ServerFacade.Facade.UI.CMagicForm();
            PageContext.RespWrite_ISite(servicedComponent.dCategoryInternal(idApplication, bRedirectOnSingleCat, asPageContext));
        } catch (CRedirectException caught)
        {
            ex = caught;
            // A CRedirectException from the component or from RespWrite_ISite becomes a redirect
            // of the stored response instead of propagating.
            response.Redirect(ex.get_RedirectedURL());
        } finally
        {
            // finally disposes the component on success, after a redirect and when another
            // exception propagates; the null check covers a constructor that threw and left
            // servicedComponent null.
            if (servicedComponent != null)
            {
                servicedComponent.Dispose();
                servicedComponent = null;
            }
        }
    }

    /**
     * Same flow as the overload above, with processTypes also passed to the component.
     */
    public void dCategoryInternal(int idApplication, boolean bRedirectOnSingleCat, ISite PageContext, EProcessType processTypes)
    {
        PriroVan.ServerFacade.Facade.UI.CMagicForm servicedComponent = null;
        CRedirectException ex = null;

        servicedComponent = null;
        try
        {
            servicedComponent = new PriroVan.ServerFacade.Facade.UI.CMagicForm();
            PageContext.RespWrite_ISite(servicedComponent.dCategoryInternal(idApplication, bRedirectOnSingleCat, asPageContext, processTypes));
        } catch (CRedirectException caught)
        {
            ex = caught;
            response.Redirect(ex.get_RedirectedURL());
        } finally
        {
            if (servicedComponent != null)
            {
                servicedComponent.Dispose();
                servicedComponent = null;
            }
        }
    }

    /**
     * Same flow, calling the component's dApplicationInternal with idOrg.
     */
    public void dApplicationInternal(int idOrg, ISite PageContext)
    {
        PriroVan.ServerFacade.Facade.UI.CMagicForm servicedComponent = null;
        CRedirectException ex = null;

        servicedComponent = null;
        try
        {
            servicedComponent = new PriroVan.ServerFacade.Facade.UI.CMagicForm();
            PageContext.RespWrite_ISite(servicedComponent.dApplicationInternal(idOrg, asPageContext));
        } catch (CRedirectException caught)
        {
            ex = caught;
            response.Redirect(ex.get_RedirectedURL());
        } finally
        {
            if (servicedComponent != null)
            {
                servicedComponent.Dispose();
                servicedComponent = null;
            }
        }
    }

    /**
     * dDateTime and the dText, dNumeric, dMoney and dUpload methods below have empty bodies, so a
     * call writes nothing unless a subclass overrides it; dUpload has no _IMagicForm forwarder.
     */
    public void dDateTime(Object sDisplay, Object sName, Object sValue, boolean bHour)
    {
    }

    public void dText(Object sDisplay, Object sName, Object sValue, Object iLong, Object sDesc)
    {
    }

    public void dText(Object sDisplay, Object sName, Object sValue, Object iLong, Object sDesc, Object sNamePrefix)
    {
    }

    public void dNumeric(Object sDisplay, Object sName, Object sValue)
    {
    }

    public void dNumeric(Object sDisplay, Object sName, Object sValue, Object sNamePrefix)
    {
    }

    public void dMoney(Object sDisplay, Object sName, Object sValue)
    {
    }

    public void dUpload(Object sDisplay, Object sName, Object idCase, Object idWFClass, Object sLetterURL, Object bBrowse)
    {
    }

    /**
     * Returns null rather than an empty string, and RequiredJS_IMagicForm passes that null on to
     * its caller.
     */
    public String RequiredJS(SPropertyForm sPF)
    {
        return null;
    }

    /**
     * Also returns null by default, and GetItemSeparator_IMagicForm passes it on.
     */
    public String GetItemSeparator(String sTagContent, String sCaption)
    {
        return null;
    }
}
