/*
 * Reuses the inherited policy-item properties control unchanged and adds one public string
 * constant.
 */
package RenneRa.App.Admin.BusinessPolicies;

import PriroVan.UI.BusinessPolicies.Control.CPolicyItemProperties;

public class PolicyItemProperties extends CPolicyItemProperties
{
	public static final String AN_iNET = "rennera";
}
