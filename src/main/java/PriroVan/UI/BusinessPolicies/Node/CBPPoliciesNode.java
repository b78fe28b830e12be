/*
 * Top-level tree node for business policies that shows businesspolicies.gif and starts collapsed.
 */
package PriroVan.UI.BusinessPolicies.Node;

import PriroVan.UI.WFBase.CSite;

import system.string;

public class CBPPoliciesNode extends CBPGenericNode
{

    public static final String AN_iNET = "prirovan.ui";

    public CBPPoliciesNode()
    {
    }

    /// <summary>
    /// Nodo para las politicas de negocio
    /// </summary>
    public CBPPoliciesNode(CSite oPageContext, CBPGenericNode parentNode, String sDisplayName, String sImageBaseDirectory)
    {
        super(oPageContext, parentNode, sDisplayName, sImageBaseDirectory);

        this.imagePath = string.Concat(sImageBaseDirectory, "businesspolicies.gif");
        // Starting collapsed makes GetNodeTitle show plus.gif once the node has children and a
        // toggle path.
        this.hideChildren = true;

    }
}
