/*
 * Builds the leaf node for a vocabulary of constant definitions. Clicking it calls the page script
 * getConstantDefinitions with the application, process and workflow ids. The second constructor is
 * for process-level vocabularies and fixes the workflow id at 0.
 */
package PriroVan.UI.BusinessPolicies.Node;

import PriroVan.UI.WFBase.CSite;

import system.string;

public class CBPVocabularyNode extends CBPGenericNode 
{
	public static final String AN_iNET = "prirovan.ui";
	
	public int idApplication;
	public int idProcess;
	public int idWorkflow;
   	
    public CBPVocabularyNode()
    {
    }
    
    public CBPVocabularyNode(CSite oPageContext, CBPGenericNode parentNode, int idApplication
    		, int idProcess, int idWorkflow, String sDisplayName, String sImageBaseDirectory){
    	super(oPageContext, parentNode, sDisplayName, sImageBaseDirectory);
    	
    	super.imagePath = string.Concat(sImageBaseDirectory, "vocabulary.gif");
    	// For example, application 5, process 12 and workflow 3 produce
    	// getConstantDefinitions(this, 5, 12, 3).
    	super.onClickSentence = "getConstantDefinitions(this, " + idApplication + ", " + idProcess + ", " + idWorkflow + ")";
    	
    	this.idApplication = idApplication;
    	this.idProcess = idProcess;
    	this.idWorkflow = idWorkflow;
    }
    
    public CBPVocabularyNode(CSite oPageContext, CBPGenericNode parentNode, int idApplication
    		, int idProcess, String sDisplayName, String sImageBaseDirectory){
    	super(oPageContext, parentNode, sDisplayName, sImageBaseDirectory);
    	
    	this.imagePath = sImageBaseDirectory +	"vocabulary.gif";
    	// The workflow argument is written as the literal 0, which matches the idWorkflow field
    	// set below.
    	super.onClickSentence = "getConstantDefinitions(this, " + idApplication + ", " + idProcess + ", 0)";
    	
    	this.idApplication = idApplication;
    	this.idProcess = idProcess;
    	this.idWorkflow = 0;
    }
}
