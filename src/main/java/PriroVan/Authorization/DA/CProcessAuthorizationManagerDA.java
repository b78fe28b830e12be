/*
 * Lists workflow class ids from the database as Int32 objects in an arrayList. One method returns
 * displayed classes that have a category and an active workflow. The other returns the
 * sub-workflow class ids used by tasks of one class's active workflow. Both build SQL with a
 * StringBuilder, run it on a new data provider, and walk the rows with an enumerator that is
 * disposed in a finally block.
 */
package PriroVan.Authorization.DA;

import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.GC;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;

public class CProcessAuthorizationManagerDA extends Objectpeer
{
    
    public static final String AN_iNET = "prirovan.authorization";
    
    
    public void Dispose()
    {
        // Repeated calls stop here, so finalization is suppressed at most once.
        if (this.disposed)
        {
            return ;
        }
        
        this.disposed = true;
        GC.SuppressFinalize(this);
    }
    
    public boolean disposed = false;
    
    public void Finalize()
    {
        try
        {
            this.Dispose();
        }
        finally
        {
            Objectpeer.Finalize(this);
        }
    }
    
    public arrayList GetWFClassItems() {
        IDataProvider dataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider();
        system.Text.StringBuilder sSql = new system.Text.StringBuilder();
        sSql.Append("SELECT WFCLASS.idWfClass ");
        sSql.Append(" FROM WFCLASS ");
        sSql.Append(" INNER JOIN CATEGORY  ");
        sSql.Append(" ON WFCLASS.idCategory = CATEGORY.idCategory  ");
        sSql.Append(" INNER JOIN WORKFLOW  ");
        sSql.Append(" ON WFCLASS.idWfClass = WORKFLOW.idWfClass  ");
        // The inner joins drop classes without a matching category or workflow. With no DISTINCT,
        // a class with several active workflows appears once per such workflow.
        sSql.Append(" WHERE WORKFLOW.wfActive = 1 AND WFCLASS.display = 1  ");
        
        DataTable dtWfClass = dataProvider.RunQuery_IDataProvider(sSql.ToString(), "WFCLASS").get_Tables().get_Item("WFCLASS");
        DataRow drWfClass = null;
        arrayList oWfClass = new arrayList();

        IEnumerator enumerator = dtWfClass.get_Rows().GetEnumerator();
        try {
            while (enumerator.MoveNext_IEnumerator()) {
                drWfClass = (DataRow) enumerator.get_Current_IEnumerator();
                // Convert.ToInt32 turns the column value into an int, which is wrapped in Int32 so
                // the arrayList holds objects.
                oWfClass.Add(new Int32(Convert.ToInt32(drWfClass.get_Item("idWfClass"))));
            }
        } finally {
            // The enumerator is disposed only if it implements IDisposable, and this runs even
            // when a row conversion throws.
            IDisposable disposable = enumerator instanceof IDisposable ? (IDisposable) enumerator : null;
            if (disposable != null) {
                disposable.Dispose_IDisposable();
            }
        }

        return oWfClass;
    }

    public arrayList getSubWFClassItems(int iWfClass) {
        IDataProvider dataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider();
        system.Text.StringBuilder sSql = new system.Text.StringBuilder();
        sSql.Append("SELECT idSubWfClass ");
        sSql.Append("FROM TASK ");
        // Tasks without a sub-workflow class are excluded, so each row read below has a value for
        // idSubWfClass.
        sSql.Append("WHERE (NOT (idSubWfClass IS NULL)) AND ");
        // The subquery is compared with =, so it must yield at most one idWorkflow for the given
        // class.
        sSql.Append("(idWorkflow = (");
        sSql.Append("SELECT WORKFLOW.idWorkflow ");
        sSql.Append("FROM WORKFLOW INNER JOIN ");
        sSql.Append("WFCLASS ON WORKFLOW.idWFClass = WFCLASS.idWfClass ");
        // The int is concatenated into the SQL text; for example, 7 yields WFCLASS.idWfClass = 7.
        sSql.Append("WHERE (WORKFLOW.wfActive = 1) AND (WFCLASS.idWfClass = " + iWfClass + ")");
        sSql.Append("))");
        
        // The result table is still named WFCLASS, matching the lookup key, even though it holds
        // sub-class ids.
        DataTable dtWfClass = dataProvider.RunQuery_IDataProvider(sSql.ToString(), "WFCLASS").get_Tables().get_Item("WFCLASS");
        DataRow drWfClass = null;
        arrayList oWfClass = new arrayList();

        IEnumerator enumerator = dtWfClass.get_Rows().GetEnumerator();
        try {
            while (enumerator.MoveNext_IEnumerator()) {
                drWfClass = (DataRow) enumerator.get_Current_IEnumerator();
                oWfClass.Add(new Int32(Convert.ToInt32(drWfClass.get_Item("idSubWfClass"))));
            }
        } finally {
            IDisposable disposable = enumerator instanceof IDisposable ? (IDisposable) enumerator : null;
            if (disposable != null) {
                disposable.Dispose_IDisposable();
            }
        }

        return oWfClass;
    }
}
