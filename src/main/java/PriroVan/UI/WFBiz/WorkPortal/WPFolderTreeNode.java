/*
 * Renders one folder of the work-portal tree as an HTML table: a toggle image, an optional icon,
 * and the name in a span whose click loads HRef. The constructor HTML-encodes the name, location
 * and HRef, doubling backslashes in HRef first. GetNodeStyle picks one of three styles from the
 * node's depth and whether it has children. Those styles live in a static array that is built once
 * and shared by every instance. ENodeStyles values 0, 1 and 2 are its indices.
 */
package PriroVan.UI.WFBiz.WorkPortal;

import PriroVan.Render.Util.CFormatUtil;
import PriroVan.UI.WFBiz.WPControls.WPTreeNode;
import PriroVan.UI.WFBiz.WPControls.WPTreeNodeStyle;

import system.Convert;
import system.IO.Path;
import system.string;

public class WPFolderTreeNode extends WPTreeNode
{
	    
	    public static final String AN_iNET = "prirovan.ui";
		public static int iPlusImageSize = 0;
		public String HRef;
        public String imagePath;
        public String contextMenuId;
        public String location;

        /**
         * Lazily filled by GetFolderNodeStyles. WPSmartFolderTreeNode declares its own static
         * field of the same name, which hides this one.
         */
        public static WPTreeNodeStyle[] nodeStyles = null;

        /**
         * The name, location and HRef are encoded, but imagePath is stored as given. For HRef, a\b
         * first becomes a\\b and is then encoded.
         */
        public WPFolderTreeNode(String displayName, String HRef, String imagePath, String location)
        {
            this.HRef = "";
            this.imagePath = "";
            this.contextMenuId = "";
            this.location = "";
            this.HRef = CFormatUtil.getHTMLEncondedName(string.Replace(HRef, "\\", "\\\\"));
            this.imagePath = imagePath;
            this.displayName = CFormatUtil.getHTMLEncondedName(displayName);
            this.location = CFormatUtil.getHTMLEncondedName(location);
        }

        public WPFolderTreeNode() {
			
		}

        @Override
        public WPTreeNodeStyle GetNodeStyle(int iLevel)
        {
            WPTreeNodeStyle[] styles = (WPTreeNodeStyle[])null;
            WPTreeNodeStyle nodeStyle = null;
            styles = GetFolderNodeStyles();

            nodeStyle = null;
            // Level 0 always gets FolderL1. Deeper nodes get FolderLN when they have children and
            // Leaf when they have none.
            if (iLevel == 0)
            {
                nodeStyle = styles[Convert.ToInt16(ENodeStyles.FolderL1)];
            }
            else
            {
                if (super.getChildNodes().get_Count() > 0)
                {
                    nodeStyle = styles[Convert.ToInt16(ENodeStyles.FolderLN)];
                }
                else
                {
                    nodeStyle = styles[Convert.ToInt16(ENodeStyles.Leaf)];
                }
            }

            return nodeStyle;
        }

        public static WPTreeNodeStyle[] GetFolderNodeStyles()
        {
            WPTreeNodeStyle nodeStyle = null;
			WPTreeNodeStyle folderStyle = null;
			WPTreeNodeStyle casesStyle = null;
			WPTreeNodeStyle[] result = (WPTreeNodeStyle[])null;
            // Built only on the first call. Each style sets only mainAnchorClass, which is
            // "WPFolderNodeL1", "WPFolderNodeLN" or "WPFolderNodeLeaf" by index.
            if (nodeStyles == null)
            {
                nodeStyles = new WPTreeNodeStyle[3]; 
                nodeStyle = new WPTreeNodeStyle();
                nodeStyle.mainAnchorClass = "WPFolderNodeL1";
                nodeStyles[Convert.ToInt16(ENodeStyles.FolderL1)] = nodeStyle;
                folderStyle = new WPTreeNodeStyle();
                folderStyle.mainAnchorClass = "WPFolderNodeLN";
                nodeStyles[Convert.ToInt16(ENodeStyles.FolderLN)] = folderStyle;
                casesStyle = new WPTreeNodeStyle();
                casesStyle.mainAnchorClass = "WPFolderNodeLeaf";
                nodeStyles[Convert.ToInt16(ENodeStyles.Leaf)] = casesStyle;
            }

            result = nodeStyles;
            return result;
        }

