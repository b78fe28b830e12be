/*
 * Renders the work portal status bar: localized urgent-case text, the delegates message, the
 * position name, the account name with its time zone, and today's date in long form. The first
 * constructor call loads the string resource and dependency list into shared statics.
 * FrameworkInitialize registers that resource and installs __Render__control1. The render method
 * then interleaves four resource slices with literal HTML and values taken from the base class.
 */
package CalveVel.WorkPortal;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import RenneRa.WorkPortal.WPStatusBar;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.DateTime;
import system.Reflection.MethodInfo;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.RenderMethod;
import system.Web.UI.TemplateControl;

public class wpstatusbar_aspx extends WPStatusBar implements IRequiresSessionState
{ 
	public static final String AN_iNET = "wpstatusbar_aspx_calvevel_workportal"; 

	public static boolean __initialized;
	public static Object __stringResource;
	public static arrayList __fileDependencies;
	static
	{
		static_inet();
	}
	public wpstatusbar_aspx()
	{ 
		arrayList dependencies = null;
		if (!__initialized)
		{
			__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.WorkPortal.wpstatusbar_aspx")));
			dependencies = new arrayList();
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\WorkPortal\\WPStatusBar.aspx");
			__fileDependencies = dependencies;
			__initialized = true;
		}
		// This runs on every construction, not only the first.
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
		control.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(wpstatusbar_aspx.class, "__Render__control1", new Class[] { HtmlTextWriter.class, Control.class }))); 
	}

	public void __Render__control1(HtmlTextWriter output, Control parameterContainer)
	{ 
		// This placeholder is replaced before it is used.
		DateTime currentTime = new DateTime(); 
		// The four slices run end to end: 0+916=916, 916+1720=2636, 2636+262=2898 and
		// 2898+1001=3899, the length registered in FrameworkInitialize.
		super.WriteUTF8ResourceString(output, 0, 916, true);
		// The label is looked up by the key "TotalUrgentCases" in the shared resource manager, so
		// its text follows the current localization.
		output.Write(CResourceManager.get_RM().GetString("TotalUrgentCases"));
		super.WriteUTF8ResourceString(output, 916, 1720, true);
		output.Write(super.get_sDelegatesMessage()); 
		output.Write("</td>\r\n\t\t\t<td width=\"13\">\t\t\t\t\t\t\t\t\r\n\t\t\t</td>\r\n\r\n\t\t\t<td width=\"10\">&nbsp;</td>\r\n\t\t\t<td nowrap>"); 
		output.Write(super.get_sPositionDisplayName()); 
		output.Write("</td>\r\n\t\t\t<td width=\"10\">&nbsp;</td>\r\n\t\t\t<td width=\"2\" valign=\"bottom\">\r\n\t\t\t\t<IMG src=\"../img/WorkPortal/StatusBar/dividershort.jpg\" width=\"3\" height=\"10\" border=\"0\">\r\n\t\t\t</td>\r\n\r\n\t\t\t<td width=\"10\">&nbsp;</td>\r\n\t\t\t<td nowrap>"); 
		output.Write(super.get_sSAMAccountName()); 
		// The time zone name is written after the account name, and the next resource slice
		// continues the markup after it.
		output.Write("&nbsp;(");
		output.Write(super.get_TimeZoneName());
		super.WriteUTF8ResourceString(output, 2636, 262, true); 
		// The date is taken at render time, so each request shows the server's current date.
		currentTime = (DateTime)DateTime.get_Now().MemberwiseClone();
		// "D" is the long date pattern, formatted under the current UI culture, so the weekday and
		// month names follow the user's language.
		output.Write(currentTime.ToString("D", super.get_CurrentUICulture())); 
		super.WriteUTF8ResourceString(output, 2898, 1001, true);
	}

	public void FrameworkInitialize()
	{ 
		// The length 3899 must stay equal to the last slice's end, 2898 plus 1001, or the final
		// resource read goes past the registered resource.
		super.SetStringResourcePointer(__stringResource, 3899);
		__BuildControlTree(this);
		super.set_FileDependencies(__fileDependencies);
		super.set_EnableViewStateMac(true);
		super.get_Request_CSite().ValidateInput_IHttpRequest();
	}

	public int GetTypeHashCode()
	{ 
		return -1015820745;
	}

	static void static_inet()
	{ 
		__initialized = false;
	}

}
