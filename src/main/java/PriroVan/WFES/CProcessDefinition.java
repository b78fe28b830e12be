package PriroVan.WFES;

import PriroVan.BusinessEntities.Processes.MultInstanceCardinalityType;
import PriroVan.Cache.CCacheManager;
import PriroVan.CaseAccess.CaseAccessType;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EAllocationPrinciple;
import PriroVan.Defs.EChannel;
import PriroVan.Defs.EMutiInstanceExitMode;
import PriroVan.Defs.EPriority;
import PriroVan.Defs.EProcessType;
import PriroVan.Defs.ESubProcessMappingType;
import PriroVan.Defs.ESubProcessType;
import PriroVan.Defs.ETaskType;
import PriroVan.Defs.WFES.CWorkflowClassVO;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.CProcessDefinitionDA;
import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.MultiInstanceGroup;
import PriroVan.WFES.DA.entities.MultiInstanceProperty;
import PriroVan.WFES.DA.entities.MultiInstancePropertyFacade;
import PriroVan.WFES.DA.entities.Task;
import PriroVan.WFES.ExceptionManagement.WFE.WorkflowException;
import PriroVan.bpm.defs.FormsRenderVersion;

import Vision.Settings.CSettingsFactory;
import Vision.Util.String.CResources;

import prirovan.utils.SysInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import system.BOolean;
import system.Collections.arrayList;
import system.Convert;
import system.DBNull;
import system.Data.DataRow;
import system.Data.DataTable;
import system.DateTime;
import system.Int32;
import system.Objectpeer;
import system.RuntimeTypeHandle;
import system.Type;
import system.string;

/**
 * Process Definition Class *
 */
public class CProcessDefinition extends CWorkflowClassVO {
	public int iId;
	public String sVersion;
	public boolean bActive;
	public int iEstimatedDuration;
	public CCategory category = null;
	public CProcessDefinitionConfiguration processDefinitionConfiguration = null;
	public arrayList caseManagerRules = new arrayList();
	public int iExtendedEstimatedDuration;
	public UUID iIdGlobalForm;
	public UUID iIdSummaryForm;
	public static final String AN_iNET = "prirovan.wfes";
	private static Logger log = LoggerFactory.getLogger(CProcessDefinition.class);
	private FormsRenderVersion formsRenderVersion;
	private CaseAccessType caseAccessType;

	public int get_Id() {
		return iId;
	}

	public String get_Version() {
		return sVersion;
	}

	public boolean get_Active() {
		return bActive;
	}

	public int get_EstimatedDuration() {
		return iEstimatedDuration;
	}

	/**
	 * Loads the category lazily on first call and keeps it on this instance; later calls skip the
	 * cache lookup.
	 */
	public CCategory get_Category() {
		if (category == null) {
			category = getCategory();
		}
		return category;
	}

	/**
	 * Loads the configuration lazily on first call and keeps it on this instance.
	 */
	public CProcessDefinitionConfiguration get_ProcessDefinitionConfiguration() {
		if (processDefinitionConfiguration == null) {
			processDefinitionConfiguration = getConfiguration();
		}
		return processDefinitionConfiguration;
	}

	public int get_ExtendedEstimatedDuration() {
		return iExtendedEstimatedDuration;
	}

	/**
	 * Returns the inherited form id field, not iIdGlobalForm; the constructor sets both from the
	 * same argument.
	 */
	public UUID get_GlobalForm() {
		return iGlobalFormId;
	}

	/**
	 * @return Process definition class id
	 */
	public int get_ProcDefClassId() {
		return iWorkflowClassId;
	}

	/**
	 * @param value
	 *            Process definition class id
	 */
	public void set_ProcDefClassId(int value) {
		iWorkflowClassId = value;
	}

	/**
	 * Builds a new value object from the inherited fields on each call, so changes to it do not
	 * reach this definition.
	 */
	public CWorkflowClassVO get_WorkflowClassVO() {
		return new CWorkflowClassVO(iWorkflowClassId, sName, sDisplayName, sDescription, sHelpText, iDisplayOrder,
				dtCreationDate, iGlobalFormId, allocationPrinciple, processType, bDisplay, bUseParentRadicationNumber,
				bSupportsScopes, sHelpURL);
	}

	public UUID get_SummaryForm() {
		return iIdSummaryForm;
	}

	// Constructors
	// Empty Constructor
	public CProcessDefinition() {
	}

