/*
 * Turns a policy item value object into the matching tree node. It first replaces the item's
 * display name with a value localized for the user's locale. It then tests the item's runtime type
 * in a fixed order to build a rule, decision table, rule table or precondition node, and returns
 * null when no type matches.
 */
package PriroVan.UI.BusinessPolicies.Node;

import PriroVan.Defs.BusinessPolicies.DecisionTableVO;
import PriroVan.Defs.BusinessPolicies.PolicyItemVO;
import PriroVan.Defs.BusinessPolicies.PolicyRuleTableVO;
import PriroVan.Defs.BusinessPolicies.PolicyRuleVO;
import PriroVan.Defs.BusinessPolicies.PreconditionVO;
import PriroVan.Defs.EMetadataType;
import PriroVan.UI.WFBase.CSite;
import PriroVan.bpm.render.localization.ResourceManager;

import system.Objectpeer;

/**
 * Factory para obtener un nodo de un elemento de politica
 */
public class CBPPolicyItemNodeFactory extends Objectpeer
{

    public static final String AN_iNET = "prirovan.ui";

    public static CBPGenericNode createNode(CSite oPageContext, CBPGenericNode parentNode, PolicyItemVO policyitem, String sBaseImageDirectory)
    {
        CBPGenericNode node = null;
        ResourceManager rm = new ResourceManager(oPageContext.getUserLocale());

        // Localization writes back into the value object before any node is built, so each node
        // constructor reads the localized name through getDisplayName; the lookup receives the
        // item id and the current name.
        policyitem.setDisplayName(rm.getMetadataResourceValue(
                EMetadataType.BAPOLICYITEM,
                "policyItemDisplayName", 
                policyitem.getPolicyItemId(), policyitem.getDisplayName()));

        // The instanceof checks run in the order rule, decision table, rule table, precondition,
        // and the first match decides the node class.
        PolicyRuleVO policyRule = (policyitem instanceof PolicyRuleVO ? (PolicyRuleVO)policyitem : null);

        if (policyRule != null)
        {
            node = new CBPPolicyRuleNode(oPageContext, parentNode, policyRule, sBaseImageDirectory);
        }
        else
        {
            DecisionTableVO decisionTable = (policyitem instanceof DecisionTableVO ? (DecisionTableVO)policyitem : null);
            if (decisionTable != null)
            {
                node = new CBPDecisionTableNode(oPageContext, parentNode, decisionTable, sBaseImageDirectory);
            }
            else
            {
                PolicyRuleTableVO ruleTable = (policyitem instanceof PolicyRuleTableVO ? (PolicyRuleTableVO)policyitem : null);
                if (ruleTable != null)
                {
                    node = new CBPPolicyRuleTableNode(oPageContext, parentNode, ruleTable, sBaseImageDirectory);
                }
                else
                {
                    PreconditionVO precondition = (policyitem instanceof PreconditionVO ? (PreconditionVO)policyitem : null);
                    if (precondition != null)
                    {
                        node = new CBPPreconditionNode(oPageContext, parentNode, precondition, sBaseImageDirectory);
                    }
                    else
                    {
                        // Items of any other type yield null even though their display name was
                        // already localized, so callers must check for null before adding the
                        // node.
                        node = null;
                    }
                }
            }
        }

        return node;
    }

}
