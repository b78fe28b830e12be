/*
 * Tree node for one business policy. The constructor localizes the name and then loads the
 * policy's versions through the page context. With more than one version it adds a child node per
 * version and keeps the inherited click script; with exactly one, a click calls getPolicyItems for
 * that version; with none, only the inherited script remains. GetNodeText adds a context menu and
 * a hidden documentation id to the label.
 */
package PriroVan.UI.BusinessPolicies.Node;

import PriroVan.Defs.BusinessPolicies.PolicyVO;
import PriroVan.Defs.BusinessPolicies.PolicyVersionVO;
import PriroVan.Defs.EMetadataType;
import PriroVan.UI.WFBase.CSite;
import PriroVan.UI.WFBiz.WPControls.WPTreeNodeStyle;
import PriroVan.bpm.render.localization.ResourceManager;

import java.util.ArrayList;

import system.string;

/// <summary>
/// Nodo de menu asociado a una polictia de negocio
/// </summary>
public class CBPPolicyNode extends CBPGenericNode {

    public static final String AN_iNET = "prirovan.ui";

    public CBPPolicyNode() {
    }

    /// <summary>
    /// Obtiene el value object correspondiente al nodo
    /// </summary>
    public PolicyVO get_ValueObject() {
        return this.policy;
    }

    /// <summary>
    /// Inicializa un nodo de una polica de negocio
    /// </summary>
    public CBPPolicyNode(CSite oPageContext, CBPGenericNode parentNode, PolicyVO policy, String sImageBaseDirectory) {
        // The raw display name passed to super is replaced a few lines below by the localized
        // value.
        super(oPageContext, parentNode, policy.getDisplayName(), sImageBaseDirectory);


        ArrayList<PolicyVersionVO> alVersions = null;
        ResourceManager rm = new ResourceManager(oPageContext.getUserLocale());
        this.displayName = rm.getMetadataResourceValue(EMetadataType.BAPOLICY,
                "policyDisplayName",
                policy.getId(),
                policy.getDisplayName());

        // policy must be assigned before GetPolicyVersions runs, because that method reads
        // this.policy.getUuid().
        this.policy = policy;
        this.imagePath = string.Concat(sImageBaseDirectory, "businesspolicy.gif");
        this.sElementID = new StringBuilder().append("BP-").append(policy.getUuid().toString()).toString();

        //Cargar las versiones de la politica de negocio
        alVersions = this.GetPolicyVersions();
        // For example, three versions give three CBPPolicyVersionNode children, each with this
        // node as parent, and defaultPolicyVersion stays null.
        if (alVersions.size() > 1) {
            for (PolicyVersionVO policyVersion : alVersions) {
                this.childNodes.Add(new CBPPolicyVersionNode(oPageContext, this, policyVersion, sImageBaseDirectory));
            }
        } else {
            if (alVersions.size() == 1) {
                this.defaultPolicyVersion = alVersions.get(0);

                // Produces getPolicyItems(this, "<policy uuid>", "<version uuid>"); the double
                // quotes let the script sit inside the single-quoted onclick attribute.
                this.onClickSentence = string.Concat(new Object[] {"getPolicyItems(this, \"",
                        this.defaultPolicyVersion.getUuidPolicy().toString(),
                        "\", \"",
                        this.defaultPolicyVersion.getUuid(),
                        "\")"});
            }
        }
    }

    /// <summary>
    /// Obtiene las versiones de la politica
    /// </summary>
    public ArrayList<PolicyVersionVO> GetPolicyVersions() {
        return this.oPageContext.get_oBLBusinessPolicy().getPolicyVersions_IBLBusinessPolicy(this.policy.getUuid());
    }
    //Miembros

    public PolicyVO policy;
    /**
     * Non-null only when the policy has exactly one version, and set only in the constructor.
     */
    public PolicyVersionVO defaultPolicyVersion;

    /**
     * Replaces the generic label: the span also opens popupPolicyDocumentationMenu on right-click,
     * with the policy UUID in idCM, and holds a hidden input with id idPolicyDocumentation that
     * carries the policy's documentation UUID.
     */
    @Override
    public void GetNodeText(WPTreeNodeStyle nodeStyle, system.Text.StringBuilder title) {
        String sElementIDHTML;

        sElementIDHTML = "";
        if (sElementID.length() > 0) {
            sElementIDHTML = "id=\"" + sElementID + "\"";
        }

        String contextMenuEvent = "oncontextmenu=\"return BAShowContextMenu(event, 'popupPolicyDocumentationMenu',this);\" idCM=\"" + this.policy.getUuid().toString() + "\" ";

        title.Append("<SPAN class='" + nodeStyle.displayNameClass + "' " + sElementIDHTML
                + " onclick='" + onClickSentence + "' "
                + contextMenuEvent
                + " >\n");

        /* Node text */
        title.Append(htmlEncode(this.displayName));

        //Add an invisible control to save the idPolicyDocumentation guid.
        title.Append("<input type=\"hidden\" id=\"idPolicyDocumentation\" value=\"" + this.policy.getUuidPolicyDocumentation().toString() + "\">");
        title.Append("</SPAN>\n");
    }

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
}
