/*
 * Builds and caches DataTable structures that describe the rows returned by workflow queries: work
 * items, events, tasks, workflows, asynchronous work items and plain id lists. getCustomDataTable
 * is the only public method declared here. It looks up a table in the global cache by enum id. On
 * a miss it dispatches through a switch to one private builder, stores the result, and returns
 * Clone() of the table. Each builder fills a list of DataColumnProperty entries, either by hand or
 * from database column metadata through getColumnProperties. It then creates the table from the
 * root entity's columns with the inherited getDataTable, and appends columns for related entities
 * with addDataTableColumns, whose dotted paths such as idTask.idWorkflow.idWFClass say how each
 * value is reached from the root.
 */
package PriroVan.PAL.wfes;

import PriroVan.Cache.CCacheManager;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.DataBaseMetaData;
import PriroVan.Util.DataColumnProperty;
import PriroVan.Util.DataTableHelper;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CWorkflowManager;
import PriroVan.WFES.DA.entities.Application;
import PriroVan.WFES.DA.entities.Asynchworkitem;
import PriroVan.WFES.DA.entities.BAWiClosed;
import PriroVan.WFES.DA.entities.Category;
import PriroVan.WFES.DA.entities.FunctionalArea;
import PriroVan.WFES.DA.entities.Phase;
import PriroVan.WFES.DA.entities.Task;
import PriroVan.WFES.DA.entities.Transition;
import PriroVan.WFES.DA.entities.Wfcase;
import PriroVan.WFES.DA.entities.Wfclass;
import PriroVan.WFES.DA.entities.Workflow;
import PriroVan.WFES.DA.entities.Workitem;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import system.Data.DataTable;

/**
 * Extends DataTableHelper to reuse its getDataTable, addDataTableColumns and getColumnProperty.
 * The only field is the logger, so the global cache is the only state shared between calls.
 */
public class WFEDataTableFactory extends DataTableHelper{
	private Logger log = LoggerFactory.getLogger(WFEDataTableFactory.class);
	
	/**
	 * Each constant selects exactly one builder in getCustomDataTable, and its name is part of the
	 * cache key. Renaming a constant therefore changes where its table is cached, and adding a
	 * constant without a matching case ends in the default branch's IllegalArgumentException.
	 */
	public enum CustomDataTables {
		EMPTY,
		TASKDA_GETPHASE,
		TASKDA_GETFUNCTIONALAREA,
		TASKDA_GETWORKITEMSTOCANCEL,
		WORKITEMMANAGER_GETWORKITEMBYPARENTWORKITEMID,
		WORKITEMMANAGER_GETEVENTWORKITEMS,
		WORKITEMMANAGER_GETWORKITEMBYID,
		WORKITEMMANAGER_GETEVENTS,
		WORKITEMMANAGER_GETWORKITEMS,
		TASK,
		TASKID,
		WORKITEMMANAGER_GETDISABLEDASYNCHWORKITEMS,
		WORKITEMCACHE_CACHEDWORKITEM,
		WORKFLOW_WITH_ITS_PROCESSDEFINITION,
		PROCESSID,
		TRANSITIONID,
		WORKFLOWID,
		WORKITEMID
	}
	
