/*
 * Builds a tabbed toolbox user control that holds three child user controls (item properties,
 * vocabulary context and components) and renders them inside a table, after a script block of tab
 * settings. FrameworkInitialize first points the base class at the class-wide string resource. It
 * then calls __BuildControlTree, which creates each child, adds it to the control and installs
 * __Render__control1 as the render delegate. At render time the children are fetched back by
 * position, so the order they are added in decides which one lands in each of the xpTab1 to xpTab3
 * panels and which TabNames entry it matches. The first constructed instance loads the string
 * resource and keeps it in static fields.
 */
package CalveVel.App.Admin.BusinessPolicies;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import RenneRa.App.Admin.BusinessPolicies.PolicyItemToolbox;

import CalveVel.global_asax;

import system.Reflection.MethodInfo;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.UI.Control;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IParserAccessor;
import system.Web.UI.RenderMethod;
import system.Web.UI.TemplateControl;

public class policyitemtoolbox_ascx extends PolicyItemToolbox
{
	
	/**
	 * Returning false turns off the framework's binding of page event handlers by method-name
	 * convention.
	 */
	@Override
	public boolean get_SupportAutoEvents()
	{
		return false;
	}
	
	public global_asax get_ApplicationInstance()
	{
		// Casts the current context's application object, which throws a ClassCastException if
		// that object is not a global_asax.
		return (global_asax)(get_Context().get_ApplicationInstance());
	}
	
	public String get_TemplateSourceDirectory()
	{
		String result = "";
		// Fixed virtual directory of the template; the empty initial value is always replaced.
		result = "/BizAgiBPM9/App/Admin/BusinessPolicies";
		return result;
	}
	
	public Control __BuildControlitemProperties()
	{
		policyitemproperties_ascx ctrl = null;
		ctrl = new policyitemproperties_ascx();
		// Stores the new child in the inherited field, which __BuildControlTree then adds to the
		// tree; InitializeAsUserControl ties the child to the current page before its ID and NAME
		// attribute are set.
		this.itemProperties = ctrl;
		this.itemProperties.InitializeAsUserControl(get_Page());
		ctrl.set_ID("itemProperties");
		ctrl.SetAttribute_IAttributeAccessor("NAME", "itemProperties");
		return ctrl;
	}
	
	public Control __BuildControlitemVocabularyContext()
	{
		policyitemvocabularycontext_ascx ctrl = null;
		ctrl = new policyitemvocabularycontext_ascx();
		this.itemVocabularyContext = ctrl;
		this.itemVocabularyContext.InitializeAsUserControl(get_Page());
		ctrl.set_ID("itemVocabularyContext");
		ctrl.SetAttribute_IAttributeAccessor("NAME", "itemVocabularyContext");
		return ctrl;
	}
	
	public Control __BuildControlitemComponents()
	{
		policyitemcomponents_ascx ctrl = null;
		ctrl = new policyitemcomponents_ascx();
		this.itemComponents = ctrl;
		this.itemComponents.InitializeAsUserControl(get_Page());
		ctrl.set_ID("itemComponents");
		ctrl.SetAttribute_IAttributeAccessor("NAME", "itemComponents");
		return ctrl;
	}
	
	public void __BuildControlTree(Control ctrl)
	{
		IParserAccessor parser = null;
		this.__BuildControlitemProperties();
		parser = ctrl;
		// Children are added in this order and rendered later by index 0, 1 and 2, so reordering
		// these calls swaps the tab contents.
		parser.AddParsedSubObject_IParserAccessor(itemProperties);
		this.__BuildControlitemVocabularyContext();
		parser.AddParsedSubObject_IParserAccessor(itemVocabularyContext);
		this.__BuildControlitemComponents();
		parser.AddParsedSubObject_IParserAccessor(itemComponents);
		// the render method is looked up by name
		ctrl.SetRenderMethodDelegate((new RenderMethod(this,MethodInfo.GetMethodInfo(policyitemtoolbox_ascx.class,"__Render__control1",new Class[] { HtmlTextWriter.class,Control.class}))));
	}
	
