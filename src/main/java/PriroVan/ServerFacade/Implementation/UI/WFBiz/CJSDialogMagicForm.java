/*
 * Exposes the page context of a render-layer dialog form and returns its buffered response text.
 * flushOutputCache casts the context's response to HttpResponse, so a response of any other type
 * throws ClassCastException.
 */
package PriroVan.ServerFacade.Implementation.UI.WFBiz;

import PriroVan.Defs.ISite;
import PriroVan.ServerFacade.Implementation.Sys.Web.HttpResponse;

	public class CJSDialogMagicForm extends PriroVan.Render.CJSDialogMagicForm
	{
		public static final String AN_iNET = "prirovan.serverfacade";
		
		public CJSDialogMagicForm()
		{}
		
		public CJSDialogMagicForm(CSite PageContext)
		{
			super(PageContext);
		}
		
		public ISite getCurrentPageContext()
		{
			return this.m_PageContext;
		}
		
		public String flushOutputCache()
		{
			HttpResponse currentResponse = null;
			
			currentResponse = (HttpResponse)this.getCurrentPageContext().get_Response_ISite();
			return currentResponse.flushResponseString();
		}
	}
