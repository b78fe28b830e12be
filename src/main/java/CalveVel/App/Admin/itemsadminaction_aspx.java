/*
 * Builds a page whose only child controls are the SpanHeader and SpanTitle spans and whose markup
 * comes from a render delegate. __BuildControlTree adds the two spans in that order and registers
 * __Render__control1. When the page renders, that method writes fixed HTML, lets the base class
 * write the dynamic head and list parts, and renders the spans by child index. The first
 * constructor prepares the static file-dependency list, which FrameworkInitialize passes to the
 * page.
 */
package CalveVel.App.Admin;

import RenneRa.App.Admin.ItemsAdminAction;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Reflection.MethodInfo;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlControls.HtmlGenericControl;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IParserAccessor;
import system.Web.UI.RenderMethod;

public class itemsadminaction_aspx extends ItemsAdminAction implements IRequiresSessionState
{
	public static final String AN_iNET = "itemsadminaction_aspx_calvevel_app_admin";
	
	
	
	public static boolean __initialized;
	public static arrayList __fileDependencies;
	
	static
	{
		
			itemsadminaction_aspx.staticInet();;
		
	}
	
	public itemsadminaction_aspx() 
	{
		system.Collections.arrayList dependencies = null;


		// Only the first instance builds the dependency list; later instances reuse the static
		// list.
		if (__initialized==false) 
		{
			
				dependencies = new system.Collections.arrayList ();
				

dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
 
dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Admin\\ItemsAdminAction.aspx");

				__fileDependencies = dependencies;
				

				
			itemsadminaction_aspx.__initialized = true;
			
		}

		super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
		
	}

	public boolean get_SupportAutoEvents()
	{
		 return false;
		
	}

	public CalveVel.global_asax get_ApplicationInstance()
	{
		 return (global_asax) this.get_Context().get_ApplicationInstance();
		
	}

	public String get_TemplateSourceDirectory()
	{
		 String result = "";
		result =  "/BizAgiBPM9/App/Admin";
		return result;
		
	}

	public system.Web.UI.Control __BuildControlSpanHeader()
	{
		 HtmlGenericControl __ctrl = null;
		
		
		
		__ctrl =  new HtmlGenericControl( "span");
		this.SpanHeader = __ctrl;
		__ctrl.set_ID("SpanHeader");
		
		
		return __ctrl;
		
	}
	
	public system.Web.UI.Control __BuildControlSpanTitle()
	{
		 HtmlGenericControl __ctrl = null;
		
		
		
		__ctrl =  new HtmlGenericControl( "span");
		this.SpanTitle = __ctrl;
		__ctrl.set_ID("SpanTitle");
		
		
		return __ctrl;
		
	}
	
	
	public void __BuildControlTree(system.Web.UI.Control __ctrl)
	{
		
		system.Web.UI.IParserAccessor __parser = null;

		
// Each span is built into its field before being added, and the add order fixes their child
// indexes, which the render method relies on.
this.__BuildControlSpanHeader();
__parser = __ctrl;
__parser.AddParsedSubObject_IParserAccessor (this.SpanHeader);

this.__BuildControlSpanTitle();
__parser.AddParsedSubObject_IParserAccessor (this.SpanTitle);
		

// The render method is found by name and parameter types at run time, so renaming
// __Render__control1 or changing its parameters breaks rendering without a compile error.
__ctrl.SetRenderMethodDelegate(new RenderMethod(this, 
						MethodInfo.GetMethodInfo(itemsadminaction_aspx.class,"__Render__control1",
							new Class[] {	HtmlTextWriter.class, 
														Control .class} )));

	}
	
	public void __Render__control1(HtmlTextWriter output, Control parameterContainer)
	{
		output.Write("\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\" > \r\n\r\n<html>\r\n<head>\r\n\t<title>Case List</title>\r\n");

output.Write("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n");

output.Write("\r\n\t<link rel=\"stylesheet\" href=\"../../css/estilos.css\" type=\"text/css\">\r\n\t");

				// The base class writes its part of the head between the stylesheet link and the
				// closing head tag.
				super.WriteHead();
output.Write("\r\n\r\n\t\r\n</head>\r\n<body>\r\n\t<P>");

// Child 0 is SpanHeader and child 1 is SpanTitle because of the add order in __BuildControlTree;
// adding a child before them would shift these indexes.
parameterContainer.get_Controls().get_Item(0).RenderControl(output);

output.Write("</P>\r\n\t<table width=\"90%\" border=0 align=\"center\">\r\n\t\t<tr>\r\n\t\t\t<td>\r\n\t\t\t\t");

parameterContainer.get_Controls().get_Item(1).RenderControl(output);

output.Write("\r\n\t\t\t</td>\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t\t<td>\r\n\t\t\t\t");

				// The base class writes the list into the second table row, after the title span.
				super.WriteReassignList();
output.Write(" \r\n\t\t\t</td>\r\n\t\t</tr>\r\n\t</table>\r\n\t<script language=\"javascript\">\r\n\t\tBASetLocationFromMain(\" \");\r\n\t</script>\r\n</body>\r\n</html>\r\n");
		
	}
	
	/**
	 * No string resource pointer is set because this page builds no resource-based literals.
	 */
	public void FrameworkInitialize()
	{
		this.__BuildControlTree(this);

		super.set_FileDependencies( __fileDependencies);
		super.set_EnableViewStateMac( true);
		super.get_Request_CSite().ValidateInput_IHttpRequest();
	}

	public int GetTypeHashCode()
	{
		 return 552398898;
		
	}

	static void staticInet()
	{
		
		itemsadminaction_aspx.__initialized = false;	
			
	}

}
