/*
 * Renders an HTML tree of vocabulary definitions under two fixed root groups, one for constant
 * definitions and one for XPath definitions. GetHTML creates both groups, then calls
 * LoadDefinitions, which fetches the definitions of alVocabularies from the business-policy
 * service and sorts each into alDefinitions_Constant or alDefinitions_XPath by definition type.
 * Every constant definition gets a node; XPath definitions are listed in two passes, use value 1
 * first and use value 2 after, and any other use value is left out. A message row is added only
 * when both loaded lists are empty.
 */
package PriroVan.UI.BusinessPolicies.Tree;

import PriroVan.Defs.BusinessPolicies.DefinitionVO;
import PriroVan.Defs.BusinessPolicies.VocabularyDefinition;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.BusinessPolicies.Node.CBPDefinitionNode;
import PriroVan.UI.BusinessPolicies.Node.CBPDefinitionsGroupNode;
import PriroVan.UI.BusinessPolicies.Node.CBPGenericNode;
import PriroVan.UI.WFBase.CSite;
import PriroVan.UI.WFBiz.WPControls.WPTree;
import PriroVan.UI.WFBiz.WPControls.WPTreeNode;

import java.util.ArrayList;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.IDisposable;
import system.Objectpeer;
import system.string;

/**
 * GetHTML calls LoadDefinitions every time, so values assigned to the two definition-list fields
 * beforehand are replaced.
 */
public class CBPDefinitionTree extends Objectpeer
{
	//region Tags
       
    public static final String AN_iNET = "prirovan.ui";
    
    //endregion
    
    //region Constructors
    
    public CBPDefinitionTree()
    {
    	
    }
    
    /**
     * Create an instance of CBPDefinitionTree.
     * @param oPageContext A context of manager to implement the functions
     * @param alVocabularies A list of vocabularies to be taken into account
     * @param sPathToBaseDirectory The path to the base directory
     */
    public CBPDefinitionTree(CSite oPageContext, arrayList alVocabularies, String sPathToBaseDirectory)
    {
        this.oPageContext = oPageContext;
        this.alVocabularies = alVocabularies;
        this.sPathToBaseDirectory = sPathToBaseDirectory;
    }
    
    //endregion
    
    //region Public Fields
    
    public String sPathToBaseDirectory;
    public CSite oPageContext;
    public arrayList alVocabularies;
    /**
     * LoadDefinitions fills this with definitions whose definition type is 1; after any load it is
     * non-null, possibly empty.
     */
    public arrayList alDefinitions_Constant;
    /**
     * LoadDefinitions fills this with every definition whose type is not 1, in the order the
     * service returned them.
     */
    public arrayList alDefinitions_XPath;
    
    //endregion
    
    //region Public Methods
    
