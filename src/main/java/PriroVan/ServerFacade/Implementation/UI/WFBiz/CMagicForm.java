/*
 * Web-layer magic form that gathers the applications an organization may use for the current user,
 * then either redirects or renders them as a menu. dApplication calls GetApplicationData,
 * localizes the display columns for the user's locale and passes the table to the site's menu
 * builder. The instance methods tie letters and output flushing to the form's page context.
 */
package PriroVan.ServerFacade.Implementation.UI.WFBiz;

import PriroVan.Defs.EMetadataType;
import PriroVan.Defs.ISite;
import PriroVan.ServerFacade.Implementation.Sys.Web.HttpResponse;
import PriroVan.Util.DataTableLocalizator;

import java.util.ArrayList;

import system.Data.DataSet;
import system.Data.DataTable;
import system.Objectpeer;
import system.string;

public class CMagicForm extends PriroVan.Render.CMagicForm
{
	public static DataSet GetApplicationData(int idOrg, CSite PageContext)
	{
		DataSet dsApp = null;

		dsApp = 
					PageContext.get_oItem().GetApplication(idOrg);
		// The returned set is whatever the base class filter gives for this credential and
		// authorization object, and the unfiltered set is discarded.
		dsApp = PriroVan.Render.CMagicForm.GetAllowedApplicationsData(dsApp, idOrg, PageContext, PageContext.get_oUser().get_Credential(), PageContext.get_oBLAuthorization());

		return dsApp;
	}

	public static void dApplication(int idOrg, CSite PageContext)
	{
		DataSet dsApp = null;
		DataTable dtApp;
		String[] keyFields = null;

		dsApp = GetApplicationData(idOrg, PageContext);

		dtApp = dsApp.get_Tables().get_Item("Application");
		
		//Redirect when there is only one application to show
		if(dtApp.get_Rows().get_Count() == 1)
		{
			// With a single row whose idApplication is 7, the target becomes
			// category.aspx?idApp=7.
			PageContext.get_Response().Redirect_IHttpResponse(string.Concat("category.aspx?idApp=", Objectpeer.ToString(dsApp.get_Tables().get_Item("Application").get_Rows().get_Item(0).get_Item("idApplication"))));
		}
		//Redirect when no application is found on metadata
		else if(dtApp.get_Rows().get_Count() == 0)
		{
			// Neither redirect branch returns, so execution continues to the localization and menu
			// building below.
			PageContext.get_Response().Redirect_IHttpResponse("../../ErrorMessage.aspx?idError=1001");
		}
		//Localize columns
		ArrayList<String> alLocalizedColumns = new ArrayList<String>();
		alLocalizedColumns.add("appDisplayName");
		alLocalizedColumns.add("appDescription");
		// Only the two listed columns are localized, keyed by idApplication, and the localized
		// table replaces dtApp before it reaches the menu.
		dtApp = DataTableLocalizator.getLocalizedDataTable(PageContext.getUserLocale(), dtApp, EMetadataType.APPLICATION, alLocalizedColumns, "idApplication", false);

		keyFields = new String[1];
		keyFields[0] = "idApplication";

		PageContext.get_H().DSMainMenu(
										dtApp,"../../img/tmenu/application{0}.gif",
										"idApplication",
										"appDisplayName",
										"appDescription",
										"RedirectPage('category.aspx?idApp={0}')",
										keyFields,
										true);
	}

	@Override
	public CLetter GetLetterInstance(int idCase, int idWFClass, int idAttrib, int idLetter, int idEntity, int idKey)
	{
		return new CLetter(idCase, idWFClass, idAttrib, idLetter, idEntity, idKey);
	}


			@Override
			//*
			//*   Returns the page context this form works on
			//
			public ISite getCurrentPageContext() {
				return m_PageContext;
			}
			//*   Flushes the buffered response output and returns it
			//
			@Override
			public String flushOutputCache()
			{
				// The cast requires the site's response to be this package's HttpResponse type;
				// any other implementation throws ClassCastException.
				return ((HttpResponse)getCurrentPageContext().get_Response_ISite()).flushResponseString();
			}

	public CMagicForm()
	{
	}
	public CMagicForm(PriroVan.ServerFacade.Implementation.UI.WFBase.CSite PageContext)
	{
		super(PageContext);
	}

	// CONSTANTS
    public static final String AN_iNET = "prirovan.serverfacade";
}
