/*
 * Builds and renders the server-side control tree of a page for editing a decision table, layered
 * over the BusinessDecisionTable base class. FrameworkInitialize registers the shared string
 * resource and then calls __BuildControlTree. That method creates the form through
 * __BuildControlfrmPolicyItem, which builds four user controls and two buttons, adds them to the
 * form in a fixed order and attaches render delegates. At render time __Render__control1 writes
 * the head, includes and message layer, renders the form, and emits an inline startup script.
 * __RenderfrmPolicyItem places the form's children by position between literal markup and appends
 * three context menus. Static fields hold the string resource and dependency list, which the first
 * constructed instance fills.
 */
package CalveVel.App.Admin.BusinessPolicies;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBase.CWPHtmlInputButton;

import RenneRa.App.Admin.BusinessPolicies.BusinessDecisionTable;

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

/**
 * Page class for the decision table editor; implementing IRequiresSessionState marks the page as
 * needing read and write session state.
 */
public class businessdecisiontable_aspx extends BusinessDecisionTable implements IRequiresSessionState
{
	
	public static final String AN_iNET = "businessdecisiontable_aspx_calvevel_app_admin_businesspolicies";

	/**
	 * Assigned by __BuildControldecisionTableContainer and null until the control tree is built;
	 * the same holds for the other control fields with their matching build methods.
	 */
	public decisiontablecontainer_ascx decisionTableContainer;

	public decisiontableelements_ascx decisionTableElements;

	public morpheditor_ascx morphEditorControls;

	public CWPHtmlInputButton btnReloadRule;

	public CWPHtmlInputButton btnSaveRule;

	public HtmlForm frmPolicyItem;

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
		
