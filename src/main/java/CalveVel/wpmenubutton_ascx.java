/*
 * Renders one menu button: a link whose click calls BAOpenWPMenu with the inherited menuItem
 * value, labelled with the localized text for menuDisplayNameResource. The render method is
 * attached the same way as in the main menu control: FrameworkInitialize registers
 * __Render__control1 by reflection.
 */
package CalveVel;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import RenneRa.WorkPortal.WPMenuButton;

import system.Reflection.MethodInfo;
import system.Web.UI.Control;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.RenderMethod;

public class wpmenubutton_ascx extends WPMenuButton {

    public static final String AN_iNET = "vp_pej25";

    /**
     * Static flag shared by all instances. It is cleared by the static block and set by the first
     * constructor call.
     */
    public static boolean __initialized = false;

    static {
        static_inet();
    }

    public wpmenubutton_ascx() {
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
        return (global_asax) get_Context().get_ApplicationInstance();
    }

    /** Gets the virtual directory that contains this control's template. */
    public String get_TemplateSourceDirectory() {
        String path = "";
            path = "/BizAgiBPM9/WorkPortal";
        return path;
    }

    public void __BuildControlTree(Control __ctrl) {
        // The lookup matches by name and parameter types, so renaming __Render__control1 or
        // changing its signature breaks this wiring.
        __ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(wpmenubutton_ascx.class, "__Render__control1", new Class[]{HtmlTextWriter.class, Control.class})));
    }

    public void FrameworkInitialize() {
        __BuildControlTree(this);
    }

    static void static_inet() {
        {
            __initialized = false;
        }
    }

    public void __Render__control1(HtmlTextWriter __output, Control parameterContainer) {
        // menuItem is written between single quotes as BAOpenWPMenu's second argument, after the
        // anchor element itself (this).
        __output.Write("\r\n<a href=\"#\" onclick=\"javascript:BAOpenWPMenu(this,'");
        __output.Write(menuItem);
        __output.Write("');\" >\t\t\r\n\t");
        // The label is the resource text looked up with menuDisplayNameResource.
        __output.Write(CResourceManager.get_RM().GetString(menuDisplayNameResource));
        __output.Write("\r\n</a>\r\n\r\n");
    }

}
