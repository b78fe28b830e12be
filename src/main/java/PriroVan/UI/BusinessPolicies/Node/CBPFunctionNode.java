package PriroVan.UI.BusinessPolicies.Node;

import PriroVan.Defs.BusinessPolicies.FunctionVO;
import PriroVan.UI.WFBase.CSite;

import system.Int32;
import system.string;

/// <summary>
/// Class representing function nodes
/// </summary>
public class CBPFunctionNode  extends CBPDraggableNode
{

	public static final String AN_iNET = "prirovan.ui";	

	/// <summary>
	/// Function associated to this tree node
	/// </summary>
	public FunctionVO function;
	
	/**
	 * Constructor vacio
	 */
	public CBPFunctionNode(){
		super();
	}

	/// <summary>
	/// Constructor of the class
	/// </summary>
	/// <param name="oPageContext">Page context</param>
	/// <param name="oParentNode">The parent node of this node</param>
	/// <param name="function">The function associated to this node</param>
	/// <param name="sImageBaseDirectory">The image base directory to get images for this node</param>
	public CBPFunctionNode(CSite oPageContext, 
		CBPGenericNode oParentNode, 
		FunctionVO function, 
		String sImageBaseDirectory) {
			
		super(oPageContext, oParentNode, function.getDisplayName(), sImageBaseDirectory);
		
		this.function = function;
		this.imagePath = string.Concat(sImageBaseDirectory, "function.gif");
		// The element id uses the numeric id, for example 7 gives FUN-7. Definitions use their
		// UUID instead.
		this.sElementID = string.Concat("FUN-", new Int32(function.getId()));
		this.onClickSentence = "";
		this.sAdditionalInfo = "BANodeType=\"fun\"";
	}

}
