/*
 * Builds the tree node for a precondition. The constructor sets up a click that goes to
 * BusinessPolicyPrecondition.aspx with the policy, version, parent precondition and precondition
 * UUIDs as query values. It loads the precondition's policy items through the page context's
 * business-policy layer and adds one hidden child node for each item, using
 * CBPPolicyItemNodeFactory. GetNodeText renders the node as a span: with an element id, the click
 * handler, a context menu only when the precondition is editable, bold text when it is in
 * override, the HTML-escaped name, and hidden inputs carrying the precondition and documentation
 * UUIDs.
 */
package PriroVan.UI.BusinessPolicies.Node;

import PriroVan.Defs.BusinessPolicies.PolicyItemVO;
import PriroVan.Defs.BusinessPolicies.PreconditionVO;
import PriroVan.UI.WFBase.CSite;
import PriroVan.UI.WFBiz.WPControls.WPTreeNodeStyle;
import PriroVan.bpm.defs.EOverridablePolicyObject;

import java.util.ArrayList;

import system.string;

public class CBPPreconditionNode extends CBPOverridableNode {
	public static final String AN_iNET = "prirovan.ui";
	public PreconditionVO precondition;

	public CBPPreconditionNode(CSite oPageContext, CBPGenericNode parentNode,
			PreconditionVO precondition, String sImageBaseDirectory) {
		super(oPageContext, parentNode, precondition.getDisplayName(),
				sImageBaseDirectory);
		CBPGenericNode newNode;
		ArrayList<PolicyItemVO> alPolicyItems = null;

		super.imagePath = string.Concat(sImageBaseDirectory,
				"precondition.gif");
		// A precondition with no parent still sends the idParentPrecondition parameter, but with
		// an empty value.
		String parentPrecondition = precondition.getUuidParentPrecondition() != null?precondition.getUuidParentPrecondition().toString():"";
		String clickSentence = "location.href = \"BusinessPolicyPrecondition.aspx?idPolicy="
				+ precondition.getPolicyVersion().getUuidPolicy().toString()
				+ "&idPolicyVersion="
				+ precondition.getPolicyVersion().getUuid().toString()
				+ "&idParentPrecondition="
				+ parentPrecondition
				+ "&idPolicyItem="
				+ precondition.getUuid()
				+ "\"";
		super.onClickSentence = clickSentence;
		this.precondition = precondition;
		super.hideChildren = true;

		// GetPolicyItems reads this.precondition, so the assignment above must come first or this
		// call fails on a null field.
		alPolicyItems = this.GetPolicyItems();
		for (PolicyItemVO policyItem : alPolicyItems) {
			// Item nodes are created with a null parent node.
			newNode = CBPPolicyItemNodeFactory.createNode(oPageContext, null,
					policyItem, sImageBaseDirectory);
			super.childNodes.Add(newNode);
		}
		// This is the id that GetNodeText writes into the span's id attribute.
		super.sElementID = precondition.getUuid().toString();

		super.objectType = EOverridablePolicyObject.PRECONDITION;
		super.inOverride = precondition.isInOverride();
		super.uuidObject = precondition.getUuid();
	}

	public ArrayList<PolicyItemVO> GetPolicyItems() {
		ArrayList<PolicyItemVO> policyItems = null;
		// Without a policy UUID no query is made and an empty list is returned, so the constructor
		// adds no children.
		if (this.precondition.getPolicyVersion().getUuidPolicy() != null)
			policyItems = oPageContext.get_oBLBusinessPolicy()
					.getPolicyItems(
							this.precondition.getPolicyVersion().getUuidPolicy(),
							this.precondition.getPolicyVersion().getUuid(),
							this.precondition.getUuid(),
							oPageContext.get_oUser().get_Credential());
		else{
			policyItems = new ArrayList<PolicyItemVO>();
		}
		return policyItems;
	}

	@Override
	public void GetNodeText(WPTreeNodeStyle nodeStyle, system.Text.StringBuilder title) {
		// An empty element id leaves out the id attribute entirely instead of writing id="".
		String sElementIDHTML = (super.sElementID.length() > 0) ? "id=\""
				+ super.sElementID + "\"" : "";
		String contextMenuEvent = "";
		if (this.precondition.isEditable()) {
			contextMenuEvent = "oncontextmenu=\"return BAShowContextMenu(event, 'popupPreconditionMenu',this);\" "
					+ "idCM=\"" + this.precondition.getUuid().toString() + "\" ";
		}
		
		String sOverrideText = "";
		if (this.inOverride){
			sOverrideText = "style='font-weight:bold'";
		}else{
			sOverrideText = "";
		}

		title.Append("<SPAN class='" + nodeStyle.displayNameClass + "' "
				+ sElementIDHTML + " onclick='" + super.onClickSentence + "' "
				+ contextMenuEvent + " " + sOverrideText + ">\n");
		// Node text
		title.Append(encodeHtml(super.displayName));
		title.AppendFormat("<input type=\"hidden\" id=\"idPrecondition\" value=\"{0}\">", this.precondition.getUuid().toString());
		title.AppendFormat("<input type=\"hidden\" id=\"idPolicyDocumentation\" value=\"{0}\">", this.precondition.getUuidPolicyDocumentation().toString());
		// Close span tag
		title.Append("</SPAN>\n");

	}

	/**
	 * Null gives back null. The ampersand is replaced first so that the entities added by later
	 * replacements are not escaped again; for example a<b'c becomes a&lt;b&#39;c.
	 */
	private static String encodeHtml(String text) {
		if (text == null) {
			return null;
		}
		return text.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&#39;");
	}

}
