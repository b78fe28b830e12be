/*
 * Renders the case tree page in this order: resource text up to an open inline script, the
 * iCaseTotal value, and the closing script and head tags. It then writes a body whose onload
 * expands the tree, the sFolderTree markup, and the remaining resource text. Statics are loaded
 * once per class by the constructor; FrameworkInitialize binds the string resource, installs the
 * render delegate, sets dependencies and validates input.
 */
package CalveVel.App.Inicio;

import RenneRa.App.Inicio.WPTree;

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

public class wptree_aspx extends WPTree  implements IRequiresSessionState
{
	public static final String AN_iNET = "wptree_aspx_calvevel_app_inicio";

	public static boolean __initialized;
	public static Object __stringResource;
	public static arrayList __fileDependencies;
	static 
	{ 
		initStatics(); 
	}

	public wptree_aspx()
	{
		arrayList tempFiles = null;
		// Guarded so the resource read and dependency list happen once per class; later instances
		// share them.
		if (!__initialized)
		{
			__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Inicio.wptree_aspx")));
			tempFiles = new arrayList();
			Run.run(tempFiles.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\App\\Inicio\\WPTree.aspx"));
			__fileDependencies = tempFiles;
			__initialized = true;
		}
		// Runs on each construction, after the guarded static setup.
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
		// The empty initial value is always overwritten; the method returns a fixed virtual
		// directory.
		String result = "";
		result = "/BizAgiBPM9/App/Inicio";
		return result;
	}

	public void __BuildControlTree(Control __ctrl)
	{
		__ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(wptree_aspx.class, "__Render__control1", new Class<?>[] { HtmlTextWriter.class, Control.class })));
	}

	// looked up by name in __BuildControlTree
	public void __Render__control1(HtmlTextWriter __w, Control parameterContainer)
	{
		super.WriteUTF8ResourceString(__w,0,1020,true);
		// The value lands inside the script the first slice leaves open, terminated by the
		// semicolon written next.
		__w.Write(this.iCaseTotal);
		__w.Write(";");
		__w.Write("\t    ");
		__w.Write("\r\n");
		__w.Write("\t");
		__w.Write("</script>");
		__w.Write("\r\n");
		__w.Write("  ");
		__w.Write("</head>");
		__w.Write("\r\n");
		__w.Write("  ");
		__w.Write("<body class=\"BAMnColor LeftTabBg\"  onload=\"expandTree();\"> ");
		__w.Write("\r\n");
		__w.Write("    ");
		__w.Write(this.sFolderTree);
		// Slices 0–1020 and 1020–1409 tile the resource; 1020+389 = 1409, the length passed in
		// FrameworkInitialize.
		super.WriteUTF8ResourceString(__w,1020,389,true);
	}

	public void FrameworkInitialize()
	{
		super.SetStringResourcePointer(__stringResource, 1409);
		__BuildControlTree(this);
		super.set_FileDependencies(__fileDependencies);
		super.set_EnableViewStateMac(true);
		super.get_Request_CSite().ValidateInput_IHttpRequest();
	}
	
	public int GetTypeHashCode()
	{
		return -421942844;
	}

	static void initStatics()
	{
		__initialized = false;
	}
}
