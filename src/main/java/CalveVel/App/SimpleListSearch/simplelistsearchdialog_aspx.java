/*
 * Serves the simple list search dialog as a frameset page whose frame address carries the current
 * request's query string. The constructor loads the string resource and dependency list once into
 * static fields shared by all instances. FrameworkInitialize sets the resource pointer, installs
 * __Render__control1 as the render delegate and enables view-state MAC and request validation.
 * Rendering writes the whole resource, the attribute-encoded query string and then fixed text that
 * closes the attribute and the frameset.
 */
package CalveVel.App.SimpleListSearch;

import RenneRa.App.SimpleListSearch.SimpleListSearchDialog;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Reflection.MethodInfo;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.HttpUtility;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.RenderMethod;
import system.Web.UI.TemplateControl;

public  class simplelistsearchdialog_aspx extends SimpleListSearchDialog implements IRequiresSessionState
{

    public static final String AN_iNET = "simplelistsearchdialog_aspx_calvevel_app_simplelistsearch";
    public static boolean __initialized;
    public static Object __stringResource;
    public static arrayList __fileDependencies;

    static
    {
        simplelistsearchdialog_aspx.static_inet();
    }

    public simplelistsearchdialog_aspx()
    {
        arrayList __dependencies = null;
        // The guard is static, so the resource read and the dependency list happen on the first
        // construction only; every later page instance reuses them.
        if ( !__initialized )
        {
            __stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.SimpleListSearch.simplelistsearchdialog_aspx")));
            __dependencies = new arrayList();
            __dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\SimpleListSearch\\SimpleListSearchDialog.aspx");
            __fileDependencies = __dependencies;
            __initialized = true;
        }
        super.get_Server().set_ScriptTimeout(30000000);
    }

    public boolean get_SupportAutoEvents()
    {
        // With automatic event wiring off, handlers in the base class run only if they are
        // registered explicitly.
        return false;
    }

    public global_asax get_ApplicationInstance()
    {
        return (global_asax)get_Context().get_ApplicationInstance();
    }

    public String get_TemplateSourceDirectory()
    {
        String tempReturnValue = "";

        tempReturnValue = "/BizAgiBPM9/App/SimpleListSearch";
        return tempReturnValue;
    }

    public void __BuildControlTree(Control __ctrl)
    {
        __ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(simplelistsearchdialog_aspx.class,"__Render__control1",new Class[] { HtmlTextWriter.class, Control.class } )));
    }

    public void __Render__control1(HtmlTextWriter __output, Control parameterContainer)
    {
        // Offset 0 length 547 is the entire resource, matching the 547 passed to
        // SetStringResourcePointer; it ends inside an open quoted attribute.
        super.WriteUTF8ResourceString(__output,0,547,true);
        // The query string lands inside a quoted attribute, so it is attribute-encoded
        Object queryString = super.get_Request().get_QueryString();
        // A null query string writes nothing, leaving the attribute empty rather than printing
        // "null".
        __output.Write(queryString == null ? "" : HttpUtility.HtmlAttributeEncode(String.valueOf(queryString)));
        // The leading quote closes the attribute left open by the resource slice, so the encoded
        // query string must come between them.
        __output.Write("\" frameborder=\"NO\" scrolling=\"yes\">\r\n\t</frameset>\r\n</HTML>\r\n");
    }

    public void FrameworkInitialize()
    {


        // Set before rendering, because the render delegate reads the resource by offset and
        // length.
        super.SetStringResourcePointer(__stringResource,547);
        __BuildControlTree(this);
        super.set_FileDependencies(__fileDependencies);
        super.set_EnableViewStateMac(true);
        // Request validation makes later reads of form, query string and cookie values throw if
        // they contain markup-like input, and this includes the query string read during
        // rendering.
        super.get_Request().ValidateInput();
    }

    public int GetTypeHashCode()
    {
        return 208178709;
    }

    static void static_inet()
    {
        __initialized = false;
    }
}
