/*
 * Serves the lists used to narrow down from an application to its workflow classes, then a class's
 * versions, then the tasks of one class version. Some methods hand off to CApplicationUtils and
 * return its DataSet or a named table from it. Others build SQL and run it through the inherited
 * get_oDB(), taking the first table. The _IBLApplication methods forward unchanged to the
 * same-named methods, and Dispose does nothing.
 */
package PriroVan.BL;

import PriroVan.Defs.IBLApplication;
import PriroVan.WFES.CApplicationUtils;
import PriroVan.WFES.DA.WorkFlowServiceLocator;

import system.Data.DataSet;
import system.Data.DataTable;
import system.Int32;
import system.string;

public class CBLApplication extends CBLBase
        implements IBLApplication
{

      public static final String AN_iNET = "prirovan.bl";
      //IBLApplication-----------------------------------------------------------------------------
      public DataSet GetApplication_IBLApplication(int idOrg)
      {
            // Each wrapper here forwards straight to its same-named method.
            return GetApplication(idOrg);
      }
      public DataSet GetCategory_IBLApplication(int idApplication, boolean bGetCategories)
      {
            return GetCategory(idApplication, bGetCategories);
      }
      public DataTable GetApplicationList_IBLApplication()
      {
            return GetApplicationList();
      }
      public DataTable GetWFClassList_IBLApplication(int idApplication)
      {
            return GetWFClassList(idApplication);
      }
      public DataTable GetWFVersionList_IBLApplication(int idWFClass)
      {
            return GetWFVersionList(idWFClass);
      }
      public DataTable GetWorkFlowList_IBLApplication(int idWFClass, String sVersion)
      {
            return GetWorkFlowList(idWFClass, sVersion);
      }
      //------------------------------------------------------------------------------------

      public void Dispose_IDisposable()
      {
            Dispose();
      }

      public void Dispose()
      {
      }

      public DataSet GetApplication(int idOrg)
      {
            return CApplicationUtils.GetApplication(idOrg);
      }
      public DataTable GetApplicationList()
      {
            String sSQL = "";

            sSQL = "select idApplication, appDisplayName from APPLICATION order by appDisplayName";

            // The result table is named "Alarm" here as in the alarm queries, but it is read back
            // by index, so the name does not affect the caller.
            return super.get_oDB().RunQuery_IDataProvider(sSQL, "Alarm").get_Tables().get_Item(0);
      }
      public DataTable GetWFClassList(int idApplication)
      {
            // The table is chosen by its name, WFCLASS, rather than by position in the returned
            // set.
            return CApplicationUtils.GetWFClass(idApplication).get_Tables().get_Item("WFCLASS");
      }
      public DataSet GetCategory(int idApplication, boolean bGetCategories)
      {
            // The third argument to CApplicationUtils is always false in this call.
            return CApplicationUtils.GetCategory(idApplication, bGetCategories, false);
      }
      public DataTable GetWFVersionList(int idWFClass)
      {
            String sSQL = "";

            // wfVersion values from this list are what GetWorkFlowList compares as text, so a
            // version picked here can be passed back as sVersion.
            sSQL = string.Concat("select wfVersion from WORKFLOW where WORKFLOW.idWfClass = ", new Int32(idWFClass), " order by wfVersion");

            return super.get_oDB().RunQuery_IDataProvider(sSQL, "Alarm").get_Tables().get_Item(0);
      }

      public DataTable GetWorkFlowList(int idWFClass, String sVersion)
      {
            String sSQL = "";

            // Escape quotes so the version stays inside its SQL literal
            String safeVersion = (sVersion == null ? null : sVersion.replace("'", "''"));

            // For idWFClass 7 and version "1.0" the filter becomes idWFClass = 7 and wfVersion =
            // '1.0'. Only tasks whose idTaskType is 2 or 12 are returned, sorted by display name.
            sSQL = string.Concat(new Object[] { "select TASK.idTask, TASK.tskDisplayName from WORKFLOW ", "\tinner join TASK on WORKFLOW.idWorkFlow = TASK.idWorkFlow where WORKFLOW.idWFClass = ", new Int32(idWFClass), " ", "\tand WORKFLOW.wfVersion = '", safeVersion, "' ", "\tand TASK.idTaskType in (2, 12) order by TASK.tskDisplayName" });

            return super.get_oDB().RunQuery_IDataProvider(sSQL, "Alarm").get_Tables().get_Item(0);
      }

    /**
     * The application of the process entity with the given name (an application and its entity share
     * the name), or null.
     */
    @Override
    public Object GetApplicationIdFromEntityName(String entName) {
        // The lookup goes through the service locator's facade rather than get_oDB(), so it does
        // not use this object's data provider.
        return WorkFlowServiceLocator.getInstance().getApplicationFacade().findByApplicationName(entName);
    }
}
