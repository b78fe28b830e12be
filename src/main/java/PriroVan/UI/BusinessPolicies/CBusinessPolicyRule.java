package PriroVan.UI.BusinessPolicies;

import PriroVan.Defs.BusinessPolicies.ComplexPolicyObjectsAssembler;
import PriroVan.Defs.BusinessPolicies.PolicyItemVO;
import PriroVan.Defs.BusinessPolicies.PolicyRuleVO;
import PriroVan.Defs.BusinessPolicies.serializers.ISerializerFactory;
import PriroVan.Defs.BusinessPolicies.serializers.SerializerFactoryManager;

import java.util.UUID;

/**
 * Page-side handler for single policy rules; policyItem must hold a PolicyRuleVO.
 */
public class CBusinessPolicyRule extends CBusinessPolicyItem {

	public static final String AN_iNET="prirovan.ui";//inet attribute name
	
	
	/**
	 * Gets a policy rule.
	 * 
	 */
	public PolicyRuleVO get_PolicyRule()
	{
		// Convert rule into PolicyRule
		return (PolicyRuleVO)policyItem;
	}
	


	/**
	 * Saves a policy rule to database.
	 * 
	 */
	public void SavePolicyItem() {
		// Assemble code & descompose it to sync XML and internal object representations
		ComplexPolicyObjectsAssembler complexAssembler = new ComplexPolicyObjectsAssembler();
		((PolicyRuleVO)policyItem).setRuleCode(complexAssembler.assembleRuleCode(policyItem.getXmlCode()));
		
		// A new rule is inserted, then the page is reloaded with its id so that the next save
		// updates it.
		if (isNew)
		{
			// Add poilicy rule to database
			UUID idPolicyRule = this.get_oBLBusinessPolicy().addPolicyItem(this.idPolicy, this.idPolicyVersion, this.idParentPrecondition, this.policyItem, get_oUser().get_idUser());

			// An empty string stands in for a rule with no parent precondition.
			String parentPrecondition = (this.idParentPrecondition != null) ? this.idParentPrecondition.toString() : "";
			// The toString calls throw if idPolicy, idPolicyVersion or the returned id is null.
			this.get_Response().Redirect("BusinessPolicyRule.aspx?idPolicy=" + this.idPolicy.toString() + "&idPolicyVersion=" + this.idPolicyVersion.toString() + "&idParentPrecondition=" + parentPrecondition + "&idPolicyItem=" + idPolicyRule.toString());
		}
		else
		{
			// Update policy rule
			this.get_oBLBusinessPolicy().updatePolicyItem(this.policyItem, get_oUser().get_idUser());
		}
	}
	
	
	
	/**
	 * Loads a policy rule from database.
	 * 
	 */
	public PolicyItemVO LoadPolicyItem() {
		// Rule code is kept in two forms; the XML form is rebuilt here for the editor, and
		// SavePolicyItem converts it back.
		PolicyRuleVO policyRule = this.get_oBLBusinessPolicy().getPolicyRule_IBLBusinessPolicy(this.idPolicyItem, this.idPolicy, get_oUser().get_Credential());
		
		//Get rule code serializer factory, get the serializer for the code & format it.
		ISerializerFactory serializerFactory = SerializerFactoryManager.getInstance().getSerializerFactory(0);
		policyRule.setXmlCode(serializerFactory.getRuleCodeSerializer().getXmlCode(policyRule.getRuleCode()));
		
		return policyRule;
	}



	/**
	 * Creates an instance of policy itm, in this case a policy rule.
	 * 
	 */
	public PolicyItemVO CreatePolicyItem() {
		PolicyItemVO item = new PolicyRuleVO();
		return item;
	}
}
