/*
 * Tree node for one operator, built from an OperatorVO: it shows operator.gif from the image base
 * directory, takes the operator's display name as its label, clears the click script and records
 * the node type ope in sAdditionalInfo.
 */
package PriroVan.UI.BusinessPolicies.Node;

import PriroVan.Defs.BusinessPolicies.OperatorVO;
import PriroVan.UI.WFBase.CSite;

import system.Int32;
import system.string;

public class CBPOperatorNode extends CBPDraggableNode {

    public static final String AN_iNET = "prirovan.ui";

    public OperatorVO operatorVO;

    public CBPOperatorNode() {
    }

    /// <summary>
    /// Nodo para un operador
    /// </summary>
    public CBPOperatorNode(CSite oPageContext, CBPGenericNode parentNode, OperatorVO operatorVO, String sImageBaseDirectory) {

        super(oPageContext, parentNode, operatorVO.getDisplayName(), sImageBaseDirectory);

        this.operatorVO = operatorVO;
        this.imagePath = string.Concat(sImageBaseDirectory, "operator.gif");
        // The OPE- prefix sets operator element ids apart from the BP- ids given to policy nodes.
        this.sElementID = string.Concat("OPE-", new Int32(operatorVO.getId()));
        this.onClickSentence = "";
        
        //Marca el tipo de nodo
        this.sAdditionalInfo = "BANodeType=\"ope\"";
    }
}
