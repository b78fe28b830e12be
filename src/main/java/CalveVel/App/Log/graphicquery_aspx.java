/*
 * Builds and renders a page whose single post-back form embeds a plugin object, passing the
 * inherited process fields to it as a query string. The first constructor call loads a string
 * resource and a dependency list into static fields that every later instance reuses.
 * FrameworkInitialize then points the base class at that resource, builds the control tree, and
 * enables view-state MAC and request input validation. When the form renders, it writes two slices
 * of the resource around the query string, which appears twice: once for the object parameter and
 * once for the embed tag's src.
 */
package CalveVel.App.Log;

import RenneRa.App.Log.graphicquery;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.DOuble;
import system.Reflection.MethodInfo;
import system.Run;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlControls.HtmlForm;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IParserAccessor;
import system.Web.UI.LiteralControl;
import system.Web.UI.RenderMethod;
import system.Web.UI.TemplateControl;

public class graphicquery_aspx extends graphicquery implements IRequiresSessionState{
    public final static String AN_iNET = "graphicquery_aspx_calvevel_app_log";
    public HtmlForm graphicquery;

    /**
     * Shared by all instances: the static block sets it false, so only the first constructor reads
     * the resource and fills the dependency list, and later constructors reuse the static values.
     */
    public static boolean __initialized; 
    public static Object __stringResource;
    public static arrayList __fileDependencies;

    static {
        graphicquery_aspx.static_inet();
    }

    public graphicquery_aspx(){
        if ((graphicquery_aspx.__initialized == false)) {
            graphicquery_aspx.__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Log.graphicquery_aspx")));
            arrayList dependencies = new arrayList();
            dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
            Run.run(dependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\App\\Log\\graphicquery.aspx"));
            graphicquery_aspx.__fileDependencies = dependencies;
            graphicquery_aspx.__initialized = true;
        }
        // This runs on every instance, not only the first, so each page object sets the long
        // script timeout.
        this.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
    }

    /**
     * Returning false means the framework does not bind page event handlers by their method names.
     */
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
     * Assigns the new form to the graphicquery field before returning it, because
     * __BuildControlTree adds that field right after calling this method.
     */
    public Control __BuildControlgraphicquery(){
        HtmlForm __ctrl = null;

        __ctrl = new HtmlForm();
        this.graphicquery = __ctrl;
        __ctrl.set_ID("graphicquery");
        __ctrl.set_Method("post");
        // the render method is looked up by name, so it has to stay public
        __ctrl.SetRenderMethodDelegate((new RenderMethod((this),(MethodInfo.GetMethodInfo(graphicquery_aspx.class,"__Rendergraphicquery",new Class[]{HtmlTextWriter.class,Control.class}))) ));
        return __ctrl;
    }

    public void __Rendergraphicquery(HtmlTextWriter __w,Control parameterContainer){
        // The first slice is characters 0 to 367 of the resource. The closing slice below starts
        // at 367 and runs 259 characters, ending at 626, where the resource-based literal in
        // __BuildControlTree begins.
        super.WriteUTF8ResourceString(__w, 0, 367, true);
        __w.Write(this.sServiceURL);
        __w.Write("&iProcId=");
        __w.Write(this.iProcId);
        __w.Write("&iWfClassId=");
        __w.Write(this.iWfClassId);
        __w.Write("&iWorkflowId=");
        __w.Write(this.iWorkflowId);
        __w.Write("&sMeasure=");
        __w.Write(this.sMeasure);
        __w.Write("&dSem1=");
        __w.Write(DOuble.ToString(this.dSem1));
        __w.Write("&dSem2=");
        __w.Write(DOuble.ToString(this.dSem2));
        // Closes the object's parameter value, then repeats the same field sequence for the embed
        // src, so both tags receive identical parameters.
        __w.Write("\" />\r\n\t\t\t\t<param name=\"loop\" value=\"false\" />\r\n\t\t\t\t<param name=\"menu\" value=\"false\" />\r\n\t\t\t\t<param name=\"quality\" value=\"high\" />\r\n\t\t\t\t<param name=\"bgcolor\" value=\"#FFFFFF\" />\r\n\t\t\t\t<embed src=\"PriroVanProcess.swf?sServiceURL=");
        __w.Write(this.sServiceURL);
        __w.Write("&iProcId=");
        __w.Write(this.iProcId);
        __w.Write("&iWfClassId=");
        __w.Write(this.iWfClassId);
        __w.Write("&iWorkflowId=");
        __w.Write(this.iWorkflowId);
        __w.Write("&sMeasure=");
        __w.Write(this.sMeasure);
        __w.Write("&dSem1=");
        __w.Write(DOuble.ToString(this.dSem1));
        __w.Write("&dSem2=");
        __w.Write(DOuble.ToString(this.dSem2));
        super.WriteUTF8ResourceString(__w, 367, 259, true);
    }

    public void __BuildControlTree(Control __ctrl){
        IParserAccessor __parser = null;

    	__parser = (__ctrl);
    	LiteralControl __ctrl2 = new LiteralControl("\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\" >\r\n<HTML>\r\n\t<HEAD>\r\n\t\t<title>Consulta Grafica</title>\r\n");
    	__parser.AddParsedSubObject_IParserAccessor(__ctrl2);
    	LiteralControl __ctrl3 = new LiteralControl("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n");
    	__parser.AddParsedSubObject_IParserAccessor(__ctrl3);
    	// Takes characters 626 through 1785 (626 + 1159) of the resource, ending exactly at the
    	// total length declared in FrameworkInitialize.
    	Control __ctrl4 = super.CreateResourceBasedLiteralControl(626, 1159, true);
    	__parser.AddParsedSubObject_IParserAccessor(__ctrl4);
    	// Must run before the next line; otherwise this.graphicquery would still be unset when it
    	// is added to the tree.
    	this.__BuildControlgraphicquery();
    	__parser.AddParsedSubObject_IParserAccessor(this.graphicquery);
        LiteralControl __ctrl6 = new LiteralControl("\r\n\t</body>\r\n</HTML>\r\n");
    	__parser.AddParsedSubObject_IParserAccessor(__ctrl6);
    }

    public void FrameworkInitialize(){
        // 1785 equals 367 + 259 + 1159, the sum of the three resource slices read by this page, so
        // every offset above stays within the declared length.
        super.SetStringResourcePointer(graphicquery_aspx.__stringResource, 1785);
        this.__BuildControlTree(this);
        super.set_FileDependencies(graphicquery_aspx.__fileDependencies);
        super.set_EnableViewStateMac(true);
        // Asks the request to validate its input once the tree and page settings are in place.
        super.get_Request_CSite().ValidateInput_IHttpRequest();
    }

    public int GetTypeHashCode(){
        // Returns a fixed value, so every instance of this page type reports the same hash.
        return 943836138;
    }

    static void static_inet(){
        // Runs from the static block, so the first constructor call always performs the one-time
        // resource and dependency setup.
        graphicquery_aspx.__initialized = false;
    }
}
