/*
 * Abstract base for detail lists, built like CCaseList with the same three references, cloneFrom
 * setup and forwarding to DrawGrid and Dispose, plus a caseListType code that the four-argument
 * constructor stores.
 */
package PriroVan.Facade.UI.WFBase;

import PriroVan.Defs.ICaseList;
import PriroVan.Defs.ISite;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CSite;

import system.IDisposable;
import system.Objectpeer;
import system.Web.HttpRequest;
import system.Web.HttpResponse;

public abstract class CListaDetalle extends Objectpeer implements IDisposable, ICaseList
{
    public static final String AN_iNET = "prirovan.facade";

    public ISite wsPageContext = null;
    public HttpResponse response = null;
    public CSite asPageContext = null;

    //' Las listas de casos
    //' 01- Instancias en Progreso
    //' 02- Proximas Actividades
    //' 03- Actividades Programadas
    //' 04- Instancias Suspendidas
    //' 05- Instancias Terminadas
    //' 09- Lista Personalizada
    public int caseListType;

    /**
     * Leaves the references null and caseListType at 0, which is not one of the codes listed
     * above.
     */
    public CListaDetalle()
    {
    }

    public void Dispose_IDisposable()
    {
        this.Dispose();
    }

    public int DrawGrid_ICaseList(boolean bCheckBoxItem, boolean bCheckBoxWorkItem)
    {
        return this.DrawGrid(bCheckBoxItem, bCheckBoxWorkItem);
    }

    public CListaDetalle(ISite PageContext, HttpRequest request, HttpResponse response, int caseListType)
    {
        this.response = response;
        asPageContext = new PriroVan.ServerFacade.Implementation.UI.WFBiz.CSite();
        wsPageContext = PageContext;
        // asPageContext must exist before cloneFrom is called on it, and wsPageContext is assigned
        // first because it is passed as the source.
        asPageContext.cloneFrom(wsPageContext, request, response);

        this.caseListType = caseListType;
    }

    /**
     * Only drops the references: asPageContext is not disposed here, and caseListType keeps its
     * value.
     */
    public void Dispose()
    {
        wsPageContext = null;
        response = null;
        asPageContext = null;
    }

    abstract public int DrawGrid(boolean bCheckBoxItem, boolean bCheckBoxWorkItem);
}
