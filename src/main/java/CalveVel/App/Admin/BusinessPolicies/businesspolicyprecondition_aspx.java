/*
 * Builds and renders a page for editing a business policy precondition. The first constructor call
 * loads a shared string resource and a list of file dependencies into static fields, and later
 * instances reuse them. FrameworkInitialize then builds the control tree: a posting form that
 * holds a toolbox, an if-then container, if-then elements, a morph editor and reload and save
 * buttons. Two render delegates interleave slices of the string resource and literal markup with
 * these children, picked by index. The page ends with a client script whose BAonload handler calls
 * loadPrecondition with the policy item XML.
 */
package CalveVel.App.Admin.BusinessPolicies;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBase.CWPHtmlInputButton;

import RenneRa.App.Admin.BusinessPolicies.BusinessPolicyPrecondition;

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

public class businesspolicyprecondition_aspx extends BusinessPolicyPrecondition implements IRequiresSessionState
{
	public static final String AN_iNET = "businesspolicyprecondition_aspx_calvevel_app_admin_businesspolicies";

	/**
	 * Runs before any constructor, so __initialized starts false and the first instance performs
	 * the one-time setup.
	 */
	static
	{
		initializeStatics();
	}

	/**
	 * Assigned by its __BuildControl method during FrameworkInitialize, and null until then; the
	 * five public controls below follow the same pattern.
	 */
	public ifthencontainer_ascx ifThenContainer;

	
	public ifthenelements_ascx ifThenElements;

	
	public morpheditor_ascx morphEditorControls;

	
	public CWPHtmlInputButton btnReloadPrecondition;

	
	public CWPHtmlInputButton btnSavePrecondition;

	
	public HtmlForm frmPolicyItem;

