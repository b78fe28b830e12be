/*
 * Builds the join search form page. The head is written as literal markup, with a localized string
 * inside an HTML comment, followed by the base page's WriteHead output and the first resource
 * slice. The magic form instance then processes the form, and a final resource slice closes the
 * page. The constructor loads the string resource and the two dependencies once per class into
 * statics. FrameworkInitialize binds the 946-character resource, installs __Render__control1 as
 * the render delegate, sets dependencies, enables the view-state MAC and validates request input.
 */
package CalveVel.App.JoinSearch;

import PriroVan.Defs.IMagicForm;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import RenneRa.App.ListaDetalle.Forms.JoinSearch;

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

/**
 * Page class for JoinSearch. Its dependency list also holds the shared PriroVanMeta.inc include, so
 * changes to either file are tracked.
 */
public class joinsearch_aspx extends JoinSearch  implements IRequiresSessionState
{
	public static final String AN_iNET = "joinsearch_aspx_calvevel_app_joinsearch";

	public static boolean __initialized;
	public static Object __stringResource;
	public static arrayList __fileDependencies;
	static 
	{ 
		initStatics(); 
	}

	public joinsearch_aspx()
	{
		arrayList tempFiles = null;
		// Only the first constructed instance fills these statics; afterwards every instance
		// shares the same resource and list.
		if (!__initialized)
		{
			__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.JoinSearch.joinsearch_aspx")));
			tempFiles = new arrayList();
			Run.run(tempFiles.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\App\\JoinSearch\\JoinSearch.aspx"));
			tempFiles.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
			__fileDependencies = tempFiles;
			__initialized = true;
		}
		// Runs on each construction, outside the once-per-class guard.
		super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}

	public boolean get_SupportAutoEvents()
	{
		return false;
	}

	public global_asax get_ApplicationInstance()
	{
		return (global_asax)(this.get_Context().get_ApplicationInstance());
	}

	public String get_TemplateSourceDirectory()
	{
		String result = "";
		result = "/BizAgiBPM9/App/JoinSearch";
		return result;
	}

	public void __BuildControlTree(Control __ctrl)
	{
		__ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(joinsearch_aspx.class, "__Render__control1", new Class<?>[] { HtmlTextWriter.class, Control.class })));
	}

	// looked up by name in __BuildControlTree
	public void __Render__control1(HtmlTextWriter __w, Control parameterContainer)
	{
		__w.Write("\r\n");
		__w.Write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\" >");
		__w.Write("\r\n");
		__w.Write("<HTML>");
		__w.Write("\r\n");
		__w.Write("\t");
		__w.Write("<HEAD>");
		__w.Write("\r\n");
		__w.Write("\t\t");
		__w.Write("<title>JoinSearch</title> ");
		__w.Write("\r\n");
		__w.Write("\t\t");
		__w.Write("<!--");
		__w.Write("\t");
		// This string is written through the response object, not the writer __w, between the
		// literal comment delimiters.
		super.get_Response_CSite().Write_IHttpResponse(CResourceManager.get_RM().GetString("AppListaDetalleFormsJoinSearchDialog_JoinSearchDialog"));
		__w.Write(" -->");
		__w.Write("\r\n");
		__w.Write("\t\t");
		__w.Write("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">");
		__w.Write("\r\n");
		__w.Write("<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">");
		__w.Write("\r\n");
		__w.Write("<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">");
		__w.Write("\r\n");
		__w.Write("\r\n");
		__w.Write("\t\t");
		__w.Write("<link rel=\"stylesheet\" href=\"../../css/estilos.css\" type=\"text/css\">");
		__w.Write("\r\n");
		__w.Write("\t\t\t");
		__w.Write("<LINK href=\"../../css/calendar.css\" type=\"text/css\" rel=\"stylesheet\">");
		__w.Write("\r\n");
		__w.Write("\t\t\t\t");
		// WriteHead runs after the stylesheet links and before the first resource slice, so its
		// output appears in that position in the head.
		super.WriteHead();
		super.WriteUTF8ResourceString(__w,0,677,true);
		((IMagicForm)(this.GetMagicFormInstance())).ProcessForm_IMagicForm();
		super.WriteUTF8ResourceString(__w,677,269,true);
	}

	public void FrameworkInitialize()
	{
		// Must precede __BuildControlTree's delegate running, since both resource writes read
		// through this pointer.
		super.SetStringResourcePointer(__stringResource, 946);
		__BuildControlTree(this);
		super.set_FileDependencies(__fileDependencies);
		super.set_EnableViewStateMac(true);
		super.get_Request_CSite().ValidateInput_IHttpRequest();
	}
	
	public int GetTypeHashCode()
	{
		return -683747614;
	}

	static void initStatics()
	{
		__initialized = false;
	}
}
