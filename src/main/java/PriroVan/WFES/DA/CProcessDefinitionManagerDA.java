package PriroVan.WFES.DA;

import PriroVan.Defs.EStatus;
import PriroVan.PAL.wfes.WFEDataTableConverter;
import PriroVan.PAL.wfes.WFEDataTableFactory;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CWorkflowManager;
import PriroVan.WFES.DA.entities.Transition;
import PriroVan.WFES.DA.entities.TransitionFacade;
import PriroVan.WFES.DA.entities.Workflow;
import PriroVan.WFES.ExceptionManagement.DA.DataAccessException;

import Vision.DA.CConfiguration;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.DA.ProviderException;

import system.Data.DataTable;
import system.Int32;
import system.Objectpeer;
import system.Run;
import system.string;

/**
 * Data access for process definitions. Every query method opens its own data provider and disposes
 * of it in finally, so no connection outlives a call. Provider errors are rethrown as
 * DataAccessException with the original as cause.
 */
public class CProcessDefinitionManagerDA extends system.Objectpeer 
{
	public static final String AN_iNET = "prirovan.wfes";

	private static final Logger log = LoggerFactory.getLogger(CProcessDefinitionManagerDA.class);

public DataTable getAllProcessDefinitionList(EStatus status)
	{
		// Recupera los valores de configuración necesarios para conectarse a la base de datos.
		IDataProvider oDB = null;
		system.Text.StringBuilder sSQL = null;
		ProviderException exp = null;
		oDB = null;

		try
		{		
		
			// Crea el objeto de acceso a las datos
			oDB = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());

			// Agrega la instrucción SQL necesaria para recuperar los valores
			sSQL = new system.Text.StringBuilder();
			// This list reads idGlobalForm and idSummaryForm from WFCLASS and has no formsVersion.
			// The other process-definition queries take these from WORKFLOW, so callers must not
			// assume the same columns.
			sSQL.Append(" SELECT WORKFLOW.idWorkflow, WFCLASS.idWfClass, ");
			sSQL.Append(" WFCLASS.wfClsName, WFCLASS.wfClsDisplayName, ");
			sSQL.Append(" WFCLASS.wfClsDescription, WFCLASS.wfClsHelpText, WFCLASS.idGlobalForm, WFCLASS.idSummaryForm, ");
			sSQL.Append(" WORKFLOW.wfCreationDate, WFCLASS.idAllocPrinciple, WFCLASS.idwfAccessType, ");
			sSQL.Append(" WORKFLOW.wfActive,  ");
			sSQL.Append(" WORKFLOW.wfVersion, WORKFLOW.wfEstimatedDuration ");
			// The fragment carries its own leading and trailing commas. That lets it sit between
			// wfEstimatedDuration and wfSupportsScopes. When it returns "" only the whitespace
			// separates those two columns, so neighbouring Append calls must keep no comma of
			// their own there.
			sSQL.Append(CWorkflowManager.WfManager.IIfExtendedDurationSupported(", WORKFLOW.wfExtEstimatedDuration,", ""));
			sSQL.Append(" WORKFLOW.wfSupportsScopes, ");
			sSQL.Append(" WFCLASS.wfClsUseParentRadNumber, WFCLASS.display, WFCLASS.wfClsDisplayOrder, ");
			sSQL.Append(" WFCLASS.wfClsHelpURL, ");
			sSQL.Append(" WORKFLOW.wfCaseAccessType ");
			sSQL.Append(" FROM WFCLASS, WORKFLOW ");
			sSQL.Append(" WHERE WFCLASS.idWfClass = WORKFLOW.idWfClass ");
			// The status filter must come after the join condition because it begins with " AND".
			sSQL.Append(getStatusFilter(status));
			
			// The table name passed to RunQuery must match the name used in get_Item, or the
			// lookup finds no table.
			return oDB.RunQuery_IDataProvider(sSQL.ToString(), "PROCESSDEFINITION").get_Tables().get_Item("PROCESSDEFINITION");
		}
		catch (ProviderException providerException)
		{
			exp = providerException;
			throw new DataAccessException(exp.get_Message(), exp);
		}
		finally
		{
			if (oDB != null)
			{
				oDB.Dispose_IDisposable();
			}
		}
	}


