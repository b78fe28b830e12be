/*
 * Declares three operations: building a monitor table from arrayList filters and an administrator
 * id, fetching detail rows for one organization id, and refreshing organization ancestor paths.
 */
package PriroVan.Defs.BL;

import system.Collections.arrayList;
import system.Data.DataTable;

public interface IBLCasesMonitorQuery
{
	DataTable GetCasesMonitorData_IBLCasesMonitorQuery(arrayList eEntityDefinition, arrayList eDateDefinition, arrayList idsOrganizationSelection, arrayList idsUserEntitySelection, arrayList idsUserRoleSelection, int iIdAdministrator);

	DataTable GetDetailedData_IBLCasesMonitorQuery(int iIdOrganization);
	
	void UpdateOrganizationAncestorPaths_IBLCasesMonitorQuery();
	
	public static final String AN_iNET = "prirovan.defs";
}