	public DataTable getCustomDataTable(CustomDataTables dataTableId)
	{
		log.logParameters("getCustomDataTable",dataTableId);
		// The key is "Custom:" followed by the constant's name, for example "Custom:TASKID", in
		// the "DataTableFactory" region of the global cache. A hit skips every builder, so a
		// builder runs at most once for as long as its entry stays cached.
		DataTable customDataTable=(DataTable)CCacheManager.get_GlobalCache().GetData("DataTableFactory", "Custom:"+dataTableId);
		if(customDataTable==null){
			// A null id reaches this switch only on a cache miss, and a Java switch on a null enum
			// throws NullPointerException before any case is tried.
			switch(dataTableId){
				case EMPTY:
					customDataTable= getEmptyDataTable();
					break;
				case TASKDA_GETPHASE:
					customDataTable = getTaskDAGetPhaseDataTable();
					break;
				case TASKDA_GETFUNCTIONALAREA:
					customDataTable = getTaskDAGetFunctionalAreaDataTable();
					break;
				case TASKDA_GETWORKITEMSTOCANCEL:
					customDataTable = getTaskDAGetWorkItemsToCancelDataTable();
					break;
				case WORKITEMMANAGER_GETWORKITEMBYPARENTWORKITEMID:
					customDataTable = getWorkItemManagerGetWorkItemByParentWorkItemId();
					break;
				case WORKITEMMANAGER_GETEVENTWORKITEMS:
					customDataTable = getWorkItemManagerGetEventWorkItems();
					break;
				case WORKITEMMANAGER_GETWORKITEMBYID:
					customDataTable = getWorkItemManagerGetWorkItemById();
					break;
				case WORKITEMMANAGER_GETEVENTS:
					customDataTable = getEvents();
					break;
				case WORKITEMMANAGER_GETWORKITEMS:
					customDataTable = getWorkItems();
					break;
				case TASK:
					customDataTable = getTasks();
					break;
				case TASKID:
					customDataTable = getTaskIds();
					break;
				case WORKITEMMANAGER_GETDISABLEDASYNCHWORKITEMS:
					customDataTable = getDisabledAsynchWorkItems();
					break;
				case WORKITEMCACHE_CACHEDWORKITEM:
					customDataTable = getCacheWorkItems();
					break;
				case WORKFLOW_WITH_ITS_PROCESSDEFINITION:
					customDataTable = getWorkflowWithItsProcessDefinition();
					break;
				case PROCESSID:
					customDataTable = getProcessIds();
					break;	
				case TRANSITIONID:
					customDataTable = getTransitionIds();
					break;
				case WORKFLOWID:
					customDataTable = getWorkflowIds();
					break;
				case WORKITEMID:
					customDataTable = getWorkItemIds();
					break;
				// Every current constant has its own case, so this branch is reached only by a
				// constant added to the enum without a case here.
				default:
					throw new IllegalArgumentException("Unknown Custom DataTable");
				
				
			}
				
			// The table is stored only after its builder returned normally. A builder that throws
			// PriroVanRuntimeException leaves nothing cached, so the next call for the same id
			// tries the build again.
			CCacheManager.get_GlobalCache().Add("DataTableFactory", "Custom:"+dataTableId, customDataTable);
		}
		log.logReturnValue("getCustomDataTable",customDataTable);
		// Callers always receive Clone() of the table rather than the cached object itself, on
		// both the hit and the miss path.
		return customDataTable.Clone();
	}
	
	/**
	 * Backs EMPTY. No columns are added in this method, and the two-argument getDataTable is not
	 * involved.
	 */
	private DataTable getEmptyDataTable()
	{
		log.logParameters("getEmptyDataTable");
		
		DataTable dataTable = new DataTable();
		
		log.logReturnValue("getEmptyDataTable",dataTable);
		return dataTable;
	}
	
	/**
	 * Six Phase columns listed by hand, in this order. The two-argument getDataTable is used here,
	 * so no SQLException handling is needed.
	 */
	private DataTable getTaskDAGetPhaseDataTable()
	{
		log.logParameters("getTaskDAGetPhaseDataTable");
		ArrayList<DataColumnProperty> columns = new ArrayList<DataColumnProperty>();
		
		columns.add(new DataColumnProperty("Phase", "idPhase"));
		columns.add(new DataColumnProperty("Phase", "phaseName"));
		columns.add(new DataColumnProperty("Phase", "phaseDisplayName"));
		columns.add(new DataColumnProperty("Phase", "phaseDescription"));
		columns.add(new DataColumnProperty("Phase", "phaseHelpText"));
		columns.add(new DataColumnProperty("Phase", "idPhaseType"));
		
		DataTable dataTable = getDataTable(Phase.class, columns);
		
		log.logReturnValue("getTaskDAGetPhaseDataTable",dataTable);
		return dataTable;
	}
	
	/**
	 * Four FunctionalArea columns listed by hand, built the same way as the phase table.
	 */
	private DataTable getTaskDAGetFunctionalAreaDataTable()
	{
		log.logParameters("getTaskDAGetFunctionalAreaDataTable");
		
		ArrayList<DataColumnProperty> columns = new ArrayList<DataColumnProperty>();
		
		columns.add(new DataColumnProperty("FunctionalArea", "idFunctionalArea"));
		columns.add(new DataColumnProperty("FunctionalArea", "faName"));
		columns.add(new DataColumnProperty("FunctionalArea", "faDisplayName"));
		columns.add(new DataColumnProperty("FunctionalArea", "faDescription"));
		
		DataTable dataTable = getDataTable(FunctionalArea.class, columns);

		log.logReturnValue("getTaskDAGetFunctionalAreaDataTable",dataTable);
		return dataTable;
	}
	
	/**
	 * Single idWorkItem column from Workitem, the structure behind TASKDA_GETWORKITEMSTOCANCEL.
	 */
	private DataTable getTaskDAGetWorkItemsToCancelDataTable()
	{
		log.logParameters("getTaskDAGetWorkItemsToCancelDataTable");
		
		ArrayList<DataColumnProperty> columns = new ArrayList<DataColumnProperty>();
		
		columns.add(new DataColumnProperty("WORKITEM", "idWorkItem"));
		DataTable dataTable = getDataTable(Workitem.class, columns);
		
		log.logReturnValue("getTaskDAGetWorkItemsToCancelDataTable",dataTable);
		return dataTable;
	}
	
