/*
 * Reuses the inherited policies-selector behavior unchanged and adds one public string constant.
 */
package RenneRa.App.Admin.BusinessPolicies;

import PriroVan.UI.BusinessPolicies.CBusinessPoliciesSelector;

public class BusinessPoliciesSelector extends CBusinessPoliciesSelector
{
	public static final String AN_iNET = "rennera";
}
