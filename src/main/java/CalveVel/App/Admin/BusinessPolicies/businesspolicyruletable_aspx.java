/*
 * Builds and renders the admin page for editing a business policy rule table. The constructor
 * loads the page's string resource once per class and records the files the page depends on.
 * FrameworkInitialize then points the base class at that resource and builds a tree holding one
 * post form with ten child controls, then registers render delegates for both. Rendering mixes
 * slices of the string resource and literal markup with the form's children, picked by position.
 * It ends with a browser script that loads the policy item XML when the page loads. The toolbar
 * buttons carry onclick handlers that call browser script functions.
 */
package CalveVel.App.Admin.BusinessPolicies;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBase.CWPHtmlInputButton;

import RenneRa.App.Admin.BusinessPolicies.BusinessPolicyRuleTable;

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

public class businesspolicyruletable_aspx extends BusinessPolicyRuleTable implements IRequiresSessionState
{
	public static final String AN_iNET = "businesspolicyruletable_aspx_calvevel_app_admin_businesspolicies";
	
	/**
	 * Each of these public fields is set by its matching __BuildControl method, so they stay null
	 * until FrameworkInitialize has built the tree.
	 */
	public ruletablecontainer_ascx ruleTableContainer;
	
	public ruletableelements_ascx ruleTableElements;
	
	public ifthencontainer_ascx ifThenContainer;
	
	public ifthenelements_ascx ifThenElements;
	
	public morpheditor_ascx morphEditorControls;
	
	public CWPHtmlInputButton btnReload;
	
	public CWPHtmlInputButton btnSave;
	
	public CWPHtmlInputButton btnDiscard;
	
	public CWPHtmlInputButton btnApply;
	
	public HtmlForm frmPolicyItem;
	
	/**
	 * Returning false turns off automatic wiring of event handlers by method name for this page.
	 */
	public boolean get_SupportAutoEvents()
	{
		return false;
	}
	
	/**
	* Handle to the server application instance.
	*/
	public global_asax get_ApplicationInstance()
	{
		// The cast throws if the running application object is not a global_asax.
		return (global_asax)get_Context().get_ApplicationInstance();
	}
	
	public String get_TemplateSourceDirectory()
	{
		String result = "";
		
		// This is the virtual directory used for this page's relative paths; the empty initial
		// value is always replaced.
		result = "/BizAgiBPM9/App/Admin/BusinessPolicies";
		
		return result;
	}
	
	public Control __BuildControlitemToolbox()
	{
		policyitemtoolbox_ascx ctrl = null;
		
		ctrl =new policyitemtoolbox_ascx();
		// The toolbox is stored in itemToolbox and bound to the page before its ID and attributes
		// are set.
		itemToolbox = ctrl;
		itemToolbox.InitializeAsUserControl(get_Page());
		
		ctrl.set_ID("itemToolbox");
		ctrl.SetAttribute_IAttributeAccessor("NAME", "itemToolbox");
		// IdPolicy receives this text exactly as written, server-tag markers included; nothing in
		// this method evaluates it.
		ctrl.SetAttribute_IAttributeAccessor("IdPolicy", "<%=PolicyRuleTable.PolicyVersion.IdPolicy%>");
		
		return ctrl;
	}
	
	/**
	 * This follows the same steps as the toolbox: create the control, store it in the field, bind
	 * it to the page, then set ID and NAME.
	 */
	public Control __BuildControlruleTableContainer()
	{
		ruletablecontainer_ascx ctrl = null;
		
		ctrl =new ruletablecontainer_ascx();
		ruleTableContainer = ctrl;
		ruleTableContainer.InitializeAsUserControl(get_Page());
		
		ctrl.set_ID("ruleTableContainer");
		ctrl.SetAttribute_IAttributeAccessor("NAME", "ruleTableContainer");
		
		return ctrl;
	}
	
	public Control __BuildControlruleTableElements()
	{
		ruletableelements_ascx ctrl = null;
		
		ctrl =new ruletableelements_ascx();
		ruleTableElements = ctrl;
		ruleTableElements.InitializeAsUserControl(get_Page());
		
		ctrl.set_ID("ruleTableElements");
		ctrl.SetAttribute_IAttributeAccessor("NAME", "ruleTableElements");
		
		return ctrl;
	}
	
	public Control __BuildControlifThenContainer()
	{
		ifthencontainer_ascx ctrl = null;
		
		ctrl =new ifthencontainer_ascx();
		ifThenContainer = ctrl;
		ifThenContainer.InitializeAsUserControl(get_Page());
		
		ctrl.set_ID("ifThenContainer");
		ctrl.SetAttribute_IAttributeAccessor("NAME", "ifThenContainer");
		// Only this if-then control turns on its then/else part; ifThenElements gets no such flag.
		ctrl.set_ShowThenElse(true);
		
		return ctrl;
	}
	
