/*
 * Serves the simple list search page by writing slices of a per-class string resource and letting
 * a form object emit the middle of the page. The constructor loads the resource and the
 * file-dependency list once into static fields. FrameworkInitialize points the page at that
 * resource, installs __Render__control1 as the render delegate and turns on view-state MAC and
 * request validation. At render time the page writes two resource slices around the inherited
 * WriteHead, then runs the form processing, then writes fixed closing markup.
 */
package CalveVel.App.SimpleListSearch;

import PriroVan.Defs.IMagicForm;

import RenneRa.App.SimpleListSearch.SimpleListSearch;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Reflection.MethodInfo;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.RenderMethod;
import system.Web.UI.TemplateControl;

public  class simplelistsearch_aspx extends SimpleListSearch implements IRequiresSessionState
{

    public static final String AN_iNET = "simplelistsearch_aspx_calvevel_app_simplelistsearch";
    public static boolean __initialized;
    public static Object __stringResource;
    public static arrayList __fileDependencies;

    static
    {
        simplelistsearch_aspx.static_inet();
    }

    public simplelistsearch_aspx()
    {
        arrayList __dependencies = null;
        // The flag is static, so only the first instance reads the resource and builds the
        // dependency list; later instances reuse the shared fields.
        if ( !__initialized )
        {
            __stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.SimpleListSearch.simplelistsearch_aspx")));
            __dependencies = new arrayList();
            __dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\SimpleListSearch\\SimpleListSearch.aspx");
            __fileDependencies = __dependencies;
            __initialized = true;
        }
        super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
    }

    public boolean get_SupportAutoEvents()
    {
        // Returning false stops the framework from wiring page event handlers by method name, so
        // only handlers registered explicitly run.
        return false;
    }

    public global_asax get_ApplicationInstance()
    {
        // Throws ClassCastException if the running application object is not a global_asax.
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
        __ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(simplelistsearch_aspx.class,"__Render__control1",new Class[] { HtmlTextWriter.class, Control.class } )));
    }

    public void __Render__control1(HtmlTextWriter __output, Control parameterContainer)
    {
        // The slices are contiguous: offset 0 length 269, then offset 269 length 375, ending at
        // 644, which is the length passed to SetStringResourcePointer.
        super.WriteUTF8ResourceString(__output,0,269,true);
        super.WriteHead();
        super.WriteUTF8ResourceString(__output,269,375,true);

        ((IMagicForm) GetMagicFormInstance()).ProcessForm_IMagicForm();

        // These tags are written after ProcessForm_IMagicForm runs, so whatever that call outputs
        // lands inside the table cell they close.
        __output.Write("\r\n\t\t\t\t</td>\r\n\t\t\t</tr>\r\n\t\t</table>\r\n\t\t\r\n\t</body>\r\n</HTML>\r\n");
    }

    public void FrameworkInitialize()
    {


        // The pointer must be set before rendering because __Render__control1 reads the resource
        // by offset.
        super.SetStringResourcePointer(__stringResource,644);
        __BuildControlTree(this);
        super.set_FileDependencies(__fileDependencies);
        // View state posted back is checked against a MAC and rejected if it was altered.
        super.set_EnableViewStateMac(true);
        super.get_Request_CSite().ValidateInput_IHttpRequest();
    }

    public int GetTypeHashCode()
    {
        return -421942844;
    }

    static void static_inet()
    {
        __initialized = false;
    }
}
