/*
 * A folder tree node that differs from WPFolderTreeNode only in its level-0 anchor class,
 * "WPSmartFolderNodeL1", and in adding an idFolder attribute to the toggle image. It keeps its own
 * static style array, built once on first use.
 */
package PriroVan.UI.WFBiz.WorkPortal;

import PriroVan.UI.WFBiz.WPControls.WPTreeNodeStyle;

import system.Convert;
import system.string;

public class WPSmartFolderTreeNode extends WPFolderTreeNode
{
	public static final String AN_iNET = "prirovan.ui";
	public static WPTreeNodeStyle[] nodeStyles = null;

	public WPSmartFolderTreeNode(String displayName, String HRef, String imagePath, String location) 
	{
		super(displayName, HRef, imagePath, location);
	}

	public WPSmartFolderTreeNode() {
		super();
	}

	/**
	 * Java hides static methods instead of overriding them, so the base GetFolderNodeStyles would
	 * still return the base array. This separate method fills this class's own array.
	 */
	public static WPTreeNodeStyle[] GetFolderNodeStyles_WPSmartFolderTreeNode()
	{
		if (nodeStyles == null) 
		{
			nodeStyles = new WPTreeNodeStyle[3];

			WPTreeNodeStyle nodeStyle = new WPTreeNodeStyle();
			nodeStyle.mainAnchorClass = "WPSmartFolderNodeL1";
			nodeStyles[Convert.ToInt16(ENodeStyles.FolderL1)] = nodeStyle;

			WPTreeNodeStyle folderStyle = new WPTreeNodeStyle();
			folderStyle.mainAnchorClass = "WPFolderNodeLN";
			nodeStyles[Convert.ToInt16(ENodeStyles.FolderLN)] = folderStyle;

			WPTreeNodeStyle casesStyle = new WPTreeNodeStyle();
			casesStyle.mainAnchorClass = "WPFolderNodeLeaf";
			nodeStyles[Convert.ToInt16(ENodeStyles.Leaf)] = casesStyle;
		}
		return nodeStyles;
	}

	@Override
	public String GetAnchorAditionalTags() 
	{
		// For node id "7" this yields idFolder="7".
		return string.Concat("idFolder=\"", id, "\"");
	}

	/**
	 * Overridden only so that it reads this class's style array. The level and child rules are the
	 * same as in the base class.
	 */
	@Override
	public WPTreeNodeStyle GetNodeStyle(int iLevel) 
	{
		WPTreeNodeStyle[] styles = (WPTreeNodeStyle[]) null;
		WPTreeNodeStyle nodeStyle = null;
		styles = GetFolderNodeStyles_WPSmartFolderTreeNode();
		nodeStyle = null;
		if (iLevel == 0) 
		{
			nodeStyle = styles[Convert.ToInt16(WPFolderTreeNode.ENodeStyles.FolderL1)];
		} else {
			if (super.getChildNodes().get_Count() > 0) 
			{
				nodeStyle = styles[Convert.ToInt16(WPFolderTreeNode.ENodeStyles.FolderLN)];
			} else {
				nodeStyle = styles[Convert.ToInt16(WPFolderTreeNode.ENodeStyles.Leaf)];
			}
		}
		return nodeStyle;
	}
}
