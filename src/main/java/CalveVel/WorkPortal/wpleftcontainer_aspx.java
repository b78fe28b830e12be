/*
 * Builds and renders the work portal left panel: up to five header-bar tabs inside a table, each
 * shown only when the user may open its page. The first constructor call loads the shared string
 * resource and a dependency list into statics. FrameworkInitialize creates the five
 * wpleftpanelheaderbar_ascx children in a fixed order and installs __Render__control1 as the
 * render delegate. Rendering writes the resource prefix and then picks children by index, so the
 * order in __BuildControlTree decides which tab sits at which index. The closing table and body
 * markup is written as literal text.
 */
package CalveVel.WorkPortal;

import PriroVan.Defs.EAuthorizationPages;

import RenneRa.WorkPortal.WPLeftContainer;

import CalveVel.global_asax;

import Vision.Settings.CSettingsFactory;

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

public class wpleftcontainer_aspx extends WPLeftContainer implements IRequiresSessionState
{
	public static final String AN_iNET = "wpleftcontainer_aspx_calvevel_workportal";

	/**
	 * Each field is set by its own __BuildControl method, and the control then holds it as child 0
	 * through 4 in that order.
	 */
	public wpleftpanelheaderbar_ascx WPLeftPanelHeaderBar1;
	public wpleftpanelheaderbar_ascx Wpleftpanelheaderbar2;
	public wpleftpanelheaderbar_ascx Wpleftpanelheaderbar3;
	public wpleftpanelheaderbar_ascx Wpleftpanelheaderbar4;
	public wpleftpanelheaderbar_ascx Wpleftpanelheaderbar5;
	public static boolean __initialized;
	public static Object __stringResource;
	public static arrayList __fileDependencies;
	static
	{
		static_inet();
	}
	public wpleftcontainer_aspx()
	{
		arrayList dependencies = null;
		if (!__initialized)
		{
			__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.WorkPortal.wpleftcontainer_aspx")));
			dependencies = new arrayList();
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\WorkPortal\\WPLeftContainer.aspx");
			Run.run(dependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\bin\\BizAgiBPM.DLL"));
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\WorkPortal\\WPLeftPanelHeaderBar.ascx");
			__fileDependencies = dependencies;
			__initialized = true;
		}
		super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}

	public boolean get_SupportAutoEvents()
	{
		return false;
	}

	public global_asax get_ApplicationInstance()
	{
		return (global_asax)get_Context().get_ApplicationInstance();
	}

	public String get_TemplateSourceDirectory()
	{
		String directory = "";
		directory = "/BizAgiBPM9/WorkPortal";
		return directory;
	}

	public Control __BuildControlWPLeftPanelHeaderBar1()
	{
		wpleftpanelheaderbar_ascx headerBar = null;

		// Each builder creates a fresh bar and stores it in its field before configuring it, so
		// the field always points at the newest bar.
		headerBar = new wpleftpanelheaderbar_ascx();
		WPLeftPanelHeaderBar1 = headerBar;

		// The bar is tied to the owning page before its ID and tab properties are set.
		WPLeftPanelHeaderBar1.InitializeAsUserControl(get_Page());

		headerBar.set_ID("WPLeftPanelHeaderBar1");
		headerBar.BAName = "BACases";
		headerBar.HRef = "../App/Inicio/WPTree.aspx";
		headerBar.BAImageName = "CasesTab.png";
		headerBar.BADisplayNameResource = "WPLeftPanelPrirovanCasesTab";
		// Only this first bar sets IsFirstImage; the header bar template uses it to choose the
		// background-image style for its tab.
		headerBar.IsFirstImage = true;
		return headerBar;
	}

	public Control __BuildControlWpleftpanelheaderbar2()
	{
		wpleftpanelheaderbar_ascx headerBar = null;

		headerBar = new wpleftpanelheaderbar_ascx();
		Wpleftpanelheaderbar2 = headerBar;

		Wpleftpanelheaderbar2.InitializeAsUserControl(get_Page());

		headerBar.set_ID("Wpleftpanelheaderbar2");
		headerBar.BAName = "BASmartFolders";
		headerBar.HRef = "../App/Inicio/WPSmartFolders.aspx";
		headerBar.BAImageName = "SmartFoldersTab.png";
		headerBar.BADisplayNameResource = "WPLeftPanelSmartFoldersTab";
		return headerBar;
	}

	public Control __BuildControlWpleftpanelheaderbar3()
	{
		wpleftpanelheaderbar_ascx headerBar = null;

		headerBar = new wpleftpanelheaderbar_ascx();
		Wpleftpanelheaderbar3 = headerBar;

		Wpleftpanelheaderbar3.InitializeAsUserControl(get_Page());

		headerBar.set_ID("Wpleftpanelheaderbar3");
		headerBar.BAName = "BACustomFolders";
		headerBar.HRef = "../App/Inicio/WPCustomFolders.aspx";
		headerBar.BAImageName = "CustomFolderTab.png";
		headerBar.BADisplayNameResource = "WPLeftPanelCustomFoldersTab";
		return headerBar;
	}

	public Control __BuildControlWpleftpanelheaderbar4()
	{
		wpleftpanelheaderbar_ascx headerBar = null;

		headerBar = new wpleftpanelheaderbar_ascx();
		Wpleftpanelheaderbar4 = headerBar;

		Wpleftpanelheaderbar4.InitializeAsUserControl(get_Page());

		headerBar.set_ID("Wpleftpanelheaderbar4");
		headerBar.BAName = "BAQuery";
		headerBar.HRef = "../App/Inicio/WPQuery.aspx";
		headerBar.BAImageName = "SearchTab.png";
		headerBar.BADisplayNameResource = "WPLeftPanelCustomQueriesTab";
		return headerBar;
	}

	public Control __BuildControlWpleftpanelheaderbar5()
	{
		wpleftpanelheaderbar_ascx headerBar = null;

		headerBar = new wpleftpanelheaderbar_ascx();
		Wpleftpanelheaderbar5 = headerBar;

		Wpleftpanelheaderbar5.InitializeAsUserControl(get_Page());

		headerBar.set_ID("Wpleftpanelheaderbar5");
		headerBar.BAName = "BAAnalysisQuery";
		headerBar.HRef = "../App/Inicio/WPAnalysisQuery.jsf";
		headerBar.BAImageName = "analysis.png";
		headerBar.BADisplayNameResource = "WPLeftPanelAnalysisQueriesTab";
		return headerBar;
	}

	/**
	 * The add order fixes the child indexes: bar 1 becomes Item(0) and bar 5 becomes Item(4),
	 * which is what __Render__control1 relies on.
	 */
	public void __BuildControlTree(Control control)
	{
		IParserAccessor parser = null;

		__BuildControlWPLeftPanelHeaderBar1();
		// The control is handed to the same parser accessor for all five adds.
		parser = control;
		parser.AddParsedSubObject_IParserAccessor(WPLeftPanelHeaderBar1);

		__BuildControlWpleftpanelheaderbar2();
		parser.AddParsedSubObject_IParserAccessor(Wpleftpanelheaderbar2);

		__BuildControlWpleftpanelheaderbar3();
		parser.AddParsedSubObject_IParserAccessor(Wpleftpanelheaderbar3);

		__BuildControlWpleftpanelheaderbar4();
		parser.AddParsedSubObject_IParserAccessor(Wpleftpanelheaderbar4);

		__BuildControlWpleftpanelheaderbar5();
		parser.AddParsedSubObject_IParserAccessor(Wpleftpanelheaderbar5);

		// The render delegate goes in after the children are added, so the render method can reach
		// them by index.
		control.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(wpleftcontainer_aspx.class, "__Render__control1", new Class[] { HtmlTextWriter.class, Control.class })));

	}

	public void __Render__control1(HtmlTextWriter output, Control parameterContainer)
	{
		String caseSummaryTabDisabled = null;

		// 1181 bytes from offset 0 take the whole registered resource, so every later piece of
		// markup is a literal string.
		super.WriteUTF8ResourceString(output, 0, 1181, true);

		//<--CaseSummaryTab>
		caseSummaryTabDisabled = CSettingsFactory.getSettings().get_Item_CAppSettings("CaseSummaryTabDisabled");

		if (((caseSummaryTabDisabled == null) || (!caseSummaryTabDisabled.endsWith("1"))) && (get_oBLAuthorization().HasAccessToPage_IBLAuthorization(get_oUser().get_Credential(), EAuthorizationPages.Pending)))
		{
			// Item(0) is WPLeftPanelHeaderBar1, the cases tab, and every tab that renders is
			// followed by a line break and indentation.
			parameterContainer.get_Controls().get_Item(0).RenderControl(output);
			output.Write("\r\n\t\t\t");
		}
		//</--CaseSummaryTab>
		if (get_oBLAuthorization().HasAccessToPage_IBLAuthorization(get_oUser().get_Credential(), EAuthorizationPages.SmartFolders))
		{
			// Item(1) is the smart folders bar and renders only when the credential passes the
			// SmartFolders page check.
			parameterContainer.get_Controls().get_Item(1).RenderControl(output);
			output.Write("\r\n\t\t\t");
		}
		if (get_oBLAuthorization().HasAccessToPage_IBLAuthorization(get_oUser().get_Credential(), EAuthorizationPages.CustomFolders))
		{
			// Item(2) is the custom folders bar.
			parameterContainer.get_Controls().get_Item(2).RenderControl(output);
			output.Write("\r\n\t\t\t");
		}
		if (get_oBLAuthorization().HasAccessToPage_IBLAuthorization(get_oUser().get_Credential(), EAuthorizationPages.PrirovanQueries))
		{
			// Item(3) is the query bar, followed by a slightly different spacing literal.
			parameterContainer.get_Controls().get_Item(3).RenderControl(output);
			output.Write("\t\t\t\r\n\t\t\t");
		}
		if (get_oBLAuthorization().HasAccessToPage_IBLAuthorization(get_oUser().get_Credential(), EAuthorizationPages.AnalysisQueries))
		{
			// Item(4) is the analysis query bar.
			parameterContainer.get_Controls().get_Item(4).RenderControl(output);
			output.Write("\t\t\t\r\n\t\t\t");
		}
		// This tail is written even when no tab passed its check; the hidden up and down header
		// images are left for client-side script to use.
		output.Write("\r\n\t\t</TABLE>\r\n\t\t  <img src=\"../img/WorkPortal/Frames/headerup.gif\" id=imgUp name=imgUp style=\"display:none\"/>\r\n\t\t  <img src=\"../img/WorkPortal/Frames/headerdown.gif\" id=imgDown name=imgDown style=\"display:none\"/>\r\n\r\n\t</body>\r\n</HTML>\r\n");
	}

	public void FrameworkInitialize()
	{
		// The length 1181 matches the single slice that __Render__control1 writes.
		super.SetStringResourcePointer(__stringResource, 1181);
		__BuildControlTree(this);
		super.set_FileDependencies(__fileDependencies);
		super.set_EnableViewStateMac(true);
		super.get_Request_CSite().ValidateInput_IHttpRequest();
	}

	public int GetTypeHashCode()
	{
		return -1166184024;
	}

	static void static_inet()
	{
		__initialized = false;
	}

}
