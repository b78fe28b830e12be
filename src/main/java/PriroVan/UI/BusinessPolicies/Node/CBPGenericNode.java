/*
 * Renders one node of a web tree as an HTML fragment: a one-row table with a toggle-image cell, an
 * icon cell and a label cell. GetNodeTitle picks the toggle image from the child count and
 * hideChildren. It then calls GetNodeImage and GetNodeText to fill the other two cells, so
 * subclasses change the icon or label by overriding those two methods. The constructors store the
 * page context, parent, image base directory, display name and click script, and subclass
 * constructors reassign the public fields after super returns.
 */
package PriroVan.UI.BusinessPolicies.Node;

import PriroVan.UI.WFBase.CSite;
import PriroVan.UI.WFBiz.WPControls.WPTreeNode;
import PriroVan.UI.WFBiz.WPControls.WPTreeNodeStyle;

import system.IO.Path;
import system.string;

public class CBPGenericNode extends WPTreeNode {

    public static final String AN_iNET = "prirovan.ui";

    //Gets and Sets
    public String get_ImageBaseDirectory() {
        return this.sImageBaseDirectory;
    }

    public CBPGenericNode get_ParentNode() {
        return this.parentNode;
    }

    public CSite get_PageContext() {
        return this.oPageContext;
    }

    /**
     * GetNodeTitle reads this flag only when a toggle path is given and the node has children:
     * true picks plus.gif, false picks minus.gif.
     */
    public boolean get_HideChildren() {
        return this.hideChildren;
    }

    public void set_HideChildren(boolean value) {
        this.hideChildren = value;
    }
    //Fields

    public String imagePath;
    public CBPGenericNode parentNode;
    public CSite oPageContext;
    /**
     * Inserted unchanged into the label span's single-quoted onclick attribute; subclasses replace
     * it, for example with a navigation or a getPolicyItems call.
     */
    public String onClickSentence;
    public String contextMenuId;
    /**
     * Subclasses append image file names straight onto this value with no separator, so a base of
     * "img/" with "operator.gif" yields "img/operator.gif".
     */
    public String sImageBaseDirectory;
    public String sElementID;
    public String sAdditionalInfo;

    public CBPGenericNode() {
    }

    /**
     * Sets the optional strings to empty so the length checks in GetNodeImage and GetNodeText
     * treat them as absent; the default click script calls hideFloatingContainer() and then
     * WPtoggleNode(this).
     */
    public CBPGenericNode(CSite oPageContext, CBPGenericNode parentNode, String sDisplayName, String sImageBaseDirectory) {
        this.imagePath = "";
        this.contextMenuId = "";
        this.sElementID = "";
        this.sAdditionalInfo = "";

        this.oPageContext = oPageContext;
        this.parentNode = parentNode;
        this.sImageBaseDirectory = sImageBaseDirectory;

        this.displayName = sDisplayName;
        this.onClickSentence = "hideFloatingContainer();WPtoggleNode(this);";
    }

    /**
     * Unlike the four-argument form, imagePath and sElementID stay null here, and GetNodeImage and
     * GetNodeText call length() on them, so a caller must assign both before the node is rendered.
     */
    public CBPGenericNode(CSite oPageContext, CBPGenericNode parentNode, String sDisplayName, String sImageBaseDirectory, String sClickSentence) {
        this.oPageContext = oPageContext;
        this.parentNode = parentNode;
        this.sImageBaseDirectory = sImageBaseDirectory;
        this.displayName = sDisplayName;
        this.onClickSentence = sClickSentence;
    }

    /// <summary>
    /// Antes de pintar el nodo
    /// </summary>
    @Override
    public WPTreeNodeStyle GetNodeStyle(int iLevel) {WPTreeNodeStyle result = null;
        WPTreeNodeStyle nodeStyle = null;
        nodeStyle = new WPTreeNodeStyle();
        nodeStyle.mainAnchorClass = "WPFolderNodeLN";
        result = nodeStyle;
        return result;
    }