    /**
     * Gets the HTML representation of the definitions hierarchy.
     * @return The HTML
     */
    public String GetHTML()
    {
        //Initialize vars
        String sBaseImageDirectory = "";
        
        WPTree wpTree = null;
        CBPGenericNode ConstantDefinitionsNode = null, XPathDefinitionsNode = null;

        DefinitionVO definition = null, xpathDefinition = null;
        
        CBPDefinitionNode definitionNode = null, xpathDefinitionNode = null;
        
        IEnumerator enumerator = null, xpathEnumerator = null;
        IDisposable disposable = null, xpathDisposable = null;
        
        //Retrieve the invariant information
        sBaseImageDirectory = string.Concat(sPathToBaseDirectory, "img/BusinessPolicies/");
        
        wpTree = new WPTree(string.Concat(sPathToBaseDirectory, "img/separador/"));
        wpTree.topMargin = 5;
		
		// Both groups are added to the root before loading, so they appear even when they end up
		// empty.
		ConstantDefinitionsNode = new CBPDefinitionsGroupNode(this.oPageContext, null, CResourceManager.get_RM().GetString("BusinessPolicies_ConstantDefinitions"), sBaseImageDirectory, "constantdefinition.gif");
		XPathDefinitionsNode = new CBPDefinitionsGroupNode(this.oPageContext, null, CResourceManager.get_RM().GetString("BusinessPolicies_XpathDefinitions"), sBaseImageDirectory, "xpathdefinition.gif");
		
		wpTree.rootNodes.Add(ConstantDefinitionsNode);
		wpTree.rootNodes.Add(XPathDefinitionsNode);
        
        //Retrieve the definitions
        this.LoadDefinitions();
        
        //Create a node for each definition
        try
		{
            // This relies on LoadDefinitions having just replaced the list; unlike the XPath
            // passes, no use filter applies here.
            enumerator = this.alDefinitions_Constant.GetEnumerator();
            
            while(enumerator.MoveNext_IEnumerator())
            {
            	// Items here are the DefinitionVO objects built in LoadDefinitions, not the
            	// service's vocabulary definitions.
            	definition = (DefinitionVO)enumerator.get_Current_IEnumerator();
                definitionNode = new CBPDefinitionNode(this.oPageContext, ConstantDefinitionsNode, definition, sBaseImageDirectory);
                ConstantDefinitionsNode.Add(definitionNode);
            }        
            
		}
		finally
		{
			disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
			if(disposable != null)
			{
				disposable.Dispose_IDisposable();
			}
		}
		
        //Create a node for each definition 
        try
		{
            xpathEnumerator = this.alDefinitions_XPath.GetEnumerator();
            while(xpathEnumerator.MoveNext_IEnumerator())
            {
            	xpathDefinition = (DefinitionVO)xpathEnumerator.get_Current_IEnumerator();
            	
            	// The first XPath pass keeps only use value 1. For example, uses 2, 1, 3 show the
            	// use-1 node here, the use-2 node in the next pass, and nothing for 3.
            	if (xpathDefinition.getUse().convert() != 1)
                    continue;

                xpathDefinitionNode = new CBPDefinitionNode(this.oPageContext, XPathDefinitionsNode, xpathDefinition, sBaseImageDirectory);
            	XPathDefinitionsNode.Add(xpathDefinitionNode);
            }            
            
		}
		finally
		{
			xpathDisposable = xpathEnumerator instanceof IDisposable ? (IDisposable)xpathEnumerator : null;
			if(xpathDisposable != null)
			{
				xpathDisposable.Dispose_IDisposable();
			}
		}
		

        // xpathEnumerator is reused; the disposal in the previous finally has already run, so a fresh
        // enumerator is taken here.
        try
		{
            //Create a node for each definition 
            for(xpathEnumerator = this.alDefinitions_XPath.GetEnumerator() ; xpathEnumerator.MoveNext_IEnumerator() ; )
            {
            	xpathDefinition = (DefinitionVO)xpathEnumerator.get_Current_IEnumerator();

                // The second pass keeps only use value 2, so within the group every use-1 node
                // precedes every use-2 node.
                if(xpathDefinition.getUse().convert() != 2)
                    continue;

                xpathDefinitionNode = new CBPDefinitionNode(this.oPageContext, XPathDefinitionsNode, xpathDefinition, sBaseImageDirectory);
            	XPathDefinitionsNode.Add(xpathDefinitionNode);
            }            
		}
		finally
		{
			xpathDisposable = xpathEnumerator instanceof IDisposable ? (IDisposable)xpathEnumerator : null;
			if(xpathDisposable != null)
			{
				xpathDisposable.Dispose_IDisposable();
			}
		}

        // Counts are taken before the use filter. For example, no constants and one XPath
        // definition with use 3 give a count of 1, so no message appears and both groups stay
        // empty.
        if (this.alDefinitions_XPath.get_Count() == 0 && this.alDefinitions_Constant.get_Count() == 0)
            wpTree.rootNodes.Add(new WPTreeNode("There are no vocabulary definitions"));

        return wpTree.GetHTML();
    }
    
    /**
     * Loads the definitions.
     */
    public void LoadDefinitions()
    {
        arrayList alVocabularyDefinitions = null;
        VocabularyDefinition vocabularyDefinition = null;
        DefinitionVO definition = null;
        
        IEnumerator enumerator = null;
        IDisposable disposable = null;
        
        // One service call covers all vocabularies; the platform list is converted to
        // java.util.ArrayList for the call and the result is converted back.
        ArrayList oVocabularyDefinitions = this.oPageContext.get_oBLBusinessPolicy().getVocabularyDefinitions_IBLBusinessPolicy((ArrayList) BAPropertyUtils.net2java(this.alVocabularies));
        alVocabularyDefinitions = BAPropertyUtils.java2NetArray(oVocabularyDefinitions);
        
        // The lists are recreated on each load, so repeated GetHTML calls never carry over entries
        // from an earlier call.
        this.alDefinitions_Constant = new arrayList();
        this.alDefinitions_XPath = new arrayList();
        
        try
		{
            enumerator = alVocabularyDefinitions.GetEnumerator();
            while(enumerator.MoveNext_IEnumerator())
            {
            	vocabularyDefinition = (VocabularyDefinition)enumerator.get_Current_IEnumerator();
            	// The UUID and override flag are copied separately after construction, as in the
            	// context tree.
            	definition = new DefinitionVO(vocabularyDefinition.getId(), vocabularyDefinition.getName(), vocabularyDefinition.getDisplayName(), vocabularyDefinition.getDescription(), vocabularyDefinition.getDataType(), vocabularyDefinition.getUse(), vocabularyDefinition.getIdRelatedEntity());
                definition.setUuid(vocabularyDefinition.getUuid());
                definition.setInOverride(vocabularyDefinition.isInOverride());
            	
                // Definition type 1 goes to the constant list; every other value, including any
                // unrecognised one, goes to the XPath list.
                if(vocabularyDefinition.getDefinitionType().convert() == 1)
                {
                	this.alDefinitions_Constant.Add(definition);
                }
                else
                {
                	this.alDefinitions_XPath.Add(definition);
                }
            }            
		}
		finally
		{
			// Disposes the enumerator only if it implements IDisposable, even when a cast inside
			// the loop throws.
			disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
			if(disposable != null)
			{
				disposable.Dispose_IDisposable();
			}
		}
    }
    
    //endregion
}
