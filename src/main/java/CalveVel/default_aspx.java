/*
 * Renders the main work-portal page by streaming fixed markup from one shared string resource and
 * placing dynamic pieces between its slices. The constructor loads that resource and the
 * file-dependency list once per class. FrameworkInitialize then points the page at the resource
 * and builds five child controls in a fixed order. __Render__control1 later finds those children
 * by position and shows or hides parts of the menu, the custom link, the logout link and the
 * search bar from permission checks and settings. jsStringEncode escapes the frame URL before it
 * goes into the page script.
 */
package CalveVel;

import PriroVan.BL.User.CUser;
import PriroVan.Defs.EAuthenticationType;
import PriroVan.Defs.EAuthorizationPages;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import RenneRa._default;

import Vision.Settings.CSettingsFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import system.Collections.arrayList;
import system.Reflection.MethodInfo;
import system.Run;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IParserAccessor;
import system.Web.UI.RenderMethod;
import system.Web.UI.TemplateControl;

public class default_aspx extends _default implements IRequiresSessionState
{
	
	//Names
	public static final String AN_iNET = "default_aspx_calvevel";
	
	public wpmenubutton_ascx __control2;
	public wpmenubutton_ascx __control3;
	public wpmenubutton_ascx __control4;
	public wpmenubutton_ascx __control5;
	/**
	 * Set to false by the static initializer and to true after the first constructor fills
	 * __stringResource and __fileDependencies, so later instances reuse both.
	 */
	public static boolean __initialized;
	public static Object __stringResource;
	public static arrayList __fileDependencies;

	static
	{
		static_inet();
	}