    /// <summary>
    /// Mentodo principal de pintado de un nodo
    /// </summary>
    /// <param name="toogleImagePath">Path de imagen toggle (+)</param>
    /// <param name="nodeStyle">Estilo de nodo</param>
    /// <param name="iLevel">Nivel de desbordado</param>
    @Override
    public String GetNodeTitle(String toogleImagePath, WPTreeNodeStyle nodeStyle, int iLevel) {String result = "";
        String toogleImage = null;
        String toggleImageName = null;
        system.Text.StringBuilder title = null;
        /* Getting adecuate arrow image */
        title = new system.Text.StringBuilder();
        toogleImage = "";
        // Both conditions are needed for plus or minus; a node with no children, or an empty
        // toggle path, falls through to empty.gif.
        if (toogleImagePath.length() > 0 && super.getChildNodes().get_Count() > 0) {
            /* there are more levels to show */
            if (!this.hideChildren) {
                toggleImageName = "minus.gif";
            } else {
                toggleImageName = "plus.gif";
            }
            toogleImage = Path.Combine(toogleImagePath, toggleImageName);
        } else {
            toogleImage = Path.Combine(toogleImagePath, "empty.gif");
        }



        /* Starting tags */
        title.AppendFormat("<table {0} cellpadding=\"0\" cellspacing=\"0\">", this.id);
        
        title.Append("<tr>\n");
        
        
        
        title.Append("<td class=\"BANode\">\n");
        if (toogleImage.length() > 0) {
            /* Header image */
            title.AppendFormat("	<IMG src='{0}' width=\"16\" height=\"16\" border=\"0\" class=\"{1}\" style=\"cursor:pointer\" onClick='WPtoggleNode(this)' {2} />\n", toogleImage, nodeStyle.imageClass, this.GetAnchorAditionalTags());
        }
        title.Append("</td>\n");
        
        

        title.Append("<td> \n");
        
        /* Node image */
        GetNodeImage(nodeStyle, title);
        title.Append("</td>");
        
        
        title.Append("<td nowrap>");
        /* Node text */
        GetNodeText(nodeStyle, title);
        title.Append("</td>");
        title.Append("</tr>");
        
        title.Append("</table>");
        
        
        result = title.ToString();
        return result;
    }

    /**
     * Returns without writing when imagePath is empty, which leaves the icon cell empty; the icon
     * shares imageClass with the toggle image.
     */
    public void GetNodeImage(WPTreeNodeStyle nodeStyle, system.Text.StringBuilder title) {
        if (this.imagePath.length() <= 0) {
            /* if there is not any image, do nothing */
            return;
        }
        /* Center <td>. Contains node image */		        

        title.AppendFormat("	<IMG src='{0}'  border=\"0\" class=\"{1}\"/>\n"
                , this.imagePath
                , nodeStyle.imageClass
        );
    }

    /**
     * Builds the optional id attribute first, then the span with the style's display-name class
     * and onClickSentence; only the display name is HTML-encoded. For sElementID "E1" the span
     * gets id="E1", and an empty sElementID omits the attribute.
     */
    public void GetNodeText(WPTreeNodeStyle nodeStyle, system.Text.StringBuilder title) {
        String sElementIDHTML = null;
        /* Center <td>. Contains node label */
        sElementIDHTML = "";
        if (this.sElementID.length() > 0) {
            sElementIDHTML = string.Concat("id=\"", this.sElementID, "\"");
        }
        title.AppendFormat("<SPAN class='{0}' {1} onclick='{2}' >\n"
                , nodeStyle.displayNameClass
                , sElementIDHTML
                , this.onClickSentence
        );
        /* Node text */
        title.Append(htmlEncode(this.displayName));
        title.Append("</SPAN>\n");
    }

    /**
     * Escapes the five HTML-special characters, so the text is safe in element content and in
     * quoted attributes. For example, a<b becomes a&lt;b. Returns null for null input.
     */
    private static String htmlEncode(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            switch (c) {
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

    public static int iPlusImageSize;
}