	public void __Render__control1(HtmlTextWriter output,Control parameterContainer)
	{
		output.Write("<script language=\"javascript\">");
		output.Write("\tvar BA_LPTOP = 48;");
		// Reads the UUID through the policy item, its version and its policy id; each link must be
		// non-null or rendering throws a NullPointerException.
		output.Write(String.format("\tvar BA_idPolicy = '%s';", super.get_PolicyItem().getPolicyVersion().getUuidPolicy().toString()));
		output.Write(String.format("\tvar PATH_TO_BASE_DIRECTORY = '%s';", super.get_PathToBaseDirectory()));
		output.Write("\tvar DefaultTab = 0;");
		output.Write("\tvar CurrentTab = 0;");
		output.Write("\tvar TabNames = new Array();");
		// TabNames holds localized strings indexed to match the xpTab panels and the child order;
		// DefaultTab and CurrentTab both start at 0, the first tab.
		output.Write("\tTabNames[0]='" + CResourceManager.get_RM().GetString("BusinessPolicies_Toolbox_Properties") + "';");                     
		output.Write("\tTabNames[1]='" + CResourceManager.get_RM().GetString("BusinessPolicies_Toolbox_VocabularyContext") + "';");  
		output.Write("\tTabNames[2]='" + CResourceManager.get_RM().GetString("BusinessPolicies_Toolbox_Components") + "';");        
		output.Write("</script>");
		output.Write("");
		output.Write("<TABLE height=\"100%\" cellSpacing=\"2\" cellPadding=\"2\" border=\"0\">");
		output.Write("\t<TR>");
		output.Write("\t\t<TD vAlign=\"top\" align=\"center\">");
		output.Write("\t\t\t<div style=\"POSITION: relative\" align=\"center\">");
		output.Write("\t\t\t\t<TABLE height=\"100%\" cellSpacing=\"0\" cellPadding=\"0\" width=\"100%\" border=\"0\">");
		output.Write("\t\t\t\t\t<TR>");
		// The TabHTML span is written empty; nothing in this method fills it.
		output.Write("\t\t\t\t\t\t<TD style=\"HEIGHT: 16px\"><SPAN id=\"TabHTML\"></SPAN></TD>");
		output.Write("\t\t\t\t\t</TR>");
		output.Write("\t\t\t\t\t<TR>");
		output.Write("\t\t\t\t\t\t<TD bgColor=\"#ffffff\">");
		// The next call renders child 0, itemProperties, into this panel; get_Item fails if the
		// container has fewer than three children.
		output.Write("\t\t\t\t\t\t\t<DIV class=\"tabContent\" id=\"xpTab1\">");
		(parameterContainer.get_Controls().get_Item(0)).RenderControl(output);
		output.Write("\t\t\t\t\t\t\t</DIV>");
		output.Write("\t\t\t\t\t\t\t<DIV class=\"tabContent\" id=\"xpTab2\">");
		(parameterContainer.get_Controls().get_Item(1)).RenderControl(output);
		output.Write("\t\t\t\t\t\t\t</DIV>");
		output.Write("\t\t\t\t\t\t\t<DIV class=\"tabContent\" id=\"xpTab3\">");
		(parameterContainer.get_Controls().get_Item(2)).RenderControl(output);
		output.Write("\t\t\t\t\t\t\t</DIV>");
		output.Write("\t\t\t\t\t\t</TD>");
		output.Write("\t\t\t\t\t</TR>");
		output.Write("\t\t\t\t</TABLE>");
		output.Write("\t\t\t</div>");
		output.Write("\t\t</TD>");
		output.Write("\t</TR>");
		output.Write("</TABLE>");
	}
	
	public void FrameworkInitialize()
	{
		// Registers the shared resource with the base class before the tree is built.
		super.SetStringResourcePointer(__stringResource, 1095);
		this.__BuildControlTree(this);
	}
	
	public static final String AN_iNET = "uwgb2_9q";
	/**
	 * Set by the first constructor call so that the resource is read only once per class;
	 * initStatics clears it when the class loads.
	 */
	public static boolean __initialized = false;
	public static Object __stringResource;
	
	static void initStatics()
	{
		__initialized = false;
	}
	
	static
	{
		initStatics();
	}
	
	public policyitemtoolbox_ascx()
	{
		if (__initialized)
		{
		}
		else
		{
			// Only the first instance reaches this branch; later instances reuse __stringResource
			// from the static field.
			__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Admin.BusinessPolicies.policyitemtoolbox_ascx")));
			__initialized = true;
		}
	}
}
