/*
 * Renders an HTML tree with one root group per selected vocabulary context, with that context's
 * definitions listed beneath it. GetHTML builds the WPTree and, for each context, calls
 * GetVocabularyContextDefinitions, which asks the page context's business-policy service for that
 * context's definitions across the vocabularies in alVocabularies. Each context's definitions are
 * walked twice, so those with use value 1 are listed before those with use value 2; definitions
 * with any other use value are left out. The public fields must be set before GetHTML is called,
 * and each call returns the finished HTML.
 */
package PriroVan.UI.BusinessPolicies.Tree;

import PriroVan.Defs.BusinessPolicies.DefinitionVO;
import PriroVan.Defs.BusinessPolicies.VocabularyContext;
import PriroVan.Defs.BusinessPolicies.VocabularyDefinition;
import PriroVan.Defs.EMetadataType;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.BusinessPolicies.Node.CBPDefinitionNode;
import PriroVan.UI.BusinessPolicies.Node.CBPDefinitionsGroupNode;
import PriroVan.UI.BusinessPolicies.Node.CBPGenericNode;
import PriroVan.UI.WFBase.CSite;
import PriroVan.UI.WFBiz.WPControls.WPTree;
import PriroVan.UI.WFBiz.WPControls.WPTreeNode;
import PriroVan.bpm.render.localization.ResourceManager;

import java.util.ArrayList;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.IDisposable;
import system.Objectpeer;
import system.string;

/**
 * Inputs live in public fields, so an instance made with the no-argument constructor works only
 * once they are assigned; GetHTML reads them again on every call.
 */
public class CBPContextDefinitionTree extends Objectpeer 
{
	//region Tags
       
    public static final String AN_iNET = "prirovan.ui";
    
    //endregion
    
    //region Constructors
    
    public CBPContextDefinitionTree()
    {
    	
    }
    
    /**
     * Create an instance of CBPContextDefinitionTree
     * @param oPageContext A context of manager to implement functions
     * @param alVocabularies A list of vocabularies to be taken into account
     * @param alSelectedVocabularies A list of vocabulary contexts to be taken into account
     * @param sPathToBaseDirectory The path to the base directory
     */
    public CBPContextDefinitionTree(CSite oPageContext, arrayList alVocabularies, ArrayList<VocabularyContext> alSelectedVocabularies, String sPathToBaseDirectory)
    {
        this.oPageContext = oPageContext;
        this.alVocabularies = alVocabularies;
        this.alSelectedVocabularies = alSelectedVocabularies;
        this.sPathToBaseDirectory = sPathToBaseDirectory;
    }
    
    //endregion
    
    //region Public Fields
    
    public String sPathToBaseDirectory;
    public CSite oPageContext;
    /**
     * Platform-style list passed to the business-policy service on every context lookup;
     * GetVocabularyContextDefinitions converts it to a java.util.ArrayList each time.
     */
    public arrayList alVocabularies;
    /**
     * Contexts are rendered in list order; GetHTML replaces null here with an empty list, so this
     * field itself changes on the first call.
     */
    public ArrayList<VocabularyContext> alSelectedVocabularies;
    
    //endregion
    
    //region Public Methods
    
