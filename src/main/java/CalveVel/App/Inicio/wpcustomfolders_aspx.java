/*
 * Builds a page with one posting form. The form holds tree markup and a context menu taken from
 * the base page, plus a link that creates a custom folder. The outer markup comes mostly from a
 * string resource. Two render delegates bound by reflection do the writing. __Render__control1
 * writes resource text around a localized delete-confirmation message, draws the form as child 0
 * and closes the document, while __RenderForm1 writes the form's body. Its three resource slices
 * together run from the start of the resource to its end.
 */
package CalveVel.App.Inicio;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import CalveVel.global_asax;

import system.Reflection.MethodInfo;

/** 
 * Control for aspx page.
 */
public class wpcustomfolders_aspx extends RenneRa.App.Inicio.WPCustomFolders implements system.Web.SessionState.IRequiresSessionState
{
	/**
	* Unique Id for the control.
	*/	
	public static final String AN_iNET = "wpcustomfolders_aspx_calvevel_app_inicio";
	
	/**
	* Control Form1
	*/
	public system.Web.UI.HtmlControls.HtmlForm Form1;

	static
	{
		// Sets __initialized to false when the class loads, so the first instance fills the static
		// fields.
		static_inet();
	}
	/**
	 * Constructor
	 */
	public wpcustomfolders_aspx()
	{	
		
		// Caches the resource and the dependency list on the first construction only, and every
		// later instance shares them.
		if (!__initialized)
		{
			  		  		  __stringResource =  system.Web.UI.TemplateControl.ReadStringResource(system.Type.GetTypeFromHandle(new system.RuntimeTypeHandle("CalveVel.App.Inicio.wpcustomfolders_aspx")));
		  system.Collections.arrayList filedeps = null;
		  		  		  		  		  		  filedeps = new  system.Collections.arrayList();
		  		  		  		  		  		  filedeps.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\Inicio\\WPCustomFolders.aspx");
		  		  		  __fileDependencies = filedeps;
		  		  		  __initialized = true;
		}
		 // Runs on every construction and sets the script timeout through the server utility
		 // interface.
		 super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}
	/**
	* Auto event wiring is not supported by this page.
	*/
	@Override
	public boolean get_SupportAutoEvents()
	{
		return false;
		
		
	}
	/**
	* Applications Instance for the page.
	*/
	public global_asax get_ApplicationInstance()
	{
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
		
		__ctrlForm = null;

		__ctrlForm = new system.Web.UI.HtmlControls.HtmlForm();
		this.Form1 = __ctrlForm;
		__ctrlForm.set_ID("Form1");
		__ctrlForm.set_Method("post");
		// Looked up by name and parameter types, so renaming __RenderForm1 breaks rendering at run
		// time.
		__ctrlForm.SetRenderMethodDelegate(new system.Web.UI.RenderMethod(this, MethodInfo.GetMethodInfo(wpcustomfolders_aspx.class, "__RenderForm1", new Class [] {system.Web.UI.HtmlTextWriter.class, system.Web.UI.Control.class})));
		return __ctrlForm;

	}
	/**
	* Render Control Form1
	*/
	public void __RenderForm1(system.Web.UI.HtmlTextWriter __output, system.Web.UI.Control parameterContainer)
	{
		__output.Write("\r\n    \t");
		// The tree markup and the context menu come from base-page getters and are written
		// unescaped.
		__output.Write(super.get_TreePageHTML());
		__output.Write("\r\n\t\t");
		__output.Write(super.get_TreePageContextMenu());
		// The link sets the browser variable idCM to -1 before calling CreateCustomFolder.
		__output.Write("\r\n    <br>\r\n\t<a href=\"javascript: void(0)\" onclick=\"idCM=-1;CreateCustomFolder();\" class=\"WPSmartFolderNodeL1\" style=\"margin-left: 16px;\">");
		__output.Write(CResourceManager.get_RM().GetString("WPNewCustomFolder"));
		// Slice at offset 0 with length 414 finishes the form body, and the next slice in
		// __Render__control1 starts at 414.
		super.WriteUTF8ResourceString(__output,0,414,true);

	}
	
	
	/**
	* Builds the control tree.
	*/
	public void __BuildControlTree(system.Web.UI.Control __ctrl)
	{
		system.Web.UI.IParserAccessor __parser;
	
		__parser = null;
		__BuildControlForm1();
		__parser = (system.Web.UI.IParserAccessor)__ctrl;
		__parser.AddParsedSubObject_IParserAccessor(Form1);
		// Replaces default child rendering, so the form appears only where __Render__control1
		// renders child 0.
		__ctrl.SetRenderMethodDelegate(new system.Web.UI.RenderMethod(this, MethodInfo.GetMethodInfo(wpcustomfolders_aspx.class, "__Render__control1", new Class [] {system.Web.UI.HtmlTextWriter.class, system.Web.UI.Control.class})));
		
	}
	/**
	* Render Control1
	*/
	public void __Render__control1(system.Web.UI.HtmlTextWriter __output, system.Web.UI.Control parameterContainer)
	{
		// Slice from 414 with length 2269 ends at 414 + 2269 = 2683, where the slice after the
		// message begins.
		super.WriteUTF8ResourceString(__output,414,2269,true);
		__output.Write(CResourceManager.get_RM().GetString("WPFolderDeleteConfirmation"));
		// 2683 + 2272 = 4955, the length passed to SetStringResourcePointer, so the three slices
		// cover the resource with no gap or overlap.
		super.WriteUTF8ResourceString(__output,2683,2272,true);
		// Child 0 is Form1, the only control __BuildControlTree adds, and rendering it calls
		// __RenderForm1.
		parameterContainer.get_Controls().get_Item(0).RenderControl(__output);
		__output.Write("\r\n\t\r\n  </body>\r\n</html>\r\n");

	}
	/**
	* Sets up string resources, the control tree, file dependencies and input validation.
	*/
	@Override 
	public void FrameworkInitialize()
	{
		// Registers the full resource length of 4955 that the render methods slice.
		super.SetStringResourcePointer(__stringResource,4955);
		this.__BuildControlTree(this); 
		super.set_FileDependencies(__fileDependencies);
		super.set_EnableViewStateMac(true);
		 super.get_Request_CSite().ValidateInput_IHttpRequest();

	}

	/**
	* Control HashCode.
	*/
	@Override
	public int GetTypeHashCode()
	{
		return 1394543732;
		
		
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
