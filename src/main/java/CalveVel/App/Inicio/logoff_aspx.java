/*
 * Builds a server page whose output is three child controls, rendered in the order
 * __BuildControlTree adds them: a literal that holds the whole string resource, the posting form
 * Form1, and a literal that closes the body and html tags. The constructor reads the string
 * resource and a one-entry file dependency list into static fields, the first time only.
 * FrameworkInitialize then passes both to the base page and builds the tree. No render delegate is
 * set, so the page uses its default child rendering.
 */
package CalveVel.App.Inicio;

import CalveVel.global_asax;

/** 
 * Control for aspx page.
 */
public class logoff_aspx extends RenneRa.App.Inicio.LogOff implements system.Web.SessionState.IRequiresSessionState
{
	/**
	* Unique Id for the control.
	*/	
	public static final String AN_iNET = "logoff_aspx_calvevel_app_inicio";
	
	/**
	* Control Form1
	*/
	public system.Web.UI.HtmlControls.HtmlForm Form1;

	/**
	 * Sets __initialized to false when the class loads, so the first constructed instance fills
	 * the shared static fields.
	 */
	static
	{
		static_inet();
	}
	/**
	 * Constructor
	 */
	public logoff_aspx()
	{	
		
		// Only the first construction reads the resource and builds the dependency list, and later
		// instances reuse the static fields.
		if (!__initialized)
		{
			  		  		  __stringResource =  system.Web.UI.TemplateControl.ReadStringResource(system.Type.GetTypeFromHandle(new system.RuntimeTypeHandle("CalveVel.App.Inicio.logoff_aspx")));
		  system.Collections.arrayList filedeps = null;
		  		  		  		  		  		  filedeps = new  system.Collections.arrayList();
		  		  		  		  		  		  system.Run.run(filedeps.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\App\\Inicio\\LogOff.aspx"));
		  		  		  __fileDependencies = filedeps;
		  		  		  __initialized = true;
		}
		// Runs on every construction, not only the first, so each instance sets the server script
		// timeout.
		super.get_Server().set_ScriptTimeout(30000000);
	}
	/**
	* Auto event wiring is not supported by this page.
	*/
	@Override
	public boolean get_SupportAutoEvents()
	{
		// Returning false means the framework does not bind page event handlers by method name, so
		// handlers must be wired explicitly.
		return false;
		
		
	}
	/**
	* Applications Instance for the page.
	*/
	public global_asax get_ApplicationInstance()
	{
		// Throws ClassCastException if the context's application instance is not a global_asax.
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
	* Builds Control Form1
	*/
	public system.Web.UI.Control __BuildControlForm1()
	{
		system.Web.UI.HtmlControls.HtmlForm __ctrlForm;
		system.Web.UI.IParserAccessor __parser;
		
		__ctrlForm = null;
		__parser = null;

		__ctrlForm = new system.Web.UI.HtmlControls.HtmlForm();
		Form1 = __ctrlForm;
		__ctrlForm.set_ID("Form1");
		__ctrlForm.set_Method("post");
		__parser = (system.Web.UI.IParserAccessor)__ctrlForm;
		// Gives the form a whitespace literal as its only child.
		__parser.AddParsedSubObject_IParserAccessor(new system.Web.UI.LiteralControl("\r\n\r\n     "));
		return __ctrlForm;

	}
	
	
	
	/**
	* Builds the control tree.
	*/
	public void __BuildControlTree(system.Web.UI.Control __ctrl)
	{
		system.Web.UI.IParserAccessor __parser;
	
		__parser = (system.Web.UI.IParserAccessor)__ctrl;
		// Resource slice at offset 0 with length 439, the same length FrameworkInitialize
		// registers, so this literal covers the whole resource.
		__parser.AddParsedSubObject_IParserAccessor(super.CreateResourceBasedLiteralControl(0,439,true));
		// Must run before the next line, because it is what assigns Form1, which would otherwise
		// be added as null.
		__BuildControlForm1();
		__parser.AddParsedSubObject_IParserAccessor(Form1);
		__parser.AddParsedSubObject_IParserAccessor(new system.Web.UI.LiteralControl("\r\n\t\r\n  </body>\r\n</html>\r\n"));
		
	}
	/**
	* Sets up string resources, the control tree, file dependencies and input validation.
	*/
	@Override 
	public void FrameworkInitialize()
	{
		// Must come before the tree is built, because __BuildControlTree creates its first literal
		// from this resource.
		super.SetStringResourcePointer(__stringResource,439);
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
		return -654372195;
		
		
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