	public Control __BuildControlifThenElements()
	{
		ifthenelements_ascx ctrl = null;
		
		ctrl =new ifthenelements_ascx();
		ifThenElements = ctrl;
		ifThenElements.InitializeAsUserControl(get_Page());
		
		ctrl.set_ID("ifThenElements");
		ctrl.SetAttribute_IAttributeAccessor("NAME", "ifThenElements");
		
		return ctrl;
	}
	
	public Control __BuildControlmorphEditorControls()
	{
		morpheditor_ascx ctrl = null;
		
		ctrl =new morpheditor_ascx();
		morphEditorControls = ctrl;
		morphEditorControls.InitializeAsUserControl(get_Page());
		
		ctrl.set_ID("morphEditorControls");
		ctrl.SetAttribute_IAttributeAccessor("NAME", "morphEditorControls");
		
		return ctrl;
	}
	
	/**
	 * These are plain HTML input buttons, not user controls, so there is no
	 * InitializeAsUserControl call. Value holds a key-like label, and onclick runs a browser
	 * function.
	 */
	public Control __BuildControlbtnReload()
	{
		CWPHtmlInputButton ctrl = null;
		
		ctrl =new CWPHtmlInputButton();
		btnReload = ctrl;
		
		ctrl.set_ID("btnReload");
		ctrl.set_Value("RuleTable_BtnReload");
		ctrl.SetAttribute_IAttributeAccessor("onclick", "reloadPolicyRuleTable(); ");
		
		return ctrl;
	}
	
	public Control __BuildControlbtnSave()
	{
		CWPHtmlInputButton ctrl = null;
		
		ctrl =new CWPHtmlInputButton();
		btnSave = ctrl;
		
		ctrl.set_ID("btnSave");
		ctrl.set_Value("RuleTable_BtnSave");
		ctrl.SetAttribute_IAttributeAccessor("onclick", "savePolicyRuleTable(); ");
		
		return ctrl;
	}
	
	/**
	 * Discard and Apply are rendered in the ruleCodeButtons block, which starts hidden; Reload and
	 * Save sit in the visible ruleTableButtons block.
	 */
	public Control __BuildControlbtnDiscard()
	{
		CWPHtmlInputButton ctrl = null;
		
		ctrl =new CWPHtmlInputButton();
		btnDiscard = ctrl;
		
		ctrl.set_ID("btnDiscard");
		ctrl.set_Value("BusinessPolicy_BtnDiscard");
		ctrl.SetAttribute_IAttributeAccessor("onclick", "discardRuleCode(); ");
		
		return ctrl;
	}
	
	public Control __BuildControlbtnApply()
	{
		CWPHtmlInputButton ctrl = null;
		
		ctrl =new CWPHtmlInputButton();
		btnApply = ctrl;
		
		ctrl.set_ID("btnApply");
		ctrl.set_Value("BusinessPolicy_BtnApply");
		ctrl.SetAttribute_IAttributeAccessor("onclick", "updateRuleCode(); ");
		
		return ctrl;
	}
	
