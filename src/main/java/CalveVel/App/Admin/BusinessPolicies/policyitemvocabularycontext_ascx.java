/*
 * Renders the vocabulary-context tab as markup. It writes two hidden checked and unchecked images
 * whose paths start from the base directory, then a scrolling div holding the tree HTML returned
 * by GetVocabularyContextTree. No child controls are added: __BuildControlTree only installs
 * __Render__control1 as the render delegate. FrameworkInitialize runs that step after pointing the
 * base class at the string resource, which the first constructed instance loads into static
 * fields.
 */
package CalveVel.App.Admin.BusinessPolicies;

import RenneRa.App.Admin.BusinessPolicies.PolicyItemVocabularyContext;

import CalveVel.global_asax;

import system.Reflection.MethodInfo;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.UI.Control;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.RenderMethod;
import system.Web.UI.TemplateControl;

public class policyitemvocabularycontext_ascx extends PolicyItemVocabularyContext
{
	
	@Override
	public boolean get_SupportAutoEvents()
	{
		return false;
	}
	
	public global_asax get_ApplicationInstance()
	{
		return (global_asax)(get_Context().get_ApplicationInstance());
	}
	
	public String get_TemplateSourceDirectory()
	{
		String result = "";
		result = "/BizAgiBPM9/App/Admin/BusinessPolicies";
		return result;
	}
	
	public void __BuildControlTree(Control ctrl)
	{
		// the render method is looked up by name
		ctrl.SetRenderMethodDelegate((new RenderMethod(this,MethodInfo.GetMethodInfo(policyitemvocabularycontext_ascx.class,"__Render__control1",new Class[] { HtmlTextWriter.class,Control.class}))));
	}
	
	public void __Render__control1(HtmlTextWriter output,Control parameterContainer)
	{
		output.Write("\r\n<div style=\"display:none\">\r\n\t<img id=\"BACheckedImage\" name=\"BACheckedImage\" src=\"");
		// The literal that follows starts with img/ and no leading slash, so it is joined to the
		// base path exactly as that path is.
		output.Write(super.get_PathToBaseDirectory());
		output.Write("img/WorkPortal/bachecked.gif\"/>\r\n\t<img id=\"BAUncheckedImage\" name=\"BAUncheckedImage\" src=\"");
		output.Write(super.get_PathToBaseDirectory());
		output.Write("img/WorkPortal/baunchecked.gif\" />\n");
		output.Write("</div>\n");
		output.Write("<div>\n");
		output.Write("\t<TABLE class='BAXPTabTable' cellSpacing=0 cellPadding=4 width='100%' height=\"100%\" border=0 valign='top'>\n");
		output.Write("\t\t<tr>\n");
		output.Write("\t\t<td valign=\"top\">\n");
		output.Write("\t\t\t<div id=\"bptVocabularyContextsTab\" style=\"overflow:auto\">\n");
		// The base class builds the whole tree, and this single call writes it into the
		// bptVocabularyContextsTab div.
		output.Write(super.GetVocabularyContextTree());
		output.Write("\r\n\t\t\t</div>\t\t\r\n\t\t</td>\r\n\t\t</tr>\r\n\t</table>\r\n</div>\r\n");
	}
	
	public void FrameworkInitialize()
	{
		super.SetStringResourcePointer(__stringResource, 266);
		this.__BuildControlTree(this);
	}
	
	public static final String AN_iNET = "-jaltlpr";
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
	
	public policyitemvocabularycontext_ascx()
	{
		// Only the first instance loads the resource; later ones reuse the static field.
		if (__initialized)
		{
		}
		else
		{
			__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Admin.BusinessPolicies.policyitemvocabularycontext_ascx")));
			__initialized = true;
		}
	}
}
