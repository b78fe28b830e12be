/*
 * Builds and renders the business-policy rule editor page: a form holding a toolbox, an if-then
 * container, hidden if-then elements and morph editor controls, and reload and save buttons, all
 * wrapped in a head that loads the page's stylesheets and scripts. FrameworkInitialize attaches
 * the string resource, builds the control tree through the __BuildControl methods, then sets file
 * dependencies, view-state MAC and request validation. Each builder stores its control in a public
 * field, and the form's render delegate writes the children by position, so the order in which the
 * form adds them fixes the markup order. The statics holding the string resource and dependency
 * list are filled by the first constructed instance and reused by later ones.
 */
package CalveVel.App.Admin.BusinessPolicies;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBase.CWPHtmlInputButton;

import RenneRa.App.Admin.BusinessPolicies.BusinessPolicyRule;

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

public class businesspolicyrule_aspx extends BusinessPolicyRule implements IRequiresSessionState
{

	public static final String AN_iNET = "businesspolicyrule_aspx_calvevel_app_admin_businesspolicies";
	/**
	 * Control references filled by the builder methods; each stays null until its __BuildControl
	 * method runs during FrameworkInitialize.
	 */
	public ifthencontainer_ascx ifThenContainer;
	public ifthenelements_ascx ifThenElements;
	public morpheditor_ascx morphEditorControls;
	public CWPHtmlInputButton btnReloadRule;
	public CWPHtmlInputButton btnSaveRule;
	public HtmlForm frmPolicyItem;
	/**
	 * Guards the one-time fill of __stringResource and __fileDependencies in the constructor; the
	 * static block sets it to false when the class loads.
	 */
	public static boolean __initialized;
	public static Object __stringResource;
	public static arrayList __fileDependencies;

	static
	{
		initStatics();
	}

