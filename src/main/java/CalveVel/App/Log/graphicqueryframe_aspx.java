/*
 * Serves a log graphic-query page: it builds a POST form with six buttons and writes an iframe
 * whose URL is assembled from request parameters. The first constructed instance loads the page's
 * string resource and dependency list into static fields, which every later instance reuses.
 * FrameworkInitialize points the base class at that resource and then builds the control tree. At
 * render time __Rendergraphicqueryframe picks the buttons by their position in the form, so the
 * order they are added in the form builder and the indices used while rendering must stay in step.
 */
package CalveVel.App.Log;

import PriroVan.UI.WFBase.CWPHtmlInputButton;

import RenneRa.App.Log.graphicqueryframe;

import CalveVel.global_asax;

import system.Collections.Specialized.NameValueCollection;
import system.Collections.arrayList;
import system.Reflection.MethodInfo;
import system.Run;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.HttpUtility;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlControls.HtmlForm;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IParserAccessor;
import system.Web.UI.LiteralControl;
import system.Web.UI.RenderMethod;
import system.Web.UI.TemplateControl;
import system.string;

public class graphicqueryframe_aspx extends graphicqueryframe implements IRequiresSessionState
{
        public final static String AN_iNET = "graphicqueryframe_aspx_calvevel_app_log";
		
	/**
	 * Shared by all instances: when false, the next constructor call fills __stringResource and
	 * __fileDependencies and then sets it to true.
	 */
	public static boolean __initialized;
	public static Object __stringResource;
	public static arrayList __fileDependencies;	
	static {
		graphicqueryframe_aspx.staticInet();
	}
	static void staticInet(){
		__initialized = false;
	}
    public CWPHtmlInputButton zoomin;
    public CWPHtmlInputButton zoomout;
    public CWPHtmlInputButton trail;
    public CWPHtmlInputButton currentstate;
    public CWPHtmlInputButton bimeasures;
    public CWPHtmlInputButton close;
    public HtmlForm graphicqueryframe;



