/*
 * Serves the cases monitor. The IBLCasesMonitorQuery methods forward to public methods, and each
 * of those creates a fresh CCasesMonitorQuery for that single call, so no query object outlives a
 * call. Monitor data is filtered by area, location, role, skill and position lists plus a boss
 * user id, while detailed data takes a single user id.
 */
package PriroVan.BL;

import PriroVan.Defs.BL.IBLCasesMonitorQuery;
import PriroVan.WFES.Query.CCasesMonitorQuery;

import system.Collections.arrayList;
import system.Data.DataTable;
import system.Objectpeer;

public class CBLCasesMonitor extends Objectpeer implements IBLCasesMonitorQuery
{
  public static final String AN_iNET = "prirovan.bl";

  @Override
  public DataTable GetCasesMonitorData_IBLCasesMonitorQuery(arrayList aArea, arrayList aLocation, arrayList aRole, arrayList aSkill, arrayList aPosition, int idBossUser)
  {
    return GetCasesMonitorData(aArea, aLocation, aRole, aSkill, aPosition, idBossUser);
  }

  @Override
  public DataTable GetDetailedData_IBLCasesMonitorQuery(int iUserId)
  {
    return GetDetailedData(iUserId);
  }

  @Override
  public void UpdateOrganizationAncestorPaths_IBLCasesMonitorQuery()
  {
    UpdateOrganizationAncestorPaths();
  }

  public void Dispose_IDisposable()
  {
    Dispose();
  }

  public void Dispose()
  {
  }

  public DataTable GetCasesMonitorData(arrayList aArea, arrayList aLocation, arrayList aRole, arrayList aSkill, arrayList aPosition, int idBossUser)
  {
    // The five filter lists are passed positionally in the same order they arrive, so callers must
    // keep area, location, role, skill, position.
    return new CCasesMonitorQuery().GetCasesMonitorData(aArea, aLocation, aRole, aSkill, aPosition, idBossUser);
  }

  public DataTable GetDetailedData(int iUserId)
  {
    return new CCasesMonitorQuery().GetDetailedData(iUserId);
  }

  public void UpdateOrganizationAncestorPaths()
  {
    new CCasesMonitorQuery().UpdateOrganizationAncestorPaths();
  }
}
