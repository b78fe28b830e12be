/*
 * Builds a page that shows a centered, bold, localized message looked up under the key
 * UserNotValid, with the same text as the page title. __BuildControlTree adds a single posting
 * form and binds two render delegates by reflection. __Render__control1 writes the outer document
 * and draws the form as child 0, and __RenderUserNotValid writes the form's contents. The
 * constructor caches the string resource and two file dependencies in static fields once.
 * FrameworkInitialize hands them to the base page before building the tree.
 */
package CalveVel.App.Inicio;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import CalveVel.global_asax;

import system.Reflection.MethodInfo;

/** 
 * Control for aspx page.
 */
public class usernotvalid_aspx extends RenneRa.App.Inicio.UserNotValid implements system.Web.SessionState.IRequiresSessionState
{
	/**
	* Unique Id for the control.
	*/	
	public static final String AN_iNET = "usernotvalid_aspx_calvevel_app_inicio";
	
	/**
	* Form control UserNotValid
	*/
	public system.Web.UI.HtmlControls.HtmlForm UserNotValid;

	/**
	 * Sets __initialized to false when the class loads, so the first instance fills the static
	 * fields.
	 */
	static
	{
		static_inet();
	}
	/**
	 * Constructor
	 */
	public usernotvalid_aspx()
	{	
		
		// The resource read and the dependency list are built only on the first construction and
		// then shared by every instance.
		if (!__initialized)
		{
			  		  		  __stringResource =  system.Web.UI.TemplateControl.ReadStringResource(system.Type.GetTypeFromHandle(new system.RuntimeTypeHandle("CalveVel.App.Inicio.usernotvalid_aspx")));
		  system.Collections.arrayList filedeps = null;
		  		  		  		  		  		  filedeps = new  system.Collections.arrayList();
		  		  		  		  		  		  system.Run.run(filedeps.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\App\\Inicio\\UserNotValid.aspx"));
		  		  		  		  		  		  // Adds a second dependency, an include file,
		  		  		  		  		  		  // alongside the page's own markup file.
		  		  		  		  		  		  filedeps.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
		  		  		  __fileDependencies = filedeps;
		  		  		  __initialized = true;
		}
		// Runs on every construction and sets the server script timeout for each instance.
		super.get_Server().set_ScriptTimeout(30000000);
	}
	/**
	* Auto event wiring is not supported by this page.
	*/
	@Override
	public boolean get_SupportAutoEvents()
	{
		// Returning false stops the framework from binding page handlers by method name.
		return false;
		
		
	}
	/**
	* Applications Instance for the page.
	*/
	public global_asax get_ApplicationInstance()
	{
		// Throws ClassCastException if the application instance is not a global_asax.
		return (global_asax)this.get_Context().get_ApplicationInstance();
		
		
	}
	/**
	* Template Source Directory.
	*/
	public java.lang.String get_TemplateSourceDirectory()
	{
		String result;
		result = "";
		result = "/BizAgiBPM9/App/Inicio";	
		return result;
		
		
	}

	/**
	* Builds Control UserNotValid
	*/
	public system.Web.UI.Control __BuildControlUserNotValid()
	{
		system.Web.UI.HtmlControls.HtmlForm __ctrlUserNotValid;
		
		__ctrlUserNotValid = null;

		__ctrlUserNotValid = new system.Web.UI.HtmlControls.HtmlForm();
		this.UserNotValid = __ctrlUserNotValid;
		__ctrlUserNotValid.set_ID("UserNotValid");
		__ctrlUserNotValid.set_Method("post");
		// The delegate is found by method name and parameter types through reflection, so renaming
		// __RenderUserNotValid or changing its parameters breaks the binding at run time rather
		// than at compile time.
		__ctrlUserNotValid.SetRenderMethodDelegate(new system.Web.UI.RenderMethod(this, MethodInfo.GetMethodInfo(usernotvalid_aspx.class, "__RenderUserNotValid", new Class [] {system.Web.UI.HtmlTextWriter.class, system.Web.UI.Control.class})));
		return __ctrlUserNotValid;

	}
	/**
	* Render Control UserNotValid
	*/
	public void __RenderUserNotValid(system.Web.UI.HtmlTextWriter __output, system.Web.UI.Control parameterContainer)
	{
		__output.Write("\r\n\t\t\t\t\t\t<br>\r\n\t\t\t\t\t\t<br>\r\n\t\t\t\t\t\t<P align=\"center\"><FONT size=\"6\"><STRONG>");
		// Writes the localized message through the page response, between the opening and closing
		// markup written to __output.
		super.get_Response().Write(CResourceManager.get_RM().GetString("UserNotValid"));
		__output.Write("</STRONG></FONT></P>\r\n\t\t\t\t\t");

	}
	
	
	/**
	* Builds the control tree.
	*/
	public void __BuildControlTree(system.Web.UI.Control __ctrl)
	{
		system.Web.UI.IParserAccessor __parser;
	
		__parser = null;
		// Assigns this.UserNotValid, which the next line adds as the page's only child.
		__BuildControlUserNotValid();
		__parser = (system.Web.UI.IParserAccessor)__ctrl;
		__parser.AddParsedSubObject_IParserAccessor(UserNotValid);
		// Replaces the page's default child rendering, so the page output is exactly what
		// __Render__control1 writes.
		__ctrl.SetRenderMethodDelegate(new system.Web.UI.RenderMethod(this, MethodInfo.GetMethodInfo(usernotvalid_aspx.class, "__Render__control1", new Class [] {system.Web.UI.HtmlTextWriter.class, system.Web.UI.Control.class})));
		
	}
	/**
	* Render Control1
	*/
	public void __Render__control1(system.Web.UI.HtmlTextWriter __output, system.Web.UI.Control parameterContainer)
	{
		__output.Write("\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\" >\r\n<HTML>\r\n\t<HEAD>\r\n\t\t<title>");
		// Uses the same resource key as the form body, so the title and the message match.
		super.get_Response().Write(CResourceManager.get_RM().GetString("UserNotValid"));
		__output.Write("</title>\r\n\t\t");
		__output.Write("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n");
		// Resource slice at offset 0 with length 302, the full length registered in
		// FrameworkInitialize.
		super.WriteUTF8ResourceString(__output,0,302,true);
		// Index 0 is the form, because __BuildControlTree adds it as the only child; adding a
		// control before it would shift this index.
		parameterContainer.get_Controls().get_Item(0).RenderControl(__output);
		__output.Write("\r\n\t\t\t\t</td>\r\n\t\t\t</tr>\r\n\t\t</table>\r\n\t</body>\r\n</HTML>\r\n");

	}
	/**
	* Sets up string resources, the control tree, file dependencies and input validation.
	*/
	@Override 
	public void FrameworkInitialize()
	{
		// Registers a resource length of 302, which the single slice written in __Render__control1
		// uses up.
		super.SetStringResourcePointer(__stringResource,302);
		this.__BuildControlTree(this); 
		super.set_FileDependencies(__fileDependencies);
		super.set_EnableViewStateMac(true);
		// Has the request's input values checked when they are read later in the request.
		super.get_Request().ValidateInput();

	}

	/**
	* Control HashCode.
	*/
	@Override
	public int GetTypeHashCode()
	{
		return -1091161559;
		
		
	}
	
	
	
	// ***************************************************************************
    /* Static Initializer */

	static void static_inet()
	{
		__initialized = false;

	}

	// ***************************************************************************
    /* Static Fields */
    
	/**
	 * Initialized
	 */
	public static boolean __initialized;
	
	/**
	 * String Resource
	 */
	public static java.lang.Object __stringResource;
	
	/**
	 * File Dependencies
	 */
	public static system.Collections.arrayList __fileDependencies;
	

}
