/*
 * Renders the letter-editing page. The output is an HTML form whose action URL and hidden fields
 * carry the request's case, scope, letter and path parameters, plus a toolbar whose labels come
 * from the resource manager, followed by the letter's HTML contents. The constructor loads the
 * string resource and a dependency list into static fields once. FrameworkInitialize registers the
 * resource and installs __Render__control1 as the render delegate. Rendering then interleaves
 * fixed resource slices with values from the request and from the EditarCarta base class. Request
 * parameters echoed into the markup go through htmlEncode.
 */
package CalveVel.App.Cartas;

import PriroVan.App.Cartas.EditarCarta;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Convert;
import system.Reflection.MethodInfo;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.RenderMethod;
import system.Web.UI.TemplateControl;
import system.string;

public class editarcarta_aspx extends EditarCarta implements IRequiresSessionState
{

	public static final String AN_iNET = "editarcarta_aspx_calvevel_app_cartas";
	public static boolean __initialized;
	public static Object __stringResource;
	public static arrayList __fileDependencies;
	/**
	 * The static resource and file list are shared by all instances and filled only while
	 * __initialized is false. The script timeout is set on every construction.
	 */
	public editarcarta_aspx()
	{
		if (!__initialized)
		{
			arrayList dependencies = null;
			__stringResource = TemplateControl.ReadStringResource(Type.GetTypeFromHandle(new RuntimeTypeHandle("CalveVel.App.Cartas.editarcarta_aspx")));
			dependencies = new arrayList();
			dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
			system.Run.run(dependencies.Add("D:\\DV\\LB9060\\BizAgiBPM\\BizAgiBPM\\App\\Cartas\\EditarCarta.aspx"));
			__fileDependencies = dependencies;
			__initialized = true;
		}
		get_Server_CSite().set_ScriptTimeout_IHttpServerUtility(30000000);
	}

	static
	{
		static_inet();
	}

	static void static_inet()
	{
		__initialized = false;
	}

	/**
	 * Replaces the five characters &, <, >, double quote and single quote with entities and copies
	 * all other characters unchanged; null input returns null. For example, a<b"c becomes
	 * a&lt;b&quot;c. The builder starts at the input length and grows as entities are added.
	 */
	private static String htmlEncode(String value)
	{
		if (value == null)
		{
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public boolean  get_SupportAutoEvents()
	{
		return false;
	}

	public String  get_TemplateSourceDirectory()
	{
		String result = "";
		result = "/BizAgiBPM9/App/Cartas";
		return 	result;
	}

	public void __BuildControlTree(system.Web.UI.Control __ctrl)
	{
		// Finds __Render__control1 by name and parameter types through reflection, so renaming it
		// or changing its signature breaks the lookup.
		__ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(editarcarta_aspx.class, "__Render__control1", new Class[] { HtmlTextWriter.class, Control.class})));
	}