	// full parameter constructor
	public CProcessDefinition(int iId, int iWorkflowClassId, String sName, String sDisplayName, String sDescription,
			String sHelpText, int iDisplayOrder, DateTime dtCreationDate, EAllocationPrinciple allocationPrinciple,
			String sVersion, boolean bActive, int iEstimatedDuration, EProcessType processType, boolean bDisplay,
			int iExtendedEstimatedDuration, UUID iGlobalFormId, UUID iIdSummaryForm,
			FormsRenderVersion formsRenderVersion, boolean bUseParentRadicationNumber, boolean bSupportsScopes,
			String sHelpURL, CaseAccessType caseAccessType) {
		// The creation date is cloned before being passed up, so later changes to the caller's
		// DateTime do not reach this definition. A null date throws here.
		super(iWorkflowClassId, sName, sDisplayName, sDescription, sHelpText, iDisplayOrder,
				(DateTime)dtCreationDate.MemberwiseClone(), iGlobalFormId, allocationPrinciple, processType, bDisplay,
				bUseParentRadicationNumber, bSupportsScopes, sHelpURL);
		this.iId = iId;
		this.sVersion = sVersion;
		this.bActive = bActive;
		this.iEstimatedDuration = iEstimatedDuration;
		this.iExtendedEstimatedDuration = iExtendedEstimatedDuration;
		this.iIdGlobalForm = iGlobalFormId;
		this.iIdSummaryForm = iIdSummaryForm;
		this.formsRenderVersion = formsRenderVersion;
		this.bUseParentRadicationNumber = bUseParentRadicationNumber;
		this.caseAccessType = caseAccessType;
	}

	// Functions Definitions
	/**
	 * Method to get one instance of CTask in a workflow using the identifier of
	 * a specific task
	 * 
	 * @param iTaskId
	 *            integer to indicate the ID of the task
	 * @return CTask
	 */
	public CTask getTask(int iTaskId) {
		CTask task = null;
		CProcessDefinitionDA oDA = null;
		// SQL DataTables
		DataTable dtTask = null;

		// Get CTask from cache
		task = (CTask) CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager(
				"TSK", Int32.ToString(iTaskId));

		// If task definition wasn't on cache
		if (task == null) {
			oDA = new CProcessDefinitionDA();

			// Get CTask information.
			dtTask = oDA.getTask(iTaskId);

			// The DA is disposed before the row count is checked, so the throw path below does not
			// leak it.
			oDA.Dispose();
			// If does not have Rows throw error

			if (dtTask.get_Rows().get_Count() > 0) {
				task = buildInstance(dtTask.get_Rows().get_Item(0));

				// Add task to the cache
				CCacheManager.get_GlobalCache().Add("TSK", Int32.ToString(iTaskId), task);

			}
			// Error task does not exists
			else {
				throw new WorkflowException(string.Format(
						CResources.GetResourceString("CProcessDefinition_NotExists",
								"Task (id:{0}) does not exist"), new Int32(iTaskId)));
			}
		}
		return task;
	}

	/**
	 * Resolves the task from a transition id, then uses the same "TSK" cache as getTask(int). The
	 * DA is disposed only on a cache miss.
	 */
	public CTask getTaskFromForTransition(int iTransitionId) {
		CProcessDefinitionDA oDA = new CProcessDefinitionDA();
		int iTaskId = oDA.getTaskIdFromForTransition(iTransitionId);

		CTask task = (CTask) CCacheManager.get_GlobalCache().GetData("TSK",
				Int32.ToString(iTaskId));

		// If task definition wasn't on cache
		if (task == null) {
			// Get CTask information.
			DataTable dtTask = oDA.getTask(iTaskId);
			oDA.Dispose();

			// If does not have Rows throw error
			if (dtTask.get_Rows().get_Count() > 0) {
				task = buildInstance(dtTask.get_Rows().get_Item(0));

				// Add task to the cache
				CCacheManager.get_GlobalCache().Add("TSK", Int32.ToString(iTaskId), task);
			}
			// Error task does not exists
			else {
				throw new WorkflowException("Task (id:" + iTaskId + ") does not exist");
			}
		}

		return task;
	}

	/**
	 * Method to get one instance of CTask in a workflow using the name of a
	 * specific task
	 * 
	 * @param sTaskName
	 *            string to indicate the name of the task
	 * @return CTask
	 */
	public CTask getTask(String sTaskName) {
		CProcessDefinitionDA oDA = null;
		DataTable dtTask = null;

		oDA = new CProcessDefinitionDA();
		// Get task from database
		dtTask = oDA.getTask(sTaskName, iId);

		oDA.Dispose();
		// If not exists throw an error

		if (dtTask.get_Rows().get_Count() > 0) {
			return buildInstance(dtTask.get_Rows().get_Item(0));
		} else {
			throw new WorkflowException(string.Format(CResources.GetResourceString("CProcessDefinition_NotExistsName",
					"Task (name:{0}) does not exist"), sTaskName));
		}
	}

