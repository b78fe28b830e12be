/*
 * Builds the node for one workflow version. It is labeled with the version string and always gets
 * two children: a workflow vocabulary node and a policies group. The group holds one policy node
 * per policy found for the process, application and workflow, and it is added even when there are
 * no policies. The parent must be a CBPProcessNode whose own parent is a CBPApplicationNode.
 */
package PriroVan.UI.BusinessPolicies.Node;

import PriroVan.Defs.BusinessPolicies.PolicyVO;
import PriroVan.Defs.BusinessPolicies.ProcessVO;
import PriroVan.Defs.BusinessPolicies.WorkflowVO;
import PriroVan.Defs.WFES.CApplicationVO;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBase.CSite;
import PriroVan.UI.WFBiz.WPControls.WPTreeNode;

import java.util.ArrayList;

public class CBPWorkflowNode extends CBPGenericNode
{
    private WorkflowVO workflow;
    private CApplicationVO application;
    private ProcessVO process;

    //Aplication and process info is needed to create the child nodes
    public CBPWorkflowNode(CSite oPageContext, CBPGenericNode parentNode, WorkflowVO workflow, String sImageBaseDirectory)
    {
    	super(oPageContext, parentNode, workflow.getWfVersion(), sImageBaseDirectory);
        WPTreeNode policiesNode = null;
    	
        this.workflow = workflow;
        // Both casts depend on the tree shape application → process → workflow; any other parent
        // chain fails here.
        this.application = ((CBPApplicationNode)parentNode.get_ParentNode()).get_ValueObject();
        this.process = ((CBPProcessNode)parentNode).get_ValueObject();

        super.imagePath = sImageBaseDirectory + "workflow.png";
        super.hideChildren = true;

        displayName = workflow.getWfVersion();

        //// Policies and vocabularies nodes
        super.childNodes.Add(
            new CBPVocabularyNode(oPageContext, this, this.application.get_Id(), this.process.getIdProcess(), workflow.getId(), CResourceManager.get_RM().GetString("BusinessPolicies_WorkflowVocabulary"), sImageBaseDirectory)
        );

        // Unlike CBPProcessNode, this group is added before the policies are loaded, so it appears
        // even when the list is empty.
        policiesNode = new CBPPoliciesNode(oPageContext, this, CResourceManager.get_RM().GetString("BusinessPolicies_WorkflowPolicies"), sImageBaseDirectory); 
        super.childNodes.Add(policiesNode);

        ArrayList<PolicyVO> alPolicies = this.getPolicies();
        for(PolicyVO policy : alPolicies){
            policiesNode.getChildNodes().Add(new CBPPolicyNode(oPageContext, this, policy, sImageBaseDirectory));
        }
    }

    public WorkflowVO get_ValueObject()
    {
        return this.workflow;
    }

    private ArrayList<PolicyVO> getPolicies()
    {
        // The workflow id narrows the query to this workflow, where CBPProcessNode passes 0 for
        // process-level policies.
        return this.oPageContext.get_oBLBusinessPolicy().getPolicies_IBLBusinessPolicy(this.process.getIdProcess(), this.application.get_Id(), this.workflow.getId(), this.oPageContext.get_oUser().get_Credential());
    }
}
