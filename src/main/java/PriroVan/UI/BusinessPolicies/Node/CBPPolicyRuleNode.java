/*
 * Tree node for one policy rule, built on the overridable node. The constructor builds a click
 * script that navigates to BusinessPolicyRule.aspx with the policy, version, parent precondition
 * and item UUIDs. It also copies the rule's override state and UUID so the inherited reset link
 * can target the rule. GetNodeText writes a label span with a documentation context menu and a
 * hidden documentation id.
 */
package PriroVan.UI.BusinessPolicies.Node;

import PriroVan.Defs.BusinessPolicies.PolicyRuleVO;
import PriroVan.UI.WFBase.CSite;
import PriroVan.UI.WFBiz.WPControls.WPTreeNodeStyle;
import PriroVan.bpm.defs.EOverridablePolicyObject;

import system.string;

/**
 * Representa el nodo regla de negocio
 */
public class CBPPolicyRuleNode extends CBPOverridableNode
{

    public static final String AN_iNET = "prirovan.ui";

    /// <summary>
    /// Nodo para una regla de negocio
    /// </summary>
    public CBPPolicyRuleNode(CSite oPageContext, CBPGenericNode parentNode, PolicyRuleVO policyRule, String sImageBaseDirectory)
    {
        super(oPageContext, parentNode, policyRule.getDisplayName(), sImageBaseDirectory);
        // Stays empty when the rule has no parent precondition, so the query then carries
        // idParentPrecondition= with no value.
        String defaultUuidParentPrecondition = ""; 
        
        if (policyRule.getUuidParentPrecondition() != null){
        	defaultUuidParentPrecondition = policyRule.getUuidParentPrecondition().toString();
        }
        
        this.imagePath = string.Concat(sImageBaseDirectory, "businesspolicyrule.gif");
        // For a rule without a parent precondition the result is location.href =
        // "BusinessPolicyRule.aspx?idPolicy=P&idPolicyVersion=V&idParentPrecondition=&idPolicyItem=R",
        // with P, V and R being UUIDs.
        this.onClickSentence = new StringBuilder().append("location.href = \"BusinessPolicyRule.aspx?idPolicy=")
                    .append(policyRule.getPolicyVersion().getUuidPolicy().toString())
                    .append("&idPolicyVersion=")
                    .append(policyRule.getPolicyVersion().getUuid().toString())
                    .append("&idParentPrecondition=")
                    .append(defaultUuidParentPrecondition)
                    .append("&idPolicyItem=")
                    .append(policyRule.getUuid().toString())
                    .append("\"").toString();

        this.policyRule = policyRule;
        this.sElementID = policyRule.getUuid().toString();
        
        // These three values drive CBPOverridableNode's rendering: inOverride makes the label bold
        // and adds the reset link, which passes POLICYRULE and the rule UUID.
        this.objectType = EOverridablePolicyObject.POLICYRULE;
        this.inOverride = policyRule.isInOverride();
        this.uuidObject = policyRule.getUuid();
        		
    }
    //Miembros

    public PolicyRuleVO policyRule;

    /**
     * Writes the span with String.format: class, optional id, click script, the right-click
     * handler for popupItemDocumentationMenu with the rule UUID in idCM, and bold styling when
     * inOverride is true. It then writes the encoded name and a hidden idPolicyDocumentation input
     * that holds getGuidPolicyDocumentation().
     */
    @Override
    public void GetNodeText(WPTreeNodeStyle nodeStyle, system.Text.StringBuilder title){
        String sElementIDHTML;

        sElementIDHTML="";
        if (sElementID.length()>0)
            sElementIDHTML="id=\"" + sElementID + "\"";

        String contextMenuEvent = "oncontextmenu=\"return BAShowContextMenu(event, 'popupItemDocumentationMenu',this);\" idCM=\""+ this.policyRule.getUuid().toString() +"\" ";
        
        String sOverrideText = "";
		if (this.inOverride)
			sOverrideText = "style='font-weight:bold'";
		
        title.Append(String.format("<SPAN class='%s' %s onclick='%s' %s %s>\n", nodeStyle.displayNameClass, sElementIDHTML, onClickSentence, contextMenuEvent, sOverrideText ));

        /* Node text */
        title.Append(htmlEncode(displayName));
        
		//Add an invisible control to save the idPolicyDocumentation guid.
		title.Append("<input type=\"hidden\" id=\"idPolicyDocumentation\" value=\"" + this.policyRule.getGuidPolicyDocumentation().toString() + "\">");
		
        title.Append("</SPAN>\n");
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
