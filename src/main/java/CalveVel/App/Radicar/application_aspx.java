/*
 * Renders the application selection page for this area. The constructor fills static state once
 * per class load. FrameworkInitialize then points the page at its string resource and installs
 * __Render__control1 as the render delegate. The render method mixes literal HTML, localized text
 * from CResourceManager, two slices of the resource, and the application list written by
 * CMagicForm.dApplication. The static fields are shared by every instance, so only the first
 * instance built reads the resource and builds the dependency list.
 */
package CalveVel.App.Radicar;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBase.CMagicForm;

import RenneRa.App.Radicar.Application;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Reflection.MethodInfo;
import system.Run;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.RenderMethod;
import system.Web.UI.TemplateControl;

public class application_aspx extends Application implements IRequiresSessionState
{
public static final String AN_iNET = "application_aspx_calvevel_app_radicar";
/**
 * Set to false by static_inet when the class loads, and set to true by the constructor once
 * __stringResource and __fileDependencies are filled.
 */
public static boolean __initialized;
public static Object __stringResource;
public static arrayList __fileDependencies;

static
{
        static_inet();
}

public application_aspx()
{
        arrayList dependencies = null;
        // Only the first instance constructed takes this branch; later instances reuse the static
        // resource and dependency list.
        if(!__initialized)
            {
                __stringResource = system.Web.UI.TemplateControl.ReadStringResource(system.Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Radicar.application_aspx")));
                dependencies = new arrayList();
                dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
                Run.run(dependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\App\\Radicar\\Application.aspx"));
                __fileDependencies = dependencies;
                __initialized = true;
            }
        // This runs on every construction, not only the first, so each page instance gets the
        // script timeout.
        get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
    }

/**
 * Returning false stops the framework from wiring page event handlers by method name.
 */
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
        String result = "";
        result = "/BizAgiBPM9/App/Radicar";
        return result;
}

public void __BuildControlTree(Control ctrl)
{
        // The render delegate is looked up by name and parameter types, so renaming
        // __Render__control1 or changing its signature breaks rendering.
        ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(application_aspx.class, "__Render__control1", new Class[]{HtmlTextWriter.class, Control.class})));
}

public void __Render__control1(HtmlTextWriter output, Control parameterContainer)
{
        output.Write("\r\n\r\n<HTML>\r\n  <HEAD>\r\n\t\t<title>Application Selection</title>\r\n");
        output.Write("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n");
        output.Write("\r\n\t\t<link rel=\"stylesheet\" href=\"../../css/estilos.css\" type=\"text/css\">\r\n\t\t");
        WriteHead();
        output.Write("\r\n\t\t<script language=\"JavaScript\" src=\"../../js/implementation.js\"></script>\r\n\t\t<style>\r\n\t\t\t#floater1Div { LEFT: 0px; VISIBILITY: hidden; POSITION: absolute; TOP: 0px }\r\n\t\t</style>\t\t\r\n</HEAD>\r\n\t<body onload=\"BAonload()\">\r\n\r\n\t\t");
        Header();
        output.Write("\r\n\t\t<br>\r\n\t\t<table align=\"center\" width=\"90%\" border=\"0\" cellspacing=\"2\" cellpadding=\"2\">\r\n\t\t<tr>\r\n\t\t<td>\r\n\t\t");
        output.Write(CResourceManager.get_RM().GetString("SelectApplicationMessage"));
        // The literal ends inside an open JavaScript string argument, so the localized text
        // written next becomes part of that script call.
        output.Write("\r\n\t\t<script language=\"javascript\">\r\n\t\t\t\t\t\t\tBASetLocationFromMain('");
        output.Write(CResourceManager.get_RM().GetString("SelectApplication"));
        // remaining static markup comes from the compiled string resource (offset, length)
        WriteUTF8ResourceString(output, 0, 367, true);
        // The application list is written at offset 367, between the two resource slices: 0 to
        // 367, then 367 to 640.
        CMagicForm.dApplication(0, this);
        WriteUTF8ResourceString(output, 367, 273, true);
}

public void FrameworkInitialize()
{
        // 640 is the end of the last slice rendered (367 + 273). The pointer must be set before
        // rendering reads any slice.
        SetStringResourcePointer(__stringResource, 640);
        __BuildControlTree(this);
        set_FileDependencies(__fileDependencies);
        set_EnableViewStateMac(true);
        // This turns on request validation, so values the page reads from the request later are
        // checked.
        get_Request_CSite().ValidateInput_IHttpRequest();
}

public int GetTypeHashCode()
{
        return 224023866;
}

static void static_inet()
{
        __initialized = false;
}

}
