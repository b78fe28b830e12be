/*
 * Reuses the inherited policy-item toolbox control unchanged and adds one public string constant.
 */
package RenneRa.App.Admin.BusinessPolicies;

import PriroVan.UI.BusinessPolicies.Control.CPolicyItemToolbox;

public class PolicyItemToolbox extends CPolicyItemToolbox
{
	public static final String AN_iNET = "rennera";
}
