/*
 * Reuses the inherited policy-rule behavior unchanged and adds one public string constant.
 */
package RenneRa.App.Admin.BusinessPolicies;

import PriroVan.UI.BusinessPolicies.CBusinessPolicyRule;

public class BusinessPolicyRule extends CBusinessPolicyRule
{
	public static final String AN_iNET = "rennera";
}
