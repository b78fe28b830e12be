/*
 * Renders the work portal frame header as a fixed block of UTF-8 resource markup with the frame
 * name spliced into it. The first constructor call loads the string resource and a one-entry
 * dependency list into static fields that every instance then shares. FrameworkInitialize
 * registers that resource, installs the render delegate, attaches the dependencies, enables
 * view-state MAC and validates the request input. At render time __Render__control1 copies two
 * resource slices around sFrameName.
 */
package CalveVel.WorkPortal;

import RenneRa.WorkPortal.WPFrameHeader;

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

public class wpframeheader_aspx extends WPFrameHeader implements IRequiresSessionState
{
	public static final String AN_iNET = "wpframeheader_aspx_calvevel_workportal";

	/**
	 * These statics are shared by all instances: only a constructor that sees __initialized false
	 * fills __stringResource and __fileDependencies.
	 */
	public static boolean __initialized;
	public static Object __stringResource;
	public static arrayList __fileDependencies;
	static
	{
		static_inet();
	}
	public wpframeheader_aspx()
	{
		arrayList dependencies = null;
		if (!__initialized)
		{
			__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.WorkPortal.wpframeheader_aspx")));
			dependencies = new arrayList();
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\WorkPortal\\WPFrameHeader.aspx");
			__fileDependencies = dependencies;
			__initialized = true;
		}
		// This runs on every construction, outside the one-time block, so each instance sets the
		// script timeout again.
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
		String directory = "";
		directory = "/BizAgiBPM9/WorkPortal";
		return directory;
	}

	public void __BuildControlTree(Control control)
	{
		// The delegate finds the render method by its name and its (HtmlTextWriter, Control)
		// signature, so renaming or re-typing __Render__control1 breaks rendering.
		control.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(wpframeheader_aspx.class, "__Render__control1", new Class[] { HtmlTextWriter.class, Control.class })));
	}

	public void __Render__control1(HtmlTextWriter output, Control parameterContainer)
	{
		// The slices join end to end: 0 to 2136, then 2136 plus 273 ends at 2409, the length
		// registered in FrameworkInitialize.
		super.WriteUTF8ResourceString(output, 0, 2136, true);
		output.Write(sFrameName);
		super.WriteUTF8ResourceString(output, 2136, 273, true);
	}

	public void FrameworkInitialize()
	{
		// This uses the __stringResource that the constructor's first run loaded, and it must come
		// before any render that reads resource slices.
		super.SetStringResourcePointer(__stringResource, 2409);
		__BuildControlTree(this);
		super.set_FileDependencies(__fileDependencies);
		super.set_EnableViewStateMac(true);
		super.get_Request_CSite().ValidateInput_IHttpRequest();
	}

	public int GetTypeHashCode()
	{
		return 208178709;
	}

	static void static_inet()
	{
		__initialized = false;
	}

}
