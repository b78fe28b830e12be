package PriroVan.UI.BusinessPolicies.Control;

import PriroVan.Defs.BusinessPolicies.PolicyItemVO;
import PriroVan.Defs.BusinessPolicies.PolicyVO;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.UI.WFBase.CSite;

import java.util.ArrayList;
import java.util.UUID;

import system.Collections.arrayList;
import system.Web.UI.UserControl;

/// <summary>
/// Control for policy item toolbox
/// </summary>
public class CPolicyItemToolbox  extends UserControl
{

	public static final String AN_iNET = "prirovan.ui";

		
	/// <summary>
	/// Page context
	/// </summary>
	public CSite oPageContext;
	
	
	/// <summary>
	/// Vocabulary list
	/// </summary>
	public arrayList alVocabularies;


	public arrayList get_Vocabularies()
	{
		return alVocabularies;
	}


	public void set_Vocabularies(arrayList value)
	{
		alVocabularies = value;
	}


	/// <summary>
	/// Policy item to show
	/// </summary>
	public PolicyItemVO policyItem;


	public PolicyItemVO get_PolicyItem()
	{
		return policyItem;
	}


	public void set_PolicyItem(PolicyItemVO value)
	{
		policyItem = value;
	}


	/// <summary>
	/// Control for item properties
	/// </summary>
	public CPolicyItemProperties itemProperties;


	public CPolicyItemProperties get_ItemProperties()
	{
		return itemProperties;
	}


	/// <summary>
	/// Control for vocabulary context
	/// </summary>
	public CPolicyItemVocabularyContext itemVocabularyContext;


	public CPolicyItemVocabularyContext get_ItemVocabularyContext()
	{
		return itemVocabularyContext;
	}


	/// <summary>
	/// Control for other components
	/// </summary>
	public CPolicyItemComponents itemComponents;


	public CPolicyItemComponents get_ItemComponents()
	{
		return itemComponents;
	}




	/// <summary>
	/// Gets the relative path against the base directory for the current aplication
	/// </summary>
	/// <value>The relative path for the base directory</value>
	public String get_PathToBaseDirectory()
	{
		return this.oPageContext.get_PathToBaseDirectory();
	}

	
	/// -----------------------------------------------------------------------
	/// <summary>
	/// Load the usercontrols to show the data
	/// </summary>
	/// -----------------------------------------------------------------------	
	public void LoadControls ()
	{
		
		// The page must be a CSite; the cast fails otherwise. It has to be set before
		// LoadVocabularies, which reads the business policy service from it.
		this.oPageContext = (CSite)this.get_Page();
		
		// Vocabularies are loaded before the child controls are configured, because two of them
		// receive alVocabularies below.
		LoadVocabularies();
		
		// policyItem must be set before LoadControls; a null item fails on the vocabulary context
		// calls below.
		this.itemProperties.set_PolicyItem(this.policyItem);
		this.itemProperties.LoadControls();
		
		// Both child controls share the same vocabulary list and the same selected contexts list
		// taken from the policy item.
		this.itemVocabularyContext.set_Vocabularies(this.alVocabularies);
		this.itemVocabularyContext.set_SelectedVocabularyContexts(this.policyItem.getVocabularyContexts());
		
		this.itemComponents.set_Vocabularies(this.alVocabularies);
		this.itemComponents.set_SelectedVocabularyContexts(this.policyItem.getVocabularyContexts());		
		
	}	

	/// -----------------------------------------------------------------------
	/// <summary>
	/// Load the vocabularies for the policy of this policy item
	/// </summary>
	/// -----------------------------------------------------------------------	
	public void LoadVocabularies ()
	{
		// Vocabularies are looked up by the policy's UUID through the item's policy version, so
		// the item must carry a policy version.
		ArrayList<UUID> vocabularyUuids = this.oPageContext.get_oBLBusinessPolicy().getVocabulariesForPolicy_IBLBusinessPolicy(this.policyItem.getPolicyVersion().getUuidPolicy());
		// The service returns a Java list; the control keeps it as an arrayList for the child
		// controls.
		this.alVocabularies = BAPropertyUtils.java2NetArray(vocabularyUuids);

	}	
	
	/**
	 * Throws if the service returns no policy for the item.
	 */
	protected UUID getPolicyId(PolicyItemVO policyItem) {
		PolicyVO policy = this.oPageContext.get_oBLBusinessPolicy().getPolicyFromPolicyItem(policyItem);
		return policy.getUuid();
	}

}
