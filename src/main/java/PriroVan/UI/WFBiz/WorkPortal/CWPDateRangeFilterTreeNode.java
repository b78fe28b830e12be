/*
 * Renders one node of a web tree as an HTML fragment. GetHTML writes an anchor indented by level
 * and fills it with the title table from GetNodeTitle. It then opens a DIV that is shown or hidden
 * according to hideChildren and appends each child's own GetHTML one level deeper. sNodeId is
 * stamped on the toggle image, the icon, the label and the child DIV, so client-side script can
 * link a clicked element to the container it expands or collapses.
 */
package PriroVan.UI.WFBiz.WorkPortal;

import PriroVan.UI.WFBiz.WPControls.WPTreeComponent;
import PriroVan.UI.WFBiz.WPControls.WPTreeNodeStyle;

import system.Collections.IEnumerator;
import system.IDisposable;
import system.IO.Path;
import system.Int32;
import system.string;

public class CWPDateRangeFilterTreeNode extends WPFolderTreeNode
{
	public CWPDateRangeFilterTreeNode()
	{
	}

	public CWPDateRangeFilterTreeNode(String displayName, String HRef, String imagePath, String location)
	{
		super(displayName, HRef, imagePath, location);
	}


	public String getNodeId() 
	{
		return sNodeId;
	}
	public void setNodeId(String value) 
	{
		sNodeId = value;
	}
	
	
	@Override
	public String GetNodeTitle(String toogleImagePath, WPTreeNodeStyle nodeStyle, int iLevel)
	{		
		String toggleImageName = null;
		String clickAttribute = null;
		system.Text.StringBuilder title = null;
		String toogleImage = "";
		String sContextMenu = "";

		title = new system.Text.StringBuilder();
		toogleImage = "";
		sContextMenu = "";

		// The context-menu handler is added only when contextMenuId is non-empty; otherwise the
		// table gets no oncontextmenu attribute.
		if (string.get_Length(contextMenuId) > 0)
		{
			sContextMenu = string.Format(" oncontextmenu=\"return BAShowContextMenu(event,'{0}',this);\" ", contextMenuId);
		}

		// Minus means the children are showing and plus means they are hidden. Both need a toggle
		// image folder and at least one child; in every other case empty.gif is used.
		if (string.get_Length(toogleImagePath) > 0 && getChildNodes().get_Count() > 0)
		{
			if (!hideChildren)
			{
				toggleImageName = "minus.gif";
			}
			else
			{
				toggleImageName = "plus.gif";
			}

			toogleImage = Path.Combine(toogleImagePath, toggleImageName);
		}
		else
		{
			toogleImage = Path.Combine(toogleImagePath, "empty.gif");
		}

		//Add columns with a single row of information
		title.AppendFormat("<table {0} idCM=\"{1}\" idNode=\"{2}\" cellpadding=\"0\" cellspacing=\"0\">", sContextMenu, id, sNodeId);
		title.Append("<tr>\n");
		title.Append("<td class=\"BANode\">\n");

		if (string.get_Length(toogleImage) > 0)
		{
			// Clicking the toggle image first runs WPtoggleNode and then selectNode, which lets
			// the child DIV's display be switched on the client.
			title.AppendFormat("\t\t<IMG src='{0}' width=\"16\" height=\"16\" border=\"0\" class=\"{1}\" idNode=\"{2}\" style=\"cursor:pointer\" onClick='WPtoggleNode(this);selectNode(this);'/>\n",
			                   toogleImage,
			                   nodeStyle.imageClass,
			                   sNodeId);
		}

		title.Append("</td>\n");

		title.Append("<td>\n");

		if (string.get_Length(imagePath) > 0)
		{
			title.AppendFormat("\t\t<IMG src='{0}'  border=\"0\" idNode=\"{2}\" class=\"{1}\" onClick='selectNode(this);'/>\n",
			                   imagePath,
			                   nodeStyle.imageClass,
			                   sNodeId);
		}
		
		title.Append("</td>");
		title.Append("<td nowrap>");
		// The label span is clickable only when HRef is non-empty; otherwise it gets no onclick.
		if (string.get_Length(HRef) <= 0)
		{
			clickAttribute = "";
		}
		else
		{
			clickAttribute = "onclick=\"WPtoggleNode(this);selectNode(this);\"";
		}

		title.AppendFormat("\t\t<SPAN class='{0}' idNode=\"{2}\" {1} >\n",
		                   nodeStyle.displayNameClass,
		                   clickAttribute,
		                   sNodeId);
		
		title.Append(displayName);
		title.Append("\t\t</SPAN>\n");
		title.Append("</td>");
		title.Append("</tr>");
		title.Append("</table>");

		return title.ToString();
		
	}
	
	@Override
	public String GetHTML(String toogleImage, int iLevel)
	{
		String displayStyle = null;
		String displayStyleNoId = null;
		WPTreeNodeStyle nodeStyle = null;
		system.Text.StringBuilder html = null;
		WPTreeComponent oChild = null;
		IEnumerator enumerator = null;
		IDisposable disposable = null;
		
		nodeStyle = GetNodeStyle(iLevel);
		// The anchor below is indented iLevel*16-6 pixels; for example, level 2 gives 26px and
		// level 0 gives -6px.
		html = new system.Text.StringBuilder();
		//Add anchor
		html.AppendFormat("<A href=\"javascript: void(0);\" class=\"{0}\" style=\"margin-left: {1}px;\" ",
		                  nodeStyle.mainAnchorClass,
		                  new Int32(iLevel * 16 - 6));
		
		html.Append(GetAnchorAditionalTags());
		html.Append(">\n");

		html.Append(GetNodeTitle(toogleImage, nodeStyle, iLevel));
	    
		html.Append("</A>");

		// The DIV gets an id only when sNodeId is non-empty, so a node without an id cannot be
		// targeted by that id.
		if (sNodeId != null && string.get_Length(sNodeId) > 0)
		{
			if (!hideChildren)
			{
				displayStyle = "block";
			}
			else
			{
				displayStyle = "none";
			}

			html.AppendFormat("<DIV style=\"display:{0}\" id=\"{1}\">", displayStyle, sNodeId);
		}
		else
		{
			if (!hideChildren)
			{
				displayStyleNoId = "block";
			}
			else
			{
				displayStyleNoId = "none";
			}

			html.AppendFormat("<DIV style=\"display:{0}\">", displayStyleNoId);
		}

		// Each child must be a WPTreeComponent and is rendered at iLevel+1, so its indent grows by
		// 16px per level.
		enumerator = getChildNodes().GetEnumerator();
		try
		{
			while (enumerator.MoveNext_IEnumerator())
			{
			    oChild = (WPTreeComponent)enumerator.get_Current_IEnumerator(); 
				html.Append(oChild.GetHTML(toogleImage, iLevel + 1));
			}
		}
		finally
		{
			// The enumerator is disposed in finally, so this also happens when a child's GetHTML
			// throws.
			disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
			if (disposable != null)
			{
				disposable.Dispose_IDisposable();
			}
		}
		
		html.Append("</DIV>");
		html.Append("\n");

		return html.ToString();
	}
	
	
	 /// <summary>
	 /// Constants
	 /// </summary>
	public static final String AN_iNET = "prirovan.ui";
	
	/**
	 * sNodeId is null unless it is set through setNodeId or directly; it is written into the
	 * idNode attributes and the child DIV id.
	 */
	public String sNodeId;
}
