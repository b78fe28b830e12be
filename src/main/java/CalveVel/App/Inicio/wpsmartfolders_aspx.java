/*
 * Renders the smart-folders page by writing text slices from a per-class string resource
 * interleaved with live values. Those values are a localized delete-confirmation message, the
 * current user's id inside a delete URL, the tree HTML and context menu from the base page, and a
 * localized new-folder label. The first constructed instance loads the resource and dependency
 * list into statics. FrameworkInitialize then binds the base page to that resource, installs
 * __Render__control1 as the render delegate and validates request input.
 */
package CalveVel.App.Inicio;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import RenneRa.App.Inicio.WPSmartFolders;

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

public class wpsmartfolders_aspx extends WPSmartFolders  implements IRequiresSessionState
{
	public static final String AN_iNET = "wpsmartfolders_aspx_calvevel_app_inicio";

	public static boolean __initialized;
	public static Object __stringResource;
	public static arrayList __fileDependencies;
	static 
	{ 
		initStatics(); 
	}

	public wpsmartfolders_aspx()
	{
		arrayList tempFiles = null;
		// Only the first instance fills these statics; later instances reuse the same resource
		// object and dependency list because __initialized stays true for the class.
		if (!__initialized)
		{
			__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Inicio.wpsmartfolders_aspx")));
			tempFiles = new arrayList();
			Run.run(tempFiles.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\App\\Inicio\\WPSmartFolders.aspx"));
			__fileDependencies = tempFiles;
			__initialized = true;
		}
		// Runs on every construction, not only the first, unlike the guarded block above.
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
		result = "/BizAgiBPM9/App/Inicio";
		return result;
	}

	public void __BuildControlTree(Control __ctrl)
	{
		__ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(wpsmartfolders_aspx.class, "__Render__control1", new Class<?>[] { HtmlTextWriter.class, Control.class })));
	}

	// looked up by name in __BuildControlTree
	public void __Render__control1(HtmlTextWriter __w, Control parameterContainer)
	{
		// The three resource slices are contiguous: 0+2397 ends where the 2397+289 slice starts,
		// and 2686+439 = 3125, the length passed to SetStringResourcePointer, so offsets, lengths
		// and that total must change together.
		super.WriteUTF8ResourceString(__w,0,2397,true);
		__w.Write(CResourceManager.get_RM().GetString("WPFolderDeleteConfirmation"));
		__w.Write("'))");
		__w.Write("{");
		__w.Write("\r\n");
		__w.Write("\t\t\t\t\t");
		__w.Write("var DeleteSmartFolderUrl= \"App/Ajax/AJAXGateway.aspx?action=6&idSmartFolder=\"+idCM+\"&idUser=");
		// The user id is placed inside a JavaScript string literal, between the URL prefix above
		// and the resource slice that follows.
		__w.Write(this.get_oUser().get_idUser());
		super.WriteUTF8ResourceString(__w,2397,289,true);
		__w.Write(super.get_TreePageHTML());
		__w.Write("\r\n");
		__w.Write("\t");
		__w.Write("\t");
		__w.Write(super.get_TreePageContextMenu());
		__w.Write("\r\n");
		__w.Write("\t");
		__w.Write("\t");
		__w.Write("<br>");
		__w.Write("\r\n");
		__w.Write("\t");
		__w.Write("\t");
		__w.Write("<a href=\"javascript: void(0)\" onclick=\"idCM=-1;CreateSmartFolder();\" class=\"WPSmartFolderNodeL1\" style=\"margin-left: 16px;\"><img src=\"../../img/WorkPortal/Frames/newsmartfolder.gif\" aling=\"top\">&nbsp;");
		__w.Write(CResourceManager.get_RM().GetString("WPNewSmartFolder"));
		super.WriteUTF8ResourceString(__w,2686,439,true);
	}

	public void FrameworkInitialize()
	{
		// Must come before rendering, since every WriteUTF8ResourceString call reads through this
		// pointer.
		super.SetStringResourcePointer(__stringResource, 3125);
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