	/**
	 * Children are added in a fixed order, and __RenderfrmPolicyItem reads them back by index 0 to
	 * 9. Inserting, removing or reordering a child here needs the same change there.
	 */
	public Control __BuildControlfrmPolicyItem()
	{
		HtmlForm ctrl = null;
		IParserAccessor parser = null;
		
		ctrl =new HtmlForm();
		frmPolicyItem = ctrl;
		
		ctrl.set_ID("frmPolicyItem");
		ctrl.set_Method("post");
		
		// Each builder stores its control in a field, and the field is what gets added, so the
		// returned value is not used.
		__BuildControlitemToolbox();
		parser = ctrl;
		parser.AddParsedSubObject_IParserAccessor(itemToolbox);
		
		__BuildControlruleTableContainer();
		parser.AddParsedSubObject_IParserAccessor(ruleTableContainer);
		
		__BuildControlruleTableElements();
		parser.AddParsedSubObject_IParserAccessor(ruleTableElements);
		
		__BuildControlifThenContainer();
		parser.AddParsedSubObject_IParserAccessor(ifThenContainer);
		
		__BuildControlifThenElements();
		parser.AddParsedSubObject_IParserAccessor(ifThenElements);
		
		__BuildControlmorphEditorControls();
		parser.AddParsedSubObject_IParserAccessor(morphEditorControls);
		
		__BuildControlbtnReload();
		parser.AddParsedSubObject_IParserAccessor(btnReload);
		
		__BuildControlbtnSave();
		parser.AddParsedSubObject_IParserAccessor(btnSave);
		
		__BuildControlbtnDiscard();
		parser.AddParsedSubObject_IParserAccessor(btnDiscard);
		
		__BuildControlbtnApply();
		parser.AddParsedSubObject_IParserAccessor(btnApply);
		
		// The form's rendering is handed to __RenderfrmPolicyItem, found by name and parameter
		// types through reflection. Renaming that method or changing its signature breaks this
		// lookup.
		ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(businesspolicyruletable_aspx.class, "__RenderfrmPolicyItem", new Class[]{HtmlTextWriter.class, Control.class})));
		
		return ctrl;
	}
	
	/**
	 * Children are drawn by index: 0 toolbox; 1 rule table container inside the visible
	 * ruleTableView div; 2 table elements in a hidden div; 3 if-then container in the hidden
	 * ruleCodeView div; 4 and 5 hidden; 6 and 7 Reload and Save; 8 and 9 Discard and Apply.
	 */
	public void __RenderfrmPolicyItem(HtmlTextWriter output, Control container)
	{
		// This writes resource characters 0 to 345, the first of the three slices that together
		// cover the 3789-character resource.
		super.WriteUTF8ResourceString(output, 0, 345, true);
		container.get_Controls().get_Item(0).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t</td>\r\n\t\t\t\t\t<td width=\"100%\">\r\n\t\t\t\t\t\t<div id=\"ruleTableView\" style=\"overflow:auto\">\r\n\t\t\t\t\t\t\t");
		container.get_Controls().get_Item(1).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t\t\t<DIV style=\"display:none\">\r\n\t\t\t\t\t\t\t\t");
		container.get_Controls().get_Item(2).RenderControl(output);
		output.Write("\t\t\t\t\r\n\t\t\t\t\t\t\t</DIV>\r\n\t\t\t\t\t\t</div>\r\n\t\t\t\t\t\t<div style=\"display:none\" id=\"ruleCodeView\">\r\n\t\t\t\t\t\t\t");
		container.get_Controls().get_Item(3).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t\t\t<!-- /rule panel content-->\r\n\t\t\t\t\t\t\t<DIV style=\"display:none\">\r\n\t\t\t\t\t\t\t\t");
		container.get_Controls().get_Item(4).RenderControl(output);
		output.Write("\t\t\t\t\r\n\t\t\t\t\t\t\t\t");
		container.get_Controls().get_Item(5).RenderControl(output);
		output.Write("\t\t\t\t\r\n\t\t\t\t\t\t\t</DIV>\r\n\t\t\t\t\t\t</div>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<!-- Buttons row -->\r\n\t\t\t\t<TR id=\"buttonsRow\" >\r\n\t\t\t\t\t<TD colspan=\"2\" align=\"right\">\r\n\t\t\t\t\t\t<DIV id=\"ruleTableButtons\">\r\n\t\t\t\t\t\t<TABLE>\r\n\t\t\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t\t\t<TD>\r\n\t\t\t\t\t\t\t\t\t");
		container.get_Controls().get_Item(6).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t\t\t\t<TD>\r\n\r\n\t\t\t\t\t\t\t\t\t");
		container.get_Controls().get_Item(7).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t</TABLE>\r\n\t\t\t\t\t\t</DIV>\r\n\t\t\t\t\t\t<DIV style=\"display:none\" id=\"ruleCodeButtons\">\r\n\t\t\t\t\t\t<TABLE>\r\n\t\t\t\t\t\t\t<TR>\t\t\t\t\t\t\t\t\t\t\t\t\t\t\r\n\t\t\t\t\t\t\t\t<TD>\r\n\t\t\t\t\t\t\t\t\t");
		container.get_Controls().get_Item(8).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t\t\t\t<TD>\r\n\t\t\t\t\t\t\t\t\t");
		container.get_Controls().get_Item(9).RenderControl(output);
		output.Write("\r\n\t\t\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t</TABLE>\r\n\t\t\t\t\t\t</DIV>\r\n\r\n\t\t\t\t\t</TD>\t\t\t\t\t\t\t\r\n\t\t\t\t</TR>\r\n\t\t\t\t<!-- /Buttons row -->\r\n\t\t\t</table>\t\t\r\n\t\t\t");
		// The argument context menu markup is written after the layout table closes.
		output.Write(GetArgumentContextMenu());
		output.Write("\t\r\n\t\t");
	}
	
	/**
	* Self generated method
	*/
	public void __BuildControlTree(Control ctrl)
	{
		IParserAccessor parser = null;
		
		// The form is the page's only parsed child, so item 0 in __Render__control1 is the form.
		__BuildControlfrmPolicyItem();
		parser = ctrl;
		parser.AddParsedSubObject_IParserAccessor(frmPolicyItem);
		
		// The page's own output goes through __Render__control1, found by reflection in the same
		// way as the form's render method.
		ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(businesspolicyruletable_aspx.class, "__Render__control1", new Class[]{HtmlTextWriter.class, Control.class})));
	}
	
	public void __Render__control1(HtmlTextWriter output, Control container)
	{
		// The slice starts at 345 with length 406, ending at 751. The later slice runs from 751
		// for 3038 characters, ending at 3789, the length set in FrameworkInitialize.
		super.WriteUTF8ResourceString(output, 345, 406, true);
		output.Write("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n");
		// The base class's head output sits between these meta tags and the rest of the page
		// resource.
		super.WriteHead();
		super.WriteUTF8ResourceString(output, 751, 3038, true);
		container.get_Controls().get_Item(0).RenderControl(output);
		// The script block is written after the closing html tag, once the form has rendered.
		output.Write("\r\n\t</body>\r\n</html>\r\n<script language=javascript>\r\nvar WAITING_MESSAGE = '");
		// The localized wait text is placed inside single quotes as a script string.
		output.Write(CResourceManager.get_RM().GetString("ProcessingPleaseWait"));
		output.Write("';\r\n// Load combos\r\n");
		output.Write(GetOperatorComboScript("operatorCombo"));
		output.Write("\r\n\r\nfunction BAonload(){\r\n\tBAUseDefaultPrirovanTab = false;\r\n\tinitPolicyToolbox();\r\n\tloadPageVariables();\r\n\t\r\n\t// load rule code\r\n\tloadPolicyRuleTable('");
		// The policy item XML becomes the single-quoted argument of loadPolicyRuleTable, which
		// BAonload calls after the toolbox and page variables are set up.
		output.Write(GetPolicyItemXML());
		output.Write("');\r\n\t\r\n\tinitContextMenu();\r\n\tdocument.getElementById(\"popupMenuArgument\").style.display = \"none\";\r\n\tBAHideLeftPanel (true);\r\n}\r\n</script>\r\n");
	}
	
	/**
	* Self generated method
	*/
	public void FrameworkInitialize()
	{
		// The pointer must be set before the tree is built and rendered, since both render
		// delegates read slices of it; 3789 is the total length used.
		super.SetStringResourcePointer(__stringResource, 3789);
		__BuildControlTree(this);
		super.set_FileDependencies(__fileDependencies);
		// These apply to each page instance: view state MAC checking is turned on, then request
		// input is validated.
		super.set_EnableViewStateMac(true);
		super.get_Request_CSite().ValidateInput_IHttpRequest();
	}
	
	public int GetTypeHashCode()
	{
		// This is a fixed constant for this page type.
		return 226269433;
	}
	
	/**
	 * These statics are shared by all instances; the first constructor fills them, and only the
	 * static initializer resets the flag.
	 */
	public static boolean __initialized;
	
	public static Object __stringResource;
	
	public static arrayList __fileDependencies;
	
	static 
	{
		initStatics();
	}
	
	public businesspolicyruletable_aspx()
	{
		arrayList dependencies = null;
		
		// Only the first construction reads the string resource and builds the dependency list;
		// later instances reuse both static values.
		if (! __initialized)
		{
			__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Admin.BusinessPolicies.businesspolicyruletable_aspx")));
			
			// The list holds the page, its user controls, an include file and two libraries. It is
			// kept in __fileDependencies and passed to the base class in FrameworkInitialize.
			dependencies =new arrayList();
			Run.run(dependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\bin\\BizAgi.UI.DLL"));
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\BusinessPolicies\\IfThenElements.ascx");
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\BusinessPolicies\\RuleTableElements.ascx");
			Run.run(dependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\bin\\BizAgiBPM.DLL"));
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\BusinessPolicies\\RuleTableContainer.ascx");
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\BusinessPolicies\\PolicyItemProperties.ascx");
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\BusinessPolicies\\BusinessPolicyRuleTable.aspx");
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\BusinessPolicies\\MorphEditor.ascx");
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\BusinessPolicies\\IfThenContainer.ascx");
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\BusinessPolicies\\PolicyItemVocabularyContext.ascx");
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\BusinessPolicies\\PolicyItemToolbox.ascx");
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\BusinessPolicies\\PolicyItemComponents.ascx");
			__fileDependencies = dependencies;
			
			__initialized = true;
		}
		
		// This sits outside the first-time block, so every construction sets the server script
		// timeout to 30000000.
		super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}
	
	static void initStatics()
	{
		// Running from the static initializer makes the first constructor call load the resource.
		businesspolicyruletable_aspx.__initialized = false;
	}
}