	public businesspolicyrule_aspx()
	{
		arrayList dependencies = null;
		// Only the first instance after class load enters this block; later instances reuse the
		// stored resource and dependency list.
		if (!__initialized)
		{
			__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Admin.BusinessPolicies.businesspolicyrule_aspx")));
			dependencies = new arrayList();
			Run.run(dependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\bin\\BizAgi.UI.DLL"));
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\BusinessPolicies\\IfThenElements.ascx");
			Run.run(dependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\bin\\BizAgiBPM.DLL"));
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\BusinessPolicies\\PolicyItemProperties.ascx");
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\BusinessPolicies\\BusinessPolicyRule.aspx");
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\BusinessPolicies\\MorphEditor.ascx");
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\BusinessPolicies\\IfThenContainer.ascx");
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\BusinessPolicies\\PolicyItemVocabularyContext.ascx");
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\BusinessPolicies\\PolicyItemToolbox.ascx");
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\BusinessPolicies\\PolicyItemComponents.ascx");
			// The list is stored before the flag is set to true, so along this path the flag is
			// only true once both statics hold values.
			__fileDependencies = dependencies;
			__initialized = true;
		}
		// Runs on every instance, outside the guard, so each construction sets the script timeout
		// to 30000000 again.
		super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}

	/**
	 * Returning false turns off automatic wiring of page event handlers by method name, so
	 * handlers must be attached explicitly.
	 */
	public boolean get_SupportAutoEvents()
	{
		return false;
	}

	public global_asax get_ApplicationInstance()
	{
		return (global_asax) get_Context().get_ApplicationInstance();
	}

	/**
	 * Relative links in the head resolve from this folder. For example, from a page in
	 * BusinessPolicies, ../ is Admin, ../../ is App, and ../../../ is the folder named by the
	 * first path segment, so ../../../css/estilos.css lands in that root's css folder.
	 */
	public String get_TemplateSourceDirectory()
	{
		String result = "";
		result = "/BizAgiBPM9/App/Admin/BusinessPolicies";
		return result;
	}

	/**
	 * Creates the toolbox and stores it in itemToolbox, a field this class uses but does not
	 * declare, so it comes from BusinessPolicyRule. The control is initialized against the current
	 * page before its ID and attributes are set.
	 */
	public Control __BuildControlitemToolbox()
	{
		policyitemtoolbox_ascx control = null;
		control = new policyitemtoolbox_ascx();
		itemToolbox = control;
		itemToolbox.InitializeAsUserControl(get_Page());
		control.set_ID("itemToolbox");
		control.SetAttribute_IAttributeAccessor("NAME", "itemToolbox");
		control.SetAttribute_IAttributeAccessor("IdPolicy", "<%=PolicyRule.PolicyVersion.IdPolicy%>");
		return control;
	}

	public Control __BuildControlifThenContainer()
	{
		ifthencontainer_ascx control = null;
		control = new ifthencontainer_ascx();
		ifThenContainer = control;
		ifThenContainer.InitializeAsUserControl(get_Page());
		control.set_ID("ifThenContainer");
		control.SetAttribute_IAttributeAccessor("NAME", "ifThenContainer");
		// Only this container gets ShowThenElse set to true; ifThenElements receives no such flag.
		control.set_ShowThenElse(true);
		return control;
	}

	public Control __BuildControlifThenElements()
	{
		ifthenelements_ascx control = null;
		control = new ifthenelements_ascx();
		ifThenElements = control;
		ifThenElements.InitializeAsUserControl(get_Page());
		control.set_ID("ifThenElements");
		control.SetAttribute_IAttributeAccessor("NAME", "ifThenElements");
		return control;
	}

	public Control __BuildControlmorphEditorControls()
	{
		morpheditor_ascx control = null;
		control = new morpheditor_ascx();
		morphEditorControls = control;
		morphEditorControls.InitializeAsUserControl(get_Page());
		control.set_ID("morphEditorControls");
		control.SetAttribute_IAttributeAccessor("NAME", "morphEditorControls");
		return control;
	}

	public Control __BuildControlbtnReloadRule()
	{
		CWPHtmlInputButton control = null;
		control = new CWPHtmlInputButton();
		btnReloadRule = control;
		control.set_ID("btnReloadRule");
		// Value is set to this literal text, and a click runs the client function
		// reloadPolicyRule().
		control.set_Value("BusinessPolicyRule_BtnReload");
		control.SetAttribute_IAttributeAccessor("onclick", "reloadPolicyRule(); ");
		return control;
	}

	public Control __BuildControlbtnSaveRule()
	{
		CWPHtmlInputButton control = null;
		control = new CWPHtmlInputButton();
		btnSaveRule = control;
		control.set_ID("btnSaveRule");
		// As with the reload button, the click runs a client function, savePolicyRule(), named in
		// the onclick attribute.
		control.set_Value("BusinessPolicyRule_BtnSave");
		control.SetAttribute_IAttributeAccessor("onclick", "savePolicyRule(); ");
		return control;
	}

	/**
	 * Builds the six form children in a fixed order: 0 toolbox, 1 if-then container, 2 if-then
	 * elements, 3 morph editor, 4 reload button, 5 save button. __RenderfrmPolicyItem reads them
	 * by these indexes, so inserting or reordering a child here shifts what each index renders.
	 */
	public Control __BuildControlfrmPolicyItem()
	{
		HtmlForm control = null;
		IParserAccessor parser = null;
		control = new HtmlForm();
		frmPolicyItem = control;
		control.set_ID("frmPolicyItem");
		control.set_Method("post");
		// Each builder is called for its side effect of filling a field, and that field, not the
		// return value, is what gets added to the form.
		__BuildControlitemToolbox();
		parser = control;
		parser.AddParsedSubObject_IParserAccessor(itemToolbox);
		__BuildControlifThenContainer();
		parser.AddParsedSubObject_IParserAccessor(ifThenContainer);
		__BuildControlifThenElements();
		parser.AddParsedSubObject_IParserAccessor(ifThenElements);
		__BuildControlmorphEditorControls();
		parser.AddParsedSubObject_IParserAccessor(morphEditorControls);
		__BuildControlbtnReloadRule();
		parser.AddParsedSubObject_IParserAccessor(btnReloadRule);
		__BuildControlbtnSaveRule();
		parser.AddParsedSubObject_IParserAccessor(btnSaveRule);
		// The render delegate is found by name and parameter types through reflection, so renaming
		// __RenderfrmPolicyItem or changing its signature breaks this lookup at run time rather
		// than at compile time.
		control.SetRenderMethodDelegate(new RenderMethod(this,
		                MethodInfo.GetMethodInfo(businesspolicyrule_aspx.class, "__RenderfrmPolicyItem",
		                                         new Class[]
				                                         { HtmlTextWriter.class, Control.class })));
		return control;
	}

	/**
	 * Interleaves fixed markup with the form's children by index; parameterContainer is the form,
	 * so get_Item(n) follows the build order in __BuildControlfrmPolicyItem.
	 */
	public void __RenderfrmPolicyItem(HtmlTextWriter output, Control parameterContainer)
	{
		super.WriteUTF8ResourceString(output, 0, 345, true);
		parameterContainer.get_Controls().get_Item(0).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t</td>\r\n\t\t\t\t\t<td width=\"100%\">\r\n\t\t\t\t\t\t");
		parameterContainer.get_Controls().get_Item(1).RenderControl(output);
		// Items 2 and 3, the if-then elements and the morph editor, are written inside a DIV with
		// display:none, so they are in the page but not shown.
		output.Write("\t\t\t\t\r\n\t\t\t\t\t\t<!-- /rule panel content-->\r\n\t\t\t\t\t\t<DIV style=\"display:none\">\r\n\t\t\t\t\t\t\t");
		parameterContainer.get_Controls().get_Item(2).RenderControl(output);
		output.Write("\t\t\t\t\r\n\t\t\t\t\t\t\t");
		parameterContainer.get_Controls().get_Item(3).RenderControl(output);
		// The reload button (item 4) and the save button (item 5) sit side by side in a
		// right-aligned nested table.
		output.Write("\t\t\t\t\r\n\t\t\t\t\t\t</DIV>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<!-- Buttons row -->\r\n\t\t\t\t<TR id=\"buttonsRow\" >\r\n\t\t\t\t\t<TD colspan=\"2\" align=\"right\">\r\n\t\t\t\t\t\t<TABLE>\r\n\t\t\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t\t\t<TD>\r\n\t\t\t\t\t\t\t\t\t");
		parameterContainer.get_Controls().get_Item(4).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t\t\t\t<TD>\r\n\t\t\t\t\t\t\t\t\t");
		parameterContainer.get_Controls().get_Item(5).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t</TABLE>\r\n\t\t\t\t\t</TD>\t\t\t\t\t\t\t\r\n\t\t\t\t</TR>\r\n\t\t\t\t<!-- /Buttons row -->\r\n\t\t\t</table>\t\t\r\n\t\t\t");
		// Markup from GetArgumentContextMenu is written after the closing table tag, still inside
		// the form's output.
		output.Write(GetArgumentContextMenu());
		output.Write("\t\r\n\t\t");
	}

	/**
	 * Adds the form as the page's single child, so index 0 in __Render__control1 is the form; this
	 * render delegate is also bound by name through reflection.
	 */
	public void __BuildControlTree(Control control)
	{
		IParserAccessor parser = null;
		__BuildControlfrmPolicyItem();
		parser = control;
		parser.AddParsedSubObject_IParserAccessor(frmPolicyItem);
		control.SetRenderMethodDelegate(new RenderMethod(this,
		                MethodInfo.GetMethodInfo(businesspolicyrule_aspx.class, "__Render__control1",
		                                         new Class[]
				                                         { HtmlTextWriter.class, Control.class })));
	}

	/**
	 * Writes the whole document around the form: resource text, meta tags, WriteHead output,
	 * stylesheets and scripts, the hidden images and message layer, then the form, then a closing
	 * script block.
	 */
	public void __Render__control1(HtmlTextWriter output, Control parameterContainer)
	{
		super.WriteUTF8ResourceString(output, 345, 387, true);
		output.Write("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n");
		super.WriteHead();
		output.Write("\t\t<LINK href=\"../../../css/estilos.css\" type=\"text/css\" rel=\"stylesheet\">\n");
		output.Write("\t\t<link href=\"../../../css/calendar.css\" type=\"text/css\" rel=\"stylesheet\">\n");
		output.Write("\t\t<LINK href=\"../../../css/businesspolicies.css\" type=\"text/css\" rel=\"stylesheet\">\n");
		output.Write("\t\t<link href=\"../../../css/WorkPortal/wppanel.css\" type=\"text/css\" rel=\"stylesheet\">\n");
		output.Write("\t\t<link href=\"../../../css/WorkPortal/wpcustomstyles.css\" type=\"text/css\" rel=\"stylesheet\">\n");
		output.Write("\t\t<link href=\"../../../css/WorkPortal/bawindow.css\" type=\"text/css\" rel=\"stylesheet\">\n");
		output.Write("\t\t<link href=\"../../../css/WorkPortal/wpcontextmenu.css\" type=\"text/css\" rel=\"stylesheet\" >\t\n");
		output.Write("\t\t\n");
		output.Write("\t\t<script language=javascript src=\"../../../js/implementation.js\"></script>\n");
		output.Write("\t\t<script language=javascript src=\"../../../js/catmenu.js\"></script>\n");
		output.Write("\t\t<script language=javascript src=\"../../../js/bizagiajax.js\"></script>\n");
		output.Write("\t\t<script language=javaScript src=\"../../../js/WorkPortal/BAWindows/prototype.js\"></script>\n");
		output.Write("\t\t<script language=javaScript src=\"../../../js/WorkPortal/BAWindows/window.js\"></script>\n");
		output.Write("\t\t<script language=javaScript src=\"../../../js/WorkPortal/BAWindows/bawindow.js\"></script>\t\n");
		output.Write("\t\t<script language=javascript src=\"../../../js/BusinessPolicies/businesspoliciestoolbox.js\"></script>\n");
		output.Write("\t\t<script language=javascript src=\"../../../js/BusinessPolicies/businesspoliciescommon.js\"></script>\n");
		output.Write("\t\t<script language=javascript src=\"../../../js/BusinessPolicies/businesspolicyobjects.js\"></script>\n");
		output.Write("\t\t<script language=javascript src=\"../../../js/BusinessPolicies/businesspolicyobjectloader.js\"></script>\n");
		output.Write("\t\t<script language=javascript src=\"../../../js/BusinessPolicies/businesspolicyutil2.js\"></script>\n");
		output.Write("\t\t<script language=javascript src=\"../../../js/BusinessPolicies/businesspolicyrule2.js\"></script>\n");
		output.Write("\t\t<script language=javascript src=\"../../../js/BusinessPolicies/morpheditor.js\"></script>\n");
		output.Write("\t\t<script language=javaScript src=\"../../../js/WorkPortal/wpleftpanel.js\"></script>\n");
		output.Write("\t\t<script language=javascript src=\"../../../js/WorkPortal/wptree.js\"></script>\n");
		output.Write("\t\t<script language=javascript src=\"../../../js/WorkPortal/wpcontextmenu.js\"></script>\n");
		output.Write("\t\t<script language=javascript src=\"../../../js/WorkPortal/wpframes.js\"></script>\t\t\n");
		output.Write("\t\t<script language=javascript src=\"../../../js/BusinessPolicies/dragdroputil.js\"></script>\n");
		output.Write("\t\t<script language=javascript> BAUseDefaultPrirovanTab = false; </script>\n");
		output.Write("\t\t\n");
		output.Write("\t\n");
		output.Write("\t</HEAD>\n");
		// BAonload is defined in the script block written at the end of this method and runs when
		// the body finishes loading.
		output.Write("\t<body  onload=\"BAonload();\">\n");
		output.Write("\t\t<DIV class=\"text\" id=\"popupcalendar\"></DIV>\n");
		output.Write("\t\t<img src=\"../../../img/separador/plus.gif\" id=imgPlus name=imgPlus style=\"display:none\"/>\n");
		output.Write("\t\t<img src=\"../../../img/separador/pluse.gif\" id=imgPlusE name=imgPlusE style=\"display:none\"/>\n");
		output.Write("\t\t<img src=\"../../../img/separador/minus.gif\" id=imgMinus name=imgMinus style=\"display:none\"/>\n");
		// The message layer starts hidden, with an empty messageText span.
		output.Write("\t\t<div id=\"messageLayer\" style=\"visibility:hidden; display:none;\" >\n");
		output.Write("\t\t\t<div id=\"messageBackgroundDiv\" class=\"messageBackgroundDiv\"></div>\n");
		output.Write("\t\t\t\t<div id=\"messageDiv\">\n");
		output.Write("\t\t\t\t\t<div id=\"textContainer\">\n");
		output.Write("\t\t\t\t\t\t<table>\n");
		output.Write("\t\t\t\t\t\t\t<tr>\n");
		output.Write("\t\t\t\t\t\t\t\t<td>\n");
		output.Write("\t\t\t\t\t\t\t\t\t<span id=\"messageText\">\t\t\t\t\t\n");
		output.Write("\t\t\t\t\t\t\t\t\t</span>\n");
		output.Write("\t\t\t\t\t\t\t\t<td>\n");
		output.Write("\t\t\t\t\t\t\t</tr>\n");
		output.Write("\t\t\t\t\t\t</table>\n");
		output.Write("\t\t\t\t\t</div>\n");
		output.Write("\t\t\t\t</div>\n");
		output.Write("\t\t\t</div>\n");
		output.Write("\t\t</div>\t\n");
		// Index 0 is the form added in __BuildControlTree, which renders its own children through
		// __RenderfrmPolicyItem.
		parameterContainer.get_Controls().get_Item(0).RenderControl(output);
		output.Write("\r\n\t</body>\r\n</HTML>\r\n<script language=javascript>\r\nvar WAITING_MESSAGE = '");
		// WAITING_MESSAGE takes the localized ProcessingPleaseWait text from the resource manager
		// at render time.
		output.Write(CResourceManager.get_RM().GetString("ProcessingPleaseWait"));
		output.Write("';\r\n// Load combos\r\n");
		// The combo script built for the id operatorCombo is emitted at the top level of the
		// script block, so it runs as the block is parsed, before BAonload fires.
		output.Write(GetOperatorComboScript("operatorCombo"));
		// BAonload runs these steps in order: toolbox init, page variables, loadPolicyRule with
		// the XML from GetPolicyItemXML, context menu init, hiding popupMenuArgument, and hiding
		// the left panel. The hide step needs an element with that id to be in the page already.
		output.Write("\r\n\r\nfunction BAonload(){\r\n\tinitPolicyToolbox();\r\n\tloadPageVariables();\r\n\t\r\n\t// load rule code\r\n\tloadPolicyRule('");
		output.Write(GetPolicyItemXML());
		output.Write("');\r\n\t\r\n\tinitContextMenu();\r\n\tdocument.getElementById(\"popupMenuArgument\").style.display = \"none\";\r\n\tBAHideLeftPanel (true);\r\n\t\r\n}\r\n</script>\r\n");
	}

	public void FrameworkInitialize()
	{
		// The shared resource from the constructor's one-time fill is attached before the tree is
		// built; the length argument is passed exactly as written.
		super.SetStringResourcePointer(__stringResource, 3699);
		__BuildControlTree(this);
		// The dependency list set here is the single static list shared by every instance.
		super.set_FileDependencies(__fileDependencies);
		super.set_EnableViewStateMac(true);
		// Request input validation is the last step of initialization and runs after the control
		// tree exists.
		super.get_Request_CSite().ValidateInput_IHttpRequest();
	}

	/**
	 * Returns a fixed constant that ignores instance state, so every instance reports the same
	 * type hash.
	 */
	public int GetTypeHashCode()
	{
		return 430450753;
	}

	/**
	 * Called only from the static initializer; resetting the flag makes the first constructor call
	 * fill the statics.
	 */
	static void initStatics()
	{
		__initialized = false;
	}
}
