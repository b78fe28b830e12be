package PriroVan.UI.BusinessPolicies.Node;

import PriroVan.UI.WFBase.CSite;
import PriroVan.UI.WFBiz.WPControls.WPTreeNodeStyle;

import system.string;

//-------------------------------------------------------------------------------------------------------------------------
/// <summary>
/// CBPDraggableNode:
/// Class that represents a draggable tree node
/// </summary>
//-------------------------------------------------------------------------------------------------------------------------
public class CBPDraggableNode  extends CBPGenericNode
{

	public static final String AN_iNET = "prirovan.ui";
	
	
	public CBPDraggableNode() {
		super();
	}
	
	//-------------------------------------------------------------------------------------------------------------------------
	/// <summary>
	/// CBPDraggableNode:
	/// Constructor of the CBPDraggableNode
	/// </summary>
	/// <param name="oPageContext">CSite = page context</param>
	/// <param name="oParentNode">CBPGenericNode = the parent node of this node</param>
	/// <param name="sDisplayName">String = the node name</param>
	/// <param name="sImageBaseDirectory">String = the image base directory for this element</param>
	//-------------------------------------------------------------------------------------------------------------------------
	public CBPDraggableNode (CSite oPageContext, 
		CBPGenericNode oParentNode,
		String sDisplayName,
		String sImageBaseDirectory)
	{
		super(oPageContext, oParentNode, sDisplayName, sImageBaseDirectory);		
	}
	
	////---------------------------------------------------------------------------------------------------------------------------
	/// <summary>
	/// GetNodeStyle:
	/// Get the node style for this type of node
	/// </summary>
	/// <param name="iLevel">Integer = the level of this node</param>
	/// <returns>WPTreeNodeStyle = with the style for this kind of node</returns>
	//------------------------------------------------------------------------------------------------------------------------
	@Override
	public WPTreeNodeStyle GetNodeStyle(int iLevel)
	{
		WPTreeNodeStyle nodeStyle = null;
		
		nodeStyle = new WPTreeNodeStyle();
		nodeStyle.mainAnchorClass = "WPFolderNodeLN";
		nodeStyle.displayNameClass = "BANodeDisplayName";
		return nodeStyle;
	}

	//-------------------------------------------------------------------------------------------------------------------------
	/// <summary>
	/// GetNodeText:
	/// Render method for the element. The caption of the node plus any information of the control
	/// </summary>
	/// <param name="nodeStyle">WPTreeNodeStyle</param>
	/// <param name="sbCaption">StringBuilder</param>
	//-------------------------------------------------------------------------------------------------------------------------
	@Override
	public void GetNodeText(WPTreeNodeStyle nodeStyle, system.Text.StringBuilder sbCaption)
	{
		String sElementIDHTML = "";
		
		//----------------------------------------------------------------------
		// Getting the id for this element
		//----------------------------------------------------------------------
		if (string.get_Length( this.sElementID ) <= 0)
		{
			sElementIDHTML = "";
		}
		else
		{
			sElementIDHTML = string.Concat( "id=\"", this.sElementID, "\"" );
		}
		
		//----------------------------------------------------------------------
		// Building the HTML to return
		//----------------------------------------------------------------------
		sbCaption.AppendFormat(
			"<SPAN BADraggable=\"true\" class='{0}' {1} {2} onclick='{3}' >\n",
			new Object[] {
				nodeStyle.displayNameClass,
				sElementIDHTML,
				this.sAdditionalInfo,
				this.onClickSentence
			}
		);
		// The display name is escaped because it may come from localized metadata.
		sbCaption.Append(encodeHtml(this.displayName));
		sbCaption.Append("</SPAN>\n");
	}

	private static String encodeHtml(String value) {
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
}
