/*
 * Saves a query and shows the save view. It reuses CQuery's fields and back-end factory, and also
 * sets m_oMF and the graphic-analysis flag. A posted form triggers SaveQuery first. After that, or
 * at once when nothing was posted, the save view is rendered, including after a redirect has been
 * issued.
 */
package PriroVan.UI.WFBiz;

import PriroVan.PAL.ManagedRedirectException;
import PriroVan.ServerFacade.Implementation.Sys.Web.HttpRequest;
import PriroVan.ServerFacade.Implementation.Sys.Web.HttpResponse;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import system.Convert;
import system.EventArgs;
import system.Web.UI.HtmlControls.HtmlGenericControl;

public class CSaveQuery extends CQuery
{
	public static final String AN_iNET = "prirovan.ui";

	/**
	 * Both messages are looked up in the resource manager once per instance, at construction.
	 */
	public String sNoNameMsg = CResourceManager.get_RM().GetString("SaveQuery_NoName");
	public String sHelpTitle = CResourceManager.get_RM().GetString("ClientValidationTitle1");

	@Override
	public void Page_Load(Object sender, EventArgs e)
	{
			ManagedRedirectException ex=null;
			HtmlGenericControl oSpan = null;

			m_oMF = GetQueryMagicFormInstance();

			cQuery = super.createServicedComponent();
			cQuery.m_Response = new HttpResponse(null);
			cQuery.m_Request = new HttpRequest(super.get_PageRequest(), this.get_oUser());

			SpanHeader.set_InnerHtml(super.GetHeader());

			// The key names are passed in the reverse order from CQuery. The unnumbered line below
			// turns h_GraphicAnalysis into a flag, where any nonzero value such as 1 gives true
			// and the default 0 gives false.
			m_idQueryForm = get_A().ReadQFInt("h_idQueryForm",0,"idQueryForm");
			m_idStoredQuery = get_A().ReadQFInt("idStoredQuery",0,"h_idStoredQuery");

			//Indica si es grafico
			m_IsGraphicAnalysis = Convert.ToBoolean(get_A().ReadQFInt("h_GraphicAnalysis",0));

			//Si el form es -1 use el stored query
			if(m_idQueryForm == -1 && m_idStoredQuery > 0)
				m_idQueryForm = cQuery.GetIdFormFromStoredQuery(m_idStoredQuery);

			//si hay un POST guarda el Query
			if(super.get_Request_CSite().get_Form_IHttpRequest().get_Count() > 0)
			{
				// A ManagedRedirectException sends a redirect, but the method does not return, so
				// RenderSaveQuery still runs.
				try
				{
					cQuery.SaveQuery(m_idQueryForm, m_idStoredQuery);
				}
				catch(ManagedRedirectException redirectEx)
				{
					ex = redirectEx;
					super.get_Response_CSite().Redirect_IHttpResponse(ex.getUrl());
				}
			}
			oSpan = new HtmlGenericControl();
			oSpan.set_InnerHtml(cQuery.RenderSaveQuery(m_idQueryForm, m_idStoredQuery));

			SpanQueryForm.get_Controls().Add(oSpan);
	}

	@Override
	public void OnUnload(EventArgs e)
	{
			// Adds nothing to CQuery's unload, which disposes cQuery.
			super.OnUnload(e);
	}

}