	/**
	 * Method to get one instance of CTask in a workflow using the name of a
	 * specific task and the task Type
	 * 
	 * @param sTaskName
	 *            string to indicate the name of the task
	 * @param taskType
	 * @return CTask
	 */
	public CTask getTask(String sTaskName, ETaskType taskType) {
		CProcessDefinitionDA oDA = null;
		DataTable dtTask = null;

		oDA = new CProcessDefinitionDA();
		// Get task from database
		dtTask = oDA.getTask(sTaskName, iId, taskType);

		oDA.Dispose();
		// If not exists throw an error
		if (dtTask.get_Rows().get_Count() > 0) {
			return buildInstance(dtTask.get_Rows().get_Item(0));
		} else {
			throw new WorkflowException(string.Format(
					CResources.GetResourceString("CProcessDefinition_NotExistsNameType",
							"Task (name:{0} - type:{1}) does not exist"),
					sTaskName, new ETaskType(taskType.value__).ToString()));
		}
	}

	/**
	 * Looks up a link task by name and display name within this definition; throws when none
	 * matches.
	 */
	public CTask getPairLink(String sLinkName, String sLinkDisplayName) {
		CProcessDefinitionDA oDA = new CProcessDefinitionDA();
		// Get link task from database
		DataTable dtTask = oDA.getPairLink(sLinkName, sLinkDisplayName, iId);

		oDA.Dispose();
		// If not exists throw an error
		if (dtTask.get_Rows().get_Count() > 0) {
			CTask task = buildInstance(dtTask.get_Rows().get_Item(0));

			return task;
		} else {
			throw new WorkflowException(string.Format("Task (name:{0}) does not exist", sLinkName));
		}
	}

	/**
	 * Method to get one instance of CTask in a workflow using the identifier of
	 * a specific task
	 * 
	 * @param iIdTask
	 *            integer to indicate the id of the task
	 * @return CTask
	 */
	public static CTask getTaskDefinition(int iIdTask) {
		CTask task = null;
		CProcessDefinitionDA oDA = null;
		// SQL DataTables
		DataTable dtTask = null;

		// Get CTask from cache
		task = (CTask) CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager(
				"TSK", Int32.ToString(iIdTask));

		// If task definition wasn't on cache
		if (task == null) {
			oDA = new CProcessDefinitionDA();

			// Get CTask information.
			dtTask = oDA.getTask(iIdTask);

			oDA.Dispose();
			// If does not have Rows throw error

			if (dtTask.get_Rows().get_Count() > 0) {
				task = buildInstanceStatic(dtTask.get_Rows().get_Item(0));
			}
			// Error task does not exists
			else {
				throw new WorkflowException(string.Format("Task (id:{0}) does not exist", new Int32(iIdTask)));
			}
		}
		return task;
	}

	/**
	 * Method to get one integer value to represent to ID of a task in a process
	 * definition from its name
	 * 
	 * @param sTaskName
	 *            string to indicate the name of the task
	 * @return integer
	 */
	public int getTaskId(String sTaskName) {
		int iTaskId = 0;
		CProcessDefinitionDA oDA = null;
		DataTable dtTask = null;

		iTaskId = 0;
		oDA = new CProcessDefinitionDA();
		// Get taskId from database
		dtTask = oDA.getTask(sTaskName, iId);

		oDA.Dispose();
		// If not exists throw an error

		if (dtTask.get_Rows().get_Count() > 0) {
			iTaskId = Convert.ToInt32(dtTask.get_Rows().get_Item(0).get_Item("idTask"));
			return iTaskId;

		} else {
			throw new WorkflowException(string.Format(
					CResources.GetResourceString("CProcessDefinition_NotExistsName",
							"Task (name:{0}) does not exist"),
					sTaskName));
		}
	}

	/**
	 * Method to get the identifiers of the beginning tasks in a workflow
	 * 
	 * @return list with the identifiers of the beginning tasks
	 */
	public List<Integer> getInitialTaskId() {
		log.logParameters("getInitialTaskId", null);

		List<Integer> initialTasksId = new ArrayList<Integer>();

		CProcessDefinitionDA oDA = new CProcessDefinitionDA();
		List<Task> initialTasks = oDA.getInitialTask(iId);
		oDA.Dispose();

		// If not exists throw an error
		if (initialTasks.size() > 0) {
			for (Task task : initialTasks) {
				initialTasksId.add(task.getIdTask());
			}
			log.logReturnValue("getInitialTaskId", initialTasksId);
			return initialTasksId;
		} else {
			throw new WorkflowException(string.Format(CResources.GetResourceString("CProcessDefinition_NoStartTask",
					"No Start Task defined for process definition (id:{0}) "), new Int32(iId)));
		}

	}

