/*
 * Builds and renders one page: a resource-backed leading literal, a posting HTML form drawn by a
 * render delegate, and a closing literal. The constructor fills the class-wide string resource and
 * dependency list once, guarded by a static flag that the static block clears at class load.
 * FrameworkInitialize relies on that shared resource, so it must run after construction. The
 * form's render method writes slices of the resource by offset and length around tree markup, two
 * buttons and two hidden fields.
 */
package CalveVel.App.GraphicAnalysis;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import RenneRa.App.ListaDetalle.ShowDateRanges;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Reflection.MethodInfo;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.HttpUtility;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlControls.HtmlForm;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.IParserAccessor;
import system.Web.UI.LiteralControl;
import system.Web.UI.RenderMethod;
import system.Web.UI.TemplateControl;

public class showdateranges_aspx extends ShowDateRanges implements IRequiresSessionState
{
    
	// BEGIN: Fields from webcontrol. 
	public system.Web.UI.HtmlControls.HtmlForm Filter_Tree;
	// END: Fields from webcontrol. 

	// Loads the shared string resource and file dependencies once per class.
	public showdateranges_aspx()
	{
		arrayList dependencies = null;
		// These fields are static and shared by all instances, so only the first construction
		// reads the resource and builds the list; later constructions skip this block.
		if (!__initialized)
		{
			__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.GraphicAnalysis.showdateranges_aspx")));
			dependencies = new arrayList();
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\GraphicAnalysis\\ShowDateRanges.aspx");
			__fileDependencies = dependencies;
			__initialized = true;
		}
		// Runs on every construction, outside the one-time block, and sets the server script
		// timeout to 30000000.
		super.get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}

	//	Start data members. 
	public static final String AN_iNET = "showdateranges_aspx_calvevel_app_graphicanalysis";
	
	//	End data members. 

	//	Start Initialize static data. 
	static
	{
		staticInit();
	}
	//	End Initialize static data. 

	//	Start "Properties" 
	/** 
	 * @return boolean
	 */
	public boolean get_SupportAutoEvents()
	{
		return false;
	}

	/** 
	 * @return global_asax
	 */
	public global_asax get_ApplicationInstance()
	{
		return (global_asax)get_Context().get_ApplicationInstance();
	}

	/** 
	 * @return String
	 */
	public String get_TemplateSourceDirectory()
	{
		String filePath = null;
		// The same virtual directory is returned whatever the request.
		filePath = "/BizAgiBPM9/App/GraphicAnalysis"; 
		return filePath;
	}

	//	End "Properties". 
	
	// Begin Controls Initialization. 
	// Build control tree.
	/** 
	 * @return Control
	 */
	public Control __BuildControlFilter_Tree()
	{
		HtmlForm ctrl = null;

		ctrl = new HtmlForm(); 
		Filter_Tree = ctrl; 
		ctrl.set_ID("Filter_Tree"); 
		ctrl.set_Name("Filter_Tree"); 
		ctrl.set_Method("post"); 
		//BEGIN RENDER METHOD DATA
		ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(showdateranges_aspx.class, "__RenderFilter_Tree", new Class[] { HtmlTextWriter.class, Control.class }) )); 
		// END RENDER METHOD DATA

		return ctrl;
	}

	/** 
	 * @param output
	 * @param parameterContainer
	 */
	public void __RenderFilter_Tree(HtmlTextWriter output, Control parameterContainer)
	{
		// Arguments are offset then length: bytes 0 to 342 come first, then the tree markup and
		// context menu, then 401 bytes from 342, ending at 743.
		WriteUTF8ResourceString(output, 0, 342, true);
			output.Write(get_TreePageHTML());
			output.Write("\r\n\t\t\t\t\t\t\t");
			output.Write(get_TreePageContextMenu());
		WriteUTF8ResourceString(output, 342, 401, true);
			// The filter button calls saveResource with this form on click, and the cancel button
			// calls the parent's CloseCurrentWindow.
			get_H().WPButton( "button", "btnFilter", CResourceManager.get_RM().GetString("GA_FilterButton") , CResourceManager.get_RM().GetString("GA_FilterButton") , "sbttn", "onclick=\"saveResource(document.Filter_Tree);\"");
			output.Write("\r\n\t\t\t\t\t\t</td><td>&nbsp;&nbsp;</td><td>\r\n\t\t\t\t\t\t");
			get_H().WPButton( "button", "btnCancel", CResourceManager.get_RM().GetString("GA_FilterCancelButton") , CResourceManager.get_RM().GetString("GA_FilterCancelButton") , "sbttn", "onclick=\"parent.CloseCurrentWindow(null);\"");
			output.Write("\r\n\t\t\t\t\t\t</td></tr></table>\r\n\t\t\t\t\t</td>\r\n\t\t\t\t</tr>\r\n\t\t\t</table>\r\n\t\t\t<input type=\"hidden\" name=\"h_Dimension\" id=\"h_Dimension\"value=\"");
			String dimensionParam = null;
			// A query string with any entries at all wins, even when it lacks h_dimension; only an
			// empty query string falls back to the posted form.
			if ( (get_Request_CSite().get_QueryString_IHttpRequest().get_Count() > 0) )
			{
				dimensionParam = get_Request_CSite().get_QueryString_IHttpRequest().get_Item("h_dimension");
			}
			else
			{
				dimensionParam = get_Request_CSite().get_Form_IHttpRequest().get_Item("h_dimension");
			}

			// Request value is encoded before being placed inside the attribute.
			output.Write(HttpUtility.HtmlAttributeEncode(dimensionParam));
			output.Write("\">\r\n\t\t\t<input type=\"hidden\" name=\"h_SelectedValue\" id=\"h_SelectedValue\" value=\"");
			output.Write(GetSelectedValue());
			output.Write("\">\r\n    ");
	}

	/** 
	 * @param ctrl
	 */
	public void __BuildControlTree(Control ctrl)
	{
		IParserAccessor parser = null;

		parser = ctrl; 
			// The literal continues where the render slices stopped: 4651 bytes from 743 end at
			// 5394, the resource size set in FrameworkInitialize.
			parser.AddParsedSubObject_IParserAccessor(CreateResourceBasedLiteralControl(743, 4651, true));
			Control childControl = null;

			childControl = __BuildControlFilter_Tree(); 
				parser.AddParsedSubObject_IParserAccessor(childControl);
			parser.AddParsedSubObject_IParserAccessor(new LiteralControl("\r\n  </body>\r\n</HTML>\r\n"));
	}

	// End Controls Initialization. 

	public void FrameworkInitialize()
	{
		// The resource must be attached before building the tree, because both the literal and the
		// render delegate read from it.
		SetStringResourcePointer(__stringResource, 5394);
		__BuildControlTree(this);
		set_FileDependencies(__fileDependencies);
		set_EnableViewStateMac(true);
		get_Request_CSite().ValidateInput_IHttpRequest();

	}

	/** 
	 * @return int
	 */
	public int GetTypeHashCode()
	{
		return 427145924;
	}

	//	Start Static members. 
	public static boolean __initialized;
	public static Object __stringResource;
	public static arrayList __fileDependencies;

	/**
	* Resets the one-time initialization flag.
	*/
	static void staticInit()
	{
		// Called only from the static block, so the first constructor call after class load does
		// the one-time setup.
		__initialized = false;
	}
	//	End Static members. 
}