public DataTable getAppProcessDefinitionList(int iAppId, EStatus status)
	{
		// Recupera los valores de configuración necesarios para conectarse a la base de datos.
		IDataProvider oDB = null;
		system.Text.StringBuilder sSQL = null;
		ProviderException exp = null;
		oDB = null;

		try
		{		
		
			// Crea el objeto de acceso a las datos
			oDB = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());

			// Agrega la instrucción SQL necesaria para recuperar los valores
			sSQL = new system.Text.StringBuilder();
			sSQL.Append(" SELECT WORKFLOW.idWorkflow, WFCLASS.idWfClass, ");
			sSQL.Append(" WFCLASS.wfClsName, WFCLASS.wfClsDisplayName, ");
			sSQL.Append(" WFCLASS.wfClsDescription, WFCLASS.wfClsHelpText, WORKFLOW.idGlobalForm, WORKFLOW.idSummaryForm, WORKFLOW.formsVersion, ");
			sSQL.Append(" WORKFLOW.wfCreationDate, WFCLASS.idAllocPrinciple, WFCLASS.idwfAccessType, ");
			sSQL.Append(" WORKFLOW.wfActive, ");
			sSQL.Append(" WORKFLOW.wfVersion, WORKFLOW.wfEstimatedDuration ");
			sSQL.Append(CWorkflowManager.WfManager.IIfExtendedDurationSupported(", WORKFLOW.wfExtEstimatedDuration,", ""));
			sSQL.Append(" WORKFLOW.wfSupportsScopes, ");
			sSQL.Append(" WFCLASS.wfClsUseParentRadNumber, ");
			sSQL.Append(" WFCLASS.wfClsDisplayOrder, ");
			sSQL.Append(" WFCLASS.display, ");
			sSQL.Append(" WFCLASS.wfClsHelpURL, ");
			sSQL.Append(" WORKFLOW.wfCaseAccessType ");
			// Only process definitions whose class belongs to a category of the given application
			// are returned. Classes with no matching category row drop out of the join.
			sSQL.Append(" FROM WFCLASS, WORKFLOW, CATEGORY ");
			sSQL.Append(" WHERE WFCLASS.idWfClass = WORKFLOW.idWfClass ");
			sSQL.Append(" AND WFCLASS.idCategory = CATEGORY.idCategory ");
			// iAppId is an int, so appending it directly cannot break the literal.
			sSQL.Append(" AND CATEGORY.idApplication = ").Append(iAppId);
			sSQL.Append(getStatusFilter(status));
			
			return oDB.RunQuery_IDataProvider(sSQL.ToString(), "PROCESSDEFINITION").get_Tables().get_Item("PROCESSDEFINITION");
		}
		catch (ProviderException providerException)
		{
			exp = providerException;
			throw new DataAccessException(exp.get_Message(), exp);
		}
		finally
		{
			if (oDB != null)
			{
				oDB.Dispose_IDisposable();
			}
		}
	}