	/**
	 * Two Workitem columns come first, then idWIClosed from BAWiClosed is appended. The list is
	 * cleared before the second group so that addDataTableColumns sees only the BAWiClosed column
	 * and not the two already in the table.
	 */
	private DataTable getWorkItemManagerGetWorkItemByParentWorkItemId(){
		log.logParameters("getTaskDAGetWorkItemsToCancelDataTable");
		
		ArrayList<DataColumnProperty> columns = new ArrayList<DataColumnProperty>();
		try {
			columns.add(new DataColumnProperty("WORKITEM", "idWorkItem"));
			columns.add(new DataColumnProperty("WORKITEM", "idParentWorkItem"));
			
			DataTableHelper helper = new DataTableHelper();
			DataTable dataTable = helper.getDataTable(Workitem.class, columns, false);
			
			columns.clear();
			columns.add(new DataColumnProperty("BAWICLOSED", "idWIClosed"));
			addDataTableColumns(dataTable, BAWiClosed.class, columns);
			
			log.logReturnValue("getTaskDAGetWorkItemsToCancelDataTable",dataTable);
			return dataTable;
		} catch (SQLException ex) {
			// The checked SQLException from metadata access is wrapped in the unchecked
			// PriroVanRuntimeException, so getCustomDataTable needs no throws clause, and nothing
			// is cached for this id.
			throw new PriroVanRuntimeException("Unable to get entity metadata", ex);
		}
	}
	
	/**
	 * Generates a data table with the structure of the list of work items that are events.
	 * @return A DataTable with the structure of the list of work items that are events.
	 */
	private DataTable getWorkItemManagerGetEventWorkItems(){
		try {
			log.logParameters("getWorkItemManagerGetEventWorkItems");
			
			ArrayList<DataColumnProperty> columns = new ArrayList<DataColumnProperty>();
			List<String> excludedColumns = new ArrayList<String>();
			
			columns.add(new DataColumnProperty("WORKITEM", "idWorkItem"));
			columns.add(new DataColumnProperty("WORKITEM", "idCase"));
			columns.add(new DataColumnProperty("WORKITEM", "idWorkItemState"));
			columns.add(new DataColumnProperty("WORKITEM", "wiEntryDate"));
			columns.add(new DataColumnProperty("WORKITEM", "wiDuration"));
			columns.add(new DataColumnProperty("WORKITEM", "wiEstimatedSolutionDate"));
			columns.add(new DataColumnProperty("WORKITEM", "idParentWorkItem"));	
			// The root table holds seven hand-picked Workitem columns. Every column added after
			// this point describes a related entity reached from the work item.
			DataTable dataTable = getDataTable(Workitem.class, columns, false);
			
			
			// These are bean property names, compared exactly against the names
			// getColumnProperties derives from database columns. They keep the workflow reference
			// and the diagram layout and expanded size fields out of the Task columns.
			excludedColumns.add("idWorkFlow");
			excludedColumns.add("guidTask");
			excludedColumns.add("DiagramXPos");
			excludedColumns.add("DiagramYPos");
			excludedColumns.add("DiagramWidth");
			excludedColumns.add("DiagramHeight");
			excludedColumns.add("tskExpandedWidth");
			excludedColumns.add("tskExpandedHeight");
			// Replaces columns with a fresh list of every remaining Task column under the path
			// prefix idTask, so a Task property p gets the path idTask.p.
			columns = getColumnProperties("WORKITEM", Task.class, "idTask", excludedColumns);
			addDataTableColumns(dataTable, Task.class, columns);
			
			
			columns.clear();
			// Reuses the list returned above after clearing it. The single entry here names the
			// column by the dotted idWorkflow.idWorkflow and gives no separate path.
			columns.add(new DataColumnProperty("WORKITEM", "idWorkflow.idWorkflow"));
			addDataTableColumns(dataTable, Workflow.class, columns);
			
			columns.clear();
			// From here on each entry uses the three-argument form, with a short column name and a
			// path walking idTask → idWorkflow → idWFClass. The class, category and application
			// details below therefore land as flat columns in the same work item row.
			columns.add(new DataColumnProperty("WORKITEM", "idWfClass", "idTask.idWorkflow.idWFClass.idWfClass"));
			columns.add(new DataColumnProperty("WORKITEM", "wfClsName", "idTask.idWorkflow.idWFClass.wfClsName"));
			columns.add(new DataColumnProperty("WORKITEM", "wfClsDisplayName", "idTask.idWorkflow.idWFClass.wfClsDisplayName"));		
			addDataTableColumns(dataTable, Wfclass.class, columns);
			
			columns.clear();
			// Category values are one hop further than the class values, through
			// idWFClass.idCategory.
			columns.add(new DataColumnProperty("WORKITEM", "idCategory", "idTask.idWorkflow.idWFClass.idCategory.idCategory"));
			columns.add(new DataColumnProperty("WORKITEM", "catName", "idTask.idWorkflow.idWFClass.idCategory.catName"));
			columns.add(new DataColumnProperty("WORKITEM", "catDisplayName", "idTask.idWorkflow.idWFClass.idCategory.catDisplayName"));		
			addDataTableColumns(dataTable, Category.class, columns);
			
			columns.clear();
			// Application values are the deepest here, reached through idCategory.idApplication,
			// five segments below the work item.
			columns.add(new DataColumnProperty("WORKITEM", "idApplication", "idTask.idWorkflow.idWFClass.idCategory.idApplication.idApplication"));
			columns.add(new DataColumnProperty("WORKITEM", "appName", "idTask.idWorkflow.idWFClass.idCategory.idApplication.appName"));
			columns.add(new DataColumnProperty("WORKITEM", "appDisplayName", "idTask.idWorkflow.idWFClass.idCategory.idApplication.appDisplayName"));		
			addDataTableColumns(dataTable, Application.class, columns);
			
			
			log.logReturnValue("getTaskDAGetWorkItemsToCancelDataTable",dataTable);
			return dataTable;
		} catch (SQLException ex) {
			throw new PriroVanRuntimeException("Unable to get entity metadata", ex);
		}
	}
	
