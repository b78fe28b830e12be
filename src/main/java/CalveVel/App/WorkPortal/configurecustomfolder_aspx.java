/*
 * Builds and renders the page that names a custom folder: a post form holding a 50-character name
 * box and three hidden inputs, surrounded by localized text, a save button and help script. The
 * constructor loads the shared string resource and dependency list once per class.
 * FrameworkInitialize then points the page at that resource and builds the control tree, and two
 * render delegates write the markup at request time. The outer render copies fixed slices of the
 * resource around the form, and the form render emits its children by their position in the form's
 * control list, so build order and render order must agree.
 */
package CalveVel.App.WorkPortal;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import RenneRa.App.WorkPortal.ConfigureCustomFolder;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Reflection.MethodInfo;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlControls.HtmlForm;
import system.Web.UI.HtmlControls.HtmlInputHidden;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IParserAccessor;
import system.Web.UI.RenderMethod;
import system.Web.UI.TemplateControl;
import system.Web.UI.WebControls.TextBox;

/** 
 * Compiled page class for ConfigureCustomFolder.aspx.
 */
public class configurecustomfolder_aspx extends ConfigureCustomFolder implements IRequiresSessionState
{

	public static final String AN_iNET = "configurecustomfolder_aspx_calvevel_app_workportal";  

	/**
	 * Assigned when the form is built; the other control fields this class fills (txtName,
	 * h_IdWPFolder, h_IdWPParentFolder) are inherited from the base page.
	 */
	public HtmlInputHidden h_Button;
	public HtmlForm Form1;

	/**
	 * Shared by all instances: the first constructor fills __stringResource and __fileDependencies
	 * and sets this flag, so later instances reuse both.
	 */
	public static boolean __initialized;
	public static Object __stringResource;
	public static arrayList __fileDependencies;

	static
	{
		static_inet();
	}

	public configurecustomfolder_aspx()
	{
		// Both values are static, so they are loaded only on the first construction and shared
		// afterwards.
		if(!__initialized)
		{
			__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.WorkPortal.configurecustomfolder_aspx")));
			arrayList dependencies = new arrayList();
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\WorkPortal\\ConfigureCustomFolder.aspx");
			__fileDependencies = dependencies;
			__initialized = true;
		}
		// Outside the guard, so it runs for every instance, not just the first.
		super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}
	/**
	 * Returning false turns off ASP.NET's automatic binding of Page_ methods to events, so
	 * handlers must be attached explicitly.
	 */
	public boolean get_SupportAutoEvents()
	{
		return false;
	}

	public global_asax get_ApplicationInstance()
	{
		// The cast throws ClassCastException if the running application object is not a
		// global_asax.
		return (global_asax)get_Context().get_ApplicationInstance();
	}

	public String get_TemplateSourceDirectory()
	{
		String _result = "";
		_result = "/BizAgiBPM9/App/WorkPortal";
		return _result;
	}

	/**
	 * Stores the box in the inherited txtName field so base-class code can read the posted name;
	 * MaxLength caps the text the browser accepts at 50 characters.
	 */
	public Control __BuildControltxtName()
	{
		TextBox __ctrl = null;
		__ctrl = new TextBox();
		this.txtName = __ctrl;
		__ctrl.set_ID("txtName");
		__ctrl.set_MaxLength(50);
		return __ctrl;
	}

	public Control __BuildControlh_IdWPFolder()
	{
		HtmlInputHidden __ctrl = null;
		__ctrl = new HtmlInputHidden();
		this.h_IdWPFolder = __ctrl;
		__ctrl.set_ID("h_IdWPFolder");
		__ctrl.SetAttribute_IAttributeAccessor("type","hidden");
		return __ctrl;
	}

