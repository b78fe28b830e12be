/*
 * Drives the query page. On load it builds a back-end query component tied to this request and
 * user, then chooses one action from form and stored-query ids read from the request. Deleting a
 * stored query takes priority over running one, which takes priority over rendering a single query
 * form, which takes priority over listing all forms. Delete and run finish by returning, after
 * turning a ManagedRedirectException into a redirect. The other two branches add rendered HTML
 * under SpanQueryForm. The component stays in cQuery until OnUnload disposes it.
 */
package PriroVan.UI.WFBiz;

import PriroVan.Defs.IQueryMagicForm;
import PriroVan.Facade.UI.WFBiz.CQueryMagicForm;
import PriroVan.PAL.ManagedRedirectException;
import PriroVan.ServerFacade.Implementation.Sys.Web.HttpRequest;
import PriroVan.ServerFacade.Implementation.Sys.Web.HttpResponse;

import system.EventArgs;
import system.Reflection.MethodInfo;
import system.Web.UI.HtmlControls.HtmlGenericControl;
import system.eventHandler;

public class CQuery extends CSite
{
	public static final String AN_iNET = "prirovan.ui";

	public HtmlGenericControl SpanHeader;
	public HtmlGenericControl SpanQueryForm;
	public boolean m_bHookRespWrite = true;

	public system.Text.StringBuilder m_sbResponse = new system.Text.StringBuilder();
	public int m_idQueryForm;
	public int m_idStoredQuery;
	public int m_idStoredQueryDel;
	public IQueryMagicForm m_oMF;
	public boolean m_IsGraphicAnalysis;

	public PriroVan.ServerFacade.Implementation.UI.WFBiz.CQuery cQuery;

	/**
	 * Reads an integer from the query string only. A missing key gives 0, while a non-numeric
	 * value makes Integer.parseInt throw NumberFormatException.
	 */
	private int getRequestValue (String sKey)
	{
		String sValue = m_HttpRequest.get_QueryString().Get(sKey);
		return (sValue == null) ? 0 : Integer.parseInt(sValue);
	}

	public void Page_Load(Object sender, EventArgs e)
	{
			ManagedRedirectException ex = null;
			ManagedRedirectException exStored = null;
			HtmlGenericControl oSpan = null;
			HtmlGenericControl oSpanList = null;

			// The component gets its own response wrapper and a request wrapper carrying the page
			// request and current user before any of its methods are called.
			cQuery = createServicedComponent();
			cQuery.m_Response = new HttpResponse(null);
			cQuery.m_Request = new HttpRequest(super.get_PageRequest(), this.get_oUser());

			SpanHeader.set_InnerHtml(super.GetHeader());

			m_idQueryForm = get_A().ReadQFInt("idQueryForm",0,"h_idQueryForm");
			m_idStoredQuery = get_A().ReadQFInt("idStoredQuery",0,"h_idStoredQuery");
			// The form and stored-query ids use ReadQFInt with default 0, but the delete id comes
			// only from the query string.
			m_idStoredQueryDel = getRequestValue("idStoredQueryDel");

			//Si el form es -1 use el stored query
			if(m_idQueryForm == -1 && m_idStoredQuery > 0)
				m_idQueryForm = cQuery.GetIdFormFromStoredQuery(m_idStoredQuery);
			else
				if(m_idQueryForm == -1 && m_idStoredQueryDel > 0)
					m_idQueryForm = cQuery.GetIdFormFromStoredQuery(m_idStoredQueryDel);

			//Si se va a borrar un query al que esta posicionado
			if(m_idQueryForm > 0 && m_idStoredQueryDel > 0)
			{
				// Example: idQueryForm -1, idStoredQuery 0 and idStoredQueryDel 7 resolve the form
				// id from stored query 7 and arrive here. The method returns whether or not the
				// delete raised a redirect, so nothing is rendered.
				try
				{
					cQuery.DeleteStoredQuery(m_idQueryForm, m_idStoredQueryDel);
				}
				catch(ManagedRedirectException redirectEx)
				{
					ex = redirectEx;
					super.get_Response_CSite().Redirect_IHttpResponse(ex.getUrl());
				}
				return;
			}

			if(m_idQueryForm > 0 && m_idStoredQuery > 0)
			{
				try
				{
					// Runs the stored query; a redirect exception is handed to the page response,
					// and the page renders nothing afterwards.
					cQuery.PerformStoredQuery(m_idStoredQuery);
				}
				catch(ManagedRedirectException redirectEx)
				{
					exStored = redirectEx;
					super.get_Response_CSite().Redirect_IHttpResponse(exStored.getUrl());
				}
				return;
			}

			if(m_idQueryForm > 0)
			{
				// A positive form id with no stored-query id renders that form's HTML into a new
				// span.
				oSpan = new HtmlGenericControl();
				oSpan.set_InnerHtml(cQuery.RenderQueryForm(m_idQueryForm));

				SpanQueryForm.get_Controls().Add(oSpan);
				return;
			}

			// Reached when the form id is 0, negative, or still -1 because no positive
			// stored-query id was given.
			oSpanList = new HtmlGenericControl();
			oSpanList.set_InnerHtml(cQuery.RenderQueryFormsList());

			SpanQueryForm.get_Controls().Add(oSpanList);
	}

	/**
	 * Registers Page_Load as the Load handler before the base initialization runs.
	 */
	@Override
	public void OnInit(EventArgs e)
	{
			InitializeComponent();
			super.OnInit(e);
	}

	@Override
	public void OnUnload(EventArgs e)
	{
			// Nulling after Dispose keeps a repeated unload from disposing the component twice.
			if(this.cQuery != null)
			{
				this.cQuery.Dispose();
				this.cQuery = null;
			}
			super.OnUnload(e);
	}

	public void InitializeComponent()
	{
			super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(this, "Page_Load", new Class[]{Object.class, EventArgs.class})));
	}

	/**
	 * CSaveQuery calls this to fill m_oMF, passing this page together with its request and
	 * response.
	 */
	public IQueryMagicForm GetQueryMagicFormInstance()
	{
			return new CQueryMagicForm(this, super.get_PageRequest(), super.get_PageResponse());
	}

	public PriroVan.ServerFacade.Implementation.UI.WFBiz.CQuery createServicedComponent(){
			return new PriroVan.ServerFacade.Implementation.UI.WFBiz.CQuery();
	}

}