	/**
	 * Method to get the initial tasks by the channel.
	 * 
	 * @param channel
	 *            channel of the beginning tasks
	 * @return list with the identifiers of the beginning tasks
	 */
	public ArrayList<Integer> getInitialTaskId(EChannel channel) {
		log.logParameters("getInitialTaskId", channel);

		ArrayList<Integer> initialTaskIds = new ArrayList<Integer>();

		CProcessDefinitionDA oDA = new CProcessDefinitionDA();
		List<Task> tasks = oDA.getInitialTask(iId, channel);
		oDA.Dispose();

		// If not exists throw an error
		if (tasks.size() > 0) {
			for (Task tsk : tasks) {
				initialTaskIds.add(tsk.getIdTask());
			}
			log.logReturnValue("getInitialTaskId", initialTaskIds);
			return initialTaskIds;
		} else {
			throw new WorkflowException(
					String.format("No Start Task defined for process definition (id:%d) ", this.get_Id()));
		}

	}

	/**
	 * Method to determine whether the entity id identifies the entity
	 * with asociated process
	 * 
	 * @param entityId
	 *            Process entity id
	 * @return boolean
	 */
	public boolean isProcessEntity(int entityId) {
		log.logParameters("isProcessEntity", entityId);

		boolean bIsProcessEntity = false;

		CProcessDefinitionDA oDA = new CProcessDefinitionDA();
		bIsProcessEntity = oDA.isProcessEntity(get_ProcDefClassId(), entityId);

		log.logReturnValue("isProcessEntity", bIsProcessEntity);
		return bIsProcessEntity;

	}

	/**
	 * Method to get the category entity of a workflow class
	 * 
	 * @return CCategory
	 */
	public CCategory getCategory() {
		CCategory category = null;
		CProcessDefinitionDA oDA = null;
		DataTable dtCategory = null;

		// Get category from cache
		category = (CCategory) CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager(
				"CAT", Int32.ToString(iId));

		// If category wasn't on cache
		if (category == null) {
			oDA = new CProcessDefinitionDA();
			dtCategory = oDA.getCategoryInfo(iId);

			oDA.Dispose();
			// If does not exists on database throw an exception

			if (dtCategory.get_Rows().get_Count() > 0) {
				// Set CCategory data
				category = new CCategory(Convert.ToInt32(dtCategory.get_Rows().get_Item(0).get_Item("idCategory")),
						Objectpeer.ToString(dtCategory.get_Rows().get_Item(0).get_Item("catName")),
						Objectpeer.ToString(dtCategory.get_Rows().get_Item(0).get_Item("catDisplayName")),
						Objectpeer.ToString(dtCategory.get_Rows().get_Item(0).get_Item("catDescription")),
						Objectpeer.ToString(dtCategory.get_Rows().get_Item(0).get_Item("catHelpText")),
						CUtil.nullToInt(dtCategory.get_Rows().get_Item(0).get_Item("catDisplayOrder"), 0),
						Convert.ToDateTime(dtCategory.get_Rows().get_Item(0).get_Item("catCreationDate")),
						CUtil.nullToInt(dtCategory.get_Rows().get_Item(0).get_Item("idParentCategory")));

				// Add category to cache
				CCacheManager.get_GlobalCache().Add("CAT", Int32.ToString(iId),
						category);
			} else {
				throw new WorkflowException(string.Format(CResources.GetResourceString("CProcessDefinition_NoCategory",
						"Category does not exist for Process Definition (id:{0})"), new Int32(iId)));
			}
		}
		return category;
	}

