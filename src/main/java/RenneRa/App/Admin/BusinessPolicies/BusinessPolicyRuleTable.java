/*
 * Reuses the inherited rule-table behavior unchanged and adds one public string constant.
 */
package RenneRa.App.Admin.BusinessPolicies;

import PriroVan.UI.BusinessPolicies.CBusinessPolicyRuleTable;

public class BusinessPolicyRuleTable extends CBusinessPolicyRuleTable
{
	public static final String AN_iNET = "rennera";
}
