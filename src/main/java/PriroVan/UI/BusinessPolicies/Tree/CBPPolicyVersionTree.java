/*
 * Renders the items of one policy version as an HTML tree. GetHTML gets the items from
 * GetPolicyItems, which queries the page context's business-policy service. Each item becomes a
 * top-level node built by CBPPolicyItemNodeFactory, and an empty list gets a placeholder row
 * instead. allowAddItems uses the same user's credential to report whether the policy may be
 * modified.
 */
package PriroVan.UI.BusinessPolicies.Tree;

import PriroVan.Defs.BusinessPolicies.PolicyItemVO;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.BusinessPolicies.Node.CBPGenericNode;
import PriroVan.UI.BusinessPolicies.Node.CBPPolicyItemNodeFactory;
import PriroVan.UI.WFBase.CSite;
import PriroVan.UI.WFBiz.WPControls.WPTree;
import PriroVan.UI.WFBiz.WPControls.WPTreeNode;
import PriroVan.bpm.policies.mappers.UtilMapper;

import java.util.ArrayList;
import java.util.UUID;

import system.Objectpeer;
import system.string;

public class CBPPolicyVersionTree extends Objectpeer
{
    public static final String AN_iNET = "prirovan.ui";
    /**
     * Prefix for the image folders, joined by plain concatenation, so it needs a trailing
     * separator: "/app/" yields "/app/img/BusinessPolicies/".
     */
    public String sPathToBaseDirectory;
    public CSite oPageContext;
    public UUID idPolicyVersion;
    /**
     * Has no setter, so only the four-argument constructor fills it.
     */
    private UUID idPolicy;


    public CBPPolicyVersionTree()
    {
    }

    public CBPPolicyVersionTree(CSite oPageContext, UUID idPolicy, UUID idPolicyVersion, String sPathToBaseDirectory)
    {
        this.oPageContext = oPageContext;
        this.sPathToBaseDirectory = sPathToBaseDirectory;
        this.idPolicy = idPolicy;
        this.idPolicyVersion = idPolicyVersion;
    }


    public String GetHTML()
    {
        String sBaseImageDirectory = "";
        WPTree wpTree = null;
        ArrayList<PolicyItemVO> alPolicyItems = null;
        CBPGenericNode newNode = null;

        sBaseImageDirectory = string.Concat(sPathToBaseDirectory, "img/BusinessPolicies/");

        wpTree = new WPTree(string.Concat(sPathToBaseDirectory, "img/separador/"), CResourceManager.get_RM().GetString("BusinessPolicies_PolicyItems"));
        wpTree.topMargin = 0;

        alPolicyItems = GetPolicyItems();

        for(PolicyItemVO policyItem : alPolicyItems)
        {
            // A null parent makes each item a root-level node.
            newNode = CBPPolicyItemNodeFactory.createNode(oPageContext, null, policyItem, sBaseImageDirectory);
            // Agregar el nodo a la rama padre
            wpTree.rootNodes.Add(newNode);
        }

        // Checked after the loop, so an empty version still shows one explanatory row under the
        // title.
        if (alPolicyItems.size() == 0)
        {
            wpTree.rootNodes.Add(new WPTreeNode("There are no policy items"));
        }

        return wpTree.GetHTML();
    }

    public ArrayList<PolicyItemVO> GetPolicyItems()
    {
        // The empty UUID from UtilMapper is the third argument, and the current user's credential
        // is passed along.
        return oPageContext.get_oBLBusinessPolicy().getPolicyItems(idPolicy, idPolicyVersion, UtilMapper.getEmptyUUID(), oPageContext.get_oUser().get_Credential());
    }

    public boolean allowAddItems() {
        // Reads permissions by idPolicy alone, so the answer is the same for every version of the
        // policy.
        return this.oPageContext.get_oBLBusinessPolicy().getPolicyPermissions(this.idPolicy, this.oPageContext.get_oUser().get_Credential()).bCanModifyRecords;
    }
}
