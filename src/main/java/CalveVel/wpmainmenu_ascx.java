/*
 * Builds the HTML for the work portal's drop-down menus and writes it out when the control
 * renders. FrameworkInitialize calls __BuildControlTree, which registers __Render__control1 as the
 * render delegate by reflection. That method writes four blocks in a fixed order: cases, analysis
 * reports, administration, and the current user's tools. Each block is a header, a run of option
 * rows and a footer, all made by the Add* helpers. Every helper checks HasAccessToPage for its own
 * page and returns an empty string when the check fails, so pages the user may not open produce no
 * markup.
 */
package CalveVel;

import PriroVan.Defs.EAuthorizationPages;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import RenneRa.WorkPortal.WPMainMenu;

import system.Reflection.MethodInfo;
import system.Web.UI.Control;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.RenderMethod;

public class wpmainmenu_ascx extends WPMainMenu {

    public static final String AN_iNET = "iapp6-bc";

    /**
     * Static flag shared by every instance. The static block sets it to false, the first
     * constructor call sets it to true, and each later constructor returns early.
     */
    public static boolean __initialized = false;

    static {
        static_inet();
    }

    /**
     * Only the first construction changes the shared flag. Nothing else is set up here, so later
     * instances differ from the first in no other way.
     */
    public wpmainmenu_ascx() {
        if (__initialized) return;
        __initialized = true;

    }

    /** 
      * Determine if events can be auto-wired
      */
    public boolean get_SupportAutoEvents() {
        return false;
    }

    /** Returns a typed version of Application */
    public global_asax get_ApplicationInstance() {
        // The cast throws ClassCastException if the context's application object is not a
        // global_asax.
        return (global_asax) get_Context().get_ApplicationInstance();
    }

    /** Gets the virtual directory that contains this control's template. */
    public String get_TemplateSourceDirectory() {
        String path = "";
            // The value is overwritten unconditionally, so the empty initial string is never
            // returned.
            path = "/BizAgiBPM9/WorkPortal";
        return path;
    }

