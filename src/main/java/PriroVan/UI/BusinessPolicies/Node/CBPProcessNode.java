/*
 * Builds the node for a process beneath an application node. It shows a localized name, and adds a
 * vocabulary child only when the process has constant definitions. When the process has policies,
 * it adds a "Process Policies" group holding one policy node per policy. It then adds one workflow
 * node per workflow. If any exception occurs during construction, it is printed, and the node
 * keeps whatever children were added before the failure.
 */
package PriroVan.UI.BusinessPolicies.Node;

import PriroVan.Defs.BusinessPolicies.PolicyVO;
import PriroVan.Defs.BusinessPolicies.ProcessVO;
import PriroVan.Defs.BusinessPolicies.WorkflowVO;
import PriroVan.Defs.EMetadataType;
import PriroVan.Defs.WFES.CApplicationVO;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.UI.WFBase.CSite;
import PriroVan.UI.WFBiz.WPControls.WPTreeNode;
import PriroVan.bpm.render.localization.ResourceManager;

import java.util.ArrayList;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.IDisposable;
import system.string;

public class CBPProcessNode extends CBPGenericNode {
	public static final String AN_iNET = "prirovan.ui";
	public ProcessVO process;
	public CApplicationVO application;

	/**
	 * Gets the Value Object for this process
	 * 
	 * @return Process Value Object
	 */
	public ProcessVO get_ValueObject() {
		return this.process;
	}

	/**
	 * Initializes a new instance of the <see cref="CBPProcessNode"/> class.
	 */
	public CBPProcessNode() {
	}
	
	public CBPProcessNode(CSite oPageContext, CBPGenericNode parentNode, ProcessVO process, String sImageBaseDirectory)
    {
    	super(oPageContext, parentNode, process.getProcessDisplayName(), sImageBaseDirectory);
    	CBPGenericNode parent = parentNode;
    	try
    	{
    		WPTreeNode policiesNode = null;
    		arrayList alPolicies = null;
    		PolicyVO policy = null;
    		IEnumerator enumerator = null;
    		IDisposable disposable = null;
    		
            this.process = process;
            // The parent must be a CBPApplicationNode. The application stored here is used by
            // GetPolicies and mustShowVocabulary, and later by each CBPWorkflowNode.
            this.application = ((CBPApplicationNode)parent).get_ValueObject();

            super.imagePath = string.Concat(sImageBaseDirectory, "wfclass.gif");
            super.hideChildren = true;
            ResourceManager resourceManager = new ResourceManager(oPageContext.getUserLocale());
            // The label is looked up for the user's locale, keyed by the WFCLASS metadata type,
            // the field name and the process id.
            super.displayName = resourceManager.getMetadataResourceValue(EMetadataType.WFCLASS, "wfClsDisplayName", process.getIdProcess(), process.getProcessDisplayName());

            // Vocabulary node
            if (mustShowVocabulary())
            {
                // This constructor takes no workflow id, so the vocabulary's click handler passes
                // 0 for the workflow.
                super.childNodes.Add(
                	new CBPVocabularyNode(oPageContext, this, this.application.get_Id(), process.getIdProcess(), "Process vocabulary", sImageBaseDirectory)
                );
            }
            
            // Policies
            alPolicies = this.GetPolicies();

            // The policies group is created only when at least one policy exists; with none, no
            // empty group appears.
            if (alPolicies.get_Count() > 0)
            {
                policiesNode = new CBPPoliciesNode(oPageContext, this, "Process Policies", sImageBaseDirectory); 
                super.childNodes.Add(policiesNode);
                
                enumerator = alPolicies.GetEnumerator();
                try
                {
                    while (enumerator.MoveNext_IEnumerator())
                    {
                        policy = (PolicyVO)enumerator.get_Current_IEnumerator();
                        // Each policy node is placed under the group node but is given this
                        // process node as its parent argument.
                        policiesNode.getChildNodes().Add(new CBPPolicyNode(oPageContext, this, policy, sImageBaseDirectory));
                    }
                }
                finally
                {
                    // The enumerator is disposed in finally, so this also happens when building a
                    // policy node throws.
                    disposable = (enumerator instanceof IDisposable) ? (IDisposable) enumerator : null;
                    if (disposable != null)
                    {
                        disposable.Dispose_IDisposable();
                    }
                }
            }
            // Workflows
            ArrayList<WorkflowVO> alWorkflows = this.GetWorkflows();
            // CBPWorkflowNode reads this node's process and its parent's application, so both
            // fields must already be set, as they are above.
            for(WorkflowVO workflow : alWorkflows){
                super.childNodes.Add(
                    new CBPWorkflowNode(oPageContext, this, workflow, sImageBaseDirectory)
                );
            }
            return;
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    }

	public arrayList GetPolicies(){
		// Workflow id 0 selects process-level policies; CBPWorkflowNode passes a real workflow id
		// to the same call.
		return BAPropertyUtils.java2NetArray(oPageContext.get_oBLBusinessPolicy().getPolicies_IBLBusinessPolicy(process.getIdProcess(), application.get_Id(), 0, oPageContext.get_oUser().get_Credential()));
	}

    /**
     * Gets the workflows for this process
     * 
     * @return Workflow Value Objects
     */
    private ArrayList<WorkflowVO> GetWorkflows() {
        return oPageContext.get_oBLBusinessPolicy().getProcessWorkflows(this.process.getIdProcess());
    }

    /**
     * Returns if the vocabulary should be displayed
     * 
     * @return If the vocabulary should be displayed
     */
    private boolean mustShowVocabulary() {
        // Any constant definition for this application and process, with workflow 0, is enough to
        // show the vocabulary node.
        if (oPageContext.get_oBLBusinessPolicy().getConstantDefinitions_IBLBusinessPolicy(this.application.get_Id(), this.process.getIdProcess(), 0).size() > 0) {
            return true;
        }

        return false;
    }
}
