package PriroVan.UI.WFBiz.WPControls;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.string;

/**
 * Used to show a tree of folders and/or files as HTML.
 *
 */
public class WPTree extends Objectpeer
{

    public String toggleImage;
    public arrayList rootNodes;
    public String title;
    public int topMargin;

    /**
     * Fields stay null with this constructor, so GetHTML throws on rootNodes unless they are
     * assigned first.
     */
    public WPTree()
    {
    }

    /**
     * Constructor for the tree.
     *
     * @param pToggleImage specifies the name of the image to be used to show or hide the nodes.
     */
    public WPTree(String pToggleImage)
    {
    	rootNodes = new arrayList();
    	title = "";
    	topMargin = 0;
    	toggleImage = pToggleImage;
    }

    /**
     * Constructor for the tree.
     *
     * @param pToggleImage specifies the name of the image to be used to show or hide the nodes.
     * @param pTitle defines the title that will be used to explain the tree.
     */
    public WPTree(String pToggleImage, String pTitle)
    {
    	// Title is left as given; a null title reaches string.get_Length in GetHTML.
    	rootNodes = new arrayList();
    	topMargin = 0;
    	toggleImage = pToggleImage;
    	title = pTitle;
    }

    /**
     * Generates the html code for the tree nodes.
     *
     */
    public String GetHTML()
    {
        system.Text.StringBuilder html = null;
        WPTreeNode rootNode = null;
        IEnumerator enumerator = null;
        IDisposable disposable = null;

        html = new system.Text.StringBuilder();
        // The top margin goes in as a pixel count, so 10 gives "margin-top:10px".
        html.AppendFormat("<DIV id=\"ContentTree\" style=\"margin-top:{0}px\">", new Int32(topMargin));

        // si existe un titulo lo dibujo antes de los nodos
        if (string.get_Length(this.title) > 0)
        {
            // The title is drawn only when it has at least one character, and always before the
            // root nodes.
            html.Append(GetTitleHTML());
        }

        // Proceso cada hijo generando el html para cada uno
        enumerator = this.rootNodes.GetEnumerator();
        try
        {
            while (enumerator.MoveNext_IEnumerator())
            {
                // Every entry must be a WPTreeNode; any other type fails this cast.
                rootNode = (WPTreeNode)enumerator.get_Current_IEnumerator();
                // Root nodes start at level 0, so each one's own anchor margin comes out at -6px.
                html.Append(rootNode.GetHTML(this.toggleImage, 0));
            }
        }
        finally
        {
            // The enumerator is disposed only when it implements IDisposable, even if a node's
            // GetHTML throws.
            disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
            if (disposable != null)
            {
                disposable.Dispose_IDisposable();
            }
        }

        html.Append("</DIV>");

        return html.ToString();
    }

    /**
     * Returns the html code for the title used in the tree.
     *
     */
    public String GetTitleHTML()
    {
        system.Text.StringBuilder html = null;

        html = new system.Text.StringBuilder();

        html.AppendFormat("<SPAN class=\"WPTreeTitle\">", new Object[0]);
        // The title is escaped so that markup characters in it show as text.
        html.Append(htmlEncode(this.title));
        html.Append("</SPAN>");

        return html.ToString();
    }

    /** Encodes a text so that it is shown literally inside html content. */
    private static String htmlEncode(String text)
    {
        // Null becomes an empty string instead of failing.
        if (text == null)
        {
            return "";
        }
        java.lang.StringBuilder sb = new java.lang.StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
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
   
    public static final String AN_iNET = "prirovan.ui";
}
