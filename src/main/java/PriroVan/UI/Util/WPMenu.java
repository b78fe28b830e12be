package PriroVan.UI.Util;

import PriroVan.Authentication.CCredential;
import PriroVan.Defs.EAuthorizationPages;
import PriroVan.Defs.IBLAuthorization;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import system.DOuble;
import system.Int32;
import system.Objectpeer;
import system.math;
import system.string;
import system.Text.StringBuilder;

/**
 	Clase base del menu del lateral izquierdo del workplace
 */
public class WPMenu extends Objectpeer
{
	///<summary>
	///Nombre para la seguridad
	///</summary>
	
	public static final String AN_iNET = "prirovan.ui";
	
	///<summary>
	///Ruta donde se publico la aplicación, usada para crear los links
	///</summary>
	public String sApplicationPath;
	///<summary>
	///Objeto de autorización
	///</summary>
	public IBLAuthorization oBLAuthorization;
	///<summary>
	///Credencial del usuario en sesión
	///</summary>
	public CCredential oCredential;

	///<summary>
	///Constructor vacío, deja los campos sin inicializar
	///</summary>
	public WPMenu ()
	{
	}

	///<summary>
	///Constructor
	///</summary>
	///<param name="sApplicationPath">Ruta de publicación de la aplicación</param>
	///<param name="oBLAuthorization">Objeto de autorización</param>
	///<param name="oCredential">Credencial del usuario en sesión</param>
	public WPMenu (String sApplicationPath, IBLAuthorization oBLAuthorization, CCredential oCredential)
	{
		this.sApplicationPath = sApplicationPath;
		this.oBLAuthorization = oBLAuthorization;
		this.oCredential = oCredential;
	}