	public Control __BuildControlh_IdWPParentFolder()
	{
		HtmlInputHidden __ctrl = null;
		__ctrl = new HtmlInputHidden();
		this.h_IdWPParentFolder = __ctrl;
		__ctrl.set_ID("h_IdWPParentFolder");
		__ctrl.SetAttribute_IAttributeAccessor("type","hidden");
		return __ctrl;
	}

	public Control __BuildControlh_Button()
	{
		HtmlInputHidden __ctrl = null;
		__ctrl = new HtmlInputHidden();
		this.h_Button = __ctrl;
		__ctrl.set_ID("h_Button");
		__ctrl.SetAttribute_IAttributeAccessor("type","hidden");
		// Only this hidden input also gets an explicit name in addition to its ID.
		__ctrl.set_Name("h_Button");
		return __ctrl;
	}

	/**
	 * Children are added as txtName, h_IdWPFolder, h_IdWPParentFolder, h_Button, which gives them
	 * indexes 0 to 3 in the form's control list; __RenderForm1 relies on exactly these positions.
	 */
	public Control __BuildControlForm1()
	{
		HtmlForm __ctrl = null;
		IParserAccessor __parser = null;
		__ctrl = new HtmlForm();
		this.Form1 = __ctrl;
		__ctrl.set_ID("Form1");
		__ctrl.set_Method("post");
		__BuildControltxtName();
		__parser = __ctrl;
		__parser.AddParsedSubObject_IParserAccessor(this.txtName);
		__BuildControlh_IdWPFolder();
		__parser.AddParsedSubObject_IParserAccessor(this.h_IdWPFolder);
		__BuildControlh_IdWPParentFolder();
		__parser.AddParsedSubObject_IParserAccessor(this.h_IdWPParentFolder);
		__BuildControlh_Button();
		__parser.AddParsedSubObject_IParserAccessor(this.h_Button);
		// Replaces default child rendering with __RenderForm1, found by reflection from its name
		// and parameter types, so renaming or changing its signature breaks this lookup at run
		// time.
		__ctrl.SetRenderMethodDelegate(new RenderMethod(this,MethodInfo.GetMethodInfo(configurecustomfolder_aspx.class, "__RenderForm1",new Class[]{HtmlTextWriter.class,Control.class})));
		return __ctrl;
	}

	public void __RenderForm1(HtmlTextWriter __output, Control container)
	{
		__output.Write("\r\n\t\t\t<table width=\"100%\" border=\"0\">\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td class=\"header\" colSpan=\"2\">");
		__output.Write(CResourceManager.get_RM().GetString("WPCustomFoldersConfigurationHeader"));
		__output.Write("</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td colSpan=\"2\">\r\n\t\t\t\t\t\t<table width=\"100%\" border=\"0\">\r\n\t\t\t\t\t\t\t<tr>\r\n\t\t\t\t\t\t\t\t<td>");
		__output.Write(CResourceManager.get_RM().GetString("WPCustomConfigurationDescription"));
		__output.Write("<br>\r\n\t\t\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t\t\t<td><IMG src=\"../../img/WorkPortal/Folders/FolderConfigure.png\"></td>\r\n\t\t\t\t\t\t\t</tr>\r\n\t\t\t\t\t\t</table>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td class=\"header\" colSpan=\"2\">");
		__output.Write(CResourceManager.get_RM().GetString("WPSmartFoldersConfigurationFolderInfo"));
		__output.Write("\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td><b>");
		__output.Write(CResourceManager.get_RM().GetString("WPSmartFoldersConfigurationFolderName"));
		__output.Write("</b>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t\t<td>");
		__output.Write(CResourceManager.get_RM().GetString("WPCustomFoldersConfigurationFolderNameDesc"));
		// Index 0 is txtName, placed in the second cell of the row after the name description.
		__output.Write("\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td></td>\r\n\t\t\t\t\t<td>");
		(container.get_Controls().get_Item(0)).RenderControl(__output);
		__output.Write("</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td colSpan=\"2\">\r\n\t\t\t\t\t\t");
		get_H().WPButton("button","btnSave",CResourceManager.get_RM().GetString("WPSmartFoldersConfigurationSave"),"Save","sbttn","onclick='SaveWPQuery();'");
		__output.Write("\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t\t<script language='javascript'>\r\n\t\t\tdocument.sDefHelpTitle='");
		__output.Write(CResourceManager.get_RM().GetString("WPSmartFoldersConfigHelpHeader"));
		__output.Write("'\r\n\t\t\tdocument.sDefHelpText='';\r\n\t\t\tdocument.iDefHelpType=1;\r\n\t\t\tprintWizardMagic(\"merlin1.gif\");\r\n\t\t\tsetHelp(document.sDefHelpTitle,\"\", document.iDefHelpType);\t\r\n\t\t\t\r\n\t\t\t");
		// The base-class text is written as is after the help calls, inside the same script
		// element.
		__output.Write(AditionalJavacriptCode);
		__output.Write("\t\t\r\n\r\n\t\t\t</script>\r\n\t\t\t<script language=\"javascript\">\r\n\t\t\t\t\tBASetLocationFromMain('");
		__output.Write(CResourceManager.get_RM().GetString("WPSmartFoldersConfigHelpHeader"));
		// Indexes 1 to 3 are the three hidden inputs; they render after the table and scripts but
		// still inside the form.
		__output.Write("');\r\n\t\t\t</script>\r\n\r\n\t\t\t");
		(container.get_Controls().get_Item(1)).RenderControl(__output);
		__output.Write("\r\n\t\t\t");
		(container.get_Controls().get_Item(2)).RenderControl(__output);
		__output.Write("\r\n\t\t\t");
		(container.get_Controls().get_Item(3)).RenderControl(__output);
		__output.Write("\r\n\t\t");
	}