public DataTable getProcessDefinitionList(int iProcDefClassId, EStatus status)
	{
		// Recupera los valores de configuración necesarios para conectarse a la base de datos.
		IDataProvider oDB = null;
		system.Text.StringBuilder sSQL = null;
		ProviderException exp = null;
		oDB = null;

		try
		{		
		
			// Crea el objeto de acceso a las datos
			oDB = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());

			// Agrega la instrucción SQL necesaria para recuperar los valores
			sSQL = new system.Text.StringBuilder("SELECT WORKFLOW.idWorkflow, WFCLASS.idWfClass, ");
			sSQL.Append(" WFCLASS.wfClsName, WFCLASS.wfClsDisplayName, ");
			sSQL.Append(" WFCLASS.wfClsDescription, WFCLASS.wfClsHelpText, WORKFLOW.idGlobalForm, WORKFLOW.idSummaryForm, WORKFLOW.formsVersion, ");
			sSQL.Append(" WORKFLOW.wfCreationDate, WFCLASS.idAllocPrinciple, WFCLASS.idwfAccessType, ");
			sSQL.Append(" WORKFLOW.wfActive, ");
			sSQL.Append(" WORKFLOW.wfVersion, WORKFLOW.wfEstimatedDuration ");
			sSQL.Append(CWorkflowManager.WfManager.IIfExtendedDurationSupported(", WORKFLOW.wfExtEstimatedDuration,", ""));
			sSQL.Append(" WORKFLOW.wfSupportsScopes, ");
			sSQL.Append(" WFCLASS.wfClsUseParentRadNumber, ");
			sSQL.Append(" WFCLASS.wfClsDisplayOrder, ");
			sSQL.Append(" WFCLASS.display, ");
			sSQL.Append(" WFCLASS.wfClsHelpURL, ");
			sSQL.Append(" WORKFLOW.wfCaseAccessType ");
			sSQL.Append(" FROM WFCLASS, WORKFLOW ");
			sSQL.Append(" WHERE WFCLASS.idWfClass = WORKFLOW.idWfClass ");
			sSQL.Append(" AND WFCLASS.idWfClass = ").Append(iProcDefClassId);
			sSQL.Append(getStatusFilter(status));
			// ORDER BY has to be the last clause, after the status filter. Active versions
			// (wfActive = 1) come first.
			sSQL.Append(" ORDER BY WORKFLOW.wfActive DESC");
			
			return oDB.RunQuery_IDataProvider(sSQL.ToString(), "PROCESSDEFINITION").get_Tables().get_Item("PROCESSDEFINITION");
		}
		catch (ProviderException providerException)
		{
			exp = providerException;
			throw new DataAccessException(exp.get_Message(), exp);
		}
		finally
		{
			if (oDB != null)
			{
				oDB.Dispose_IDisposable();
			}
		}
	}


/**
 * No status filter is applied here, so an inactive version is returned as well. An unknown id
 * gives an empty table rather than an exception.
 */
public DataTable getProcessDefinition(int iProcDefId)
	{
		// Recupera los valores de configuración necesarios para conectarse a la base de datos.
		IDataProvider oDB = null;
		system.Text.StringBuilder sSQL = null;
		ProviderException exp = null;
		oDB = null;

		try
		{		
		
			// Crea el objeto de acceso a las datos
			oDB = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());

			// Agrega la instrucción SQL necesaria para recuperar los valores
			sSQL = new system.Text.StringBuilder("SELECT WORKFLOW.idWorkflow, WFCLASS.idWfClass, ");
			sSQL.Append(" WFCLASS.wfClsName, WFCLASS.wfClsDisplayName, ");
			sSQL.Append(" WFCLASS.wfClsDescription, WFCLASS.wfClsHelpText, WORKFLOW.idGlobalForm, WORKFLOW.idSummaryForm, WORKFLOW.formsVersion, ");
			sSQL.Append(" WORKFLOW.wfCreationDate, WFCLASS.idAllocPrinciple, WFCLASS.idwfAccessType, ");
			sSQL.Append(" WORKFLOW.wfActive, ");
			sSQL.Append(" WORKFLOW.wfVersion, WORKFLOW.wfEstimatedDuration ");
			sSQL.Append(CWorkflowManager.WfManager.IIfExtendedDurationSupported(", WORKFLOW.wfExtEstimatedDuration,", ""));
			sSQL.Append(" WORKFLOW.wfSupportsScopes, ");
			sSQL.Append(" WFCLASS.wfClsUseParentRadNumber, ");
			sSQL.Append(" WFCLASS.wfClsDisplayOrder, ");
			sSQL.Append(" WFCLASS.display, ");
			sSQL.Append(" WFCLASS.wfClsHelpURL, ");
			sSQL.Append(" WORKFLOW.wfCaseAccessType ");
			sSQL.Append(" FROM WFCLASS, WORKFLOW ");
			sSQL.Append(" WHERE WFCLASS.idWfClass = WORKFLOW.idWfClass ");
			sSQL.Append(" AND WORKFLOW.idWorkflow = ").Append(iProcDefId);
			
			return oDB.RunQuery_IDataProvider(sSQL.ToString(), "PROCESSDEFINITION").get_Tables().get_Item("PROCESSDEFINITION");
		}
		catch (ProviderException providerException)
		{
			exp = providerException;
			throw new DataAccessException(exp.get_Message(), exp);
		}
		finally
		{
			if (oDB != null)
			{
				oDB.Dispose_IDisposable();
			}
		}
	}