	/**
	 * Starts like the event work item builder but takes all Task columns. It removes idWorkFlow
	 * afterwards instead of passing an exclusion list, and it adds no class, category or
	 * application columns.
	 */
	private DataTable getWorkItemManagerGetWorkItemById(){
		try {
			log.logParameters("getWorkItemManagerGetWorkItemById");
			
			ArrayList<DataColumnProperty> columns = new ArrayList<DataColumnProperty>();
			DataColumnProperty dcp;						
			
			columns.add(new DataColumnProperty("WORKITEM", "idWorkItem"));
			columns.add(new DataColumnProperty("WORKITEM", "idCase"));
			columns.add(new DataColumnProperty("WORKITEM", "idWorkItemState"));
			columns.add(new DataColumnProperty("WORKITEM", "wiEntryDate"));
			columns.add(new DataColumnProperty("WORKITEM", "wiDuration"));
			columns.add(new DataColumnProperty("WORKITEM", "wiEstimatedSolutionDate"));
			columns.add(new DataColumnProperty("WORKITEM", "idParentWorkItem"));			
			DataTable dataTable = getDataTable(Workitem.class, columns, false);
			
			
			columns = getColumnProperties("WORKITEM", Task.class, "idTask");
			// getColumnProperties never adds null entries, so if this lookup yields null, remove
			// finds nothing and the list stays unchanged. An entry that is found is removed once,
			// its first occurrence.
			dcp = getColumnProperty("idWorkFlow", columns);
			columns.remove(dcp);
			addDataTableColumns(dataTable, Task.class, columns);
			
			return dataTable;
		} catch (SQLException ex) {
			throw new PriroVanRuntimeException("Unable to get entity metadata", ex);
		}
	}
	
