package PriroVan.UI.BusinessPolicies;

import PriroVan.Defs.BusinessPolicies.ComplexPolicyObjectsAssembler;
import PriroVan.Defs.BusinessPolicies.PolicyItemVO;
import PriroVan.Defs.BusinessPolicies.PreconditionVO;
import PriroVan.Defs.BusinessPolicies.serializers.ISerializerFactory;
import PriroVan.Defs.BusinessPolicies.serializers.SerializerFactoryManager;

import java.util.UUID;

/**
 * Page-side handler for precondition policy items; every save and load goes through
 * PreconditionVO, so policyItem must hold one.
 */
public class CBusinessPolicyPrecondition extends CBusinessPolicyItem
{
	public static final String AN_iNET="prirovan.ui";//inet attribute.

	
	
	/**
	 * Gets the precondition. If the policy item is not a precondition, 
	 * then exception occurs.
	 * 
	 */
	public PreconditionVO get_Precondition()
	{
		// The cast throws ClassCastException when policyItem holds any other item type.
		PreconditionVO precondition=(PreconditionVO)policyItem;
		return precondition;
	}


	/**
	 * Save policy item to database
	 * 
	 */
	public void SavePolicyItem() {
		// Assemble code & descompose it to sync XML and internal object representations
		ComplexPolicyObjectsAssembler complexAssembler = new ComplexPolicyObjectsAssembler();
		((PreconditionVO)policyItem).setCode(complexAssembler.assemblePreconditionCode(policyItem.getXmlCode()));
		
		// A new item is inserted and the page is reloaded with its returned id, so that later
		// saves on that page run as updates.
		if (isNew)
		{
			UUID idPrecondition = this.get_oBLBusinessPolicy().addPolicyItem(idPolicy, idPolicyVersion, idParentPrecondition, policyItem, get_oUser().get_idUser());
			// A top-level precondition has no parent, so an empty value is sent in the query
			// string instead of "null".
			String parentPrecondition = (idParentPrecondition != null) ? idParentPrecondition.toString(): "";
			this.response.Redirect("BusinessPolicyPrecondition.aspx?idPolicy="+ this.idPolicy + "&idPolicyVersion="+ this.idPolicyVersion+ "&idParentPrecondition="+ parentPrecondition+ "&idPolicyItem="+ idPrecondition);
		}
		else
		{
			// Existing items are only updated; the code is rebuilt from the XML above before this
			// runs, so edits made in the XML reach the database.
			this.get_oBLBusinessPolicy().updatePolicyItem(policyItem, get_oUser().get_idUser());
		}
	}

	
	
	/**
	 * Loads policy item information from database.
	 * 
	 */
	public PolicyItemVO LoadPolicyItem() {
		
		// After loading, the stored code is turned back into XML so the editor shows the same form
		// that SavePolicyItem parses.
		PreconditionVO precondition = this.get_oBLBusinessPolicy().getPrecondition_IBLBusinessPolicy(idPolicyItem, idPolicy, get_oUser().get_Credential());

		//Get code serializer factory, get the serializer for the code & format it.
		ISerializerFactory serializerFactory = SerializerFactoryManager.getInstance().getSerializerFactory(0);
		precondition.setXmlCode(serializerFactory.getPreconditionCodeSerializer().getXmlCode(precondition.getCode()));		
		
		return precondition;
	}



	/**
	 * Creates an instance of policy itm, in this case a precondition.
	 * 
	 */
	public PolicyItemVO CreatePolicyItem() {
		PolicyItemVO item = new PreconditionVO();
		return item;
	}
	
	/**
	 * Same result as CreatePolicyItem; both return a new, empty PreconditionVO.
	 */
	public PolicyItemVO createPolicyItem() {
		return new PreconditionVO();
	}
}
