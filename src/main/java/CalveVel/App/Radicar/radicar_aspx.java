/*
 * Renders the radication page. The constructor fills static state once per class load.
 * FrameworkInitialize sets the string resource pointer and installs __Render__control1 as the
 * render delegate. The render method writes the head, one resource slice and the header, then a
 * centered table. Inside that table, the form processing of the instance returned by
 * GetMagicFormInstance produces the body. The static fields are shared by every instance.
 */
package CalveVel.App.Radicar;

import PriroVan.Defs.IMagicForm;

import RenneRa.App.Radicar.Radicar;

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

public class radicar_aspx extends Radicar implements IRequiresSessionState
{
public static final String AN_iNET = "radicar_aspx_calvevel_app_radicar";
public static boolean __initialized;
public static Object __stringResource;
public static arrayList __fileDependencies;

static
{
        static_inet();
}

public radicar_aspx()
{
        arrayList dependencies = null;
        // Only the first instance constructed reads the resource and builds the dependency list.
        // In this class the page file is added before the include file.
        if(!__initialized)
            {
                __stringResource = system.Web.UI.TemplateControl.ReadStringResource(system.Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Radicar.radicar_aspx")));
                dependencies = new arrayList();
                Run.run(dependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\App\\Radicar\\Radicar.aspx"));
                dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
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
        // The delegate is bound by method name and parameter types, so __Render__control1 must
        // keep this signature.
        ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(radicar_aspx.class, "__Render__control1", new Class[]{HtmlTextWriter.class, Control.class})));
}

public void __Render__control1(HtmlTextWriter output, Control parameterContainer)
{
        output.Write("\r\n<html>\r\n<head>\r\n<title>Radication</title>\r\n");
        output.Write("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n");
        output.Write("\r\n<link rel=\"stylesheet\" href=\"../../css/estilos.css\" type=\"text/css\">\r\n<LINK href=\"../../css/calendar.css\" type=text/css rel=stylesheet>\r\n");
        // WriteHead and the 736-character resource slice come before Header, so all of the head
        // markup precedes the visible header.
        WriteHead();
        // remaining static markup comes from the compiled string resource (offset, length)
        WriteUTF8ResourceString(output, 0, 736, true);
        Header();
        output.Write("\r\n<table width=\"100%\" border=\"0\" cellspacing=\"2\" cellpadding=\"2\">\r\n<tr> \r\n<td align=\"center\"> \r\n");
        ((IMagicForm)GetMagicFormInstance()).ProcessForm_IMagicForm();
        output.Write("\r\n</td>\r\n</tr>\r\n</table>\r\n</body>\r\n</html>");
}

public void FrameworkInitialize()
{
        // 736 matches the single slice rendered (offset 0, length 736). It must be set before
        // rendering reads the resource.
        SetStringResourcePointer(__stringResource, 736);
        __BuildControlTree(this);
        set_FileDependencies(__fileDependencies);
        set_EnableViewStateMac(true);
        // This turns on request validation for values that form processing later reads from the
        // request.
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
