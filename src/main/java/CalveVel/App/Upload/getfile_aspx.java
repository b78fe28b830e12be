/*
 * Page class for the file-fetch page that adds no markup of its own: it has no string resource and
 * its control tree is left empty. The constructor records the file dependency once in a static
 * list. FrameworkInitialize attaches that list, enables view-state MAC and request validation, and
 * leaves all output to the inherited class.
 */
package CalveVel.App.Upload;

import RenneRa.App.Upload.GetFile;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Run;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;

public  class getfile_aspx extends GetFile implements IRequiresSessionState
{

    public static final String AN_iNET = "getfile_aspx_calvevel_app_upload";
    public static boolean __initialized;
    public static arrayList __fileDependencies;

    static
    {
        getfile_aspx.static_inet();
    }

    public getfile_aspx()
    {
        arrayList __dependencies = null;
        // Only the first instance builds the dependency list; the static field is reused
        // afterwards.
        if ( !__initialized )
        {
            __dependencies = new arrayList();
            Run.run(__dependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\App\\Upload\\GetFile.aspx"));
            __fileDependencies = __dependencies;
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
        String tempReturnValue = "";

        tempReturnValue = "/BizAgiBPM9/App/Upload";
        return tempReturnValue;
    }

    /**
     * Left empty, so the page gets no child controls and no render delegate; any response comes
     * from the inherited class.
     */
    public void __BuildControlTree(Control __ctrl)
    {


    }

    public void FrameworkInitialize()
    {


        // No SetStringResourcePointer call precedes this, matching the absence of a string
        // resource for this page.
        __BuildControlTree(this);
        super.set_FileDependencies(__fileDependencies);
        super.set_EnableViewStateMac(true);
        // With validation on, reading request values that contain markup-like input throws.
        super.get_Request_CSite().ValidateInput_IHttpRequest();
    }

    public int GetTypeHashCode()
    {
        return 5381;
    }

    static void static_inet()
    {
        __initialized = false;
    }
}
