/*
 * Renders a dialog page as a two-frame frameset: a zero-height frame loading Empty.aspx and a
 * second frame loading JoinSearch.aspx with this request's query string passed through. The page
 * has no server controls. __BuildControlTree only installs __Render__control1 as the render
 * delegate, and that method writes the whole document as text. The first constructor fills a
 * static file-dependency list, and FrameworkInitialize later attaches it to the page.
 */
package CalveVel.App.ListaDetalle.Forms;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import RenneRa.App.ListaDetalle.Forms.JoinSearchDialog;

import CalveVel.global_asax;

import system.Collections.arrayList;
import system.Reflection.MethodInfo;
import system.Web.SessionState.IRequiresSessionState;
import system.Web.UI.Control;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.RenderMethod;

// <summary>
// Compiled page class for JoinSearchDialog.aspx
// </summary>
public class joinsearchdialog_aspx extends JoinSearchDialog implements IRequiresSessionState
{
    public static final String AN_iNET = "joinsearchdialog_aspx_calvevel_app_listadetalle_forms";
    public static boolean __initialized;
    public static arrayList __fileDependencies;

    static
    {
    	static_inet();
    }

    public joinsearchdialog_aspx()
    {
	    arrayList dependencies;

	    // Only the first instance builds the list, guarded by the static flag that the static
	    // initializer resets.
	    if ((__initialized == false))
	    {
		    dependencies = new arrayList();

		    dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\App\\ListaDetalle\\Forms\\JoinSearchDialog.aspx");
		    dependencies.Add("D:\\DV\\LB9060\\RenneRa\\RenneRa\\include\\PriroVanMeta.inc");

		    this.__fileDependencies = dependencies;
		    __initialized = true;
	    }

    	
	    this.get_Server().set_ScriptTimeout(30000000);
    }

    public boolean get_SupportAutoEvents()
    {
        return false;
    }

    public global_asax get_ApplicationInstance()
    {
        return (global_asax)this.get_Context().get_ApplicationInstance();
    }

    public String get_TemplateSourceDirectory()
    {
        String result = "";

    	
        result = "/BizAgiBPM9/App/ListaDetalle/Forms";
        return result;
    }

    public void __BuildControlTree(Control ctrl)
    {
	    // This is the only build step: there are no child controls, so the delegate found by
	    // reflection on the method name and parameter types produces all the output.
	    ctrl.SetRenderMethodDelegate(new RenderMethod(this, MethodInfo.GetMethodInfo(joinsearchdialog_aspx.class, "__Render__control1", new Class[]{HtmlTextWriter.class, Control.class})));
    }

    public void __Render__control1(HtmlTextWriter output, Control parameterContainer)
    {

        output.Write("\r\n<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\" >\r\n<HTML>\r\n\t<HEAD>\r\n\t\t<title>JoinSearchDialog</title> \r\n\t\t<!-- ");
        // Writes a resource string through the response object, inside the HTML comment opened
        // above.
        super.get_Response().Write(CResourceManager.get_RM().GetString("AppListaDetalleFormsJoinSearch_JoinSearch"));
        output.Write(" -->\r\n\r\n\t\t\r\n\t\t");
        
        /*
         * no cachear
         */
        output.Write("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\">\r\n<meta http-equiv=\"expires\" content=\"Wed, 26 Feb 1997 08:00:00 GMT\">\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n");
        // rows="0,*" gives the first frame no height and gives all remaining height to the second
        // frame.
        output.Write("\r\n\t</HEAD>\r\n\t<frameset rows=\"0,*\" framespacing=\"0\" frameborder=\"NO\">\r\n\t\t<frame name=\"main\" src=\"Empty.aspx\" border=\"0\">\r\n\t\t<frame name=\"header\" src=\"JoinSearch.aspx?");
        // String.valueOf turns a null query string into the text null instead of throwing. A
        // double quote in the text is written as &quot;, so it cannot end the double-quoted src
        // attribute.
        output.Write(encodeAttributeValue(String.valueOf(super.get_Request().get_QueryString())));
        output.Write("\" frameborder=\"NO\" scrolling=\"yes\">\r\n\t</frameset>\r\n</HTML>\r\n");
    }

    /**
     * Escapes the five characters with special meaning in HTML attributes and passes every other
     * character unchanged. For example, a"b&c becomes a&quot;b&amp;c, and an empty string returns
     * empty.
     */
    private static String encodeAttributeValue(String value)
    {
        // Capacity starts at the input length, and escaped characters grow the builder past it as
        // needed. The only caller passes String.valueOf output, which is never null.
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
                // Escapes the single quote as well, so the result also works inside single-quoted
                // attributes.
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c); break;
            }
        }
        return sb.toString();
    }

    public void FrameworkInitialize()
    {
	    this.__BuildControlTree(this);

	    this.set_FileDependencies(__fileDependencies);
        this.set_EnableViewStateMac(true);

    	
        this.get_Request().ValidateInput();
    }

    public int GetTypeHashCode()
    {
        // Returns a fixed value for this class; it is not derived from the page content.
        return 216926451;
    }

    /**
     * Called from the static block, so the flag starts at false and the first constructor then
     * builds the dependency list.
     */
    static
    void static_inet()
    {
	    __initialized = false;

    }
}
