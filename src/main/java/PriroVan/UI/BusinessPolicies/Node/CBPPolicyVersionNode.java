/*
 * Builds the tree node for one policy version. Its label is the version number followed by ".0",
 * so version 3 shows as "3.0". Clicking it calls the page script getPolicyItems with the policy
 * and version UUIDs. It also gives the overridable base class the version's override flag, its
 * object type and its UUID.
 */
package PriroVan.UI.BusinessPolicies.Node;

import PriroVan.Defs.BusinessPolicies.PolicyVersionVO;
import PriroVan.UI.WFBase.CSite;
import PriroVan.bpm.defs.EOverridablePolicyObject;

import system.string;

public class CBPPolicyVersionNode extends CBPOverridableNode 
{
	public static final String AN_iNET = "prirovan.ui";
	
	public PolicyVersionVO policyVersion;

    /**
     * Gets the Value Object for this policy version
     * 
     * @return Policy Version Value Object
     */
    public PolicyVersionVO get_ValueObject() {
		return this.policyVersion;
	}

	public CBPPolicyVersionNode(CSite oPageContext, CBPGenericNode parentNode
			, PolicyVersionVO policyVersion, String sImageBaseDirectory){
		super(oPageContext, parentNode, string.Concat(Integer.valueOf(policyVersion.getVersion()), ".0"), sImageBaseDirectory);
		this.policyVersion = policyVersion;
		super.imagePath = string.Concat(sImageBaseDirectory, "businesspolicyversion.gif");
		// For example, policy UUID P and version UUID V give the handler text getPolicyItems(this,
		// "P", "V").
		super.onClickSentence = "getPolicyItems(this, \"" + policyVersion.getUuidPolicy().toString() + "\", \"" + policyVersion.getUuid().toString() + "\")";
		super.inOverride = policyVersion.isInOverride();
        super.objectType = EOverridablePolicyObject.POLICYVERSION;
        super.uuidObject = policyVersion.getUuid();
	}
	
}