	private DataTable getEvents(){
		try {
			log.logParameters("getEvents");
			
			ArrayList<DataColumnProperty> columns = new ArrayList<DataColumnProperty>();
			List<String> excludedColumns = new ArrayList<String>();
			// An empty path means each Workitem property p keeps the path p, since
			// getColumnProperties adds no leading dot when the base is empty.
			columns = getColumnProperties("WORKITEM", Workitem.class, "");
			DataTable dataTable = getDataTable(Workitem.class, columns, false);
			
			// The workflow reference, the form, the task itself and the sub-process,
			// multi-instance, scope and error-code fields are left out of the Task columns added
			// below.
			excludedColumns.add("idWorkflow");
			excludedColumns.add("idForm");
			excludedColumns.add("idTask");
			excludedColumns.add("idTaskSubType");
			excludedColumns.add("idTaskSubType");
			excludedColumns.add("idSubWfClass");
			excludedColumns.add("idMultiInstanceExitRule");
			excludedColumns.add("idSubWorkflow");
			excludedColumns.add("idScopeDef");
			excludedColumns.add("idMultiInstanceGroupByAttrib");
			excludedColumns.add("idMultiInstanceExitMode");
			excludedColumns.add("idErrorCode");
			excludedColumns.add("idSubProcMappingTypeI");
			excludedColumns.add("idSubProcMappingTypeO");
			excludedColumns.add("idMultiInstanceFact");
			excludedColumns.add("idMultiInstanceGroupByAttrib");
			
			// Task columns are added under the path idTask, filtered by the list above.
			columns = getColumnProperties("WORKITEM", Task.class, "idTask", excludedColumns);
			addDataTableColumns(dataTable, Task.class, columns);
			
			columns.clear();
			// Both lists are emptied before the next group because each getColumnProperties call
			// filters by the exclusion list's current contents.
			excludedColumns.clear();
			excludedColumns.add("idCase");
			excludedColumns.add("idParentWorkItem");
			// Case columns other than idCase and idParentWorkItem are placed under
			// idWorkItem.idCase. For example, a case property p becomes idWorkItem.idCase.p.
			columns = getColumnProperties("WORKITEM", Wfcase.class, "idWorkItem.idCase", excludedColumns);
			addDataTableColumns(dataTable, Workitem.class, columns);
			
			columns.clear();
			excludedColumns.clear();
			// The exclusion list is empty here, so every Wfclass column that maps to a property is
			// added under idWorkItem.idCase.idWorkflow.idWfClass.
			columns = getColumnProperties("WORKITEM", Wfclass.class, "idWorkItem.idCase.idWorkflow.idWfClass", excludedColumns);
			addDataTableColumns(dataTable, Workitem.class, columns);
			
			log.logReturnValue("getEvents",dataTable);
			return dataTable;
		} catch (SQLException ex) {
			throw new PriroVanRuntimeException("Unable to get entity metadata", ex);
		}
	}
	
	/**
	 * Sixteen hand-picked Workitem columns, including idTask and the multi-instance, scope and
	 * extended-duration fields. This is the only builder here that passes true as getDataTable's
	 * third argument.
	 */
	private DataTable getCacheWorkItems(){
		log.logParameters("getCacheWorkItems");
		
		ArrayList<DataColumnProperty> columns = new ArrayList<DataColumnProperty>();
		
		columns.add(new DataColumnProperty("WORKITEM", "idWorkItem"));
		columns.add(new DataColumnProperty("WORKITEM", "idCase"));
		columns.add(new DataColumnProperty("WORKITEM", "idTask"));
		columns.add(new DataColumnProperty("WORKITEM", "idWorkItemState"));
		columns.add(new DataColumnProperty("WORKITEM", "wiEntryDate"));
		columns.add(new DataColumnProperty("WORKITEM", "wiDuration"));
		columns.add(new DataColumnProperty("WORKITEM", "wiEstimatedSolutionDate"));
		columns.add(new DataColumnProperty("WORKITEM", "idParentWorkItem"));
		columns.add(new DataColumnProperty("WORKITEM", "wiSubProcMICurrCount"));
		columns.add(new DataColumnProperty("WORKITEM", "wiSubProcMICountToWaitFor"));
		columns.add(new DataColumnProperty("WORKITEM", "idDeferredByWorkItem"));
		columns.add(new DataColumnProperty("WORKITEM", "idWorkItemScope"));
		columns.add(new DataColumnProperty("WORKITEM", "wiExtDuration"));
		columns.add(new DataColumnProperty("WORKITEM", "wiExtEstimatedSolutionDate"));
		columns.add(new DataColumnProperty("WORKITEM", "wiMultiInstanceEnded"));
		columns.add(new DataColumnProperty("WORKITEM", "wiParentMIId"));
					
		DataTable dataTable = getDataTable(Workitem.class, columns, true);
		
		log.logReturnValue("getCacheWorkItems",dataTable);
		return dataTable;
	}
	