public DataTable getProcessDefinitionFromTask(int iTaskId)
	{
		// Recupera los valores de configuración necesarios para conectarse a la base de datos.
		IDataProvider oDB = null;
		system.Text.StringBuilder sSQL = null;
		ProviderException exp = null;
		oDB = null;

		try
		{		
		
			// Crea el objeto de acceso a las datos
			oDB = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());

			// Agrega la instrucción SQL necesaria para recuperar los valores
			sSQL = new system.Text.StringBuilder("SELECT WORKFLOW.idWorkflow, WFCLASS.idWfClass, ");
			sSQL.Append(" WFCLASS.wfClsName, WFCLASS.wfClsDisplayName, ");
			sSQL.Append(" WFCLASS.wfClsDescription, WFCLASS.wfClsHelpText, WORKFLOW.idGlobalForm, WORKFLOW.idSummaryForm, WORKFLOW.formsVersion, ");
			sSQL.Append(" WORKFLOW.wfCreationDate, WFCLASS.idAllocPrinciple, WFCLASS.idwfAccessType, ");
			sSQL.Append(" WORKFLOW.wfActive, ");
			sSQL.Append(" WORKFLOW.wfVersion, WORKFLOW.wfEstimatedDuration ");
			sSQL.Append(CWorkflowManager.WfManager.IIfExtendedDurationSupported(", WORKFLOW.wfExtEstimatedDuration,", ""));
			sSQL.Append(" WORKFLOW.wfSupportsScopes, ");
			sSQL.Append(" WFCLASS.wfClsUseParentRadNumber, ");
			sSQL.Append(" WFCLASS.wfClsDisplayOrder, ");
			sSQL.Append(" WFCLASS.display, ");
			sSQL.Append(" WFCLASS.wfClsHelpURL, ");
			sSQL.Append(" WORKFLOW.wfCaseAccessType ");
			sSQL.Append(" FROM WFCLASS, WORKFLOW, TASK ");
			sSQL.Append(" WHERE WFCLASS.idWfClass = WORKFLOW.idWfClass ");
			sSQL.Append(" AND WORKFLOW.idWorkflow = TASK.idWorkflow ");
			// AppendFormat fills placeholder {0} with the boxed int. The id is unquoted, unlike
			// the idCase filter in getIdTestCases.
			sSQL.AppendFormat(" AND TASK.idTask = {0} ", new Int32(iTaskId));
			
			return oDB.RunQuery_IDataProvider(sSQL.ToString(), "PROCESSDEFINITION").get_Tables().get_Item("PROCESSDEFINITION");
		}
		catch (ProviderException providerException)
		{
			exp = providerException;
			throw new DataAccessException(exp.get_Message(), exp);
		}
		finally
		{
			if (oDB != null)
			{
				oDB.Dispose_IDisposable();
			}
		}
	}

	/**
	 * This loads through the entity facades instead of SQL, so ProviderException handling and the
	 * dispose in finally do not apply. find's result is dereferenced directly.
	 */
	public DataTable getProcessDefinitionFromTransition(int iTransitionId)
	{
		TransitionFacade taskFacade = WorkFlowServiceLocator.getInstance().getTransitionFacade();
		Transition transition = taskFacade.find(iTransitionId);
		Workflow workflow = transition.getIdWorkflow();
		
		DataTable datatable = new WFEDataTableConverter().getDataTable(workflow, WFEDataTableFactory.CustomDataTables.WORKFLOW_WITH_ITS_PROCESSDEFINITION);
		
		return datatable;
	}