	///<summary>
	///Crea todo el html necesario para el menu del workplace
	///</summary>
	public String GetWPMenu ()
	{
		StringBuilder sWPMenu = null;
		// These arrays only alias the ones built below; each is filled just before its CreateMenu
		// call.
		WPMenuItem[] oMenuCasesItems = (WPMenuItem[])null, oMenuAnalyzer = (WPMenuItem[])null, oMenuCookPit = (WPMenuItem[])null, oMenuAdmin = (WPMenuItem[])null;
		WPMenuItem[] casesItems = (WPMenuItem[])null, analyzerItems = (WPMenuItem[])null, cockPitItems = (WPMenuItem[])null, adminItems = (WPMenuItem[])null;
		
		Object[] reportUrlParts = null;
		sWPMenu = new StringBuilder ();

		//Crea un iframe oculto que acompaña las capas de menu
		sWPMenu.Append ("<iframe  id=\"MenuIFrame\" src=\"\" scrolling=\"no\" frameborder=\"0\" style=\"position:absolute; top:0px; left:0px; display:none;\"></iframe>\n");

		//Creo los Items a pintar del menú de cases
		
		casesItems = new WPMenuItem [3];
		// Case items are not gated by any page-level check, so this menu is always built.
		// CreateMenu still drops it when the credential is null.
		casesItems[0] = new WPMenuItem (string.Concat (sApplicationPath, "/App/Radicar/application.aspx"), "Menu_NewCase", EAuthorizationPages.getValue (-1), sApplicationPath);
		casesItems[1] = new WPMenuItem (string.Concat (sApplicationPath, "/App/ListaDetalle/listaitems.aspx?I_processState=Running"), "Menu_Pending", EAuthorizationPages.getValue (-1), sApplicationPath);
		casesItems[2] = new WPMenuItem (string.Concat (sApplicationPath, "/App/ListaDetalle/listaitems.aspx?I_ProcessState=Completed"), "Menu_Closed", EAuthorizationPages.getValue (-1), sApplicationPath);
		
		oMenuCasesItems = casesItems;

		//Se crea el HTML del menu de casos
		sWPMenu.Append (CreateMenu ("MenuCases", "140", "61", oMenuCasesItems));

		
		// Analyzer and cockpit items all carry code -1, so only the page-level check here and the
		// one below gate them. Admin items are also checked one by one in CreateMenu.
		if (oBLAuthorization.HasAccessToPage_IBLAuthorization (oCredential, EAuthorizationPages.ProcessAnalyzer))
		{
			analyzerItems = new WPMenuItem[10];
			// Builds each report URL as path + query + id + "&curTab=1"; id 3 gives
			// "<path>/App/Cockpit/DWReport.aspx?idReport=3&curTab=1". Analyzer uses ids 0–9, and
			// the cockpit uses ids 10–15 in a different display order.
			reportUrlParts = new Object[] {sApplicationPath, "/App/Cockpit/DWReport.aspx?idReport=", new Int32(0), "&curTab=1"};
			analyzerItems[0] = new WPMenuItem (string.Concat (reportUrlParts), "DWH_Rep_ProcessCycleTime", EAuthorizationPages.getValue (-1), sApplicationPath);
			reportUrlParts = new Object[] {sApplicationPath, "/App/Cockpit/DWReport.aspx?idReport=", new Int32(1), "&curTab=1"};
			analyzerItems[1] = new WPMenuItem (string.Concat (reportUrlParts), "DWH_Rep_ProcessFrequency", EAuthorizationPages.getValue (-1), sApplicationPath);
			reportUrlParts = new Object[] {sApplicationPath, "/App/Cockpit/DWReport.aspx?idReport=", new Int32(2), "&curTab=1"};
			analyzerItems[2] = new WPMenuItem (string.Concat (reportUrlParts), "DWH_Rep_ProcessActivity", EAuthorizationPages.getValue (-1), sApplicationPath);
			reportUrlParts = new Object[] {sApplicationPath, "/App/Cockpit/DWReport.aspx?idReport=", new Int32(3), "&curTab=1"};
			analyzerItems[3] = new WPMenuItem (string.Concat (reportUrlParts), "DWH_Rep_ProcessCapabilityIndex", EAuthorizationPages.getValue (-1), sApplicationPath);
			reportUrlParts = new Object[] {sApplicationPath, "/App/Cockpit/DWReport.aspx?idReport=", new Int32(4), "&curTab=1"};
			analyzerItems[4] = new WPMenuItem (string.Concat (reportUrlParts), "DWH_Rep_ProcessBottleNecks", EAuthorizationPages.getValue (-1), sApplicationPath);
			reportUrlParts = new Object[] {sApplicationPath, "/App/Cockpit/DWReport.aspx?idReport=", new Int32(5), "&curTab=1"};
			analyzerItems[5] = new WPMenuItem (string.Concat (reportUrlParts), "DWH_Rep_ActIndivTeamPerformance", EAuthorizationPages.getValue (-1), sApplicationPath);
			reportUrlParts = new Object[] {sApplicationPath, "/App/Cockpit/DWReport.aspx?idReport=", new Int32(6), "&curTab=1"};
			analyzerItems[6] = new WPMenuItem (string.Concat (reportUrlParts), "DWH_Rep_ActCost", EAuthorizationPages.getValue (-1), sApplicationPath);
			reportUrlParts = new Object[] {sApplicationPath, "/App/Cockpit/DWReport.aspx?idReport=", new Int32(7), "&curTab=1"};
			analyzerItems[7] = new WPMenuItem (string.Concat (reportUrlParts), "DWH_Rep_ProcessProductivity", EAuthorizationPages.getValue (-1), sApplicationPath);
			reportUrlParts = new Object[] {sApplicationPath, "/App/Cockpit/DWReport.aspx?idReport=", new Int32(8), "&curTab=1"};
			analyzerItems[8] = new WPMenuItem (string.Concat (reportUrlParts), "DWH_Rep_ProcessCasesByResources", EAuthorizationPages.getValue (-1), sApplicationPath);
			reportUrlParts = new Object[] {sApplicationPath, "/App/Cockpit/DWReport.aspx?idReport=", new Int32(9), "&curTab=1"};
			analyzerItems[9] = new WPMenuItem (string.Concat (reportUrlParts), "DWH_Rep_ActProductivity", EAuthorizationPages.getValue (-1), sApplicationPath);
			
			oMenuAnalyzer = analyzerItems;
			//Se crea el HTML del menu Process Analyzer
			sWPMenu.Append (CreateMenu ("MenuAnalyzer", "230", "200", oMenuAnalyzer));
			
		}
		if (oBLAuthorization.HasAccessToPage_IBLAuthorization (oCredential, EAuthorizationPages.CockPit))
		{
			cockPitItems = new WPMenuItem[7];
			cockPitItems[0] = new WPMenuItem (string.Concat (sApplicationPath, "/App/Cockpit/KPICard.aspx"), "DWH_Rep_KPICard", EAuthorizationPages.getValue (-1), sApplicationPath);
			reportUrlParts = new Object[] {sApplicationPath, "/App/Cockpit/DWReport.aspx?idReport=", new Int32(13), "&curTab=1"};
			cockPitItems[1] = new WPMenuItem (string.Concat (reportUrlParts), "DWH_Rep_RankTopProcCost", EAuthorizationPages.getValue (-1), sApplicationPath);
			reportUrlParts = new Object[] {sApplicationPath, "/App/Cockpit/DWReport.aspx?idReport=", new Int32(14), "&curTab=1"};
			cockPitItems[2] = new WPMenuItem (string.Concat (reportUrlParts), "DWH_Rep_RankTopActCost", EAuthorizationPages.getValue (-1), sApplicationPath);
			reportUrlParts = new Object[] {sApplicationPath, "/App/Cockpit/DWReport.aspx?idReport=", new Int32(15), "&curTab=1"};
			cockPitItems[3] = new WPMenuItem (string.Concat (reportUrlParts), "DWH_Rep_ProcessFinishedShare", EAuthorizationPages.getValue (-1), sApplicationPath);
			reportUrlParts = new Object[] {sApplicationPath, "/App/Cockpit/DWReport.aspx?idReport=", new Int32(10), "&curTab=1"};
			cockPitItems[4] = new WPMenuItem (string.Concat (reportUrlParts), "DWH_Rep_ParetoProcActivation", EAuthorizationPages.getValue (-1), sApplicationPath);
			reportUrlParts = new Object[] {sApplicationPath, "/App/Cockpit/DWReport.aspx?idReport=", new Int32(11), "&curTab=1"};
			cockPitItems[5] = new WPMenuItem (string.Concat (reportUrlParts), "DWH_Rep_ParetoProcCost", EAuthorizationPages.getValue (-1), sApplicationPath);
			reportUrlParts = new Object[] {sApplicationPath, "/App/Cockpit/DWReport.aspx?idReport=", new Int32(12), "&curTab=1"};
			cockPitItems[6] = new WPMenuItem (string.Concat (reportUrlParts), "DWH_Rep_ParetoActivityCost", EAuthorizationPages.getValue (-1), sApplicationPath);
			
			oMenuCookPit = cockPitItems;
			//Se crea el HTML del menu CookPit
			sWPMenu.Append (CreateMenu ("MenuCookPit", CResourceManager.get_RM ().GetString ("WPMenuCookPitWidth"), "140", oMenuCookPit));
		}
		//Se crea el menu de administración solo si el usuario tiene acceso a la página de administración
		if (oBLAuthorization.HasAccessToPage_IBLAuthorization (oCredential, EAuthorizationPages.Admin))
		{
			adminItems = new WPMenuItem[7];
			adminItems[0] = new WPMenuItem (string.Concat (sApplicationPath, "/App/Admin/ListUsers.aspx"), "Users", EAuthorizationPages.UserAdmin, sApplicationPath);
			adminItems[1] = new WPMenuItem (string.Concat (sApplicationPath, "/App/Admin/Entity.aspx"), "Entities", EAuthorizationPages.EntityAdmin, sApplicationPath);
			adminItems[2] = new WPMenuItem (string.Concat (sApplicationPath, "/App/Admin/CaseSearch.aspx"), "Cases", EAuthorizationPages.CaseAdmin, sApplicationPath);
			adminItems[3] = new WPMenuItem (string.Concat (sApplicationPath, "/App/Admin/AlarmsAdmin.aspx"), "Alarms", EAuthorizationPages.AlarmAdmin, sApplicationPath);
			adminItems[4] = new WPMenuItem (string.Concat (sApplicationPath, "/App/Admin/Encrypt.aspx"), "Password Encryption", EAuthorizationPages.EncryptionAdmin, sApplicationPath);
			adminItems[5] = new WPMenuItem(string.Concat(sApplicationPath, "/App/Admin/AsynchDisabledWorkitems.aspx"), "AsynchDisabledWorkitems_Header", EAuthorizationPages.AsynchronousWorkitemRetries, sApplicationPath);
			adminItems[6] = new WPMenuItem(string.Concat(sApplicationPath, "/App/Admin/CasesMonitor.aspx"), "Cases Monitor", EAuthorizationPages.CasesMonitor, sApplicationPath);
			oMenuAdmin = adminItems;

			//Se crea el HTML del menu administrador
			sWPMenu.Append (CreateMenu ("MenuAdmin", "250", "0", oMenuAdmin));
		}

		// The result is the concatenation of the iframe and each menu's HTML, in the order cases,
		// analyzer, cockpit, admin.
		return sWPMenu.ToString ();
	}