	/**
	 * Generates a data table with the structure of the list of work items.
	 * @return A DataTable with the structure of the list of work items.
	 */
	private DataTable getWorkItems(){
		try {
			log.logParameters("getWorkItems");
			
			ArrayList<DataColumnProperty> columns = new ArrayList<DataColumnProperty>();
			List<String> excludedColumns = new ArrayList<String>();
			// The root table takes every Workitem column from metadata, with paths equal to the
			// property names.
			columns = getColumnProperties("WORKITEM", Workitem.class, "");
			DataTable dataTable = getDataTable(Workitem.class, columns, false);
			
			excludedColumns.add("idWorkflow");
			excludedColumns.add("idForm");
			excludedColumns.add("idTask");
			excludedColumns.add("idTaskSubType");
			excludedColumns.add("idTaskSubType");
			excludedColumns.add("idSubWfClass");
			excludedColumns.add("idMultiInstanceExitRule");
			excludedColumns.add("idSubWorkflow");
			excludedColumns.add("idScopeDef");
			excludedColumns.add("idMultiInstanceGroupByAttrib");
			excludedColumns.add("idMultiInstanceExitMode");
			excludedColumns.add("idErrorCode");
			excludedColumns.add("idSubProcMappingTypeI");
			excludedColumns.add("idSubProcMappingTypeO");
			excludedColumns.add("idMultiInstanceFact");
			excludedColumns.add("idMultiInstanceGroupByAttrib");
			// Beyond the exclusions used in getEvents, the diagram position, size and
			// expanded-size properties are also dropped from the Task columns.
			excludedColumns.add("DiagramXPos");
			excludedColumns.add("DiagramYPos");
			excludedColumns.add("DiagramWidth");
			excludedColumns.add("DiagramHeight");
			excludedColumns.add("tskExpandedWidth");
			excludedColumns.add("tskExpandedHeight");
			
			columns = getColumnProperties("WORKITEM", Task.class, "idTask", excludedColumns);
			addDataTableColumns(dataTable, Task.class, columns);

			columns.clear();
			excludedColumns.clear();			
			excludedColumns.add("idCase");
			// Case columns other than idCase itself go under the path idCase. The exclusion list
			// was cleared and refilled just before, so the Task exclusions above no longer apply.
			columns = getColumnProperties("WORKITEM", Wfcase.class, "idCase", excludedColumns);			
			addDataTableColumns(dataTable, Workflow.class, columns);
			
			columns.clear();
			excludedColumns.clear();
			// Every Wfclass column that maps to a property, under idCase.idWorkflow.idWfClass. For
			// example, wfClsName would become idCase.idWorkflow.idWfClass.wfClsName.
			columns = getColumnProperties("WORKITEM", Wfclass.class, "idCase.idWorkflow.idWfClass", excludedColumns);			
			addDataTableColumns(dataTable, Workitem.class, columns);
			
			columns.clear();
			// The one workflow flag is added by hand with bean name WORKFLOW, unlike the WORKITEM
			// entries around it, and its path goes through the case to the workflow.
			columns.add(new DataColumnProperty("WORKFLOW", "wfSupportsScopes", "idCase.idWorkflow.wfSupportsScopes"));		
			addDataTableColumns(dataTable, Workitem.class, columns);
			
			log.logReturnValue("getWorkItems",dataTable);
			return dataTable;
		} catch (SQLException ex) {
			throw new PriroVanRuntimeException("Unable to get entity metadata", ex);
		}
	}
	
	/**
	 * Generates a data table with the structure of the list of tasks.
	 * @return A DataTable with the structure of the list of tasks.
	 */
	private DataTable getTasks(){
		try {
			log.logParameters("getTasks");
			ArrayList<DataColumnProperty> columns = new ArrayList<DataColumnProperty>();
			List<String> excludedColumns = new ArrayList<String>();
			excludedColumns.add("DiagramHeight");
			excludedColumns.add("DiagramWidth");
			excludedColumns.add("DiagramXPos");
			excludedColumns.add("DiagramYPos");
			excludedColumns.add("tskExpandedHeight");
			excludedColumns.add("tskExpandedWidth");
			
			// All Task metadata columns with an empty path, so each path equals its property name,
			// minus the six diagram layout and expanded-size properties listed above.
			columns = getColumnProperties("TASK", Task.class, "", excludedColumns);
			DataTable dataTable = getDataTable(Task.class, columns, false);
			
			log.logReturnValue("getTasks",dataTable);
			return dataTable;
		} catch (SQLException ex) {
			throw new PriroVanRuntimeException("Unable to get entity metadata", ex);
		}
	}
	
	/**
	 * Generates a data table with the structure of the list of disabled async work items.
	 * @return A DataTable with the structure of the list of disabled async work items.
	 */
	private DataTable getDisabledAsynchWorkItems(){
		try {
			log.logParameters("getDisabledAsynchWorkItems");
			
			ArrayList<DataColumnProperty> columns = new ArrayList<DataColumnProperty>();
			
			// Six hand-picked Asynchworkitem columns form the root of the table.
			columns.add(new DataColumnProperty("ASYNCHWORKITEM", "idAsynchWorkitem"));
			columns.add(new DataColumnProperty("ASYNCHWORKITEM", "idCase"));
			columns.add(new DataColumnProperty("ASYNCHWORKITEM", "idWorkitem"));
			columns.add(new DataColumnProperty("ASYNCHWORKITEM", "awCurrentRetries"));		
			columns.add(new DataColumnProperty("ASYNCHWORKITEM", "awCreationDate"));
			columns.add(new DataColumnProperty("ASYNCHWORKITEM", "awLastProcessDate"));
			DataTable dataTable = getDataTable(Asynchworkitem.class, columns, false);
			
							
			columns.clear();
			// The case's radNumber is reached through idCase.radNumber and added with Wfcase as
			// the entity class.
			columns.add(new DataColumnProperty("ASYNCHWORKITEM", "radNumber", "idCase.radNumber"));
			addDataTableColumns(dataTable, Wfcase.class, columns);
			
			columns.clear();
			// Class display name and id are reached through idCase.idWorkflow.idWFClass, two hops
			// past the case.
			columns.add(new DataColumnProperty("ASYNCHWORKITEM", "wfClsDisplayName", "idCase.idWorkflow.idWFClass.wfClsDisplayName"));
			columns.add(new DataColumnProperty("ASYNCHWORKITEM", "idWfClass", "idCase.idWorkflow.idWFClass.idWfClass"));
			addDataTableColumns(dataTable, Wfclass.class, columns);
			
			columns.clear();
			// The task display name path starts at idTask, not idCase, so it is reached from the
			// asynchronous work item directly.
			columns.add(new DataColumnProperty("ASYNCHWORKITEM", "tskDisplayName", "idTask.tskDisplayName"));
			addDataTableColumns(dataTable, Task.class, columns);
			
			return dataTable;
		} catch (SQLException ex) {
			throw new PriroVanRuntimeException("Unable to get entity metadata", ex);
		}
	}
	
