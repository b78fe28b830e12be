/*
 * Tree node for an item that can be overridden and reset. When inOverride is true, its label is
 * bold and is followed by a link that calls resetOverride with the object type, the object UUID
 * and a localized message. GetNodeTitle repeats the generic three-cell table with
 * java.lang.StringBuilder and routes the label through GetOverrideText to getNodeText, so
 * subclasses change the label by overriding getNodeText. SetOverrideNode or subclass constructors
 * fill inOverride, objectType and uuidObject before rendering.
 */
package PriroVan.UI.BusinessPolicies.Node;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBase.CSite;
import PriroVan.UI.WFBiz.WPControls.WPTreeNodeStyle;
import PriroVan.bpm.defs.EOverridablePolicyObject;

import java.util.UUID;

public class CBPOverridableNode extends CBPGenericNode {

	protected boolean inOverride = false;
	/**
	 * Starts as NONE; the reset link writes it out with toString(), so subclasses set their own
	 * value in their constructors.
	 */
	protected EOverridablePolicyObject objectType = EOverridablePolicyObject.NONE;
	protected UUID uuidObject;

	public boolean isInOverride() {
		return inOverride;
	}

	public void setInOverride(boolean inOverride) {
		this.inOverride = inOverride;
	}

	public EOverridablePolicyObject getObjectType() {
		return objectType;
	}

	public void setObjectType(EOverridablePolicyObject objectType) {
		this.objectType = objectType;
	}


	public UUID getUuidObject() {
		return uuidObject;
	}

	public void setUuidObject(UUID uuidObject) {
		this.uuidObject = uuidObject;
	}

	public CBPOverridableNode(CSite oPageContext, CBPGenericNode parentNode,
			String sDisplayName, String sImageBaseDirectory) {
		super(oPageContext, parentNode, sDisplayName, sImageBaseDirectory);
	}

	/**
	 * Sets all three override fields together, as the reset link needs; rendering calls
	 * uuidObject.toString() whenever inOverride is true.
	 */
	public void SetOverrideNode(EOverridablePolicyObject objectType, UUID idObject) {
		
		this.inOverride = true;
		this.objectType = objectType;
		this.uuidObject = idObject;
		
	}

	/**
	 * Same layout as CBPGenericNode.GetNodeTitle, but the toggle source is the path plus the file
	 * name with no separator: "img/" with children and hideChildren true gives "img/plus.gif", and
	 * no children gives "img/empty.gif".
	 */
	@Override
	public String GetNodeTitle(String toogleImagePath, WPTreeNodeStyle nodeStyle, int iLevel)
	{
		StringBuilder title = new StringBuilder();
		String toogleImage = "";
		/* Getting adecuate arrow image */
		
		if (toogleImagePath.length() > 0 && this.getChildNodes().get_Count() > 0)
		{
			/* there are more levels to show */
			if (this.hideChildren)
				toogleImage = toogleImagePath + "plus.gif";
			else
				toogleImage = toogleImagePath + "minus.gif";
		}
		else
			toogleImage = toogleImagePath + "empty.gif";

		/* Starting tags */
		title.append("<table " + this.id + " cellpadding=\"0\" cellspacing=\"0\">");
		title.append("<tr>\n");
		title.append("<td class=\"BANode\">\n");
		
		if (toogleImage.length() > 0)
			/* Header image */
			title.append("	<IMG src='" + toogleImage + "' width=\"16\" height=\"16\" border=\"0\" class=\"" + nodeStyle.imageClass + "\" style=\"cursor:pointer\" onClick='WPtoggleNode(this)' " + this.GetAnchorAditionalTags().toString() + "/>\n");
		
		title.append("</td>\n");
		
		title.append("<td> \n");

		/* Node image */
		this.getNodeImage(nodeStyle, title);

		title.append("</td>");
		title.append("<td nowrap>");
		/* Node text */

        this.GetOverrideText(nodeStyle, title);		
		
		title.append("</td>");
		title.append("</tr>");
		
		title.append("</table>");
		
		return title.toString();
	}

	protected void getNodeImage(WPTreeNodeStyle nodeStyle, StringBuilder title)
	{
		if (this.imagePath.length() <= 0)
			/* if there is not any image, do nothing */
			return;

		/* Center <td>. Contains node image */		        
		title.append("	<IMG src='" + this.imagePath + "'  border=\"0\" class=\"" + nodeStyle.imageClass + "\"/>\n");
	}

	/**
	 * Adds style='font-weight:bold' to the span when inOverride is true; the display name is
	 * HTML-encoded before it is written.
	 */
	protected void getNodeText(WPTreeNodeStyle nodeStyle, StringBuilder title)
	{
		/* Center <td>. Contains node label */
		String sElementIDHTML = "";
		if (this.sElementID.length() > 0)
			sElementIDHTML = "id=\"" + this.sElementID + "\"";
		
		String sOverrideText = "";
		if (this.inOverride)
			sOverrideText = "style='font-weight:bold'";
		
		title.append("<SPAN class='" + nodeStyle.displayNameClass + "' " + sElementIDHTML + " onclick='" + this.onClickSentence + "' " + sOverrideText + " >\n");
		/* Node text */
		title.append(htmlEncode(this.displayName));
		title.append("</SPAN>\n");
	}

	private static String htmlEncode(String value) {
		if (value == null)
			return null;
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

	/**
	 * Backslash is escaped first, so the backslashes added for quotes and line breaks are not
	 * doubled again; for example a'b becomes a\'b.
	 */
	private static String jsEscape(String value) {
		if (value == null)
			return null;
		return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("'", "\\'")
				.replace("\r", "\\r").replace("\n", "\\n");
	}

	private void GetOverrideText(WPTreeNodeStyle nodeStyle, StringBuilder title){
	
		// Both branches call getNodeText, but only the override branch adds the reset link after
		// the label. That branch requires uuidObject to be non-null, or toString() throws a
		// NullPointerException.
		if (this.inOverride){
			this.getNodeText(nodeStyle, title);
			
			// resetMsg is placed inside a double-quoted JavaScript string within a single-quoted
			// attribute, so it is escaped for JavaScript and then encoded for HTML.
			String resetMsg = htmlEncode(jsEscape(CResourceManager.get_RM().GetString("BusinessPoliciesAdmin_ResetOverrideMessage")));
			
			// For a message Don't, jsEscape gives Don\'t and htmlEncode then gives Don\&#39;t; the
			// browser decodes the entity in the attribute, so the script sees Don\'t inside its
			// double-quoted string.
			title.append("<a class='" + nodeStyle.displayNameClass + "' style='color:blue; display:inline-block' onclick='resetOverride(this, \""+ objectType.toString() +"\",\"" + uuidObject.toString() + "\",\"" + resetMsg + "\")' >\n");
			title.append(CResourceManager.get_RM().GetString("BusinessPoliciesAdmin_ResetOption"));
			title.append("</a>\n");
		
		}else{
			this.getNodeText(nodeStyle, title);
		}
	}

}