	public default_aspx()
	{
		arrayList dependencies = null;
		if (!__initialized)
		{
			// Every page instance writes from this single resource; the offsets in
			// __Render__control1 index into it.
			__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.default_aspx")));
			dependencies = new arrayList();
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\WorkPortal\\WPMenuButton.ascx");
			Run.run(dependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\Default.aspx"));
			Run.run(dependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\bin\\BizAgiBPM.DLL"));
			Run.run(dependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\bin\\BizAgi.UI.DLL"));
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\WorkPortal\\WPMainMenu.ascx");
			__fileDependencies = dependencies;
			__initialized = true;
		}
		// Raises the server script timeout to 30000000 on every instance, not only the first.
		super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}
	
	
	public boolean get_SupportAutoEvents()
	{
		
			// Returning false keeps handlers from being bound by method name; lifecycle wiring is
			// done explicitly in code.
			return false;
		
	}
	
	public global_asax get_ApplicationInstance()
	{
		
			return (global_asax)get_Context().get_ApplicationInstance();
		
	}
	
	public String get_TemplateSourceDirectory()
	{
		
			// Fixed directory that relative paths in this page's markup resolve against.
			return "/CalveVel";
		
	}
	
	
	/**
	 * The four button builders differ only in field, item key, image and resource name; each
	 * stores the control in its field before initializing it against the host page.
	 */
	public Control __BuildControl__control2()

	{
		wpmenubutton_ascx ctrl = null;
		ctrl = new wpmenubutton_ascx();
		__control2 = ctrl;
		__control2.InitializeAsUserControl(get_Page());
		ctrl.menuItem = "Cases";
		ctrl.menuImage = "toolcases.gif";
		ctrl.menuDisplayNameResource = "WPMenuCases";
		return ctrl;
	}
	
	
	public Control __BuildControl__control3()

	{
		wpmenubutton_ascx ctrl = null;
		ctrl = new wpmenubutton_ascx();
		__control3 = ctrl;
		__control3.InitializeAsUserControl(get_Page());
		ctrl.menuItem = "BAM";
		ctrl.menuImage = "toolanalyzer.gif";
		ctrl.menuDisplayNameResource = "WPMenuBAM";
		return ctrl;
	}
	
	
	public Control __BuildControl__control4()

	{
		wpmenubutton_ascx ctrl = null;
		ctrl = new wpmenubutton_ascx();
		__control4 = ctrl;
		__control4.InitializeAsUserControl(get_Page());
		ctrl.menuItem = "Admin";
		ctrl.menuImage = "tooladmin.gif";
		ctrl.menuDisplayNameResource = "WPMenuAdmin";
		return ctrl;
	}
	
	
	public Control __BuildControl__control5()

	{
		wpmenubutton_ascx ctrl = null;
		ctrl = new wpmenubutton_ascx();
		__control5 = ctrl;
		__control5.InitializeAsUserControl(get_Page());
		ctrl.menuItem = "Tools";
		ctrl.menuImage = "tooladmin.gif";
		// Tools reuses the Admin image.
		ctrl.menuDisplayNameResource = "WPMenuTools";
		return ctrl;
	}
	
	
	public Control __BuildControlWPMenuItems()

	{
		wpmainmenu_ascx ctrl = null;
		ctrl = new wpmainmenu_ascx();
		WPMenuItems = ctrl;
		WPMenuItems.InitializeAsUserControl(get_Page());
		ctrl.set_ID("WPMenuItems");
		return ctrl;
	}
	
	
	/**
	 * Child order matters: the renderer fetches children by index, so control2..control5 become
	 * items 0..3 and WPMenuItems becomes item 4; inserting or reordering a child shifts every
	 * index used there.
	 */
	public void __BuildControlTree(Control ctrl)

	{
		IParserAccessor parser = null;
		__BuildControl__control2();
		parser = ctrl;
		parser.AddParsedSubObject_IParserAccessor(__control2);
		__BuildControl__control3();
		parser.AddParsedSubObject_IParserAccessor(__control3);
		__BuildControl__control4();
		parser.AddParsedSubObject_IParserAccessor(__control4);
		__BuildControl__control5();
		parser.AddParsedSubObject_IParserAccessor(__control5);
		__BuildControlWPMenuItems();
		parser.AddParsedSubObject_IParserAccessor(WPMenuItems);
		// The tree is drawn by __Render__control1, looked up by name and parameter types, so
		// renaming or changing its signature breaks rendering.
		ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(default_aspx.class, "__Render__control1", new Class[] { HtmlTextWriter.class, Control.class })));
	}
	
	
	/**
	 * Writes resource slices that run end to end: 0+4510=4510, +509=5019, +1178=6197, +860=7057,
	 * +184=7241, +1005=8246, +509=8755, which is the length given in FrameworkInitialize; any edit
	 * to one slice must shift every later offset.
	 */
	public void __Render__control1(HtmlTextWriter output, Control parameterContainer)

	{
		super.WriteUTF8ResourceString(output, 0, 4510, true);
		 output.Write(CResourceManager.get_RM().GetString("Menu_Search"));
		super.WriteUTF8ResourceString(output, 4510, 509, true);
		 // The URL is written twice inside single-quoted script strings, so it goes through
		 // jsStringEncode each time.
		 output.Write(jsStringEncode(sFrameURL));
		 output.Write("\' != \"\"){\r\n\t\t\tvar page= \'");
		 output.Write(jsStringEncode(sFrameURL));
		 output.Write("\'; \r\n\t\t\tBASetFrameURL(page);\r\n");
		// no characters of this resource block are skipped
		int witness = 0;
		// Writes from 5019 for 1178 characters and ends at 6197, where the quick-search block
		// starts.
		super.WriteUTF8ResourceString(output, 5019 + witness, 1178 - witness, true);
		// Each menu button is rendered only when its permission check passes; Tools at item 3 is
		// gated by CurrentUserAdministration, not by a Tools page.
		if (this.get_oBLAuthorization().HasAccessToPage_IBLAuthorization(super.get_UserCredential(), EAuthorizationPages.Cases))
		{
			 parameterContainer.get_Controls().get_Item(0).RenderControl(output);
			 output.Write("\r\n\t\t\t\t\t");
		}
		if (this.get_oBLAuthorization().HasAccessToPage_IBLAuthorization(super.get_UserCredential(), EAuthorizationPages.AnalysisReports))
		{
			 parameterContainer.get_Controls().get_Item(1).RenderControl(output);
			 output.Write("\r\n\t\t\t\t\t");
		}
		if (this.get_oBLAuthorization().HasAccessToPage_IBLAuthorization(super.get_UserCredential(), EAuthorizationPages.Admin))
		{
			 parameterContainer.get_Controls().get_Item(2).RenderControl(output);
			 output.Write("\r\n\t\t\t\t\t");
		}
		if (this.get_oBLAuthorization().HasAccessToPage_IBLAuthorization(super.get_UserCredential(), EAuthorizationPages.CurrentUserAdministration))
		{
			 parameterContainer.get_Controls().get_Item(3).RenderControl(output);
			 output.Write("\r\n\t\t\t\t\t");
		}
		
		String url;
		CUser user;
		String menutext;
		
		// For users in this role an extra link is built from the settings URL, adding ? or &
		// depending on whether the URL already has a query.
		if(get_oUser().IsInRole("customizedmenu")) {
		
		 output.Write("\r\n\t\t\t\t\t<a href=\"");
		 url = CSettingsFactory.getSettings().get_Item_CAppSettings("customizedmenuurl");		
		if (url.contains("?")) {
			url = url + "&";
		} else {
			url = url + "?";
		}
		
		//get userInfo	
		 user = get_oUser();
		
		url += "domain=" + user.get_Domain();	
		url += "&user=" + user.get_Username();
		url += "&userid=" + user.get_idUser();
	    try {
			// Only the account name is URL-encoded; if encoding throws, the stack trace is printed
			// and the username parameter is left out while the rest of the link is still written.
			url += "&username=" + URLEncoder.encode(user.get_sSAMAccountName(),"UTF-8");
	
		} catch (UnsupportedEncodingException e1) {
		
			e1.printStackTrace();
		}
		
		 output.Write(url);
		 output.Write("\" target=\"BAMainFrame\" >");
		 menutext = CSettingsFactory.getSettings().get_Item_CAppSettings("customizedmenutext");
		
		 output.Write(menutext);		
		
		 output.Write("</a>\r\n\t\t\t\t\t");
		
		}
				
		// The logout link is written for any authentication type except integrated Windows
		// authentication.
		if(this.get_oBLAuthentication().GetAuthenticationType_IBLAuthentication().value__ != EAuthenticationType.IntegratedWindowsAuthentication.value__)
		{
		 output.Write("\r\n\t\t\t\t\t<a href=\"");
		 output.Write(super.get_Request_CSite().get_ApplicationPath_IHttpRequest());
		 output.Write("/prirovan/authentication/logout.jsp\" >");
		 output.Write(CResourceManager.get_RM().GetString("Menu_LogOut"));
		 output.Write("</a>\r\n\t\t\t\t\t");
		}
		
		      boolean enabled = false; 
			
		     String allowQuickSearchAlways = CSettingsFactory.getSettings().get_Item_CAppSettings("AllowQuickSearchAlways");

			 // The search bar is shown when the setting is exactly "1" or the user may open the
			 // Search page; a missing setting falls back to the permission check.
			 if ((allowQuickSearchAlways != null && allowQuickSearchAlways.equals("1")) 
					 || this.get_oBLAuthorization().HasAccessToPage_IBLAuthorization(
								super.get_UserCredential(), EAuthorizationPages.Search))
		      {
		         enabled = true;
		      }
			 	if(enabled)
				{
			 // Writes the search block 6197..7057; when search is disabled that range is skipped
			 // and an empty BASearchBar span is written in its place.
			 super.WriteUTF8ResourceString(output, 6197, 860, true);
			}else{
			 output.Write("\t\t\t\t\t<span class=\"BASearchBar\">\r\n");
			 output.Write("\t\t\t\t\t</span>\r\n\t\t\t\t");
				}
		
		super.WriteUTF8ResourceString(output, 7057, 184, true);
		 parameterContainer.get_Controls().get_Item(4).RenderControl(output);
		super.WriteUTF8ResourceString(output, 7241, 1005, true);
		 output.Write(CResourceManager.get_RM().GetString("WPDragAndDropRadNumber"));
		super.WriteUTF8ResourceString(output, 8246, 509, true);
	}
	
	
	public void FrameworkInitialize()

	{
		// The pointer and its 8755 length must be set before rendering, because every
		// WriteUTF8ResourceString call reads from it.
		super.SetStringResourcePointer(__stringResource, 8755);
		__BuildControlTree(this);
		super.set_FileDependencies(__fileDependencies);
		super.set_EnableViewStateMac(true);
		// Request input is validated after the control tree is built and the view-state MAC is
		// turned on.
		super.get_Request_CSite().ValidateInput_IHttpRequest();
	}
	
	public int GetTypeHashCode()

	{
		return -2057435043;
	}

	static void static_inet()
	{
		// Runs from the static block, so the first constructor call does the one-time setup.
		__initialized = false;
	}

	/**
	 * Escapes text for a single-quoted script string; null becomes "". For example a'b<c becomes
	 * a\'b\x3Cc, so a value containing </script> cannot close the surrounding script element.
	 */
	private static String jsStringEncode(String value)
	{
		if (value == null)
		{
			return "";
		}
		StringBuilder sb = new StringBuilder(value.length() + 16);
		for (char c : value.toCharArray())
		{
			switch (c)
			{
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '"': sb.append("\\\""); break;
				case '\r': sb.append("\\r"); break;
				case '\n': sb.append("\\n"); break;
				case '\t': sb.append("\\t"); break;
				case '<': sb.append("\\x3C"); break;
				case '>': sb.append("\\x3E"); break;
				case '&': sb.append("\\x26"); break;
				default:
					if (c < 0x20 || c == '\u2028' || c == '\u2029')
					{
						sb.append(String.format("\\u%04X", (int) c));
					}
					else
					{
						sb.append(c);
					}
			}
		}
		return sb.toString();
	}
}