	/**
	 * Only the first instance pays for reading the resource; later instances skip the block and
	 * use the static values. The script timeout below is set on every construction.
	 */
	public graphicqueryframe_aspx() {
        arrayList dependencies = null;		
		if(!graphicqueryframe_aspx.__initialized)
		{
			// FrameworkInitialize hands this resource to the base class, and the resource-based
			// literal and UTF-8 chunk writes read from it.
			__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Log.graphicqueryframe_aspx")));
            dependencies = new arrayList();
             dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
             Run.run(dependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\App\\Log\\graphicqueryframe.aspx"));
            graphicqueryframe_aspx.__fileDependencies = dependencies;
            graphicqueryframe_aspx.__initialized = true;
		}
		super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(0x1c9c380);
	}

    public boolean get_SupportAutoEvents() {
		return false;
	}

	public global_asax get_ApplicationInstance() {
		return (global_asax)get_Context().get_ApplicationInstance();
	}

	public String get_TemplateSourceDirectory() {
		String src;
		src = "";
		src = "/BizAgiBPM9/App/Log";
		return src;
	}

    /**
     * Each button builder follows one pattern: create the button, store it in its field so the
     * render method and the form builder can reach it, then set class, type, value, name, the
     * client-side onclick handler and the ID. The ID and name match the field name.
     */
    public Control __BuildControlzoomin() {
         CWPHtmlInputButton __ctrl;
		
		__ctrl = null;
		__ctrl = new CWPHtmlInputButton();
		this.zoomin = __ctrl;
		__ctrl.SetAttribute_IAttributeAccessor("class","WPButtonI BAMnColor");
		__ctrl.SetAttribute_IAttributeAccessor("type","button");
		__ctrl.set_Value("LogGraphicQueryFrame_ZoomIn");
		__ctrl.set_Name("zoomin");
		__ctrl.SetAttribute_IAttributeAccessor("onclick","zoomIn();");
		__ctrl.set_ID("zoomin");
		return __ctrl;
	}

    public Control __BuildControlzoomout() {
         CWPHtmlInputButton __ctrl;
		
		__ctrl = null;
		__ctrl = new CWPHtmlInputButton();
		this.zoomout = __ctrl;
		__ctrl.SetAttribute_IAttributeAccessor("class","WPButtonI BAMnColor");
		__ctrl.SetAttribute_IAttributeAccessor("type","button");
		__ctrl.set_Value("LogGraphicQueryFrame_ZoomOut");
		__ctrl.set_Name("zoomout");
		__ctrl.SetAttribute_IAttributeAccessor("onclick","zoomOut();");
		__ctrl.set_ID("zoomout");
		return __ctrl;
	}

    public Control __BuildControltrail() {
         CWPHtmlInputButton __ctrl;
		
		__ctrl = null;
		__ctrl = new CWPHtmlInputButton();
		this.trail = __ctrl;
		__ctrl.SetAttribute_IAttributeAccessor("class","WPButtonI BAMnColor");
		__ctrl.SetAttribute_IAttributeAccessor("type","button");
		__ctrl.set_Value("LogGraphicQueryFrame_ShowTrail");
		__ctrl.set_Name("trail");
		__ctrl.SetAttribute_IAttributeAccessor("onclick","showTrail();");
		__ctrl.set_ID("trail");
		return __ctrl;
	}

    public Control __BuildControlcurrentstate() {
         CWPHtmlInputButton __ctrl;
		
		__ctrl = null;
		__ctrl = new CWPHtmlInputButton();
		this.currentstate = __ctrl;
		__ctrl.SetAttribute_IAttributeAccessor("class","WPButtonI BAMnColor");
		__ctrl.SetAttribute_IAttributeAccessor("type","button");
		__ctrl.set_Value("LogGraphicQueryFrame_ShowCurrentState");
		__ctrl.set_Name("currentstate");
		__ctrl.SetAttribute_IAttributeAccessor("onclick","showCurrState();");
		__ctrl.set_ID("currentstate");
		return __ctrl;
	}

    public Control __BuildControlbimeasures() {
         CWPHtmlInputButton __ctrl;
		
		__ctrl = null;
		__ctrl = new CWPHtmlInputButton();
		this.bimeasures = __ctrl;
		__ctrl.SetAttribute_IAttributeAccessor("class","WPButtonI BAMnColor");
		__ctrl.SetAttribute_IAttributeAccessor("type","button");
		__ctrl.set_Value("LogGraphicQueryFrame_ShowBottlenecks");
		__ctrl.set_Name("bimeasures");
		__ctrl.SetAttribute_IAttributeAccessor("onclick","showBIMeasures();");
		__ctrl.set_ID("bimeasures");
		return __ctrl;
	}

    /**
     * Unlike the other buttons, this onclick closes the browser window directly instead of calling
     * a page script function.
     */
    public Control __BuildControlclose() {
         CWPHtmlInputButton __ctrl;
		
		__ctrl = null;
		__ctrl = new CWPHtmlInputButton();
		this.close = __ctrl;
		__ctrl.SetAttribute_IAttributeAccessor("class","WPButtonI BAMnColor");
		__ctrl.SetAttribute_IAttributeAccessor("type","button");
		__ctrl.set_Value("LogGraphicQueryFrame_Close");
		__ctrl.set_Name("close");
		__ctrl.SetAttribute_IAttributeAccessor("onclick","window.close();");
		__ctrl.set_ID("close");
		return __ctrl;
	}

    /**
     * The form is built with method post. Its children are added as zoomin, zoomout, trail,
     * currentstate, bimeasures and close, which gives them indices 0 to 5 in the form's Controls
     * collection. __Rendergraphicqueryframe renders by those indices, so reordering or inserting a
     * child here would render the wrong buttons.
     */
    public Control __BuildControlgraphicqueryframe() {
        HtmlForm __ctrl;
        IParserAccessor __parser;
		__parser = null;
		__ctrl = new HtmlForm();
		this.graphicqueryframe = __ctrl;
		__ctrl.set_ID("graphicqueryframe");
		__ctrl.set_Method("post");
		__BuildControlzoomin();
		__parser = __ctrl;
		__parser.AddParsedSubObject_IParserAccessor(this.zoomin);
		__BuildControlzoomout();
		__parser.AddParsedSubObject_IParserAccessor(this.zoomout);
		__BuildControltrail();
		__parser.AddParsedSubObject_IParserAccessor(this.trail);
		__BuildControlcurrentstate();
		__parser.AddParsedSubObject_IParserAccessor(this.currentstate);
		__BuildControlbimeasures();
		__parser.AddParsedSubObject_IParserAccessor(this.bimeasures);
		__BuildControlclose();
		__parser.AddParsedSubObject_IParserAccessor(this.close);
		// the render delegate is resolved by method name
		__ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(graphicqueryframe_aspx.class, "__Rendergraphicqueryframe", new Class [] {HtmlTextWriter.class, Control.class})));
		return __ctrl;
	}

    /**
     * Renders the form body by hand instead of rendering its children in sequence. It writes the
     * iframe, static markup chunks and selected children chosen by index and by the request's mode
     * value.
     */
    public void __Rendergraphicqueryframe(HtmlTextWriter __output, Control parameterContainer) {

		__output.Write("\r\n\t\t\t<iframe id=\"frmcontainer\" name=\"frmcontainer\" width=\"100%\" height=\"92%\" src=\"graphicquery.aspx?iProcId=");
		
		NameValueCollection req;
		
		req = null;

        // parameters come from the query string, or from the posted form when the query string is empty
        if (super.get_Request_CSite().get_QueryString_IHttpRequest().get_Count() > 0)
		{
			req = super.get_Request_CSite().get_QueryString_IHttpRequest();
		}
		else
		{
            req = super.get_Request_CSite().get_Form_IHttpRequest();
		}
		
		// Each value is attribute-encoded before it goes into the src attribute. For example, a
		// query string of iProcId=5&mode=log yields
		// src="graphicquery.aspx?iProcId=5&sMeasure=...".
		__output.Write(HttpUtility.HtmlAttributeEncode(req.get_Item("iProcId")));
		__output.Write("&sMeasure=");
		__output.Write(HttpUtility.HtmlAttributeEncode(req.get_Item("sMeasure")));
		__output.Write("&iWfClassId=");
		__output.Write(HttpUtility.HtmlAttributeEncode(req.get_Item("iWfClassId")));
		__output.Write("&iWorkflowId=");
		// The value is read under the key iWorkflowID but written into the URL as iWorkflowId.
		__output.Write(HttpUtility.HtmlAttributeEncode(req.get_Item("iWorkflowID")));
		__output.Write("&dSem1=");
		__output.Write(HttpUtility.HtmlAttributeEncode(req.get_Item("dSem1")));
		__output.Write("&dSem2=");
		__output.Write(HttpUtility.HtmlAttributeEncode(req.get_Item("dSem2")));
		// This writes a block of static markup from the string resource. Children 0 and 1 (zoom in
		// and zoom out) follow, and they are rendered whatever the mode.
		super.WriteUTF8ResourceString(__output, 0, 0x193, true);
		parameterContainer.get_Controls().get_Item(0).RenderControl(__output);
		__output.Write("\r\n\t\t\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t\t\t<td>\r\n\t\t\t\t\t\t\t\t\t");
		parameterContainer.get_Controls().get_Item(1).RenderControl(__output);
		__output.Write("\r\n\t\t\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t\t</tr>\r\n\t\t\t\t\t\t</table>\r\n\t\t\t\t\t</td>\r\n\r\n\t\t\t\t\t<td align=\"center\">\r\n\t\t\t\t\t\t<table>\r\n\t\t\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t");
		// When mode is "log", children 2 and 3 are rendered: the trail and current-state buttons.
		if (string.op_Equality_Boolean(req.get_Item("mode"), "log"))
		{
			super.WriteUTF8ResourceString(__output, 0x193, 0x11d, true);
			parameterContainer.get_Controls().get_Item(2).RenderControl(__output);
			__output.Write("\r\n\t\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t\t<td>\r\n\t\t\t\t\t\t\t\t");
			parameterContainer.get_Controls().get_Item(3).RenderControl(__output);
			__output.Write("\r\n\t\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t\t");
		}
		// When mode is "bi", only child 4, the bottleneck button, is rendered. Any other mode, or
		// none, renders neither group, and a single value cannot match both tests.
		if (string.op_Equality_Boolean(req.get_Item("mode"), "bi"))
		{
			__output.Write("\r\n\t<!--\t\t\t\t\t\t<input type=\"button\" class=\"sbttn\" name=\"bimeasures\" id=\"bimeasures\" value=\"Show Bottlenecks\" onclick=\"showBIMeasures();\">\t-->\r\n\t\t\t\t\t\t\t<td>\r\n\t\t\t\t\t\t\t\t");
			parameterContainer.get_Controls().get_Item(4).RenderControl(__output);
			__output.Write("\r\n\t\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t\t");
		}
		__output.Write("\r\n\t\t\t\t\t\t\t</tr>\r\n\t\t\t\t\t\t</table>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t\r\n\t\t\t\t\t<td align=\"center\">\r\n<!--\t\t\t\t\t\t<input type=\"button\" class=\"sbttn\" name=\"close\" id=\"close\" value=\"Cerrar\" onclick=\"window.close();\">\t-->\r\n\t\t\t\t\t\t");
		// Child 5, the close button, is always rendered last.
		parameterContainer.get_Controls().get_Item(5).RenderControl(__output);
		__output.Write("\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t");
	}

    /**
     * Adds the page's top-level children in output order: the doctype and head literals, the
     * resource-backed literal, the form, and the closing body and html literal. The form builder
     * must run before its field is added here, because that builder is what assigns
     * this.graphicqueryframe.
     */
    public void __BuildControlTree(Control __ctrl) {
		IParserAccessor __parser;
		__parser = null;
		__parser = __ctrl;
		__parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\" >\r\n<html>\r\n\t<head>\r\n\t\t<title>PriroVan Graphic Query</title>\r\n"));
		__parser.AddParsedSubObject_IParserAccessor(new LiteralControl("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n"));
		__parser.AddParsedSubObject_IParserAccessor(super.CreateResourceBasedLiteralControl(0x2b0, 0x5fe, true));
		__BuildControlgraphicqueryframe();
		__parser.AddParsedSubObject_IParserAccessor(this.graphicqueryframe);
		__parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t</body>\r\n</html>\r\n"));
	}

    /**
     * The resource pointer is set before the tree is built so that the resource-based literal
     * created in __BuildControlTree can read from it.
     */
    public void FrameworkInitialize() {

		super.SetStringResourcePointer(graphicqueryframe_aspx.__stringResource, 0x8ae);
		this.__BuildControlTree(this);
		super.set_FileDependencies(graphicqueryframe_aspx.__fileDependencies);
		// Turns on the message authentication check for the page's view state.
		super.set_EnableViewStateMac(true);
		// Turns on request validation, so values read later from the query string or form
		// collections are checked for potentially dangerous input.
		super.get_Request_CSite().ValidateInput_IHttpRequest();
	}

    /**
     * Returns a fixed constant instead of a computed hash.
     */
    public int GetTypeHashCode() {
		return 874893739;
	}
}