	/**
	 * Method to get configuration for a process definition
	 * 
	 * @return CProcessDefinitionConfiguration
	 */
	public CProcessDefinitionConfiguration getConfiguration() {
		Object enableTaskLogging_Value = null;
		boolean enableTaskLogging = false;
		Object enablePropertyLogging_Value = null;
		boolean enablePropertyLogging = false;
		Object enableAlarms_Value = null;
		boolean enableAlarms = false;
		Object enableNotifications_Value = null;
		boolean enableNotifications = false;
		CProcessDefinitionConfiguration procDefConfig = null;
		CProcessDefinitionDA oDA = null;
		DataTable dtProcDefConfig = null;

		// Get the configuration of a workflow class from cache
		procDefConfig = (CProcessDefinitionConfiguration) CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager(
				"PCN", Int32.ToString(iId));

		// if data wasn't on cache
		if (procDefConfig == null) {
			oDA = new CProcessDefinitionDA();
			dtProcDefConfig = oDA.getConfiguration(get_ProcDefClassId());

			oDA.Dispose();
			// If no data define throw an exception

			if (dtProcDefConfig.get_Rows().get_Count() > 0) {
				// Get if enable task logging*
				if (!Objectpeer.op_Equals(dtProcDefConfig.get_Rows().get_Item(0).get_Item("enableTaskLogging"), DBNull.Value)) {
					enableTaskLogging_Value = dtProcDefConfig.get_Rows().get_Item(0).get_Item("enableTaskLogging");
				} else {
					enableTaskLogging_Value = new BOolean(false);
				}

				enableTaskLogging = Convert.ToBoolean(enableTaskLogging_Value);

				// Get if enable parameter logging
				if (!Objectpeer.op_Equals(dtProcDefConfig.get_Rows().get_Item(0).get_Item("enablePropertyLogging"),
						DBNull.Value)) {
					enablePropertyLogging_Value = dtProcDefConfig.get_Rows().get_Item(0).get_Item("enablePropertyLogging");
				} else {
					enablePropertyLogging_Value = new BOolean(false);
				}

				enablePropertyLogging = Convert.ToBoolean(enablePropertyLogging_Value);

				// Get if enable Alarms
				if (!Objectpeer.op_Equals(dtProcDefConfig.get_Rows().get_Item(0).get_Item("enableAlarms"), DBNull.Value)) {
					enableAlarms_Value = dtProcDefConfig.get_Rows().get_Item(0).get_Item("enableAlarms");
				} else {
					enableAlarms_Value = new BOolean(false);
				}

				enableAlarms = Convert.ToBoolean(enableAlarms_Value);

				// Get if enable notifications
				if (!Objectpeer.op_Equals(dtProcDefConfig.get_Rows().get_Item(0).get_Item("enableNotifications"), DBNull.Value)) {
					enableNotifications_Value = dtProcDefConfig.get_Rows().get_Item(0).get_Item("enableNotifications");
				} else {
					enableNotifications_Value = new BOolean(false);
				}

				enableNotifications = Convert.ToBoolean(enableNotifications_Value);

				// Set Paremeters Values
				procDefConfig = new CProcessDefinitionConfiguration(
						Convert.ToInt32(dtProcDefConfig.get_Rows().get_Item(0).get_Item("idWFConfig")), enableTaskLogging,
						enablePropertyLogging, enableAlarms, enableNotifications);

				// Add the workflow class configuration to cache
				CCacheManager.get_GlobalCache().Add("PCN",
						Int32.ToString(iId), procDefConfig);
			} else {
				throw new WorkflowException(string.Format(
						CResources.GetResourceString("CProcessDefinition_NoConfiguration",
								"Configuration does not exist for Workflow Class (id:{0})"), new Int32(iId)));
			}
		}
		return procDefConfig;
	}