	/**
	 * Form1 becomes the page's only child, so __Render__control1 finds it at index 0.
	 */
	public void __BuildControlTree(Control ctrl)
	{
		IParserAccessor __parser = null;
		__BuildControlForm1();
		__parser = ctrl;
		__parser.AddParsedSubObject_IParserAccessor(this.Form1);
		ctrl.SetRenderMethodDelegate(new RenderMethod(this,MethodInfo.GetMethodInfo(configurecustomfolder_aspx.class, "__Render__control1",new Class[]{HtmlTextWriter.class,Control.class})));
	}

	public void __Render__control1(HtmlTextWriter __output, Control container)
	{
		// The resource slices are contiguous: 0+462=462, 462+401=863, 863+797=1660, which is the
		// length given to SetStringResourcePointer; changing one offset means shifting the ones
		// after it.
		super.WriteUTF8ResourceString(__output,0,462,true);
		super.WriteHead();
		super.WriteUTF8ResourceString(__output,462,401,true);
		__output.Write(CResourceManager.get_RM().GetString("WPCustomFoldersNameWarning"));
		super.WriteUTF8ResourceString(__output,863,797,true);
		(container.get_Controls().get_Item(0)).RenderControl(__output);
		__output.Write("\r\n\t</body>\r\n</HTML>\r\n");
	}

	public void FrameworkInitialize()
	{
		// Depends on the constructor having loaded __stringResource; 1660 matches where the last
		// slice in __Render__control1 ends.
		super.SetStringResourcePointer(__stringResource, 1660);
		this.__BuildControlTree(this);
		super.set_FileDependencies(__fileDependencies);
		// Enables the ASP.NET keyed hash check on view state posted back to this page.
		super.set_EnableViewStateMac(true);
		// Turns on ASP.NET request validation, so posted values are checked for markup-like input
		// when they are read.
		super.get_Request_CSite().ValidateInput_IHttpRequest();
	}

	public int GetTypeHashCode()
	{
		return -1822594000;
	}

	static void static_inet()
	{
		// Called from the static initializer, so the first constructor is the one that does the
		// one-time loading.
		__initialized = false;
	}
}