	///<summary>
	///Crea todo el HTML correspondiente a un menu
	///</summary>
	///<param name="sMenuId">Id correspondiente al menu, "MenuAdmin","MenuCases", etc</param>
	///<param name="sWidth">Tamaño del ancho que debe tener el menu</param>
	///<param name="sHeight">Tamaño del alto que dará el menu, "0" para que se calcule automáticamente</param>
	///<param name="oItems">Items a ser pintados para el menu</param>
	public String CreateMenu (String sMenuId, String sWidth, String sHeight, WPMenuItem[] oItems)
	{
		String height= null;
		StringBuilder sMenu = null;
		boolean bContainsSubMenues = false;
		double itemsHeight = 0;
		//Variable generada a partir de itemsHeight para que tenga sólo la parte entera
		double floorHeight = 0;
		int i = 0;
		String sItemHtml = "";
		sMenu = new StringBuilder ();


		// With a null credential nothing is appended and an empty string is returned. The caller
		// gets no menu rather than an error from the authorization calls.
		if (oCredential != null)
		{
			//Si el parámetro es "0" coloco como alto del menú "BAHEIGHT", este dato se reemplazará
			//posteriormente con el alto correspondiente
			if (! (string.op_Equality_Boolean (sHeight, "0")))
			{
				height = sHeight;
			}
			else
			{
				height = "BAHEIGHT";
			}

			// sWidth and the resolved height go into the style unchanged, with no unit added.
			// Callers decide whether to include "px".
			sMenu.AppendFormat ("<DIV id=\"{0}\" style=\"position:absolute;display:none;width:{1};height:{2};padding:0;overflow:visible;z-index:99\" class=\"BAMenuContainer\" >\n", sMenuId, sWidth, height);
			sMenu.Append ("<TABLE class=\"BATBSubmenu\" cellspacing=\"0\" cellpadding=\"0\" width=\"100%\">\n");

			//Recorriendo cada uno de los items dentro del menu para crearse
			bContainsSubMenues = false;
			itemsHeight = 0;
			// oItems must be non-null, and so must every element and its oAuthorizationNeeded, or
			// this loop throws.
			for (i = 0; i < oItems.length; i++)
			{
				//Se comprueba si el item no requiere autorización o si el usuario tiene autorización
				//para ver dicha opción
				if (oItems[i].oAuthorizationNeeded.getCode () == -1 || oBLAuthorization.HasAccessToPage_IBLAuthorization (oCredential, oItems[i].oAuthorizationNeeded))
				{
					//Incrementando 20,8 por cada item adicionado (altura de los menu items)
					itemsHeight += 20.8;
					sItemHtml = oItems[i].GetHTML ();
					//Si la longitud del item es mayor a cero se agrega al menu y se marca
					//bContainsSubMenues para que el menu se pinte
					if (string.get_Length (sItemHtml) > 0)
					{
						bContainsSubMenues = true;
						sMenu.Append (sItemHtml);
					}
				}
			}

			sMenu.Append ("</TABLE>\n");
			sMenu.Append ("</DIV>\n");

			//Si el menu no contiene submenues no se le pone ni la altura correspondiente, además
			//tampoco se deberá pintar ya que en el HTML sale una flecha indicando que tiene submenues
			//generando confusión al usuario
			if (! (bContainsSubMenues))
			{
				return "";
			}

			// Only reached when at least one item produced HTML. With three visible items the
			// height is 3 × 20.8 = 62.4, floored to 62, so a "BAHEIGHT" placeholder becomes 62.
			// When a fixed height was passed, no placeholder exists and the Replace does nothing.
			floorHeight = math.Floor (itemsHeight);
			sMenu.Replace ("BAHEIGHT", DOuble.ToString (floorHeight));
		}

		return sMenu.ToString ();
	}

}
