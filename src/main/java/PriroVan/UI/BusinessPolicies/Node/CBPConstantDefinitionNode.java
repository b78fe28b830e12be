package PriroVan.UI.BusinessPolicies.Node;

import PriroVan.Defs.BusinessPolicies.VocabularyDefinition;
import PriroVan.Defs.EMetadataType;
import PriroVan.UI.WFBase.CSite;
import PriroVan.bpm.defs.EOverridablePolicyObject;
import PriroVan.bpm.render.localization.ResourceManager;

public class CBPConstantDefinitionNode  extends CBPOverridableNode
{

	public static final String AN_iNET = "prirovan.ui";

		
	/// <summary>
	/// The definition represented for this node
	/// </summary>
	public VocabularyDefinition definition;

	/// <summary>
	/// Constructor of the class
	/// </summary>
	/// <param name="oPageContext"> The page context</param>
	/// <param name="oParentNode">The parent node of teh node</param>
	/// <param name="definition">The definition associated to this node</param>
	/// <param name="sImageBaseDirectory">The image base directory for images associated to this node</param>
	public CBPConstantDefinitionNode(CSite oPageContext, 
		CBPGenericNode oParentNode, 
		VocabularyDefinition definition, 
		String sImageBaseDirectory) {
			
		super(oPageContext, oParentNode, definition.getDisplayName(), sImageBaseDirectory);
		
		//Calculamos el display name para la definicion.
		ResourceManager resourceManager = new ResourceManager(oPageContext.getUserLocale());
		// Replaces the display name passed to the base constructor with the localized metadata
		// value, and falls back to the definition's own name.
		this.displayName = resourceManager.getMetadataResourceValue(
				EMetadataType.BADEFINITION,
				"definitionDisplayName",
				definition.getId(),
				definition.getDisplayName());
		
		this.imagePath = new StringBuilder( String.valueOf( sImageBaseDirectory ) ).
			append( "definition.gif" ).toString();
		
		//Ejecuta la edición de la definición.
		this.onClickSentence = new StringBuilder( "editConstantDefinition(this, \"" ).
			append( definition.getUuid().toString() ).
			append( "\")" ).toString();
		
		// Override state, type and UUID identify this definition for the overridable-node
		// handling.
		this.inOverride = definition.isInOverride();
		this.objectType = EOverridablePolicyObject.DEFINITION;
		this.uuidObject = definition.getUuid();
	}
	
}
