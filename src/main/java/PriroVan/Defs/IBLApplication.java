/*
 * Declares lookups for applications, their categories, workflow classes, versions and workflows,
 * returned as DataSet or DataTable, plus an application id found by entity name.
 */
package PriroVan.Defs;

import system.Data.DataSet;
import system.Data.DataTable;

public interface IBLApplication
{
   String AN_iNET = "prirovan.defs";

   DataSet GetApplication_IBLApplication(int applicationId);
   DataSet GetCategory_IBLApplication(int applicationId, boolean info);
   DataTable GetApplicationList_IBLApplication();
   DataTable GetWFClassList_IBLApplication(int applicationId);
   DataTable GetWFVersionList_IBLApplication(int wfClassId);
   DataTable GetWorkFlowList_IBLApplication(int applicationId, String isWFClass);
   Object GetApplicationIdFromEntityName(String entityName);
};
