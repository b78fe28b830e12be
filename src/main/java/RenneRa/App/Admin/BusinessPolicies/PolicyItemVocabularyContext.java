/*
 * Reuses the inherited policy-item vocabulary-context control unchanged and adds one public string
 * constant.
 */
package RenneRa.App.Admin.BusinessPolicies;

import PriroVan.UI.BusinessPolicies.Control.CPolicyItemVocabularyContext;

public class PolicyItemVocabularyContext extends CPolicyItemVocabularyContext
{
	public static final String AN_iNET = "rennera";
}