		// Casts the context's application object, so a context whose application is of another
		// type throws ClassCastException.
		return (global_asax) this.get_Context().get_ApplicationInstance();
	}

	public String get_TemplateSourceDirectory()
	{
		
		String result;
		// Virtual directory the page's template is resolved against; relative links written during
		// rendering, such as ../../../css, are relative to it.
		result = "/BizAgiBPM9/App/Admin/BusinessPolicies";
		return result;
	}

	/**
	 * Creates the toolbox user control, binds it to this page before setting its ID, and stores it
	 * in itemToolbox, where the form builder picks it up. The IdPolicy attribute receives the
	 * literal text shown; no expression is evaluated in this method.
	 */
	public Control __BuildControlitemToolbox()
	{
		
		policyitemtoolbox_ascx __ctrl;
		__ctrl = new policyitemtoolbox_ascx();
		this.itemToolbox = __ctrl;
		this.itemToolbox.InitializeAsUserControl(this.get_Page());
		__ctrl.set_ID("itemToolbox");
		__ctrl.SetAttribute_IAttributeAccessor("NAME", "itemToolbox");
		__ctrl.SetAttribute_IAttributeAccessor("IdPolicy", "<%=DecisionTable.PolicyVersion.IdPolicy%>");
		return __ctrl;
	}

	/**
	 * Same pattern as the toolbox builder: create, store in the field, initialize against the
	 * page, then assign the ID and NAME attribute.
	 */
	public Control __BuildControldecisionTableContainer()
	{
		
		decisiontablecontainer_ascx __ctrl;
		__ctrl = new decisiontablecontainer_ascx();
		this.decisionTableContainer = __ctrl;
		this.decisionTableContainer.InitializeAsUserControl(this.get_Page());
		__ctrl.set_ID("decisionTableContainer");
		__ctrl.SetAttribute_IAttributeAccessor("NAME", "decisionTableContainer");
		return __ctrl;
	}

	public Control __BuildControldecisionTableElements()
	{
		
		decisiontableelements_ascx __ctrl;
		__ctrl = new decisiontableelements_ascx();
		this.decisionTableElements = __ctrl;
		this.decisionTableElements.InitializeAsUserControl(this.get_Page());
		__ctrl.set_ID("decisionTableElements");
		__ctrl.SetAttribute_IAttributeAccessor("NAME", "decisionTableElements");
		return __ctrl;
	}

	public Control __BuildControlmorphEditorControls()
	{
		
		morpheditor_ascx __ctrl;
		__ctrl = new morpheditor_ascx();
		this.morphEditorControls = __ctrl;
		this.morphEditorControls.InitializeAsUserControl(this.get_Page());
		__ctrl.set_ID("morphEditorControls");
		__ctrl.SetAttribute_IAttributeAccessor("NAME", "morphEditorControls");
		return __ctrl;
	}

	public Control __BuildControlbtnReloadRule()
	{
		
		// Plain HTML input button; its onclick calls a client-side function named
		// reloadDecisionTable, so nothing posts back from here.
		CWPHtmlInputButton __ctrl;
		__ctrl = new CWPHtmlInputButton();
		this.btnReloadRule = __ctrl;
		__ctrl.set_ID("btnReloadRule");
		// The literal text becomes the button's value attribute.
		__ctrl.set_Value("DecisionTable_BtnReload");
		__ctrl.SetAttribute_IAttributeAccessor("onclick", "reloadDecisionTable(); ");
		return __ctrl;
	}

	public Control __BuildControlbtnSaveRule()
	{
		
		CWPHtmlInputButton __ctrl;
		__ctrl = new CWPHtmlInputButton();
		this.btnSaveRule = __ctrl;
		__ctrl.set_ID("btnSaveRule");
		__ctrl.set_Value("DecisionTable_BtnSave");
		// Saving is likewise started on the client through saveDecisionTable.
		__ctrl.SetAttribute_IAttributeAccessor("onclick", "saveDecisionTable(); ");
		return __ctrl;
	}

	public Control __BuildControlfrmPolicyItem()
	{
		
		HtmlForm __ctrl;
		IParserAccessor __parser;
		__ctrl = new HtmlForm();
		this.frmPolicyItem = __ctrl;
		__ctrl.set_ID("frmPolicyItem");
		// The form posts back to the page with the POST method.
		__ctrl.set_Method("post");
		// Order of the adds fixes each child's index: toolbox 0, container 1, elements 2, editor
		// 3, reload 4, save 5. __RenderfrmPolicyItem reads children by these indexes, so
		// reordering or inserting a child here renders controls in the wrong slots.
		this.__BuildControlitemToolbox();
		__parser = __ctrl;
		__parser.AddParsedSubObject_IParserAccessor(this.itemToolbox);
		this.__BuildControldecisionTableContainer();
		__parser.AddParsedSubObject_IParserAccessor(this.decisionTableContainer);
		this.__BuildControldecisionTableElements();
		__parser.AddParsedSubObject_IParserAccessor(this.decisionTableElements);
		this.__BuildControlmorphEditorControls();
		__parser.AddParsedSubObject_IParserAccessor(this.morphEditorControls);
		this.__BuildControlbtnReloadRule();
		__parser.AddParsedSubObject_IParserAccessor(this.btnReloadRule);
		this.__BuildControlbtnSaveRule();
		__parser.AddParsedSubObject_IParserAccessor(this.btnSaveRule);
		// The render delegate is found by reflection on the method name and parameter types, so
		// renaming __RenderfrmPolicyItem or changing its signature breaks this lookup.
		__ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(businessdecisiontable_aspx.class, "__RenderfrmPolicyItem", new Class[] { HtmlTextWriter.class, Control.class })));
		return __ctrl;
	}

	public void __RenderfrmPolicyItem(HtmlTextWriter output, Control parameterContainer)
	{
		
		// Writes a segment of the shared string resource, read as offset and length; the segments
		// used in this class run 0 to 345 here, 345 to 732 and 3793 to 4081 in __Render__control1,
		// and 4081 is the size given to SetStringResourcePointer.
		this.WriteUTF8ResourceString(output, 0, 345, true);
		// Child 0, the toolbox, fills the first table cell and the container at child 1 fills the
		// wide cell beside it.
		parameterContainer.get_Controls().get_Item(0).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t</td>\r\n\t\t\t\t\t<td width=\"100%\">\r\n\t\t\t\t\t\t");
		parameterContainer.get_Controls().get_Item(1).RenderControl(output);
		// The elements and editor controls are rendered inside a div with display:none, so they
		// reach the page but stay hidden until client script shows them.
		output.Write("	\t\t\t\r\n\t\t\t\t\t\t<DIV style=\"display:none\">\r\n\t\t\t\t\t\t\t");
		parameterContainer.get_Controls().get_Item(2).RenderControl(output);
		output.Write("	\t\t\t\r\n\t\t\t\t\t\t\t");
		parameterContainer.get_Controls().get_Item(3).RenderControl(output);
		// The reload and save buttons, children 4 and 5, go into a right-aligned row of their own.
		output.Write("	\t\t\t\r\n\t\t\t\t\t\t</DIV>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<!-- Buttons row -->\r\n\t\t\t\t<TR id=\"buttonsRow\" >\r\n\t\t\t\t\t<TD colspan=\"2\" align=\"right\">\r\n\t\t\t\t\t\t<TABLE>\r\n\t\t\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t\t\t<TD>\r\n\t\t\t\t\t\t\t\t\t");
		parameterContainer.get_Controls().get_Item(4).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t\t\t\t<TD>\r\n\t\t\t\t\t\t\t\t\t");
		parameterContainer.get_Controls().get_Item(5).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t</TABLE>\r\n\t\t\t\t\t</TD>\t\t\t\t\t\t\t\r\n\t\t\t\t</TR>\r\n\t\t\t\t<!-- /Buttons row -->\r\n\t\t\t</table>\t\t\r\n\t\t\t<!-- Context menus -->\r\n\t\t\t");
		// The three context menus come from base class methods and are written as returned, after
		// the table is closed.
		output.Write(this.GetColumnContextMenu());
		output.Write("\r\n\t\t\t");
		output.Write(this.GetCellContextMenu());
		output.Write("\r\n\t\t\t");
		output.Write(this.GetDuplicableCellContextMenu());
		output.Write("\r\n\t\t");
	}

	public void __BuildControlTree(Control __ctrl)
	{
		IParserAccessor __parser;
		// The form is the only parsed child added to the page, so it is item 0 when
		// __Render__control1 renders the container's children.
		this.__BuildControlfrmPolicyItem();
		__parser = __ctrl;
		__parser.AddParsedSubObject_IParserAccessor(this.frmPolicyItem);
		// Bound by name through reflection, like the form's delegate.
		__ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(businessdecisiontable_aspx.class, "__Render__control1", new Class[] { HtmlTextWriter.class, Control.class })));
	}

	public void __Render__control1(HtmlTextWriter output, Control parameterContainer)
	{
		
		// Opening markup taken from the resource segment that follows the form's segment.
		this.WriteUTF8ResourceString(output, 345, 387, true);
		output.Write("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n");
		// Base class head content is written between the meta tags and the style and script
		// includes.
		this.WriteHead();
		output.Write("		<LINK href=\"../../../css/estilos.css\" type=\"text/css\" rel=\"stylesheet\">\n");
		output.Write("		<link href=\"../../../css/calendar.css\" type=\"text/css\" rel=\"stylesheet\">\n");
		output.Write("		<LINK href=\"../../../css/businesspolicies.css\" type=\"text/css\" rel=\"stylesheet\">\n");
		output.Write("		<link href=\"../../../css/WorkPortal/wppanel.css\" type=\"text/css\" rel=\"stylesheet\">\n");
		output.Write("		<link href=\"../../../css/WorkPortal/wpcustomstyles.css\" type=\"text/css\" rel=\"stylesheet\">\n");
		output.Write("		<link href=\"../../../css/WorkPortal/bawindow.css\" type=\"text/css\" rel=\"stylesheet\">\n");
		output.Write("		<link href=\"../../../css/WorkPortal/wpcontextmenu.css\" type=\"text/css\" rel=\"stylesheet\" >	\n");
		output.Write("		\n");
		output.Write("		<script language=javascript src=\"../../../js/implementation.js\"></script>\n");
		output.Write("		<script language=javascript src=\"../../../js/catmenu.js\"></script>\n");
		output.Write("		<script language=javascript src=\"../../../js/bizagiajax.js\"></script>\n");
		output.Write("		<script language=javaScript src=\"../../../js/WorkPortal/BAWindows/prototype.js\"></script>\n");
		output.Write("		<script language=javaScript src=\"../../../js/WorkPortal/BAWindows/window.js\"></script>\n");
		output.Write("		<script language=javaScript src=\"../../../js/WorkPortal/BAWindows/bawindow.js\"></script>\n");
		output.Write("		<script language=javascript src=\"../../../js/BusinessPolicies/businesspolicyutil2.js\"></script>\n");
		output.Write("		<script language=javascript src=\"../../../js/BusinessPolicies/businesspoliciestoolbox.js\"></script>\n");
		output.Write("		<script language=javascript src=\"../../../js/BusinessPolicies/businesspoliciescommon.js\"></script>\n");
		output.Write("		<script language=javascript src=\"../../../js/BusinessPolicies/businesspolicyobjects.js\"></script>\n");
		output.Write("		<script language=javascript src=\"../../../js/BusinessPolicies/businesspolicyobjectloader.js\"></script>		\n");
		output.Write("		<script language=javascript src=\"../../../js/BusinessPolicies/decisiontablemisc.js\"></script>		\n");
		output.Write("		<script language=javascript src=\"../../../js/BusinessPolicies/businessdecisiontable.js\"></script>\n");
		output.Write("		<script language=javascript src=\"../../../js/BusinessPolicies/morpheditor.js\"></script>\n");
		output.Write("		<script language=javaScript src=\"../../../js/WorkPortal/wpleftpanel.js\"></script>\n");
		output.Write("		<script language=javascript src=\"../../../js/WorkPortal/wptree.js\"></script>\n");
		output.Write("		<script language=javascript src=\"../../../js/WorkPortal/wpcontextmenu.js\"></script>\n");
		output.Write("		<script language=javascript src=\"../../../js/WorkPortal/wpframes.js\"></script>		\n");
		output.Write("		<script language=javascript src=\"../../../js/BusinessPolicies/dragdroputil.js\"></script>\n");
		// A global script flag is set after the libraries load and before the body, where onload
		// calls BAonload.
		output.Write("		<script language=javascript> BAUseDefaultPrirovanTab = false; </script>\n");
		output.Write("	</HEAD>\n");
		output.Write("	<body  onload=\"BAonload();\">\n");
		output.Write("		<DIV class=\"text\" id=\"popupcalendar\"></DIV>\n");
		output.Write("		<img src=\"../../../img/separador/plus.gif\" id=imgPlus name=imgPlus style=\"display:none\"/>\n");
		output.Write("		<img src=\"../../../img/separador/minus.gif\" id=imgMinus name=imgMinus style=\"display:none\"/>\n");
		output.Write("		<div id=\"messageLayer\" style=\"visibility:hidden; display:none;\" >\n");
		output.Write("			<div id=\"messageBackgroundDiv\" class=\"messageBackgroundDiv\"></div>\n");
		output.Write("				<div id=\"messageDiv\">\n");
		output.Write("					<div id=\"textContainer\">\n");
		output.Write("						<table>\n");
		output.Write("							<tr>\n");
		output.Write("								<td>\n");
		output.Write("									<span id=\"messageText\">					\n");
		output.Write("									</span>\n");
		output.Write("								</td>\n");
		output.Write("							</tr>\n");
		output.Write("						</table>\n");
		output.Write("					</div>\n");
		output.Write("				</div>\n");
		output.Write("			</div>\n");
		output.Write("		</div>\n");
		// Renders the form and, through its delegate, every control built in
		// __BuildControlfrmPolicyItem.
		parameterContainer.get_Controls().get_Item(0).RenderControl(output);
		output.Write("\r\n	</body>\r\n</HTML>\r\n<script language=javascript>\r\nvar WAITING_MESSAGE = '");
		// The localized ProcessingPleaseWait text is written inside single quotes as the
		// WAITING_MESSAGE script variable.
		output.Write(CResourceManager.get_RM().GetString("ProcessingPleaseWait"));
		output.Write("';\r\n// Load combos\r\n");
		// Script for the combo named operatorCombo comes from the base class.
		output.Write(this.GetOperatorComboScript("operatorCombo"));
		// BAonload initializes the toolbox and page variables and then opens a loadDecisionTable
		// call whose quoted argument starts here.
		output.Write("\r\n\r\nfunction BAonload(){\r\n\tinitPolicyToolbox();\r\n\tloadPageVariables();\r\n	\r\n	// load rule code\r\n	loadDecisionTable('");
		// The policy item XML becomes that argument; the text after it comes from the final
		// resource segment, offset 3793, which ends at 4081.
		output.Write(this.GetPolicyItemXML());
		this.WriteUTF8ResourceString(output, 3793, 288, true);
	}

	public void FrameworkInitialize()
	{
		
		// Must run before any WriteUTF8ResourceString call, since the render methods read their
		// segments from this resource.
		this.SetStringResourcePointer(businessdecisiontable_aspx.__stringResource, 4081);
		// Builds the tree during initialization, so the control fields are set before any
		// rendering.
		this.__BuildControlTree(this);
		this.set_FileDependencies(businessdecisiontable_aspx.__fileDependencies);
		// Enables the integrity check on view state sent back by the client.
		this.set_EnableViewStateMac(true);
		// Asks the request to validate its incoming input, such as form fields and query values.
		this.get_Request_CSite().ValidateInput_IHttpRequest();
	}

	public int GetTypeHashCode()
	{
		
		// Fixed value returned as this page type's hash code.
		return 771776222;
	}

	public static boolean __initialized;

	public static Object __stringResource;

	public static arrayList __fileDependencies;

	static 
	{
		// Resets the flag so the first constructed instance loads the shared static data.
		businessdecisiontable_aspx.static_inet();
	}

	public businessdecisiontable_aspx()
	{
		arrayList dependencies = null;
		// Only the first instance reads the string resource and builds the dependency list; later
		// instances reuse the static fields.
		if (!businessdecisiontable_aspx.__initialized)
		{
			businessdecisiontable_aspx.__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Admin.BusinessPolicies.businessdecisiontable_aspx")));
			dependencies = new arrayList();
			Run.run(dependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\bin\\BizAgi.UI.DLL"));
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\BusinessPolicies\\BusinessDecisionTable.aspx");
			Run.run(dependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\bin\\BizAgiBPM.DLL"));
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\BusinessPolicies\\DecisionTableElements.ascx");
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\BusinessPolicies\\PolicyItemProperties.ascx");
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\BusinessPolicies\\DecisionTableContainer.ascx");
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\BusinessPolicies\\MorphEditor.ascx");
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\BusinessPolicies\\PolicyItemVocabularyContext.ascx");
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\BusinessPolicies\\PolicyItemToolbox.ascx");
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\BusinessPolicies\\PolicyItemComponents.ascx");
			// The list is published and the flag set only after every entry has been added.
			businessdecisiontable_aspx.__fileDependencies = dependencies;
			businessdecisiontable_aspx.__initialized = true;
		}
		// Sets the server script timeout on each construction, not just the first.
		this.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}

	static void static_inet()
	{
		businessdecisiontable_aspx.__initialized = false;
	}
}