    public void __BuildControlTree(Control __ctrl) {
        // The delegate is found by method name and parameter types, so __Render__control1 must
        // keep exactly this name and the (HtmlTextWriter, Control) signature, or the lookup no
        // longer matches.
        __ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(wpmainmenu_ascx.class, "__Render__control1", new Class[]{HtmlTextWriter.class, Control.class})));
    }

    public void FrameworkInitialize() {
        // Wires this control to its render delegate. Without this call, __Render__control1 is not
        // attached as the render method.
        __BuildControlTree(this);
    }

    static void static_inet() {
        {
            __initialized = false;
        }
    }
    
    /**
     * Opens a block: a div carrying the given id, then the start of a table. For example, (Cases,
     * "MenuCases") yields the div with id "MenuCases" plus the opening table tag when access is
     * granted, and "" otherwise. Call AddMenuFooter with the same page, so the closing tags appear
     * exactly when these opening tags did.
     */
    public String AddMenuHeader(EAuthorizationPages page, String menuId) {
    	StringBuilder sb = new StringBuilder();
    	
        if (HasAccessToPage(page)) {
        	sb.append(String.format("<div class='WPContextMenu BizBgColor1' id=\"%s\" style=\"z-index:99\" onmouseover=\"CancelHideBAMenuTime();\">", menuId));
        	sb.append(String.format("    <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\">"));
        }
        
        return sb.toString();
    }

    /**
     * Closes the div and table opened by AddMenuHeader. The balance holds only when both calls
     * pass the same page.
     */
    public String AddMenuFooter(EAuthorizationPages page) {
    	StringBuilder sb = new StringBuilder();
    	
        if (HasAccessToPage(page)) {
        	sb.append("    </table>");
        	sb.append("</div>");
        }
        
        return sb.toString();
    }

    /**
     * Shorthand for the five-argument form with displayDevOnly set to false, so no suffix is added
     * to the label.
     */
    public String AddMenuOption(EAuthorizationPages page, String path, String imagePath, String resourceName)
    {
        return AddMenuOption(page, path, imagePath, resourceName, false);
    }

    /**
     * Returns one table row holding a link that opens appPath + path in the frame named
     * BAMainFrame, with an icon and a localized label. Returns "" when HasAccessToPage(page) is
     * false.
     */
    public String AddMenuOption(EAuthorizationPages page, String path, String imagePath, String resourceName, boolean displayDevOnly)
    {
        // Application root, always ending with a slash
    	String appPath = super.get_Request().get_ApplicationPath();
        // With an application path of "/CalveVel", the link becomes "/CalveVel/App/...". A
        // root path "/" is left as is, so the result never has a doubled slash.
        if (!appPath.endsWith("/")) appPath += "/";
        
        // Display name
        String displayName = CResourceManager.get_RM().GetString(resourceName);

        // The resource lookups above run whether or not access is granted; only the markup depends
        // on the check.
        StringBuilder sb = new StringBuilder();
        if (HasAccessToPage(page)) {
        	sb.append("<tr>");
        	sb.append("    <td>");
        	// With the root path "/" and "App/ListaDetalle/Search.aspx", the href becomes
        	// "/App/ListaDetalle/Search.aspx". path and imagePath are inserted exactly as given.
        	sb.append(String.format("    <a class=\"menuItem\" href=\"%s%s\" target=\"BAMainFrame\">", appPath, path));
        	sb.append(String.format("<span class=\"menuIcon\"><img src=\"%s\"></span>", imagePath));

        	// Adds the localized development-only text in parentheses after the label. For "Users"
        	// it gives "Users (…)", with the CAdminOption_DevelopmentOnly text inside.
        	if (displayDevOnly) displayName += String.format(" (%s)", CResourceManager.get_RM().GetString("CAdminOption_DevelopmentOnly"));

        	sb.append(String.format("<span class=\"MenuDisplayName\">%s</span>", displayName));

        	sb.append("    </a>");
        	sb.append("    </td>");
        	sb.append("</tr>");
        }
        
        return sb.toString();
    }
    
    /**
     * Writes all menu blocks in sequence. Option rows are checked against their own pages,
     * independently of the page used for their block's header and footer.
     */
    public void __Render__control1(HtmlTextWriter __output, Control parameterContainer) {
        // The customizedCaseFilter text is appended to the end of both case-list URLs. A null
        // lookup is replaced by "", because String.format would otherwise insert the literal
        // "null".
        String allParametersInUrl = CResourceManager.get_RM().GetString("customizedCaseFilter");
        if (allParametersInUrl == null) allParametersInUrl = "";
 
        __output.Write(AddMenuHeader(EAuthorizationPages.Cases, "MenuCases"));
        __output.Write(AddMenuOption(EAuthorizationPages.NewCase, "App/Radicar/application.aspx", "img/WorkPortal/Menu/WPNewCaseMenu.png", "Menu_NewCase"));
        // h_Location receives the localized Menu_Pending text, followed by the state filter and
        // the customized filter.
        __output.Write(AddMenuOption(EAuthorizationPages.Pending, String.format("App/ListaDetalle/listaitems.aspx?h_Location=%s&I_processState=Running%s", 
                    CResourceManager.get_RM().GetString("Menu_Pending"), 
                    allParametersInUrl), "img/WorkPortal/Menu/WPPendingCasesMenu.png", "Menu_Pending"));
        
        __output.Write(AddMenuOption(EAuthorizationPages.Closed, String.format("App/ListaDetalle/listaitems.aspx?h_Location=%s&I_ProcessState=Completed%s", 
                    CResourceManager.get_RM().GetString("Menu_Closed"), 
                    allParametersInUrl), "img/WorkPortal/Menu/WPClosedCasesMenul.png", "Menu_Closed"));
        __output.Write(AddMenuOption(EAuthorizationPages.Search, "App/ListaDetalle/Search.aspx", "img/WorkPortal/Menu/WPCaseSearch.png", "Menu_Search"));
        __output.Write(AddMenuFooter(EAuthorizationPages.Cases));
        
        // Analysis Reports
        __output.Write(AddMenuHeader(EAuthorizationPages.AnalysisReports, "MenuBAM"));
        __output.Write(AddMenuOption(EAuthorizationPages.BAMProcess,"App/Cockpit/ProcessBAM.jsf", "img/WorkPortal/Menu/GR_BAM_proc_lit.png", "BAM_Rep_ProcessInstances"));
        __output.Write(AddMenuOption(EAuthorizationPages.BAMTask, "App/Cockpit/TaskBAM.jsf", "img/WorkPortal/Menu/GR_BAM_task_lit.png", "BAM_Rep_Tasks"));
        __output.Write(AddMenuOption(EAuthorizationPages.AnalyticsProcess, "App/Cockpit/ProcessAnalytics.jsf", "img/WorkPortal/Menu/GR_analysis_proc_lit.png", "Analytics_Rep_ProcessInstances"));
        __output.Write(AddMenuOption(EAuthorizationPages.AnalyticsTask, "App/Cockpit/TaskAnalytics.jsf", "img/WorkPortal/Menu/GR_analysis_task_lit.png", "Analytics_Rep_Tasks"));
        __output.Write(AddMenuOption(EAuthorizationPages.AnalyticsSensor, "App/Cockpit/SensorAnalytics.jsf", "img/WorkPortal/Menu/GR_analysis_phase_lit.png", "Analytics_Rep_Phases"));
        __output.Write(AddMenuFooter(EAuthorizationPages.AnalysisReports));

        
        __output.Write(AddMenuHeader(EAuthorizationPages.Admin, "MenuAdmin"));
        // The process administration option is offered only in a production environment.
        if (super.IsProductionEnvironment()) __output.Write(AddMenuOption(EAuthorizationPages.ProcessAdmin, "App/Admin/ProcessAdmin.jsf", "img/WorkPortal/Menu/WFClasses.png", "AdminProcesses"));
        // The Users label gets the development-only suffix when
        // IsDevelopmentEnvWithDeployedPackage is true.
        __output.Write(AddMenuOption(EAuthorizationPages.UserAdmin, "App/Admin/ListUsers.aspx", "img/WorkPortal/Menu/WPAdminUsersMenu.png", "Users",super.IsDevelopmentEnvWithDeployedPackage()));
        __output.Write(AddMenuOption(EAuthorizationPages.Licenses, "App/Admin/Licenses.jsf", "img/WorkPortal/Menu/symbol_copyright.png", "Licenses"));
        __output.Write(AddMenuOption(EAuthorizationPages.EntityAdmin, "App/Admin/Entity.aspx", "img/WorkPortal/Menu/WPAdminEntitiesMenu.png", "Entities"));
        __output.Write(AddMenuOption(EAuthorizationPages.CaseAdmin, "App/Admin/CaseSearch.aspx", "img/WorkPortal/Menu/WPAdminCasesMenu.png", "Cases"));
        // The Alarms label gets the development-only suffix whenever the environment is not
        // production.
        __output.Write(AddMenuOption(EAuthorizationPages.AlarmAdmin, "App/Admin/AlarmsAdmin.aspx", "img/WorkPortal/Menu/WPAdminAlarmsMenu.png", "Alarms", !super.IsProductionEnvironment()));
        __output.Write(AddMenuOption(EAuthorizationPages.EncryptionAdmin, "App/Admin/Encrypt.aspx", "img/WorkPortal/Menu/WPAdminPasswordMenu.png", "Password Encryption"));
        __output.Write(AddMenuOption(EAuthorizationPages.AsynchronousWorkitemRetries, "App/Admin/AsynchDisabledWorkitems.aspx", "img/WorkPortal/Menu/WPAdminAsyncMenu.png", "AsynchDisabledWorkitems_Header"));
        // Both request and authentication-log options appear only when IsPrirovanAuthentication is
        // true.
        if (super.IsPrirovanAuthentication()) {
            __output.Write(AddMenuOption(EAuthorizationPages.UserPendingRequests, "App/Admin/UserPendingRequests.aspx", "img/WorkPortal/ContextMenu/CMEdit.png", "Admin_UserPendingRequests"));
            __output.Write(AddMenuOption(EAuthorizationPages.AuthenticationLogQuery, "App/Admin/AuthLogQuery.aspx", "img/WorkPortal/ContextMenu/CMEdit.png", "Admin_AuthLogQuery"));
        }
        __output.Write(AddMenuOption(EAuthorizationPages.CasesMonitor, "App/Admin/CasesMonitor.aspx", "img/WorkPortal/Menu/WPCaseMonitorMenu.png", "Cases Monitor"));
        __output.Write(AddMenuOption(EAuthorizationPages.BusinessPolicies, "App/Admin/BusinessPolicies/BusinessPoliciesSelector.aspx", "img/WorkPortal/Menu/WPBusinessPoliciesMenu.png", "BusinessPolicies"));
        __output.Write(AddMenuOption(EAuthorizationPages.Profiles, "App/Admin/ProfilesAdminSearch.aspx", "img/WorkPortal/Menu/WPProfilesMenu.png", "ProfileManager"));
        __output.Write(AddMenuOption(EAuthorizationPages.UserDefaultAssignation, "App/Admin/DefaultAssignationUser.aspx?h_AdminDefaultAssign=1", "img/WorkPortal/Menu/WPDefaulUserAssignMenu.png", "UserDafultAssignationManager"));
        if (super.HasAdvancedDeployment()) {
            //Localization resources option only on advanced deployments
            __output.Write(AddMenuOption(EAuthorizationPages.LocationResources, "App/Admin/AdminLocalizationResources.jsf", "img/WorkPortal/Menu/WPLanguageMenu.png", "LRLocalizationResources"));
        }
        //Dimension admin option
        __output.Write(AddMenuOption(EAuthorizationPages.GRDimensionAdmin, "App/Cockpit/DimensionAdmin.jsf", "img/analysis/dimension.png", "GRAdminDim_Dimensions"));
        __output.Write(AddMenuFooter(EAuthorizationPages.Admin));

        // Header, single option and footer all use CurrentUserAdministration, so this block
        // appears whole or not at all.
        __output.Write(AddMenuHeader(EAuthorizationPages.CurrentUserAdministration, "MenuTools"));
        __output.Write(AddMenuOption(EAuthorizationPages.CurrentUserAdministration, "App/Admin/CurrentUser.aspx", "img/WorkPortal/Menu/WPPreferencesMenu.png", "UserPreferences"));
        __output.Write(AddMenuFooter(EAuthorizationPages.CurrentUserAdministration));
    }

}
