/*
 * Builds a page with no child controls: __BuildControlTree only binds __Render__control1, found by
 * reflection, which writes the whole document. The output is a head with style and script links,
 * inline JavaScript to edit or delete a stored query and to delete a cube based on the browser
 * variable idCM, tree markup and a context menu from the base page, and the rest of the markup
 * drawn from two string-resource slices. A localized delete-confirmation text is escaped once and
 * placed in two JavaScript confirm prompts. The constructor caches the resource and one file
 * dependency in static fields for all instances.
 */
package CalveVel.App.Inicio;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import CalveVel.global_asax;

import system.Reflection.MethodInfo;

/** 
 * Control for aspx page.
 */
public class wpquery_aspx extends RenneRa.App.Inicio.WPQuery implements system.Web.SessionState.IRequiresSessionState
{
	/**
	* Unique Id for the control.
	*/	
	public static final String AN_iNET = "wpquery_aspx_calvevel_app_inicio";
	
	/**
	 * Sets __initialized to false when the class loads, so the first instance loads the shared
	 * statics.
	 */
	static
	{
		static_inet();
	}
	/**
	 * Constructor
	 */
	public wpquery_aspx()
	{	
		
		// Only the first construction reads the resource and builds the dependency list.
		if (!__initialized)
		{
			  		  		  __stringResource =  system.Web.UI.TemplateControl.ReadStringResource(system.Type.GetTypeFromHandle(new system.RuntimeTypeHandle("CalveVel.App.Inicio.wpquery_aspx")));
		  system.Collections.arrayList filedeps = null;
		  		  		  		  		  		  filedeps = new  system.Collections.arrayList();
		  		  		  		  		  		  system.Run.run(filedeps.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\App\\Inicio\\WPQuery.aspx"));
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
	* Builds the control tree.
	*/
	public void __BuildControlTree(system.Web.UI.Control __ctrl)
	{
		// The render method is bound by name through reflection, so renaming __Render__control1 or
		// changing its parameters breaks it at run time. With no child controls, this delegate
		// produces the whole page.
		__ctrl.SetRenderMethodDelegate(new system.Web.UI.RenderMethod(this, MethodInfo.GetMethodInfo(wpquery_aspx.class, "__Render__control1", new Class [] {system.Web.UI.HtmlTextWriter.class, system.Web.UI.Control.class})));
		
	}
	/**
	* Render Control1
	*/
	public void __Render__control1(system.Web.UI.HtmlTextWriter __output, system.Web.UI.Control parameterContainer)
	{
		__output.Write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\" > \n");
		__output.Write("\n");
		__output.Write("<html>\n");
		__output.Write("  <head>\n");
		__output.Write("    <title>WPQuery</title>\n");
		__output.Write("    <meta name=\"GENERATOR\" Content=\"Microsoft Visual Studio .NET 7.1\">\n");
		__output.Write("    <meta name=\"CODE_LANGUAGE\" Content=\"C#\">\n");
		__output.Write("    <meta name=vs_defaultClientScript content=\"JavaScript\">\n");
		__output.Write("    <meta name=vs_targetSchema content=\"http://schemas.microsoft.com/intellisense/ie5\">\n");
		__output.Write("    <link rel=\"stylesheet\" href=\"../../css/WorkPortal/wpcustomstyles.css\" type=\"text/css\">\n");
		__output.Write("    <link rel=\"stylesheet\" href=\"../../css/estilos.css\" type=\"text/css\">\n");
		__output.Write("    <script language=\"JavaScript\" src=\"../../js/WorkPortal/wptoolbarmenu.js\"></script>\n");
		__output.Write("    <script language=\"JavaScript\" src=\"../../Localization/LocalizationEN.js\"></script>\n");
		__output.Write("    <script language=\"JavaScript\" src=\"../../js/scripts.js\"></script>\n");
		__output.Write("    <script language=javascript src=\"../../js/WorkPortal/wptree.js\"></script>\n");
		__output.Write("    <script language=javascript src=\"../../js/WorkPortal/wpcontextmenu.js\"></script>\n");
		__output.Write("    <script language=\"JavaScript\" src=\"../../js/bizagiajax.js\"></script>\n");
		__output.Write("\n");
		__output.Write("    <link rel=\"stylesheet\" href=\"../../css/WorkPortal/wppanel.css\" type=\"text/css\">\n");
		__output.Write("    <link rel=\"stylesheet\" href=\"../../css/WorkPortal/wpcontextmenu.css\" type=\"text/css\">\n");
		__output.Write("\n");
		__output.Write("    <script language=\"javascript\">\n");
		__output.Write("    function editStoredQuery(){\n");
		__output.Write("      if (idCM != null){\n");
		// For example, idCM 40012 gives stored query 12 in the edit URL. When idCM is null, the
		// function does nothing.
		__output.Write("        var idStoredQuery = idCM - 40000;\n");
		__output.Write("        LoadMainPage(\"../../app/listadetalle/Controller.do?h_context=queries&h_action=loadeditqueryform&h_idStoredQuery=\"+idStoredQuery+\"&h_idQueryForm=-1\");\n");
		__output.Write("      }\n");
		__output.Write("    }\n");
		__output.Write("\n");
		__output.Write("    function deleteStoredQuery(){\n");
		// Subtracts the same offset as the edit function to get the stored-query id for the delete
		// URL.
		__output.Write("      var idStoredQuery = idCM - 40000;\n");
		__output.Write("      var return_value = confirm('");
		// The text is inserted between single quotes inside a JavaScript confirm call, so the next
		// lines escape it before writing.
		java.lang.String confirmDelete = CResourceManager.get_RM().GetString("ConfirmDelete");
		// escape backslashes, quotes and line breaks so the message stays a valid JavaScript string literal
		confirmDelete = confirmDelete.replace("\\", "\\\\").replace("'", "\\'");
		// replaceAll takes a regex: the pattern matches a real newline and the replacement yields
		// a backslash followed by n. So "Sure?" plus a newline plus "Yes" becomes the one-line
		// literal Sure?\nYes. Backslashes are doubled before this step, so the backslashes added
		// here are not doubled again.
		confirmDelete = confirmDelete.replaceAll("\\n","\\\\n");
		// Writes the escaped text through the page response, between the opening and closing parts
		// of the quoted string written to __output.
		super.get_Response_CSite().Write_IHttpResponse(confirmDelete);
		// Closes the quoted string and the confirm call.
		__output.Write("');\n");
		__output.Write("      if (return_value == true) {\n");
		__output.Write("          var sURL = \"../../app/listadetalle/Controller.do?h_action=deletequery&h_context=queries&h_idStoredQuery=\"+idStoredQuery+\"&h_idQueryForm=-1\";\n");
		// Sends the delete request without waiting for a reply. Both timers below fire after 1000
		// ms, one reloading the main list page and one reloading the window.
		__output.Write("          callAjaxURL(sURL, null);\n");
		__output.Write("          setTimeout(\"LoadMainPage('../ListaDetalle/ListaItems.aspx?I_processState=Running')\", 1000);\n");
		__output.Write("          setTimeout(\"window.location.reload()\", 1000);\n");
		__output.Write("      }\n");
		__output.Write("    }\n");
		__output.Write("\n");
		__output.Write("    function deleteCube(){\n");
		// For example, idCM 70005 gives cube id 5.
		__output.Write("      var idCube = idCM - 70000;\n");
		__output.Write("      var return_value = confirm('");
		// Reuses the escaped confirmDelete, so both prompts show the same safely quoted message.
		super.get_Response_CSite().Write_IHttpResponse(confirmDelete);
		// Slice at offset 1882 with length 324 ends at 2206, where the final slice starts.
		super.WriteUTF8ResourceString(__output,1882,324,true);
		__output.Write(super.get_TreePageHTML());
		__output.Write("\r\n\t\t");
		__output.Write(super.get_TreePageContextMenu());
		// 2206 + 306 = 2512, the length passed to SetStringResourcePointer, so this slice ends
		// exactly at the end of the resource.
		super.WriteUTF8ResourceString(__output,2206,306,true);

	}
	/**
	* Sets up string resources, the control tree, file dependencies and input validation.
	*/
	@Override 
	public void FrameworkInitialize()
	{
		// Must precede the render calls, which read slices up to offset 2512 of this resource.
		super.SetStringResourcePointer(__stringResource,2512);
		this.__BuildControlTree(this); 
		super.set_FileDependencies(__fileDependencies);
		super.set_EnableViewStateMac(true);
		 // Has the request's input values checked through the request interface when they are
		 // read.
		 super.get_Request_CSite().ValidateInput_IHttpRequest();

	}

	/**
	* Control HashCode.
	*/
	@Override
	public int GetTypeHashCode()
	{
		return 216926451;
		
		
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
