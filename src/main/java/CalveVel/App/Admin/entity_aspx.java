/*
 * Builds the entity administration page on top of the inherited Entity class. FrameworkInitialize
 * points at the string resource and builds a tree of two span controls stored in inherited fields,
 * then installs __Render__control1 as the render delegate of the page itself. That method writes
 * the whole document: head markup, the output of the base's WriteHead, the full resource string,
 * the header span, a Ballon call with the localized Entities text, and the entity span. The first
 * constructor fills the static fields once for all instances.
 */
package CalveVel.App.Admin;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import RenneRa.App.Admin.Entity;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Reflection.MethodInfo;
import system.Run;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlControls.HtmlGenericControl;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IParserAccessor;
import system.Web.UI.RenderMethod;
import system.Web.UI.TemplateControl;

//**************************************************************
//		class 'entity_aspx'
//**************************************************************
public class entity_aspx extends Entity implements IRequiresSessionState
{
	//--------------------------------------------------------------
	//		Fields
	//
	public static final String AN_iNET="entity_aspx_calvevel_app_admin";
	
	public static boolean __initialized;
	public static Object __stringResource;
	public static arrayList __fileDependencies;
	// End of fields


	//--------------------------------------------------------------
	//		Constructor
	//
	public entity_aspx()
	{
		// Only the first instance reads the resource and builds the two-entry dependency list; the
		// flag is set after both shared fields are assigned.
		if (__initialized == false)
		{
			__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Admin.entity_aspx")));
			
			arrayList dependencies = null;
			dependencies = new arrayList();
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
			Run.run(dependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\App\\Admin\\Entity.aspx"));
			__fileDependencies = dependencies; 
			__initialized = true;
		}
		// Applies to every instance and sets the server script timeout to 30000000.
		super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	} //entity_aspx

	//-------------------------------------------------------------------------
	//		SupportAutoEvents
	//
	
	@Override
	public boolean get_SupportAutoEvents()
	{
		return false;
	} //SupportAutoEvents
	
	//properties
	@Override
	public global_asax get_ApplicationInstance()
	{
		return (global_asax) get_Context().get_ApplicationInstance();
	}
	@Override
	public String get_TemplateSourceDirectory()
	{
		String result="";
		result="/BizAgiBPM9/App/Admin";
		return result;
	}

	//-------------------------------------------------------------------------
	//		BuildControlSpanHeader
	//
	public Control __BuildControlSpanHeader()
	{
		HtmlGenericControl __ctrl = null;
		__ctrl = new HtmlGenericControl("span");
		SpanHeader=__ctrl;
		__ctrl.set_ID("SpanHeader");
		return __ctrl;
	} //BuildControlSpanHeader

	//-------------------------------------------------------------------------
	//		BuildControlSpanEntity
	//
	public Control __BuildControlSpanEntity()
	{
		HtmlGenericControl __ctrl = null;
		__ctrl = new HtmlGenericControl("span");
		SpanEntity=__ctrl;
		__ctrl.set_ID("SpanEntity");
		return __ctrl;
	} //BuildControlSpanEntity

	//-------------------------------------------------------------------------
	//		BuildControlTree
	//
	public void __BuildControlTree(Control __ctrl)
	{
		IParserAccessor __parser = null;
		// BuildControlSpanHeader
		this.__BuildControlSpanHeader();
		// Here __ctrl is the page passed in by FrameworkInitialize, so the two spans become the
		// page's direct children at index 0 and index 1.
		__parser=__ctrl;
		__parser.AddParsedSubObject_IParserAccessor(SpanHeader);
		// BuildControlSpanEntity
		this.__BuildControlSpanEntity();
		__parser.AddParsedSubObject_IParserAccessor(SpanEntity);
		// With this delegate, the page's children are written only where __Render__control1
		// renders them by index, so the order of the two additions above must match that method.
		__ctrl.SetRenderMethodDelegate(new RenderMethod(this,MethodInfo.GetMethodInfo(entity_aspx.class,"__Render__control1",
				new Class[]{HtmlTextWriter.class, Control.class})) );
	} //BuildControlTree

	//-----------------------------------------------------
	//		Render__control1
	//
	public void __Render__control1(HtmlTextWriter __output, Control parameterContainer)
	{
		__output.Write("\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\" >\r\n<HTML>\r\n\t<HEAD>\r\n\t\t<title>Entity</title>\r\n");
		__output.Write("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n");
		__output.Write("\r\n\t\t\r\n\t\t<LINK href=\"../../css/estilos.css\" type=\"text/css\" rel=\"stylesheet\">\r\n\t\t<LINK href=\"../../css/calendar.css\" type=text/css rel=stylesheet>\r\n\t\t");
		// WriteHead is inherited and runs between the stylesheet links and the resource text.
		super.WriteHead();
		// Writes the resource from offset 0 for 726 units, which is the whole length set in
		// FrameworkInitialize.
		super.WriteUTF8ResourceString(__output,0,726,true);
		parameterContainer.get_Controls().get_Item(0).RenderControl(__output);
		__output.Write("</P>\r\n\t\t\r\n\t\t\t<table align=center width='90%'>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td>\r\n\t\t\t\t\t\t");
		// bHookRespWrite is false during the Ballon call and true after it, then false again
		// before the closing tags.
		bHookRespWrite=false;
		Ballon(CResourceManager.get_RM().GetString("Entities"), "", "merlin1.gif", 1);
		bHookRespWrite=true;
		__output.Write("\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t\t<td>\r\n\t\t\t\t\t\t");
		parameterContainer.get_Controls().get_Item(1).RenderControl(__output);
		__output.Write("\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t\t");
		bHookRespWrite=false;
		__output.Write("\r\n\t</body>\r\n</HTML>\r\n");
	} //Render__control1

	//-------------------------------------------------------------------------
	//		FrameworkInitialize
	//
	public void FrameworkInitialize()
	{
		// Must come before __BuildControlTree; 726 matches the single slice that
		// __Render__control1 writes, so a change in the resource length means changing both
		// numbers.
		super.SetStringResourcePointer(__stringResource,726);
		this.__BuildControlTree(this);
		super.set_FileDependencies(__fileDependencies);
		super.set_EnableViewStateMac(true);
		super.get_Request_CSite().ValidateInput_IHttpRequest();
	} //FrameworkInitialize
	
	//-----------------------------------------------------
	//		GetTypeHashCode
	//
	@Override
	public int GetTypeHashCode()
	{
		// A constant type identifier reported to the framework; it is the same for every instance.
		return -1244739858;
	}
	
	//--------------------------------------------------------------
	//		static constructor
	//
	static 
	{
		// Leaves the flag false at class load, so the first constructor fills the shared fields.
		static_inet();
	}
	
	static void static_inet()
	{
		__initialized = false;
	}
} //entity_aspx
