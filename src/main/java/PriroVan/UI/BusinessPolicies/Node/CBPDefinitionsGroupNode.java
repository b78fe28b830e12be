package PriroVan.UI.BusinessPolicies.Node;

import PriroVan.UI.WFBase.CSite;

import system.string;

public class CBPDefinitionsGroupNode  extends CBPGenericNode
{

	public static final String AN_iNET = "prirovan.ui";


	public CBPDefinitionsGroupNode() {
		
		super();
	}



	/// <summary>
	/// Constructor of the class
	/// </summary>
	/// <param name="oPageContext"> The page context</param>
	/// <param name="oParentNode">The parent node of teh node</param>
	/// <param name="sDisplayName">The display name of this node</param>
	/// <param name="sImageBaseDirectory">The image base directory for images associated to this node</param>
	/// <param name="sImage">The image file name for this node</param>
	public CBPDefinitionsGroupNode(CSite oPageContext, 
		CBPGenericNode oParentNode, 
		String sDisplayName, 
		String sImageBaseDirectory,
		String sImage) {
			
		super(oPageContext, oParentNode, sDisplayName, sImageBaseDirectory);
		
		//Imagen correspondiente al grupo.
		this.imagePath = string.Concat( sImageBaseDirectory, sImage );

		//No tiene sentencia onClick
		this.onClickSentence = "";
	}

}
