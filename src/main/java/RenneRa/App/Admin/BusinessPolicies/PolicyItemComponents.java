/*
 * Reuses the inherited policy-item components control unchanged and adds one public string
 * constant.
 */
package RenneRa.App.Admin.BusinessPolicies;

import PriroVan.UI.BusinessPolicies.Control.CPolicyItemComponents;

public class PolicyItemComponents extends CPolicyItemComponents
{
	public static final String AN_iNET = "rennera";
}