        @Override
        public String GetNodeTitle(String toogleImagePath, WPTreeNodeStyle nodeStyle, int iLevel)
        {
			String toogleSuffix = null;
			String hrefAttribute = null;
            system.Text.StringBuilder title = null;
            String toogleImage = "";
			String sContextMenu = "";
            title = new system.Text.StringBuilder();
            toogleImage = "";
            sContextMenu = "";
            // The handler passes contextMenuId and the table element to BAShowContextMenu. It is
            // left out when the id is empty.
            if (string.get_Length(contextMenuId) > 0)
            {
                sContextMenu = string.Format(" oncontextmenu=\"return BAShowContextMenu(event,'{0}',this);\" ", contextMenuId);
            }
            // The toggle shows minus.gif when expanded and plus.gif when collapsed, but only for a
            // node with children and a non-empty image path. Otherwise it is empty.gif. For
            // example, "img/" with hidden children gives "img/plus.gif".
            if (string.get_Length(toogleImagePath) > 0 && super.getChildNodes().get_Count() > 0)
            {
                if (!hideChildren)
                {
                    toogleSuffix = "minus.gif";
                }
                else
                {
                    toogleSuffix = "plus.gif";
                }

                toogleImage = Path.Combine(toogleImagePath, toogleSuffix);
            }
            else
            {
                toogleImage = Path.Combine(toogleImagePath, "empty.gif");
            }

            // The idCM attribute carries the node id set by CWPTreePage, the folder id as text.
            title.AppendFormat("<table {0} idCM=\"{1}\" cellpadding=\"0\" cellspacing=\"0\">", sContextMenu, id);
            title.Append("<tr>\n");
            title.Append("<td class=\"BANode\">\n");
            if (string.get_Length(toogleImage) > 0)
            {
                // GetAnchorAditionalTags lets subclasses add attributes to the toggle image, as
                // WPSmartFolderTreeNode does with idFolder.
                title.AppendFormat("\t\t<IMG src='{0}' width=\"16\" height=\"16\" border=\"0\" class=\"{1}\" style=\"cursor:pointer\" onClick='WPtoggleNode(this)' {2} />\n", toogleImage, nodeStyle.imageClass, GetAnchorAditionalTags());
            }

            title.Append("</td>\n");
            title.Append("<td>\n");
            if (string.get_Length(imagePath) > 0)
            {
                title.AppendFormat("\t\t<IMG src='{0}'  border=\"0\" class=\"{1}\"/>\n", imagePath, nodeStyle.imageClass);
            }

            title.Append("</td>");
            title.Append("<td nowrap>");
            // With no HRef the span gets no onclick, so clicking the name does nothing.
            if (string.get_Length(HRef) <= 0)
            {
                hrefAttribute = "";
            }
            else
            {
                // HRef was encoded in the constructor for this single-quoted JavaScript string.
                hrefAttribute = string.Format("onclick=\"LoadMainPageFromNode('{0}',this)\"", HRef);
            }
            title.AppendFormat("\t\t<SPAN class='{0}' {1} >\n", nodeStyle.displayNameClass, hrefAttribute);
            // displayName is appended without further encoding because the constructor already
            // HTML-encoded it.
            title.Append(displayName);
            title.Append("\t\t</SPAN>\n");
            title.Append("</td>");
            title.Append("</tr>");
            title.Append("</table>");
            return title.ToString();
        }

        public void setContextMenuId(String contextMenuId)
        {
            this.contextMenuId = contextMenuId;
        }
		
	/**
	 * The numeric values are used, through Convert.ToInt16, as indices into the three-slot style
	 * arrays, so they must stay 0, 1 and 2.
	 */
	public static class ENodeStyles extends system.Enum
    {
		public static final String AN_iNET = "prirovan.ui";

		public static ENodeStyles FolderL1 = new ENodeStyles(0);
		public static ENodeStyles FolderLN = new ENodeStyles(1);
		public static ENodeStyles Leaf = new ENodeStyles(2);
		
		public ENodeStyles() {}
		
		public ENodeStyles(long value) {
			super(value);
		}
	}

}