	/**
	 * Generates a data table with the workflow structure and its process definition.
	 * @return A DataTable with the workflow structure and its process definition
	 */
	private DataTable getWorkflowWithItsProcessDefinition(){
		try {
			log.logParameters("getWorkflowWithProcessDefinition");
			
			
			ArrayList<DataColumnProperty> columns = new ArrayList<DataColumnProperty>();
			columns.add(new DataColumnProperty("WORKFLOW", "idWorkflow"));
			columns.add(new DataColumnProperty("WORKFLOW", "wfCreationDate"));
			columns.add(new DataColumnProperty("WORKFLOW", "wfActive"));
			columns.add(new DataColumnProperty("WORKFLOW", "wfVersion"));
			columns.add(new DataColumnProperty("WORKFLOW", "wfEstimatedDuration"));
			columns.add(new DataColumnProperty("WORKFLOW", "wfCaseAccessType"));
			// Whether wfExtEstimatedDuration is added depends on this call's Boolean result at the
			// moment the table is first built. Because the table is then cached, later changes in
			// that result do not alter the cached column set.
			if((Boolean)CWorkflowManager.WfManager.IIfExtendedDurationSupported(true, false)){
				columns.add(new DataColumnProperty("WORKFLOW", "wfExtEstimatedDuration"));				
			}
			columns.add(new DataColumnProperty("WORKFLOW", "wfSupportsScopes"));
			DataTable dataTable = getDataTable(Workflow.class, columns, false);
			
			// These Wfclass properties are left out of the metadata-driven columns. The two form
			// references among them are added back by hand below with different paths.
			List<String> excludedColumns = new ArrayList<String>();
			excludedColumns.add("wfClsCreationDate");
			excludedColumns.add("guidWFClass");
			excludedColumns.add("dplyWFClass");
			excludedColumns.add("idCategory");
			excludedColumns.add("idSubProcessCustomizedResult");
			excludedColumns.add("idGlobalForm");
			excludedColumns.add("idSummaryForm");
			
			// Remaining Wfclass columns go under the path idWFClass, appended to the workflow
			// columns in the same row.
			columns = getColumnProperties("WORKFLOW", Wfclass.class, "idWFClass", excludedColumns);
			// Both form columns keep the property name as column name, but their paths end in
			// .idForm, so they point at the form's id field rather than at the form reference.
			columns.add(new DataColumnProperty("WORKFLOW", "idGlobalForm", "idWFClass.idGlobalForm.idForm"));
			columns.add(new DataColumnProperty("WORKFLOW", "idSummaryForm", "idWFClass.idSummaryForm.idForm"));
			addDataTableColumns(dataTable, Wfclass.class, columns);
			
			log.logReturnValue("getWorkflowWithItsProcessDefinition",dataTable);
			return dataTable;
		} catch (SQLException ex) {
			throw new PriroVanRuntimeException("Unable to get entity metadata", ex);
		}
	}
	
	/**
	 * Backs PROCESSID with a single idCase column from Wfcase.
	 */
	private DataTable getProcessIds() {
		log.logParameters("getProcessIds");
		
		ArrayList<DataColumnProperty> columns = new ArrayList<DataColumnProperty>();
		columns.add(new DataColumnProperty("WFCASE", "idCase"));
		DataTable dataTable = getDataTable(Wfcase.class, columns, false);
		
		log.logReturnValue("getProcessIds",dataTable);
		return dataTable;
	}
	