public DataTable getApplications()
	{
		// Recupera los valores de configuración necesarios para conectarse a la base de datos.
		IDataProvider oDB = null;
		system.Text.StringBuilder sSQL = null;
		ProviderException exp = null;
		oDB = null;

		try
		{		
		
			// Crea el objeto de acceso a las datos
			oDB = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());

			// Agrega la instrucción SQL necesaria para recuperar los valores
			sSQL = new system.Text.StringBuilder("SELECT APPLICATION.* ");
			sSQL.Append(" FROM APPLICATION ");
			
			return oDB.RunQuery_IDataProvider(sSQL.ToString(), "APPLICATION").get_Tables().get_Item("APPLICATION");
		}
		catch (ProviderException providerException)
		{
			exp = providerException;
			throw new DataAccessException(exp.get_Message(), exp);
		}
		finally
		{
			if (oDB != null)
			{
				oDB.Dispose_IDisposable();
			}
		}
	}


public DataTable getCategories(String sApplicationName)
	{
		// Recupera los valores de configuración necesarios para conectarse a la base de datos.
		IDataProvider oDB = null;
		system.Text.StringBuilder sSQL = null;
		ProviderException exp = null;
		oDB = null;

		try
		{		
		
			// Crea el objeto de acceso a las datos
			oDB = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());

			// Agrega la instrucción SQL necesaria para recuperar los valores
			sSQL = new system.Text.StringBuilder("SELECT CATEGORY.* ");
			sSQL.Append(" FROM CATEGORY, APPLICATION ");
			sSQL.Append(" WHERE CATEGORY.idApplication = APPLICATION.idApplication ");
			// The name is escaped before it is placed between quotes. For example, O'Neil becomes
			// O''Neil, so the quote stays inside the literal.
			sSQL.AppendFormat(" AND APPLICATION.appName = '{0}' ", escapeSqlLiteral(sApplicationName));
			
			return oDB.RunQuery_IDataProvider(sSQL.ToString(), "CATEGORY").get_Tables().get_Item("CATEGORY");
		}
		catch (ProviderException providerException)
		{
			exp = providerException;
			throw new DataAccessException(exp.get_Message(), exp);
		}
		finally
		{
			if (oDB != null)
			{
				oDB.Dispose_IDisposable();
			}
		}
	}


/**
 * Each WFCLASS row is repeated once per WORKFLOW version, because the join on idWFClass has no
 * status filter.
 */
@Deprecated
public DataTable getWorkflowClasses(String sCategoryName)
	{
		log.logParameters("getWorkflowClasses", sCategoryName);
		// Recupera los valores de configuración necesarios para conectarse a la base de datos.
		IDataProvider oDB = null;
		system.Text.StringBuilder sSQL = null;
		ProviderException exp = null;
		DataTable oDataTable = null;
		oDB = null;

		try
		{		
		
			// Crea el objeto de acceso a las datos
			oDB = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());

			// Agrega la instrucción SQL necesaria para recuperar los valores
			sSQL = new system.Text.StringBuilder("SELECT WFCLASS.* , WORKFLOW.wfSupportsScopes, WORKFLOW.wfCaseAccessType, WORKFLOW.idGlobalForm, WORKFLOW.idSummaryForm, WORKFLOW.formsVersion");
			sSQL.Append(" FROM WFCLASS, CATEGORY, WORKFLOW ");
			sSQL.Append(" WHERE WFCLASS.idCategory = CATEGORY.idCategory ");
			sSQL.AppendFormat(" AND CATEGORY.catName = '{0}' ", escapeSqlLiteral(sCategoryName));
			sSQL.Append(" AND WORKFLOW.idWFClass = WFCLASS.idWFClass ");
			
			oDataTable = oDB.RunQuery_IDataProvider(sSQL.ToString(), "WFCLASS").get_Tables().get_Item("WFCLASS");
			
			log.logReturnValue("getWorkflowClasses", oDataTable);
			
			return oDataTable;
		}
		catch (ProviderException providerException)
		{
			exp = providerException;
			throw new DataAccessException(exp.get_Message(), exp);
		}
		finally
		{
			if (oDB != null)
			{
				oDB.Dispose_IDisposable();
			}
		}
	}


