/*
 * Renders the category selection page. The constructor fills static state once per class load.
 * FrameworkInitialize sets the string resource pointer and installs __Render__control1 as the
 * render delegate. The render method writes the head, a form-submit guard script with localized
 * text, one resource slice, and then the category list. That list comes from CMagicForm.dCategory
 * for the application id taken from the idApp query parameter. The static fields are shared by
 * every instance.
 */
package CalveVel.App.Radicar;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBase.CMagicForm;

import RenneRa.App.Radicar.Category;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Convert;
import system.Reflection.MethodInfo;
import system.Run;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.RenderMethod;
import system.Web.UI.TemplateControl;

public class category_aspx extends Category implements IRequiresSessionState
{
public static final String AN_iNET = "category_aspx_calvevel_app_radicar";
public static boolean __initialized;
public static Object __stringResource;
public static arrayList __fileDependencies;

static
{
        static_inet();
}

public category_aspx()
{
        arrayList dependencies = null;
        // Only the first instance constructed reads the resource and builds the dependency list;
        // later instances reuse the static fields.
        if(!__initialized)
            {
                __stringResource = system.Web.UI.TemplateControl.ReadStringResource(system.Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Radicar.category_aspx")));
                dependencies = new arrayList();
                dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
                Run.run(dependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\App\\Radicar\\Category.aspx"));
                __fileDependencies = dependencies;
                __initialized = true;
            }
        // This runs on every construction, not only the first.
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
        MethodInfo mi = null;
        // The method is found by name and parameter types, so __Render__control1 must keep exactly
        // this signature.
        mi = system.Reflection.MethodInfo.GetMethodInfo(category_aspx.class, "__Render__control1", new Class[]{HtmlTextWriter.class, Control.class});
        system.Web.UI.RenderMethod __r = new RenderMethod(this, mi);
        ctrl.SetRenderMethodDelegate(__r);
}

public void __Render__control1(HtmlTextWriter output, Control parameterContainer)
{
        output.Write("\r\n<HTML>\r\n\t<HEAD>\r\n\t\t<title>Category Selection</title> \r\n\t\t");
        output.Write("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n");
        output.Write("\r\n\t\t<link rel=\"stylesheet\" href=\"../../css/estilos.css\" type=\"text/css\">\r\n\t\t<script language=\"JavaScript\" src=\"../../js/implementation.js\"></script>\r\n\t\t<script language=\"JavaScript\" src=\"../../js/catmenu.js\"></script>\r\n\t\t\r\n\t\t");
        Header();
        // This script opens an alert call for the case where the form is already being submitted.
        // The localized wait message is written directly into that alert's string literal.
        output.Write("\r\n\t\t<script language=\"javascript\">\r\n\t\tvar bOnSubmit = false;\r\n\t\tfunction VerifyForm() { \r\n\t\t\tif (bOnSubmit) { \r\n\t\t\t\talert(\"");
        output.Write(CResourceManager.get_RM().GetString("ProcessingPleaseWait"));
        // remaining static markup comes from the compiled string resource (offset, length)
        WriteUTF8ResourceString(output, 0, 334, true);
        // Unlike the application page, WriteHead runs here after the first resource slice rather
        // than before the header.
        WriteHead();
        // idApp is converted to an int on each render; a non-numeric value makes the conversion
        // throw before the category list is written.
        CMagicForm.dCategory(Convert.ToInt32(get_Request_CSite().get_QueryString_IHttpRequest().get_Item("idApp")), true, this);
        // The page closes body and HTML itself after the category list, instead of using a
        // trailing resource slice.
        output.Write("\r\n\t\t\r\n\t</body>\r\n</HTML>\r\n");
}

public void FrameworkInitialize()
{
        // 334 matches the single slice rendered (offset 0, length 334). The pointer must be set
        // before rendering reads it.
        SetStringResourcePointer(__stringResource, 334);
        __BuildControlTree(this);
        set_FileDependencies(__fileDependencies);
        set_EnableViewStateMac(true);
        // This turns on request validation before the render reads idApp from the query string.
        get_Request_CSite().ValidateInput_IHttpRequest();
}

public int GetTypeHashCode()
{
        return -683747614;
}

static void static_inet()
{
        __initialized = false;
}

}
