/*
 * Reuses the inherited decision-table behavior unchanged and adds one public string constant.
 */
package RenneRa.App.Admin.BusinessPolicies;

import PriroVan.UI.BusinessPolicies.CBusinessDecisionTable;

public class BusinessDecisionTable extends CBusinessDecisionTable
{
	public static final String AN_iNET = "rennera";
}
