/*
 * Abstract base for case-list grid components. The three-argument constructor keeps the response
 * and the caller's ISite, creates a WFBiz CSite and fills it through cloneFrom from that site,
 * request and response. The ICaseList and IDisposable methods forward to the abstract DrawGrid and
 * to Dispose, which only clears the three references.
 */
package PriroVan.Facade.UI.WFBase;

import PriroVan.Defs.ICaseList;
import PriroVan.Defs.ISite;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CSite;

import system.IDisposable;
import system.Objectpeer;
import system.Web.HttpRequest;
import system.Web.HttpResponse;

public abstract class CCaseList extends Objectpeer implements IDisposable, ICaseList
{
    public static final String AN_iNET = "prirovan.facade";

    public ISite wsPageContext = null;
    public HttpResponse response = null;
    public CSite asPageContext = null;

    /**
     * Leaves all three fields null; cloneFrom is not called on this path.
     */
    public CCaseList()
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

    public CCaseList(ISite PageContext, HttpRequest request, HttpResponse response)
    {
        this.response = response;
        asPageContext = new PriroVan.ServerFacade.Implementation.UI.WFBiz.CSite();
        wsPageContext = PageContext;
        // cloneFrom runs on the object created two lines above, so that creation must stay before
        // this call.
        asPageContext.cloneFrom(wsPageContext, request, response);
    }

    public void Dispose()
    {
        wsPageContext = null;
        response = null;
        asPageContext = null;
    }

    abstract public int DrawGrid(boolean bCheckBoxItem, boolean bCheckBoxWorkItem);
}