/**
 * This returns the scalar from the first row of the result, which is the class id, not a workflow
 * id. The caller must cast the Object.
 */
public Object getProcessDefinitionId(String sProcDefName)
	{
		// Recupera los valores de configuración necesarios para conectarse a la base de datos.
		IDataProvider oDB = null;
		system.Text.StringBuilder sSQL = null;
		ProviderException exp = null;
		oDB = null;

		try
		{		
		
			// Crea el objeto de acceso a las datos
			oDB = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());

			// Agrega la instrucción SQL necesaria para recuperar los valores
			sSQL = new system.Text.StringBuilder("SELECT WFCLASS.idWfClass ");
			sSQL.Append(" FROM WFCLASS ");
			// The name is escaped for the same reason as in getCategories. A null name passes
			// through as null.
			sSQL.AppendFormat(" WHERE WFCLASS.wfClsName = '{0}' ", escapeSqlLiteral(sProcDefName));
			
			return oDB.RunQueryScalar_IDataProvider(sSQL.ToString());
		}
		catch (ProviderException providerException)
		{
			exp = providerException;
			throw new DataAccessException(exp.get_Message(), exp);
		}
		finally
		{
			if (oDB != null)
			{
				oDB.Dispose_IDisposable();
			}
		}
	}


public DataTable getIdTestCases(int idCase)
	{
		// Recupera los valores de configuración necesarios para conectarse a la base de datos.
		IDataProvider oDB = null;
		system.Text.StringBuilder sSQL = null;
		ProviderException exp = null;
		oDB = null;

		try
		{		
		
			// Crea el objeto de acceso a las datos
			oDB = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());

			// Agrega la instrucción SQL necesaria para recuperar los valores
			sSQL = new system.Text.StringBuilder("SELECT idTestCase ");
			sSQL.Append(" FROM BATESTWFCASE ");
			// The id is formatted as text inside quotes, so the database compares idCase against a
			// string literal.
			sSQL.AppendFormat(" WHERE BATESTWFCASE.idCase = '{0}' ", Int32.ToString(idCase));			
			// The first table is taken by index, not by the "BATESTWFCASE" name used for the other
			// lookups.
			return oDB.RunQuery_IDataProvider(sSQL.ToString(), "BATESTWFCASE").get_Tables().get_Item(0);
		}
		catch (ProviderException providerException)
		{
			exp = providerException;
			throw new DataAccessException(exp.get_Message(), exp);
		}
		finally
		{
			if (oDB != null)
			{
				oDB.Dispose_IDisposable();
			}
		}
	}
	/**
	 * A status value of 1 filters to active workflows and 2 to inactive ones. Every other value
	 * returns "", which leaves the query unfiltered. Each non-empty result starts with " AND", so
	 * it can only follow an existing WHERE clause.
	 */
	public String getStatusFilter(EStatus status )
	{
		// Status value 1 selects active workflows, 2 inactive ones; any other value adds no filter
		String filter= "";
		if (status.value__ == EStatus.Active.value__)
		{
			filter = " AND WORKFLOW.wfActive = 1";
		}
		else if (status.value__ == EStatus.Inactive.value__)
		{
			filter = " AND WORKFLOW.wfActive = 0";
		}
		else 
			filter = "";

		return filter;
	}

	// Doubles single quotes so the value can be placed inside a quoted SQL literal
	private static String escapeSqlLiteral(String value)
	{
		// Only single quotes are doubled; other characters are left as they are.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Does nothing, because connections are opened and released per method call.
	 */
	public void Dispose()
	{
	}
}