	/**
	 * Method to build one instance of CTask
	 * 
	 * @param drTask
	 *            row represent a set of fields about task
	 * @return return the instance of CTask
	 */
	public CTask buildInstance(DataRow drTask) {
		log.logParameters("buildInstance", drTask);

		int idSubWorkflow = 0;
		int sendAlarms = 0;
		int rollbackPoint = 0;
		int extDuration = 0;
		CTask task = null;

		// in migrated versions this field may not appear.

		if (!drTask.get_Table().get_Columns().Contains("idSubWorkflow")) {
			idSubWorkflow = 0;
		} else {
			idSubWorkflow = CUtil.nullToInt(drTask.get_Item("idSubWorkflow"));
		}

		// in migrated versions this field may not appear.

		if (!drTask.get_Table().get_Columns().Contains("sendAlarms")) {
			sendAlarms = 0;
		} else {
			sendAlarms = CUtil.nullToBool(drTask.get_Item("sendAlarms")) ? 1 : 0;

		}

		// this feature most be enabled in settings
		if (CSettingsFactory.getSettings().get_Item_CAppSettings("EnableRollback") != null
				&& string.op_Equality_Boolean(
						CSettingsFactory.getSettings()
								.get_Item_CAppSettings("EnableRollback"), "1")) {
			// Only read when the "EnableRollback" app setting equals "1"; otherwise every task is
			// built with no rollback point, whatever the row holds.
			rollbackPoint = CUtil.nullToBool(drTask.get_Item("isRollbackPoint")) ? 1 : 0;
		} else {
			rollbackPoint = 0;
		}

		if (!CWorkflowManager.WfManager.get_ExtendedDurationSupported()) {
			extDuration = 0;
		} else {
			// The extended duration column is only read when the workflow manager reports support
			// for it; otherwise it is forced to zero.
			extDuration = CUtil.nullToInt(drTask.get_Item("tskExtDuration"));
		}

		// Task factory to create the right type of task
		task = CTaskFactory.createTask(
				Convert.ToInt32(drTask.get_Item("idTask")),
				Objectpeer.ToString(drTask.get_Item("tskName")),
				CUtil.nullToStr(drTask.get_Item("tskDisplayName")),
				CUtil.nullToStr(drTask.get_Item("tskDescription")),
				CUtil.nullToStr(drTask.get_Item("tskHelpText")),
				Convert.ToInt32(drTask.get_Item("tskDuration")),
				Convert.ToBoolean(drTask.get_Item("allowReassign")),
				(ETaskType) SysInfo.unbox("PriroVan.Defs.ETaskType",
						CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.ETaskType")),
								drTask.get_Item("idTaskType"))),
				this,
				CUtil.nullToInt(drTask.get_Item("idSubWfClass")),
				idSubWorkflow,
				(ESubProcessType) SysInfo.unbox("PriroVan.Defs.ESubProcessType",
						CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.ESubProcessType")),
								drTask.get_Item("idSubProcType"), new Int32(3))),
				(ESubProcessMappingType) SysInfo.unbox(
						"PriroVan.Defs.ESubProcessMappingType",
						CUtil.nullToEnum(
								Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.ESubProcessMappingType")),
								drTask.get_Item("idSubProcMappingTypeI"), new Int32(1))),
				(ESubProcessMappingType) SysInfo.unbox(
						"PriroVan.Defs.ESubProcessMappingType",
						CUtil.nullToEnum(
								Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.ESubProcessMappingType")),
								drTask.get_Item("idSubProcMappingTypeO"), new Int32(1))),
				Convert.ToBoolean(drTask.get_Item("sendNotification")), (sendAlarms != 0),
				CUtil.nullToDbl(drTask.get_Item("tskCost")),
				(EPriority) SysInfo.unbox("PriroVan.Defs.EPriority",
						CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EPriority")),
								drTask.get_Item("tskPriority"), new Int32(2))),
				CUtil.nullToInt(drTask.get_Item("tskWaitDelay")),
				CUtil.nullToInt(drTask.get_Item("idMultiInstanceFact")),
				CUtil.nullToInt(drTask.get_Item("idMultiInstanceGroupByAttrib")),
				(EMutiInstanceExitMode) SysInfo.unbox(
						"PriroVan.Defs.EMutiInstanceExitMode",
						CUtil.nullToEnum(
								Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EMutiInstanceExitMode")),
								drTask.get_Item("idMultiInstanceExitMode"), new Int32(0))),
				CUtil.nullToInt(drTask.get_Item("idMultiInstanceExitRule")),
				CUtil.nullToInt(drTask.get_Item("idTaskToSync")), (rollbackPoint != 0), extDuration,
				CUtil.nullToUuid(drTask.get_Item("idForm")),
				CUtil.nullToBool(drTask.get_Item("tskIsAsynchTask")),
				CUtil.nullToInt(drTask.get_Item("tskNumberOfRetries")),
				CUtil.nullToInt(drTask.get_Item("tskRetryInterval")),
				CUtil.nullToBool(drTask.get_Item("tskShowFeedBack")),
				CUtil.nullToInt(drTask.get_Item("tskAsynchTimeout")),
				CUtil.nullToBool(drTask.get_Item("tskTransactional")),
				CUtil.nullToBool(drTask.get_Item("tskCompensation")),
				CUtil.nullToBool(drTask.get_Item("tskEmbedded")),
				CUtil.nullToBool(drTask.get_Item("tskScopeEnabled")),
				CUtil.nullToStr(drTask.get_Item("tskURLHelp")),
				CUtil.nullToInt(drTask.get_Item("tskTimerEventDuration")),
				CUtil.nullToStr(drTask.get_Item("multiInstanceXPath")), CUtil.nullToBool(drTask.get_Item("isThrow")),
				CUtil.nullToInt(drTask.get_Item("idTaskMessage")),
				CUtil.nullToInt(drTask.get_Item("idTransitionMessage")),
				CUtil.nullToStr(drTask.get_Item("idCaseXPath")),
				CUtil.nullToInt(drTask.get_Item("idMultiInstanceProperty")),
				CUtil.nullToStr(drTask.get_Item("guidTask")));

		// Multi-instance tasks get their loop settings from a separate multi-instance property
		// record, loaded after construction.
		if (task instanceof IMultiInstance) {
			IMultiInstance miTask = (IMultiInstance) (task);
			buildMultiInstanceProperty(miTask);
		}

		return task;
	}

	/**
	 * Copies the multi-instance property found by the task's property id onto the task. Groups are
	 * only allowed on MultiInstanceTask; any other IMultiInstance with groups throws
	 * WorkflowException.
	 */
	private static void buildMultiInstanceProperty(IMultiInstance miTask) {
		MultiInstancePropertyFacade multiInstancePropertyFacade = WorkFlowServiceLocator.getInstance()
				.getMultiInstancePropertyFacade();
		MultiInstanceProperty multiInstanceProperty = multiInstancePropertyFacade.find(miTask
				.getIdMultiInstanceProperty());

		miTask.setIdMultiInstanceProperty(multiInstanceProperty.getId());
		miTask.setIsSequential(multiInstanceProperty.isSequential());
		miTask.setLoopCardinalityInteger(multiInstanceProperty.getLoopCardinalityInteger());
		miTask.setLoopCardinalityXPath(multiInstanceProperty.getLoopCardinalityXPath());
		miTask.setLoopCardinalityType(MultInstanceCardinalityType.convert(multiInstanceProperty
				.getLoopCardinalityType()));
		// A null order attribute is stored as 0.
		miTask.setOrderByAttrib(multiInstanceProperty.getOrderByAttrib() == null ? 0 : multiInstanceProperty
				.getOrderByAttrib().intValue());
		miTask.setOrderDirection(multiInstanceProperty.getOrderDirection());
		miTask.setCanClearPrevious(multiInstanceProperty.isCanClearPrevious());
		miTask.setTargetXPath(multiInstanceProperty.getTargetXPath());

		if (multiInstanceProperty.getMultiInstanceGroups() != null) {
			if (miTask instanceof MultiInstanceTask == false) {
				throw new WorkflowException(
						CResources.GetResourceString("CProcessDefinition_NotExists",
								"MultiInstanceGroup for MultiInstanceProperty (id:" + miTask.getIdMultiInstanceProperty()
								+ ") can only be used by MultiInstanceTask, Metadata Error"));
			}

			MultiInstanceTask mit = (MultiInstanceTask) miTask;
			List<String> groups = new ArrayList<String>();

			// Each group contributes its XPath, in the order the property returns them.
			for (MultiInstanceGroup group : multiInstanceProperty.getMultiInstanceGroups()) {
				groups.add(group.getXpath());
			}
			mit.setGroupBy(groups);
		}
	}

	/**
	 * Builds a task without a process definition: the factory gets a null owner. Unlike
	 * buildInstance, task type and priority are converted without null defaults, so a null in
	 * those columns fails the conversion.
	 */
	private static CTask buildInstanceStatic(DataRow drTask) {
		int idSubWorkflow = 0;
		int idSubProcType = 0;
		int idSubProcMappingTypeI = 0;
		int idSubProcMappingTypeO = 0;
		int sendAlarms = 0;
		int rollbackPoint = 0;
		int extDuration = 0;
		CTask task = null;

		// in migrated versions this field may not appear.

		if (!drTask.get_Table().get_Columns().Contains("idSubWorkflow")) {
			idSubWorkflow = 0;
		} else {
			idSubWorkflow = CUtil.nullToInt(drTask.get_Item("idSubWorkflow"));
		}

		// sub process types default when not set
		if (!CUtil.isNull(drTask.get_Item("idSubProcType"))) {
			idSubProcType = Convert.ToInt32(drTask.get_Item("idSubProcType"));
		} else {
			idSubProcType = 3;
		}

		if (!CUtil.isNull(drTask.get_Item("idSubProcMappingTypeI"))) {
			idSubProcMappingTypeI = Convert.ToInt32(drTask.get_Item("idSubProcMappingTypeI"));
		} else {
			idSubProcMappingTypeI = 1;
		}

		if (!CUtil.isNull(drTask.get_Item("idSubProcMappingTypeO"))) {
			idSubProcMappingTypeO = Convert.ToInt32(drTask.get_Item("idSubProcMappingTypeO"));
		} else {
			idSubProcMappingTypeO = 1;
		}

		// in migrated versions this field may not appear.

		if (!drTask.get_Table().get_Columns().Contains("sendAlarms")) {
			sendAlarms = 0;
		} else {
			sendAlarms = CUtil.nullToBool(drTask.get_Item("sendAlarms")) ? 1 : 0;

		}

		// this feature most be enabled in settings
		if (CSettingsFactory.getSettings().get_Item_CAppSettings("EnableRollback") != null
				&& string.op_Equality_Boolean(
						CSettingsFactory.getSettings()
								.get_Item_CAppSettings("EnableRollback"), "1")) {
			rollbackPoint = CUtil.nullToBool(drTask.get_Item("isRollbackPoint")) ? 1 : 0;
		} else {
			rollbackPoint = 0;
		}

		if (!CWorkflowManager.WfManager.get_ExtendedDurationSupported()) {
			extDuration = 0;
		} else {
			extDuration = CUtil.nullToInt(drTask.get_Item("tskExtDuration"));
		}

		// Task factory to create the right type of task
		task = CTaskFactory.createTask(
				Convert.ToInt32(drTask.get_Item("idTask")),
				Objectpeer.ToString(drTask.get_Item("tskName")),
				CUtil.nullToStr(drTask.get_Item("tskDisplayName")),
				CUtil.nullToStr(drTask.get_Item("tskDescription")),
				CUtil.nullToStr(drTask.get_Item("tskHelpText")),
				Convert.ToInt32(drTask.get_Item("tskDuration")),
				Convert.ToBoolean(drTask.get_Item("allowReassign")), new ETaskType(
						Convert.ToInt32(drTask.get_Item("idTaskType"))), (CProcessDefinition) null,
				CUtil.nullToInt(drTask.get_Item("idSubWfClass")),
				idSubWorkflow,
				new ESubProcessType(idSubProcType),
				new ESubProcessMappingType(idSubProcMappingTypeI),
				new ESubProcessMappingType(idSubProcMappingTypeO),
				Convert.ToBoolean(drTask.get_Item("sendNotification")), (sendAlarms != 0),
				CUtil.nullToDbl(drTask.get_Item("tskCost")),
				new EPriority(Convert.ToInt32(drTask.get_Item("tskPriority"))),
				CUtil.nullToInt(drTask.get_Item("tskWaitDelay")),
				CUtil.nullToInt(drTask.get_Item("idMultiInstanceFact")),
				CUtil.nullToInt(drTask.get_Item("idMultiInstanceGroupByAttrib")),
				new EMutiInstanceExitMode(CUtil.nullToInt(drTask.get_Item("idMultiInstanceExitMode"))),
				CUtil.nullToInt(drTask.get_Item("idMultiInstanceExitRule")),
				CUtil.nullToInt(drTask.get_Item("idTaskToSync")), (rollbackPoint != 0), extDuration,
				CUtil.nullToUuid(drTask.get_Item("idForm")),
				CUtil.nullToBool(drTask.get_Item("tskIsAsynchTask")),
				CUtil.nullToInt(drTask.get_Item("tskNumberOfRetries")),
				CUtil.nullToInt(drTask.get_Item("tskRetryInterval")),
				CUtil.nullToBool(drTask.get_Item("tskShowFeedBack")),
				CUtil.nullToInt(drTask.get_Item("tskAsynchTimeout")),
				CUtil.nullToBool(drTask.get_Item("tskTransactional")),
				CUtil.nullToBool(drTask.get_Item("tskCompensation")),
				CUtil.nullToBool(drTask.get_Item("tskEmbedded")),
				CUtil.nullToBool(drTask.get_Item("tskScopeEnabled")),
				CUtil.nullToStr(drTask.get_Item("tskURLHelp")),
				CUtil.nullToInt(drTask.get_Item("tskTimerEventDuration")),
				CUtil.nullToStr(drTask.get_Item("multiInstanceXPath")), CUtil.nullToBool(drTask.get_Item("isThrow")),
				CUtil.nullToInt(drTask.get_Item("idTaskMessage")),
				CUtil.nullToInt(drTask.get_Item("idTransitionMessage")),
				CUtil.nullToStr(drTask.get_Item("idCaseXPath")),
				CUtil.nullToInt(drTask.get_Item("idMultiInstanceProperty")),
				CUtil.nullToStr(drTask.get_Item("guidTask")));

		if (task instanceof IMultiInstance) {
			buildMultiInstanceProperty((IMultiInstance) task);
		}

		return task;
	}

	public CaseAccessType getCaseAccessType() {
		return caseAccessType;
	}

	public void setCaseAccessType(CaseAccessType caseAccessType) {
		this.caseAccessType = caseAccessType;
	}

	public FormsRenderVersion getFormsRenderVersion() {
		return formsRenderVersion;
	}
}
