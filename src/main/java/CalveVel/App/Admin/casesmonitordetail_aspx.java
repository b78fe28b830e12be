/*
 * Renders the cases-monitor detail page on top of the CasesMonitorDetail base class.
 * FrameworkInitialize registers a 718-character string resource and builds three children. The
 * first is a literal taken from that resource, the second a posting form whose render delegate
 * wraps the base class's DrawDetailedData output in a table, and the third a literal closing the
 * body and html. The resource and the one-entry dependency list are loaded by the first
 * constructor call and shared by later instances.
 */
package CalveVel.App.Admin;

import RenneRa.App.Admin.CasesMonitorDetail;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Reflection.MethodInfo;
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

public class casesmonitordetail_aspx extends CasesMonitorDetail implements IRequiresSessionState {
	
	public static final String AN_iNET = "casesmonitordetail_aspx_calvevel_app_admin";
	public HtmlForm Form1;
	
	public static boolean __initialized;
	public static Object __stringResource;
	public static arrayList __fileDependencies;
	
	static void static_inet() {
		__initialized = false;
	}
	
	static {
		static_inet();
	}
	
	/**
	 * Only the first construction loads the resource and the dependency list. The script timeout
	 * is set on every instance.
	 */
	public casesmonitordetail_aspx() {
		arrayList dependencies=null;
		if ((__initialized == false)) {
			__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Admin.casesmonitordetail_aspx")));
			dependencies = new arrayList();
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\CasesMonitorDetail.aspx");
			__fileDependencies = dependencies;
			__initialized = true;
		}
		super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}
	
	public boolean get_SupportAutoEvents() {
		return false;
	}
	
	public global_asax get_ApplicationInstance() {
		return (global_asax)(this.get_Context().get_ApplicationInstance());
	}
	
	public String get_TemplateSourceDirectory() {
		String _result = "";
		_result = "/BizAgiBPM9/App/Admin";
		return _result;
	}
	
	public Control __BuildControlForm1() {
		HtmlForm _ctrl = null;
		
		_ctrl = new HtmlForm();
		Form1 = _ctrl;
		_ctrl.set_ID("Form1");
		_ctrl.set_Method("post");
		// the render method is resolved by name, so it must stay public
		_ctrl.SetRenderMethodDelegate(new RenderMethod(this,
				MethodInfo.GetMethodInfo(casesmonitordetail_aspx.class, "__RenderForm1",
				new Class[]{HtmlTextWriter.class, Control.class})));
		return _ctrl;
	}
	
	/**
	 * DrawDetailedData runs between the writes that open and close Table1, so whatever it emits
	 * lands inside that table.
	 */
	public void __RenderForm1(HtmlTextWriter output, Control parameterContainer) {
		output.Write("\r\n\t\t<br>\r\n\t\t\t<table id=\"Table1\" cellSpacing=\"1\" cellPadding=\"1\" width=\"90%\" align=\"center\" border=\"0\">\r\n\t\t\t\t");
		
		super.DrawDetailedData();
		
		output.Write("\r\n\t\t\t</table>\r\n\t\t");
		
	}
	
	public void __BuildControlTree(Control _ctrl) {
		IParserAccessor _parser = null;
		_parser = _ctrl;
		// This literal takes characters 0 through 718 of the resource, exactly the length
		// registered in FrameworkInitialize. It is added before the form so that it comes first on
		// the page.
		_parser.AddParsedSubObject_IParserAccessor(super.CreateResourceBasedLiteralControl(0, 718, true));
		__BuildControlForm1();
		_parser.AddParsedSubObject_IParserAccessor(Form1);
		_parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n\t</body>\r\n</html>\r\n"));
	}
	
	/**
	 * The pointer must be set before __BuildControlTree, because the first child literal is read
	 * from the resource.
	 */
	public void FrameworkInitialize() {
		super.SetStringResourcePointer(__stringResource, 718);
		__BuildControlTree(this);
		super.set_FileDependencies(__fileDependencies);
		super.set_EnableViewStateMac(true);
		super.get_Request_CSite().ValidateInput_IHttpRequest();
	}
	
	public int GetTypeHashCode() {
		return -2025760662;
	}
}