	public businesspolicyprecondition_aspx()
	{
		// Only the first instance reads the string resource and builds the dependency list; every
		// later instance skips this block and shares the static fields.
		if (!__initialized)
		{
			__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Admin.BusinessPolicies.businesspolicyprecondition_aspx")));
			arrayList dependencies = new arrayList();
			Run.run(dependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\bin\\BizAgi.UI.DLL"));
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\BusinessPolicies\\BusinessPolicyPrecondition.aspx");
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\BusinessPolicies\\IfThenElements.ascx");
			Run.run(dependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\bin\\BizAgiBPM.DLL"));
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\BusinessPolicies\\PolicyItemProperties.ascx");
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\BusinessPolicies\\MorphEditor.ascx");
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\BusinessPolicies\\IfThenContainer.ascx");
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\BusinessPolicies\\PolicyItemVocabularyContext.ascx");
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\BusinessPolicies\\PolicyItemToolbox.ascx");
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\BusinessPolicies\\PolicyItemComponents.ascx");
			// Handed to set_FileDependencies in FrameworkInitialize for each request.
			__fileDependencies = dependencies;
			__initialized = true;
		}
		// Set on every construction, outside the once-only block.
		get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}

	/**
	 * Returning false turns off automatic wiring of page event handlers.
	 */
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
		final String result_;
		result_ = "/BizAgiBPM9/App/Admin/BusinessPolicies";
		return result_;
	}

	/**
	 * itemToolbox is a field of the base class, which this method fills before configuring the
	 * control.
	 */
	public Control __BuildControlitemToolbox()

	{
		final policyitemtoolbox_ascx control;
		
		control = new policyitemtoolbox_ascx();
		itemToolbox = control;

		itemToolbox.InitializeAsUserControl(get_Page());

		control.set_ID("itemToolbox");

		control.SetAttribute_IAttributeAccessor("NAME", "itemToolbox");

		// The value is stored as the literal text shown, and nothing in this method evaluates the
		// expression inside it.
		control.SetAttribute_IAttributeAccessor("IdPolicy", "<%=Precondition.PolicyVersion.IdPolicy%>");

		return control;

	}
    	            
	public Control __BuildControlifThenContainer()

	{
		final ifthencontainer_ascx control;
		
		control = new ifthencontainer_ascx();
		ifThenContainer = control;

		ifThenContainer.InitializeAsUserControl(get_Page());

		control.set_ID("ifThenContainer");

		control.SetAttribute_IAttributeAccessor("NAME", "ifThenElements");

		control.set_ShowThenElse(false);

		return control;

	}
    	            
	public Control __BuildControlifThenElements()

	{
		final ifthenelements_ascx control;
		
		control = new ifthenelements_ascx();
		ifThenElements = control;

		ifThenElements.InitializeAsUserControl(get_Page());

		control.set_ID("ifThenElements");

		control.SetAttribute_IAttributeAccessor("NAME", "ifThenElements");

		return control;

	}
    	            
	public Control __BuildControlmorphEditorControls()

	{
		final morpheditor_ascx control;
		
		control = new morpheditor_ascx();
		morphEditorControls = control;

		morphEditorControls.InitializeAsUserControl(get_Page());

		control.set_ID("morphEditorControls");

		control.SetAttribute_IAttributeAccessor("NAME", "morphEditorControls");

		return control;

	}
    	            
	public Control __BuildControlbtnReloadPrecondition()

	{
		final CWPHtmlInputButton control;
		
		control = new CWPHtmlInputButton();
		btnReloadPrecondition = control;

		control.set_ID("btnReloadPrecondition");

		control.set_Value("BusinessPolicyPrecondition_BtnReload");

		// The button only calls the client-side function reloadPrecondition, so the page's script
		// must define it.
		control.SetAttribute_IAttributeAccessor("onclick", "reloadPrecondition(); ");

		return control;

	}
    	            
	public Control __BuildControlbtnSavePrecondition()

	{
		final CWPHtmlInputButton control;
		
		control = new CWPHtmlInputButton();
		btnSavePrecondition = control;

		control.set_ID("btnSavePrecondition");

		control.set_Value("BusinessPolicyPrecondition_BtnSave");

		control.SetAttribute_IAttributeAccessor("onclick", "savePrecondition(); ");

		return control;

	}
    	            
	/**
	 * Children are added in a fixed order, toolbox first and save button last, because
	 * __RenderfrmPolicyItem fetches them by index 0 through 5; reordering these calls would render
	 * the wrong control in each slot.
	 */
	public Control __BuildControlfrmPolicyItem()

	{
		final HtmlForm control;
		IParserAccessor parser;
		control = new HtmlForm();
		frmPolicyItem = control;

		control.set_ID("frmPolicyItem");

		control.set_Method("post");

		__BuildControlitemToolbox();
		parser = control;
		parser.AddParsedSubObject_IParserAccessor(itemToolbox);

		__BuildControlifThenContainer();
		parser = control;
		parser.AddParsedSubObject_IParserAccessor(ifThenContainer);

		__BuildControlifThenElements();
		parser = control;
		parser.AddParsedSubObject_IParserAccessor(ifThenElements);

		__BuildControlmorphEditorControls();
		parser = control;
		parser.AddParsedSubObject_IParserAccessor(morphEditorControls);

		__BuildControlbtnReloadPrecondition();
		parser = control;
		parser.AddParsedSubObject_IParserAccessor(btnReloadPrecondition);

		__BuildControlbtnSavePrecondition();
		parser = control;
		parser.AddParsedSubObject_IParserAccessor(btnSavePrecondition);

		// Replaces the form's default rendering with __RenderfrmPolicyItem, which is looked up by
		// name and signature, so renaming that method breaks this line.
		control.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(businesspolicyprecondition_aspx.class, "__RenderfrmPolicyItem", new Class[] { HtmlTextWriter.class, Control.class } )));
		return control;

	}
    	            
	public void __RenderfrmPolicyItem(HtmlTextWriter output_, Control parameterContainer_)

	{
// Writes characters 0 to 345 of the string resource. The slices chain: 0+345=345, 345+381=726,
// 726+2207=2933 and 2933+645=3578, which is the resource length given in FrameworkInitialize.
super.WriteUTF8ResourceString(output_,0,345,true);

		parameterContainer_.get_Controls().get_Item(0).RenderControl(output_);

output_.Write("\r\n\t\t\t\t\t</td>\r\n\t\t\t\t\t<td width=\"100%\">\r\n\t\t\t\t\t\t");

		parameterContainer_.get_Controls().get_Item(1).RenderControl(output_);

// Items 2 and 3, the if-then elements and the morph editor, are rendered inside a display:none
// DIV, so their markup is on the page but hidden.
output_.Write("\t\t\t\t\r\n\t\t\t\t\t\t<!-- /rule panel content-->\r\n\t\t\t\t\t\t<DIV style=\"display:none\">\r\n\t\t\t\t\t\t\t");

		parameterContainer_.get_Controls().get_Item(2).RenderControl(output_);

output_.Write("\t\t\t\t\r\n\t\t\t\t\t\t\t");

		parameterContainer_.get_Controls().get_Item(3).RenderControl(output_);

output_.Write("\t\t\t\t\r\n\t\t\t\t\t\t</DIV>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<!-- Buttons row -->\r\n\t\t\t\t<TR id=\"buttonsRow\" >\r\n\t\t\t\t\t<TD colspan=\"2\" align=\"right\">\r\n\t\t\t\t\t\t<TABLE>\r\n\t\t\t\t\t\t\t<TR>\r\n\t\t\t\t\t\t\t\t<TD>\r\n\t\t\t\t\t\t\t\t\t");

		parameterContainer_.get_Controls().get_Item(4).RenderControl(output_);

output_.Write("\r\n\t\t\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t\t\t\t<TD>\r\n\t\t\t\t\t\t\t\t\t");

		parameterContainer_.get_Controls().get_Item(5).RenderControl(output_);

output_.Write("\r\n\t\t\t\t\t\t\t\t</TD>\r\n\t\t\t\t\t\t\t</TR>\r\n\t\t\t\t\t\t</TABLE>\r\n\t\t\t\t\t</TD>\t\t\t\t\t\t\t\r\n\t\t\t\t</TR>\r\n\t\t\t\t<!-- /Buttons row -->\r\n\t\t\t</table>\t\t\r\n\t\t\t");

// The argument context menu markup comes after the closing table, still inside the form.
output_.Write(GetArgumentContextMenu());

output_.Write("\t\r\n\t\t");

	}
    	            
	/**
	 * The root gets a single child, the form, and renders through __Render__control1, whose item 0
	 * is that form.
	 */
	public void __BuildControlTree(Control control)

	{
		IParserAccessor parser;

		__BuildControlfrmPolicyItem();
		parser = control;
		parser.AddParsedSubObject_IParserAccessor(frmPolicyItem);

		control.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(businesspolicyprecondition_aspx.class, "__Render__control1", new Class[] { HtmlTextWriter.class, Control.class } )));
	}
    	            
	public void __Render__control1(HtmlTextWriter output_, Control parameterContainer_)

	{
// Continues the resource at offset 345 for 381 characters, ending at 726, where the later slice
// starts after the meta tags and head output are written.
super.WriteUTF8ResourceString(output_,345,381,true);

output_.Write("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n");

super.WriteHead();

output_.Write("<link href=\"../../../css/calendar.css\" type=\"text/css\" rel=\"stylesheet\"/>");

super.WriteUTF8ResourceString(output_,726,2207,true);

output_.Write("\r\n\t\t<DIV class=\"text\" id=\"popupcalendar\"></DIV>\r\n\t");

super.WriteUTF8ResourceString(output_,2933,645,true);

		parameterContainer_.get_Controls().get_Item(0).RenderControl(output_);

output_.Write("\r\n\t</body>\r\n</HTML>\r\n<script language=javascript>\r\nvar WAITING_MESSAGE = '");

// The localized text is written inside a single-quoted script literal.
output_.Write(CResourceManager.get_RM().GetString("ProcessingPleaseWait"));

output_.Write("';\r\n// Load combos\r\n");

output_.Write(GetOperatorComboScript("operatorCombo"));

output_.Write("\r\n\r\nfunction BAonload(){\r\n\tBAUseDefaultPrirovanTab = false;\r\n\tinitPolicyToolbox();\r\n\tloadPageVariables();\r\n\t\r\n\t// load rule code\r\n\tloadPrecondition('");

// The policy item XML is written between single quotes as the argument to loadPrecondition, which
// runs when the client calls BAonload.
output_.Write(GetPolicyItemXML());

output_.Write("');\r\n\t\r\n\tinitContextMenu();\r\n\tdocument.getElementById(\"popupMenuArgument\").style.display = \"none\";\r\n\tBAHideLeftPanel (true);\r\n\t\r\n}\r\n</script>\r\n");

	}
    	            
	/**
	 * The order matters: the string resource pointer must be set before any render method calls
	 * WriteUTF8ResourceString, and 3578 matches the end of the last slice. File dependencies, view
	 * state MAC and request validation follow the tree build.
	 */
	public void FrameworkInitialize()

	{
		super.SetStringResourcePointer(__stringResource, 3578);
		__BuildControlTree(this);
		super.set_FileDependencies(__fileDependencies);
		super.set_EnableViewStateMac(true);
		super.get_Request_CSite().ValidateInput_IHttpRequest();
	}

	public static boolean __initialized;
	public static Object __stringResource;
	public static arrayList __fileDependencies;
	
	public int GetTypeHashCode()
	{
		return 430450753;
	}
	 
	/**
	 * Called only from the static initializer, so the once-only setup in the constructor runs
	 * again only if the class is loaded again.
	 */
	static void initializeStatics()
	{
		__initialized = false;
	}
}
