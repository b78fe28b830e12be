/*
 * Tree node for one policy rule table, parallel to the rule node. The constructor builds a click
 * script that navigates to BusinessPolicyRuleTable.aspx with the policy, version, parent
 * precondition and item UUIDs, and copies the table's override state. Its getNodeText overrides
 * the one in CBPOverridableNode, so the inherited GetNodeTitle renders this label through
 * GetOverrideText, with the reset link added after it when the table is overridden.
 */
package PriroVan.UI.BusinessPolicies.Node;

import PriroVan.Defs.BusinessPolicies.PolicyRuleTableVO;
import PriroVan.UI.WFBase.CSite;
import PriroVan.UI.WFBiz.WPControls.WPTreeNodeStyle;
import PriroVan.bpm.defs.EOverridablePolicyObject;

import system.string;

/**
 * Representa el nodo de la tabla de reglas
 */
public class CBPPolicyRuleTableNode extends CBPOverridableNode
{

    public static final String AN_iNET = "prirovan.ui";

    /// <summary>
    /// Nodo para una tabla de reglas
    /// </summary>
    public CBPPolicyRuleTableNode(CSite oPageContext, CBPGenericNode parentNode, PolicyRuleTableVO policyRuleTable, String sImageBaseDirectory)
    {
        super(oPageContext, parentNode, policyRuleTable.getDisplayName(), sImageBaseDirectory);

        this.imagePath = string.Concat(sImageBaseDirectory, "businessruletable.gif");
        // Empty when there is no parent precondition, which leaves idParentPrecondition= without a
        // value in the URL.
        String defaultUuidParentPrecondition = ""; 
        
        if (policyRuleTable.getUuidParentPrecondition() != null){
        	defaultUuidParentPrecondition = policyRuleTable.getUuidParentPrecondition().toString();
        }
                
        // Example with parent precondition C: location.href =
        // "BusinessPolicyRuleTable.aspx?idPolicy=P&idPolicyVersion=V&idParentPrecondition=C&idPolicyItem=T",
        // with P, V, C and T being UUIDs.
        this.onClickSentence = new StringBuilder().append("location.href = \"BusinessPolicyRuleTable.aspx?idPolicy=")
                .append(policyRuleTable.getPolicyVersion().getUuidPolicy().toString())
                .append("&idPolicyVersion=")
                .append(policyRuleTable.getPolicyVersion().getUuid().toString())
                .append("&idParentPrecondition=")
                .append(defaultUuidParentPrecondition)
                .append("&idPolicyItem=")
                .append(policyRuleTable.getUuid().toString())
                .append("\"").toString();

        this.policyRuleTable = policyRuleTable;
        this.sElementID = policyRuleTable.getUuid().toString();
        
        // objectType and uuidObject are written into the resetOverride call when inOverride is
        // true, so uuidObject must be set here for an overridden table.
        this.objectType = EOverridablePolicyObject.POLICYRULETABLE;
        this.inOverride = policyRuleTable.isInOverride();
        this.uuidObject = policyRuleTable.getUuid();
    }
    //Miembros

    public PolicyRuleTableVO policyRuleTable;

    @Override
    protected void getNodeText(WPTreeNodeStyle nodeStyle, StringBuilder title){
        String sElementIDHTML;

        sElementIDHTML="";
        if (sElementID.length()>0)
            sElementIDHTML="id=\"" + sElementID + "\"";

        String contextMenuEvent = "oncontextmenu=\"return BAShowContextMenu(event, 'popupItemDocumentationMenu',this);\" idCM=\""+ this.policyRuleTable.getUuid().toString() +"\" ";
        
        String sOverrideText = "";
		if (this.inOverride)
			sOverrideText = "style='font-weight:bold'";
				
        // The span carries the item documentation context menu with the table UUID in idCM and
        // bold styling when overridden. It is followed by the encoded name and a hidden
        // idPolicyDocumentation input with the table's documentation UUID.
        title.append("<SPAN class='"+ nodeStyle.displayNameClass +"' "+ sElementIDHTML +" onclick='"+ onClickSentence+ "' "+ contextMenuEvent +" "+ sOverrideText +">\n");

        /* Node text*/
        title.append(htmlEncode(displayName));
        
		//Add an invisible control to save the idPolicyDocumentation guid.
		title.append("<input type=\"hidden\" id=\"idPolicyDocumentation\" value=\"" + this.policyRuleTable.getUuidPolicyDocumentation().toString() + "\">");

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
}
