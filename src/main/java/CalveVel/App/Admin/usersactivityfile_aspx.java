/*
 * Hosts the admin users activity file page, adding no controls or markup of its own since
 * __BuildControlTree is empty. The constructor records the single file dependency once per class
 * under the static __initialized flag. FrameworkInitialize attaches that list, enables the view
 * state MAC and validates request input.
 */
package CalveVel.App.Admin;

import RenneRa.App.Admin.UsersActivityFile;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;

public class usersactivityfile_aspx extends RenneRa.App.Admin.UsersActivityFile implements IRequiresSessionState 
{
    public static final String AN_iNET = "usersactivityfile_aspx_calvevel_app_admin";
    public static boolean __initialized;
    public static arrayList __fileDependencies;

    static
    {
        static_inet();
    }

    public usersactivityfile_aspx() {
        arrayList dependencies = null;
        if (!__initialized) {
            dependencies = new arrayList();
            dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\UsersActivityFile.aspx");
            __fileDependencies = dependencies;
            __initialized = true;
        }
        // Set on every instance, not only the first.
        this.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
    }

    public boolean get_SupportAutoEvents() {
        return false;
    }

    public global_asax get_ApplicationInstance() {
        return (global_asax) this.get_Context().get_ApplicationInstance();
    }

    /**
     * Returns a constant whatever the request path, unlike the pending-requests page, which builds
     * the path from its first URL segment.
     */
    public String get_TemplateSourceDirectory() {
        String result = "";

        // Fixed path, unlike the other page, which derives it from the request. This one stays
        // correct only while the application is served under /CalveVel.
        result = (String) "/BizAgiBPM9/App/Admin";

        return result;
    }

    /**
     * Left empty, so initialization adds no children to the page.
     */
    public void __BuildControlTree(Control ctrl) {
    }

    public void FrameworkInitialize() {
        this.__BuildControlTree(this);
        super.set_FileDependencies(__fileDependencies);
        super.set_EnableViewStateMac(true);
        super.get_Request_CSite().ValidateInput_IHttpRequest();
    }

    public int GetTypeHashCode() {
        return 5381;
    }

    static void static_inet() {
        __initialized = false;
    }
}
