package PriroVan.UI.BusinessPolicies.Node;

import PriroVan.Defs.BusinessPolicies.DefinitionVO;
import PriroVan.Defs.EMetadataType;
import PriroVan.UI.WFBase.CSite;
import PriroVan.bpm.render.localization.ResourceManager;

import system.string;

//-------------------------------------------------------------------------------------------------------------------------
/// <summary>
/// CBPDefinitionNode:
/// Class that represents a definition in the tree
/// </summary>
//-------------------------------------------------------------------------------------------------------------------------
public class CBPDefinitionNode  extends CBPDraggableNode
{

	public static final String AN_iNET = "prirovan.ui";	

	/// <summary>
	/// The definition represented for this node
	/// </summary>
	public DefinitionVO definition;

	/**
	 * Constructor vacio
	 */
	public CBPDefinitionNode() {
		super();
	}
	
	
	ResourceManager resourceManager;
	//-------------------------------------------------------------------------------------------------------------------------
	/// <summary>
	/// CBPDefinitionNode:
	/// Constructor of the DefinitionNode
	/// </summary>
	/// <param name="oPageContext">CSite = page context</param>
	/// <param name="oParentNode">CBPGenericNode = the parent node of this node</param>
	/// <param name="definition">DefinitionVO = the definition to render</param>
	/// <param name="sImageBaseDirectory">String = the image base directory for this element</param>
	//-------------------------------------------------------------------------------------------------------------------------
	public CBPDefinitionNode (CSite oPageContext, 
		CBPGenericNode oParentNode,
		DefinitionVO definition,
		String sImageBaseDirectory)
	{
		super(oPageContext, oParentNode, definition.getDisplayName(), sImageBaseDirectory);
		
		// Unlike the constant definition node, this uses a ResourceManager with no user locale.
		this.resourceManager = new ResourceManager();
		super.setDisplayName(resourceManager.getMetadataResourceValue(
				EMetadataType.BADEFINITION,
				"definitionDisplayName",
				definition.getId(),
				definition.getDisplayName()));

		String imageFileName = null;
		
		// Assigning attributes
		this.definition = definition;
		
		//Si la variable está siendo utilizada para setear.
		if ( definition.getUse().convert()!= 1 ) {
			imageFileName = new String("setdefinition.gif");
		}
		else {
			imageFileName = new String("getdefinition.gif");
		}
		
		//Build image path
		this.imagePath = string.Concat(sImageBaseDirectory, imageFileName);
	
		// The DEF- prefix with the UUID gives a unique element id, for example DEF-<uuid>.
		this.sElementID = 
			new StringBuilder("DEF-")
				.append(
					definition.getUuid().toString())
				.toString();
		this.onClickSentence = "";
		
		// The node type attribute tells client script which kind of node is being dragged.
		this.sAdditionalInfo = "BANodeType=\"def\"";
		
	}
}