    /**
     * Gets the html result of the Definitions of the context
     * @return The html result
     */
    public String GetHTML()
    {
        // Treating null as empty lets the loop run zero times and makes the single "no context
        // definitions" row appear.
        if(alSelectedVocabularies == null)
            alSelectedVocabularies = new ArrayList<VocabularyContext>();
        
        //Initialize vars
        String sBaseImageDirectory = "";
        
        WPTree wpTree = null;
        CBPGenericNode contextGroupNode = null;
        arrayList alDefinitions = null;
        VocabularyDefinition vocabularyDefinition = null, oVocabularyDefinition2 = null;
        DefinitionVO definition = null, oDefinition2 = null;
        
        CBPDefinitionNode definitionNode = null, oDefinitionNode2 = null;
        
        IEnumerator enumerator = null, enumerator2 = null;
        IDisposable disposable = null, disposable2 = null;
        
        //Retrieve the invariant information
        ResourceManager oResourceManager = new ResourceManager();
        // The base path is concatenated as is, so it needs a trailing separator; for example
        // "res/" gives "res/img/BusinessPolicies/".
        sBaseImageDirectory = string.Concat(sPathToBaseDirectory, "img/BusinessPolicies/");
        
        wpTree = new WPTree(string.Concat(sPathToBaseDirectory, "img/separador/"));
        wpTree.topMargin = 5;
        

        
        //Create a group node for each selected context
        for (VocabularyContext oVocabularyContext: this.alSelectedVocabularies)
        {
            // The localized name is looked up as context metadata by the context's id, with the
            // context's own display name passed in as well.
            String name = oResourceManager.getMetadataResourceValue(EMetadataType.BAVCONTEXT,"vcontextDisplayName",oVocabularyContext.getId(),oVocabularyContext.getDisplayName());
    		// A null parent makes this group a root; it joins rootNodes only after both passes
    		// below have filled it.
    		contextGroupNode = new CBPDefinitionsGroupNode(this.oPageContext, null, name, sBaseImageDirectory, "VocabularyContext.gif");
    		// One service call per context; both passes below reuse the returned list rather than
    		// fetching it again.
    		alDefinitions = GetVocabularyContextDefinitions(oVocabularyContext);

            try
 			{            	
        		enumerator = alDefinitions.GetEnumerator();
 				while(enumerator.MoveNext_IEnumerator())
 				{
 					    vocabularyDefinition = (VocabularyDefinition)enumerator.get_Current_IEnumerator();
 					    // A new DefinitionVO is built from the vocabulary definition's fields;
 					    // UUID and override flag are set separately after construction.
 					    definition = new DefinitionVO(vocabularyDefinition.getId(), vocabularyDefinition.getName(), vocabularyDefinition.getDisplayName(), vocabularyDefinition.getDescription(), vocabularyDefinition.getDataType(), vocabularyDefinition.getUse(), vocabularyDefinition.getIdRelatedEntity());
                        definition.setUuid(vocabularyDefinition.getUuid());
                        definition.setInOverride(vocabularyDefinition.isInOverride());

                        // This pass keeps only use value 1. For example, definitions with uses 1,
                        // 2, 1 yield the two use-1 nodes here, then the use-2 node in the second
                        // pass.
                        if (definition.getUse().convert() != 1)
                            continue;

                    	definitionNode = new CBPDefinitionNode(this.oPageContext, contextGroupNode, definition, sBaseImageDirectory);
                    	contextGroupNode.Add(definitionNode);
                    
                }
                
 			}
 			finally
 			{
 				// Disposes the enumerator only when it implements IDisposable; this runs even if a
 				// cast or node construction throws.
 				disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
 				if(disposable != null)
 				{
 					disposable.Dispose_IDisposable();
 				}
 			}

            try
 			{
        		enumerator2 = alDefinitions.GetEnumerator();
 				while(enumerator2.MoveNext_IEnumerator())
 				{
 					    oVocabularyDefinition2 = (VocabularyDefinition)enumerator2.get_Current_IEnumerator();
 					    oDefinition2 = new DefinitionVO(oVocabularyDefinition2.getId(), oVocabularyDefinition2.getName(), oVocabularyDefinition2.getDisplayName(), oVocabularyDefinition2.getDescription(), oVocabularyDefinition2.getDataType(), oVocabularyDefinition2.getUse(), oVocabularyDefinition2.getIdRelatedEntity());
                        oDefinition2.setUuid(oVocabularyDefinition2.getUuid());
                        oDefinition2.setInOverride(oVocabularyDefinition2.isInOverride());
                		
                        // The second pass keeps only use value 2, placing these nodes after all
                        // use-1 nodes in the same group.
                        if (oDefinition2.getUse().convert() != 2)
                            continue;

                		oDefinitionNode2 = new CBPDefinitionNode(this.oPageContext, contextGroupNode, oDefinition2, sBaseImageDirectory);
                    	contextGroupNode.Add(oDefinitionNode2);
                }
                
 			}
 			finally
 			{
 				disposable2 = enumerator2 instanceof IDisposable ? (IDisposable)enumerator2 : null;
 				if(disposable2 != null)
 				{
 					disposable2.Dispose_IDisposable();
 				}
 			}

            // Added even when both passes kept nothing, so a context without matching definitions
            // shows as an empty group.
            wpTree.rootNodes.Add(contextGroupNode);
        	
        }

        // The message depends only on the number of selected contexts, not on how many definitions
        // were found.
        if (alSelectedVocabularies.isEmpty())
            wpTree.rootNodes.Add(new WPTreeNode(CResourceManager.get_RM().GetString("BusinessPolicies_NoContextDefinitions")));
        
        return wpTree.GetHTML();
    }
    
    /**
     * Gets an arrayList of vocabulary context definitions.
     * @param oVocabularyContext A particular vocabulary context
     */
    public arrayList GetVocabularyContextDefinitions(VocabularyContext oVocabularyContext)
    {
		// Uses the context's UUID, not its id, to pick the definitions; the vocabulary list is
		// converted to a java.util.ArrayList for the service.
		ArrayList oDefinitions = oPageContext.get_oBLBusinessPolicy().getVocabularyContextDefinitions_IBLBusinessPolicy(
				(ArrayList) BAPropertyUtils.net2java(this.alVocabularies), oVocabularyContext.getUuid());

		// Converted back to the platform list type so callers can walk it with GetEnumerator.
		return BAPropertyUtils.java2NetArray(oDefinitions);
    }
    
    //endregion
}
