/*
 * Builds a log page whose form holds a title label and a back button, and renders it through
 * render delegates that interleave markup with base-class output. The constructor fills static
 * fields once, and FrameworkInitialize attaches the 451-character string resource and builds the
 * tree. Page-level rendering writes that whole resource, the base head and header output, and then
 * the form. The form's render lays out a table holding the label, the base class's log table and
 * the button, and it finds each child by position, so the add order in __BuildControlForm1
 * matters.
 */
package CalveVel.App.Log;

import PriroVan.UI.WFBase.CButton;

import RenneRa.App.Log.PriroVanLog;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Reflection.MethodInfo;
import system.Run;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlControls.HtmlForm;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IParserAccessor;
import system.Web.UI.RenderMethod;
import system.Web.UI.TemplateControl;
import system.Web.UI.WebControls.Label;

public class prirovanlog_aspx extends PriroVanLog implements IRequiresSessionState{
    public final static String AN_iNET = "prirovanlog_aspx_calvevel_app_log";
    public HtmlForm Form1;

    /**
     * Cleared by the static block, so only the first constructor loads the resource and dependency
     * list that all instances share.
     */
    public static boolean __initialized; 
    public static Object __stringResource;
    public static arrayList __fileDependencies;

    static {
        prirovanlog_aspx.static_inet();
    }

    public prirovanlog_aspx(){
        if ((prirovanlog_aspx.__initialized == false)) {
            prirovanlog_aspx.__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Log.prirovanlog_aspx")));
            arrayList dependencies = new arrayList();
            Run.run(dependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\App\\Log\\BizAgiLog.aspx"));
            prirovanlog_aspx.__fileDependencies = dependencies;
            prirovanlog_aspx.__initialized = true;
        }
        // Set on every instance, not only the one that performs the static setup.
        this.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
    }

    public boolean get_SupportAutoEvents(){
        return false;
    }

    public global_asax get_ApplicationInstance(){
        return (global_asax)this.get_Context().get_ApplicationInstance();
    }

    public String get_TemplateSourceDirectory(){
        String result = "";
        result= "/BizAgiBPM9/App/Log";
        return result;
    }

    /**
     * Stores the label in the inherited LblTitle1 field, which __BuildControlForm1 then adds to
     * the form.
     */
    public Control __BuildControlLblTitle1(){
        Label __ctrl = null;

        __ctrl = new Label();
        this.LblTitle1 = __ctrl;
        __ctrl.set_ID("LblTitle1");
        return __ctrl;
    }

    /**
     * Stores the button in the inherited btnBack field, with the "sbttn" class set as a plain HTML
     * attribute.
     */
    public Control __BuildControlbtnBack(){
        CButton __ctrl = null;

        __ctrl = new CButton();
        this.btnBack = __ctrl;
        __ctrl.set_ID("btnBack");
        __ctrl.set_Text("LogLog_Back");
        __ctrl.SetAttribute_IAttributeAccessor("class", "sbttn");
        return __ctrl;
    }

    public Control __BuildControlForm1(){
        HtmlForm __ctrl = null;
        IParserAccessor __parser = null;

        __ctrl = new HtmlForm();
        this.Form1 = __ctrl;
        __ctrl.set_ID("Form1");
        __ctrl.set_Method("post");
        // The label is added first, making it child 0, and the button second, making it child 1;
        // __RenderForm1 reads them by these indexes, so swapping the adds would swap where they
        // render.
        this.__BuildControlLblTitle1();
        __parser = (__ctrl);
        __parser.AddParsedSubObject_IParserAccessor(this.LblTitle1);
        this.__BuildControlbtnBack();
        __parser.AddParsedSubObject_IParserAccessor(this.btnBack);
        // the render method is looked up by name, so it has to stay public
        __ctrl.SetRenderMethodDelegate((new RenderMethod((this),(MethodInfo.GetMethodInfo(prirovanlog_aspx.class,"__RenderForm1",new Class[]{HtmlTextWriter.class,Control.class}))) ));
        return __ctrl;
    }

    public void __RenderForm1(HtmlTextWriter __w,Control parameterContainer){
        __w.Write("\r\n\t\t\t<table width=\"100%\" border=\"0\">\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td>");
        // Child 0 is LblTitle1, rendered in the table's first row.
        parameterContainer.get_Controls().get_Item(0).RenderControl(__w);
        __w.Write("\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td>\r\n\t\t\t\t\t<br>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td>\r\n\t\t\t\t\t\t");
        // Called between the literal writes and without the writer argument, so the log table sits
        // in the third row, between the title and the button.
        super.DrawLogTable();
        __w.Write("\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td align=\"center\">\r\n\t\t\t\t\t\t");
        // Child 1 is btnBack, placed in the centered last row.
        parameterContainer.get_Controls().get_Item(1).RenderControl(__w);
        __w.Write("\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t");
    }

    public void __BuildControlTree(Control __ctrl){
        IParserAccessor __parser = null;

        this.__BuildControlForm1();
        __parser = (__ctrl);
        __parser.AddParsedSubObject_IParserAccessor(this.Form1);
        // Replaces the page's default rendering with __Render__control1, which is found by name
        // and exact parameter types, so that method must stay public and keep its signature.
        __ctrl.SetRenderMethodDelegate((new RenderMethod((this),(MethodInfo.GetMethodInfo(prirovanlog_aspx.class,"__Render__control1",new Class[]{HtmlTextWriter.class,Control.class}))) ));
    }

    public void __Render__control1(HtmlTextWriter __w,Control parameterContainer){
        // Writes characters 0 through 451, the entire resource length set in FrameworkInitialize.
        super.WriteUTF8ResourceString(__w, 0, 451, true);
        super.WriteHead();
        __w.Write("\r\n\t\t<script language=\"JavaScript\" src=\"../../js/implementation.js\"></script>\r\n\t</HEAD>\r\n\t<body MS_POSITIONING=\"FlowLayout\">\r\n\t\t");
        super.Header();
        // Child 0 is Form1, the only child __BuildControlTree adds to the page.
        parameterContainer.get_Controls().get_Item(0).RenderControl(__w);
        __w.Write("\r\n\t</body>\r\n</HTML>\r\n");
    }

    public void FrameworkInitialize(){
        // 451 matches the single slice written by __Render__control1.
        super.SetStringResourcePointer(prirovanlog_aspx.__stringResource, 451);
        this.__BuildControlTree(this);
        super.set_FileDependencies(prirovanlog_aspx.__fileDependencies);
        super.set_EnableViewStateMac(true);
        super.get_Request_CSite().ValidateInput_IHttpRequest();
    }

    public int GetTypeHashCode(){
        // Returns a fixed value, so every instance of this page type reports the same hash.
        return -1102862256;
    }

    static void static_inet(){
        // Runs from the static block, so the first constructor call performs the one-time setup.
        prirovanlog_aspx.__initialized = false;
    }
}