	public void __Render__control1(HtmlTextWriter __output, Control parameterContainer)
	{
		// The resource slices are contiguous: each next offset is the previous offset plus its
		// length, so 0+3185 gives 3185 and 3185+329 gives 3514. The last slice ends at 10215+1577,
		// the 11792 registered in FrameworkInitialize.
		super.WriteUTF8ResourceString(__output, 0, 3185, true);
		// The values that follow are joined with &name= separators and form query parameters after
		// the first slice, in the order isScopeEnabled, idScope, idCase, xPath.
		__output.Write(htmlEncode(get_Request_CSite().get_Item_IHttpRequest("isScopeEnabled")));
		__output.Write("&idScope=");
		__output.Write(htmlEncode(get_Request_CSite().get_Item_IHttpRequest("idScope")));
		__output.Write("&idCase=");
		__output.Write(htmlEncode(get_Request_CSite().get_Item_IHttpRequest("idCase")));
		__output.Write("&xPath=");
		__output.Write(htmlEncode(get_Request_CSite().get_Item_IHttpRequest("xPath")));
		__output.Write("&FileName=");
		// FileName is the base-class output file name for the numeric idLetter with .html
		// appended. Here idLetter goes through Convert.ToInt32 rather than htmlEncode.
		__output.Write(string.Concat(get_m_sOutputFile(Convert.ToInt32(get_Request_CSite().get_Item_IHttpRequest("idLetter"))), ".html"));

		// The same five parameters are written again after the next slice, in the same order, so a
		// parameter added to one block needs the same change in the other.
		super.WriteUTF8ResourceString(__output, 3185, 329, true);
		__output.Write(htmlEncode(get_Request_CSite().get_Item_IHttpRequest("isScopeEnabled")));
		__output.Write("&idScope=");
		__output.Write(htmlEncode(get_Request_CSite().get_Item_IHttpRequest("idScope")));
		__output.Write("&idCase=");
		__output.Write(htmlEncode(get_Request_CSite().get_Item_IHttpRequest("idCase")));
		__output.Write("&xPath=");
		__output.Write(htmlEncode(get_Request_CSite().get_Item_IHttpRequest("xPath")));
		__output.Write("&FileName=");
		__output.Write(string.Concat(get_m_sOutputFile(Convert.ToInt32(get_Request_CSite().get_Item_IHttpRequest("idLetter"))), ".html"));

		super.WriteUTF8ResourceString(__output, 3514, 899, true);
		// m_idCase from the base class is written into the title text here and into the idCase
		// hidden field further down.
		__output.Write(m_idCase);
		__output.Write("</title>\t-->\r\n");
		__output.Write("\t<title></title>\r\n");
		__output.Write("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n");
		__output.Write("\r\n</head>\r\n");
		__output.Write("<body bgcolor=\"#FFFFFF\">\r\n");
		// The form posts back to EditarCarta.aspx and runs div2hidden on submit. Its action query
		// carries the request's class, attribute, letter, entity, path and key values, plus the
		// output path, file name and full .html path from the base class.
		__output.Write("<form name=\"frmedit\" method=\"post\" onsubmit=\"return div2hidden(this);\" action=\"EditarCarta.aspx?Template=");
		__output.Write(get_m_sTemplate());
		__output.Write("&idWFClass=");
        __output.Write(htmlEncode(get_Request_CSite().get_Item_IHttpRequest("idWFClass")));
		__output.Write("&idAttrib=");
        __output.Write(htmlEncode(get_Request_CSite().get_Item_IHttpRequest("idAttrib")));
		__output.Write("&idLetter=");
        __output.Write(htmlEncode(get_Request_CSite().get_Item_IHttpRequest("idLetter")));
		__output.Write("&idEntity=");
        __output.Write(htmlEncode(get_Request_CSite().get_Item_IHttpRequest("idEntity")));
		__output.Write("&xPath=");
        __output.Write(htmlEncode(get_Request_CSite().get_Item_IHttpRequest("xPath")));
		__output.Write("&idKey=");
        __output.Write(htmlEncode(get_Request_CSite().get_Item_IHttpRequest("idKey")));
		__output.Write("&PathOutputFile=");
		__output.Write(get_m_sOutputPath());
		__output.Write("&OutputFile=");
		// OutputFile is the name without the suffix, while totalpath adds .html to the full output
		// file name.
		__output.Write(get_m_sOutputFile(Convert.ToInt32(get_Request_CSite().get_Item_IHttpRequest("idLetter"))));
		__output.Write("&totalpath=");
		__output.Write(string.Concat(get_m_sFullOutputFileName(), ".html"));
		__output.Write("&isScopeEnabled=");
		__output.Write(htmlEncode(get_Request_CSite().get_Item_IHttpRequest("isScopeEnabled")));
		__output.Write("&idScope=");
		__output.Write(htmlEncode(get_Request_CSite().get_Item_IHttpRequest("idScope")));

		__output.Write("\">\r\n");
		// The hidden fields are idCase, an empty pageHTML, update fixed at 1, and file, which
		// holds the full output file name with .html.
		__output.Write("\t<input type=\"hidden\" name=\"idCase\" value=\"");
		__output.Write(m_idCase);
		__output.Write("\">\r\n");
		__output.Write("\t<input type=\"hidden\" name=\"pageHTML\" value=\"\">\r\n");
		__output.Write("\t<input type=\"hidden\" name=\"update\" value=\"1\">\r\n");
		__output.Write("\t<input type=\"hidden\" name=\"file\" value=\"");
		__output.Write(string.Concat(get_m_sFullOutputFileName(), ".html"));
		
		super.WriteUTF8ResourceString(__output, 4413, 690, true);
		// Each toolbar label is fetched by key from the shared resource manager and written
		// through the response object right after the markup that comes before it.
		get_Response_CSite().Write_IHttpResponse(CResourceManager.get_RM().GetString("AppEditarCartas_Save"));
		__output.Write(">\r\n");
		__output.Write("\t\t\t\t</div>\r\n");
		__output.Write("\t\t\t</td>\r\n");
		__output.Write("\t\t\t\r\n");
		__output.Write("\t\t\t<td valign=\"center\" align=\"center\" onmouseover=\"over(this);\" onmouseout=\"out(this);\" width=\"20\" height=\"20\">\r\n");
		__output.Write("\t\t\t\t<div onclick=\"pageSetup();\">\r\n");
		// The label written next becomes this image's alt value, and the closing > follows it.
		__output.Write("\t\t\t\t\t<img src=\"../../img/carta/configurar.gif\" alt=");
		get_Response_CSite().Write_IHttpResponse(CResourceManager.get_RM().GetString("AppEditarCartas_PageConfig"));
		__output.Write(">\r\n");
		__output.Write("\t\t\t\t</div>\r\n");
		__output.Write("\t\t\t</td>\r\n");
		__output.Write("\t\t\t\r\n");
		__output.Write("\t\t\t<td valign=\"center\" align=\"center\" onmouseover=\"over(this);\" onmouseout=\"out(this);\" width=\"20\" height=\"20\">\r\n");
		__output.Write("\t\t\t\t<div onclick=\"PreviewDoc();\">\r\n");
		__output.Write("\t\t\t\t\t<img src=\"../../img/carta/preview.gif\" alt=");
		get_Response_CSite().Write_IHttpResponse(CResourceManager.get_RM().GetString("AppEditarCartas_PrintPreview"));
		
		// From here on, each slice is followed by one label, in this order: Print, Cut, Copy,
		// Undo, Redo, Paste, Bold, Italic, Underline, the three justifications, Numbers, Bullets,
		// the two indents and FontColor.
		super.WriteUTF8ResourceString(__output, 5103, 287, true);
		get_Response_CSite().Write_IHttpResponse(CResourceManager.get_RM().GetString("AppEditarCartas_Print"));
		
		super.WriteUTF8ResourceString(__output, 5390, 285, true);
		get_Response_CSite().Write_IHttpResponse(CResourceManager.get_RM().GetString("AppEditarCartas_Cut"));
		
		super.WriteUTF8ResourceString(__output, 5675, 288, true);
		get_Response_CSite().Write_IHttpResponse(CResourceManager.get_RM().GetString("AppEditarCartas_Copy"));
		
		super.WriteUTF8ResourceString(__output, 5963, 279, true);
		get_Response_CSite().Write_IHttpResponse(CResourceManager.get_RM().GetString("AppEditarCartas_Undo"));
		
		super.WriteUTF8ResourceString(__output, 6242, 279, true);
		get_Response_CSite().Write_IHttpResponse(CResourceManager.get_RM().GetString("AppEditarCartas_Redo"));
		
		super.WriteUTF8ResourceString(__output, 6521, 315, true);
		get_Response_CSite().Write_IHttpResponse(CResourceManager.get_RM().GetString("AppEditarCartas_Paste"));
		
		super.WriteUTF8ResourceString(__output, 6836, 287, true);
		get_Response_CSite().Write_IHttpResponse(CResourceManager.get_RM().GetString("AppEditarCartas_Bold"));
		
		super.WriteUTF8ResourceString(__output, 7123, 284, true);
		get_Response_CSite().Write_IHttpResponse(CResourceManager.get_RM().GetString("AppEditarCartas_Italic"));
		
		super.WriteUTF8ResourceString(__output, 7407, 302, true);
		get_Response_CSite().Write_IHttpResponse(CResourceManager.get_RM().GetString("AppEditarCartas_Underline"));
		
		super.WriteUTF8ResourceString(__output, 7709, 299, true);
		get_Response_CSite().Write_IHttpResponse(CResourceManager.get_RM().GetString("AppEditarCartas_LeftJust"));
		
		super.WriteUTF8ResourceString(__output, 8008, 303, true);
		get_Response_CSite().Write_IHttpResponse(CResourceManager.get_RM().GetString("AppEditarCartas_CenterJust"));
		
		super.WriteUTF8ResourceString(__output, 8311, 301, true);
		get_Response_CSite().Write_IHttpResponse(CResourceManager.get_RM().GetString("AppEditarCartas_RightJust"));
		
		super.WriteUTF8ResourceString(__output, 8612, 330, true);
		get_Response_CSite().Write_IHttpResponse(CResourceManager.get_RM().GetString("AppEditarCartas_Numbers"));
		
		super.WriteUTF8ResourceString(__output, 8942, 333, true);
		get_Response_CSite().Write_IHttpResponse(CResourceManager.get_RM().GetString("AppEditarCartas_Bullets"));
		
		super.WriteUTF8ResourceString(__output, 9275, 322, true);
		get_Response_CSite().Write_IHttpResponse(CResourceManager.get_RM().GetString("AppEditarCartas_LeftIndent"));
		
		super.WriteUTF8ResourceString(__output, 9597, 319, true);
		get_Response_CSite().Write_IHttpResponse(CResourceManager.get_RM().GetString("AppEditarCartas_RightIndent"));
		
		super.WriteUTF8ResourceString(__output, 9916, 299, true);
		get_Response_CSite().Write_IHttpResponse(CResourceManager.get_RM().GetString("AppEditarCartas_FontColor"));
		
		// The last slice runs 1577 from offset 10215. After it come the letter's HTML contents
		// from the base class and then the closing tags of the div, table, form and page.
		super.WriteUTF8ResourceString(__output, 10215, 1577, true);
        __output.Write(get_m_sFileHTMLContents());
		__output.Write("\r\n");
		__output.Write("\t\t\t\t</div>\r\n");
		__output.Write("\t\t\t</td>\r\n");
		__output.Write("\t\t</tr>\r\n");
		__output.Write("\t</table>\r\n");
		__output.Write("</form>\r\n");
		__output.Write("</body>\r\n");
		__output.Write("</html>\r\n");
		return;
	}

	public void FrameworkInitialize()
	{
		// 11792 is the total resource length and equals the end of the last slice written,
		// 10215+1577. The resource is the static field loaded in the constructor.
		super.SetStringResourcePointer(CalveVel.App.Cartas.editarcarta_aspx.__stringResource, 11792);
		__BuildControlTree(this);
		// Passes the static list built in the constructor, so it is still null if no instance has
		// been constructed first.
		super.set_FileDependencies(editarcarta_aspx.__fileDependencies);
		super.set_EnableViewStateMac(true);
		get_Request_CSite().ValidateInput_IHttpRequest();
	}

	public int GetTypeHashCode()
	{
		return -1910755826;
	}

	public global_asax get_ApplicationInstance()
	{
		// Casts the context's application instance, so any other type there throws
		// ClassCastException.
		return (global_asax) get_Context().get_ApplicationInstance();
	}
}