	/**
	 * Generates a data table with the structure of the list of tasks ids.
	 * @return A DataTable with the structure of the list of tasks ids.
	 */
	private DataTable getTaskIds(){
		log.logParameters("getTaskIds");
		
		ArrayList<DataColumnProperty> columns = new ArrayList<DataColumnProperty>();
		columns.add(new DataColumnProperty("TASK", "idTask"));
		DataTable dataTable = getDataTable(Task.class, columns, false);
		
		log.logReturnValue("getTaskIds",dataTable);
		return dataTable;
	}
	
	/**
	 * Generates a data table with the structure of the list of transitions ids
	 * @return A DataTable with the structure of the list of transitions ids
	 */
	private DataTable getTransitionIds() {
		log.logParameters("getTransitionIds");
		
		ArrayList<DataColumnProperty> columns = new ArrayList<DataColumnProperty>();
		columns.add(new DataColumnProperty("TRANSITION", "idTransition"));
		DataTable dataTable = getDataTable(Transition.class, columns, false);
		
		log.logReturnValue("getTransitionIds",dataTable);
		return dataTable;
	}
	
	/**
	 * Generates a data table with the structure of the list of workflows ids.
	 * @return A DataTable with the structure of the list of workflows ids.
	 */
	private DataTable getWorkflowIds(){
		log.logParameters("getWorkflowIds");
		
		ArrayList<DataColumnProperty> columns = new ArrayList<DataColumnProperty>();
		columns.add(new DataColumnProperty("WORKFLOW", "idWorkflow"));
		DataTable dataTable = getDataTable(Workflow.class, columns, false);
		
		log.logReturnValue("getWorkflowIds",dataTable);
		return dataTable;
	}
	
	/**
	 * Backs WORKITEMID with a single Workitem id column.
	 */
	private DataTable getWorkItemIds() {
		log.logParameters("getWorkItemIds");
		
		ArrayList<DataColumnProperty> columns = new ArrayList<DataColumnProperty>();
		columns.add(new DataColumnProperty("WORKITEM", "idWorkitem"));
		DataTable dataTable = getDataTable(Workitem.class, columns, false);
		
		log.logReturnValue("getWorkItemIds",dataTable);
		return dataTable;
	}
	
	/**
	 * Convenience overload that passes a new empty exclusion list, so every column that maps to a
	 * property is kept.
	 */
	private ArrayList<DataColumnProperty> getColumnProperties(String baseEntity, Class entityClass , String xpathBase) throws SQLException{
		return getColumnProperties(baseEntity, entityClass, xpathBase, new ArrayList<String>());
	}
	
	/**
	 * baseEntity becomes each entry's bean name, entityClass selects which table's metadata is
	 * read, and xpathBase is the dotted prefix for each path. Only columns that convert to a
	 * property name and are not excluded end up in the list, in the order getColumns returned
	 * them.
	 */
	private ArrayList<DataColumnProperty> getColumnProperties(String baseEntity, Class entityClass , String xpathBase, List<String> excludecolumns) throws SQLException{		
		ArrayList<DataColumnProperty> dataColumnProperties = new ArrayList<DataColumnProperty>();
		String entityName="";
		DataColumnProperty dataColumnProperty;
		// The metadata table name is the class's simple name in upper case, for example Wfcase
		// gives WFCASE and Task gives TASK.
		entityName = entityClass.getSimpleName().toUpperCase();
		DataBaseMetaData dbMetadata = new DataBaseMetaData();
		ArrayList<DataBaseMetaData.Column> columns = dbMetadata.getColumns(entityName);
		String columnName = "";
		String xpath = "";		
		
		for (DataBaseMetaData.Column column : columns) {			
			//Convert columnName to BeanName
			columnName = "";
			try {
				// A column that getEntityPropertyName cannot map raises IllegalArgumentException,
				// and that column is skipped rather than failing the whole list.
				columnName = DataBaseMetaData.getEntityPropertyName(column.getColumnName(), entityClass);
			} catch (IllegalArgumentException ex) {
				continue;
			}
			// Exclusion uses List.contains, so a name is excluded only on an exact, case-sensitive
			// match with the converted property name.
			if(excludecolumns.contains(columnName)) continue;
			dataColumnProperty = new DataColumnProperty();
			dataColumnProperty.setBeanName(baseEntity);								
			dataColumnProperty.setColumnName(columnName);
			// Paths join with a dot only when a prefix exists. Base "idTask" with property
			// tskDisplayName gives idTask.tskDisplayName, and an empty base gives just
			// tskDisplayName.
			xpath = xpathBase;				
			if(xpath.length()>0) xpath += ".";
			xpath += columnName;
			dataColumnProperty.setXPath(xpath);
			dataColumnProperties.add(dataColumnProperty);			
		}
		return dataColumnProperties;		
	}	
	
	
}
