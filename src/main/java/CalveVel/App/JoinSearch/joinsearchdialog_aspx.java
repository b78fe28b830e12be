/*
 * Serves the join search dialog as a two-frame shell. One frame, named main, has zero height and
 * loads Empty.aspx. The other scrolls and loads JoinSearch.aspx with this request's query string
 * passed on, escaped for the attribute. All markup is literal, so no string resource is read and
 * no resource pointer is set. The constructor builds the two-entry dependency list once per class.
 * FrameworkInitialize installs __Render__control1 as the render delegate, sets dependencies,
 * enables the view-state MAC and validates input.
 */
package CalveVel.App.JoinSearch;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import RenneRa.App.ListaDetalle.Forms.JoinSearchDialog;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Reflection.MethodInfo;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.RenderMethod;

public class joinsearchdialog_aspx extends JoinSearchDialog  implements IRequiresSessionState
{
	public static final String AN_iNET = "joinsearchdialog_aspx_calvevel_app_joinsearch";

	public static boolean __initialized;
	public static arrayList __fileDependencies;
	static 
	{ 
		initStatics(); 
	}

	public joinsearchdialog_aspx()
	{
		arrayList tempFiles = null;
		// Only the first instance builds the list; later ones reuse the shared static.
		if (!__initialized)
		{
			tempFiles = new arrayList();
			tempFiles.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");
			tempFiles.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\JoinSearch\\JoinSearchDialog.aspx");
			__fileDependencies = tempFiles;
			__initialized = true;
		}
		// Runs on every construction, after the guarded static setup.
		super.get_Server().set_ScriptTimeout(30000000);
	}

	public boolean get_SupportAutoEvents()
	{
		return false;
	}

	public global_asax get_ApplicationInstance()
	{
		return (global_asax)(this.get_Context().get_ApplicationInstance());
	}

	public String get_TemplateSourceDirectory()
	{
		String result = "";
		result = "/BizAgiBPM9/App/JoinSearch";
		return result;
	}

	public void __BuildControlTree(Control __ctrl)
	{
		__ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(joinsearchdialog_aspx.class, "__Render__control1", new Class<?>[] { HtmlTextWriter.class, Control.class })));
	}

	// looked up by name in __BuildControlTree
	public void __Render__control1(HtmlTextWriter __w, Control parameterContainer)
	{
		__w.Write("\r\n");
		__w.Write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\" >");
		__w.Write("\r\n");
		__w.Write("<HTML>");
		__w.Write("\r\n");
		__w.Write("\t");
		__w.Write("<HEAD>");
		__w.Write("\r\n");
		__w.Write("\t\t");
		__w.Write("<title>JoinSearchDialog</title> ");
		__w.Write("\r\n");
		__w.Write("\t\t");
		__w.Write("<!-- ");
		// This string goes through the response object rather than __w, between the comment
		// delimiters written around it.
		super.get_Response().Write(CResourceManager.get_RM().GetString("AppListaDetalleFormsJoinSearch_JoinSearch"));
		__w.Write(" -->");
		__w.Write("\r\n");
		__w.Write("\r\n");
		__w.Write("\t\t");
		__w.Write("\r\n");
		__w.Write("\t\t");
		__w.Write("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">");
		__w.Write("\r\n");
		__w.Write("<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">");
		__w.Write("\r\n");
		__w.Write("<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">");
		__w.Write("\r\n");
		__w.Write("\r\n");
		__w.Write("\t");
		__w.Write("</HEAD>");
		__w.Write("\r\n");
		__w.Write("\t");
		// rows="0,*" gives the first frame no height and the second the rest of the window.
		__w.Write("<frameset rows=\"0,*\" framespacing=\"0\" frameborder=\"NO\">");
		__w.Write("\r\n");
		__w.Write("\t\t");
		__w.Write("<frame name=\"main\" src=\"Empty.aspx\" border=\"0\">");
		__w.Write("\r\n");
		__w.Write("\t\t");
		__w.Write("<frame name=\"header\" src=\"JoinSearch.aspx?");
		// String.valueOf turns a null query string into the text null, so encodeAttributeValue
		// never receives null here. For a query a=1&b=2 the attribute gets a=1&amp;b=2, which the
		// browser decodes back to a=1&b=2 when it requests the frame.
		__w.Write(encodeAttributeValue(String.valueOf(super.get_Request().get_QueryString())));
		__w.Write("\" frameborder=\"NO\" scrolling=\"yes\">");
		__w.Write("\r\n");
		__w.Write("\t");
		__w.Write("</frameset>");
		__w.Write("\r\n");
		__w.Write("</HTML>");
		__w.Write("\r\n");
	}

	/**
	 * Escapes &, double and single quotes, < and > for use inside a quoted HTML attribute; every
	 * other character is copied unchanged. For example, a"b becomes a&quot;b. An empty input
	 * returns an empty string; a null input throws.
	 */
	private static String encodeAttributeValue(String value)
	{
		// The input length is only a starting capacity; each escape grows the builder past it.
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
				// & must become &amp; so that entities already in the input are not read as
				// markup.
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				// Characters outside the five escaped ones, including non-ASCII, pass through
				// untouched.
				default: sb.append(c); break;
			}
		}
		return sb.toString();
	}

	public void FrameworkInitialize()
	{
		// No SetStringResourcePointer call precedes this, since the render method writes only
		// literals.
		__BuildControlTree(this);
		super.set_FileDependencies(__fileDependencies);
		super.set_EnableViewStateMac(true);
		// Input validation runs last, after the render delegate and dependencies are in place.
		super.get_Request().ValidateInput();
	}
	
	public int GetTypeHashCode()
	{
		return 216926451;
	}

	static void initStatics()
	{
		__initialized = false;
	}
}
