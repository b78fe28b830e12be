package PriroVan.WFES;

import PriroVan.Authentication.CCredential;
import PriroVan.Cache.CCacheManager;
import PriroVan.CaseAccess.CaseAccessType;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EAllocationPrinciple;
import PriroVan.Defs.EMetadataType;
import PriroVan.Defs.EProcessType;
import PriroVan.Defs.EStatus;
import PriroVan.Defs.WFES.CApplicationCollection;
import PriroVan.Defs.WFES.CApplicationVO;
import PriroVan.Defs.WFES.CCategoryCollection;
import PriroVan.Defs.WFES.CCategoryVO;
import PriroVan.Defs.WFES.CWorkflowClassVO;
import PriroVan.Defs.WFES.CWorkflowClassesCollection;
import PriroVan.WFES.DA.CProcessDefinitionManagerDA;
import PriroVan.WFES.ExceptionManagement.WFE.WorkflowException;
import PriroVan.bpm.defs.FormsRenderVersion;
import PriroVan.bpm.render.localization.ResourceManager;

import Vision.Util.String.CResources;

import prirovan.utils.SysInfo;

import java.util.Locale;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.DBNull;
import system.Data.DataRow;
import system.Data.DataTable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.RuntimeTypeHandle;
import system.Type;
import system.exception;
import system.string;

/**
 * Management layer component that retrieves and manipulates the workflow
 * process definition data
 */
public class CProcessDefinitionManager extends Objectpeer {
	public static final String AN_iNET = "prirovan.wfes";

	/**
	 * Obtains a list of all process definitions
	 * 
	 * @param credential
	 *            CCredential : Credential object
	 * @param status
	 *            EStatus : Status of the definitions to get
	 * @return arrayList : Returns the definition collection data
	 */
	public static arrayList getAllProcessDefinitionList(
			final CCredential credential, final EStatus status) {
		CProcessDefinitionManagerDA objPDMDA = null;
		arrayList alProcDefList = null;
		DataTable dtProcDefList = null;
		DataRow drPD = null;
		IEnumerator rowEnumerator = null;
		IDisposable disposable = null;

		objPDMDA = new CProcessDefinitionManagerDA();
		alProcDefList = new arrayList();

		// Get the definition list
		dtProcDefList = objPDMDA.getAllProcessDefinitionList(status);

		// Dispose DA object
		objPDMDA.Dispose();

        try
        {
            // Iterate through all results and add new process definition objects
            // to the collection
            rowEnumerator = dtProcDefList.get_Rows().GetEnumerator();
			while (rowEnumerator.MoveNext_IEnumerator()) {
				drPD = (DataRow) rowEnumerator.get_Current_IEnumerator();
				// Each row becomes a new CProcessDefinition; an empty table yields an empty list,
				// not an exception.
				alProcDefList.Add(buildInstance(drPD));
			}
		} finally {
			// The enumerator is disposed only if it implements IDisposable; otherwise nothing is
			// released.
			disposable = (rowEnumerator instanceof IDisposable) ? (IDisposable) rowEnumerator
					: null;
			if (disposable != null) {
				disposable.Dispose_IDisposable();
			}
		}

		// Clear memory
		if (dtProcDefList != null) {
			dtProcDefList.Dispose();
		}

		// Return result
		return alProcDefList;
	}

	/**
	 * Obtains a list of the process definitions of an application
	 * 
	 * @param credential
	 *            CCredential : Credential object
	 * @param iAppId
	 *            int : Application ID
	 * @return arrayList : Returns the definition collection data
	 */
	public static arrayList getAppProcessDefinitionList(
			final CCredential credential, final int iAppId,
			EStatus status) {
		CProcessDefinitionManagerDA objPDMDA = null;
		arrayList alProcDefList = null;
		DataTable dtProcDefList = null;
		DataRow drPD = null;
		IEnumerator rowEnumerator = null;
		IDisposable disposable = null;

		objPDMDA = new CProcessDefinitionManagerDA();
		alProcDefList = new arrayList();

		// Get the definition list
		dtProcDefList = objPDMDA.getAppProcessDefinitionList(iAppId, status);

		// Dispose DA object
		objPDMDA.Dispose();

        try
        {
            // Iterate through all results and add new process definition objects 
            // to the collection
            rowEnumerator = dtProcDefList.get_Rows().GetEnumerator();
			// An application with no matching definitions yields an empty list.
			while (rowEnumerator.MoveNext_IEnumerator()) {
				drPD = (DataRow) rowEnumerator.get_Current_IEnumerator();
				alProcDefList.Add(buildInstance(drPD));
			}
		} finally {
			disposable = (rowEnumerator instanceof IDisposable) ? (IDisposable) rowEnumerator
					: null;
			if (disposable != null) {
				disposable.Dispose_IDisposable();
			}
		}

		// Clear memory
		if (dtProcDefList != null) {
			dtProcDefList.Dispose();
		}

		// Return result
		return alProcDefList;
	}

	/**
	 * Obtains a list of process definitions for a particular process definition
	 * class
	 * 
	 * @param credential
	 *            CCredential : Credential object.
	 * @param iProcDefClassId
	 *            int : WF_CLASS id
	 * @param status
	 *            EStatus : Status of the definitions to return
	 * @return arrayList : Returns the definition collection data.
	 */
	public static arrayList getProcessDefinitionList(
			final CCredential credential, final int iProcDefClassId,
			EStatus status) {
		CProcessDefinitionManagerDA objPDMDA = null;
		arrayList alProcDefList = null;
		DataTable dtProcDefList = null;
		DataRow drPD = null;
		IEnumerator rowEnumerator = null;
		IDisposable disposable = null;

		objPDMDA = new CProcessDefinitionManagerDA();
		alProcDefList = new arrayList();

		// Get the definition list
		dtProcDefList = objPDMDA.getProcessDefinitionList(iProcDefClassId,
				status);

		// Dispose DA object
		objPDMDA.Dispose();

        try
        {
            // Iterate through all results and add new process definition objects 
            // to the collection
            rowEnumerator = dtProcDefList.get_Rows().GetEnumerator();
			while (rowEnumerator.MoveNext_IEnumerator()) {
				drPD = (DataRow) rowEnumerator.get_Current_IEnumerator();
				alProcDefList.Add(buildInstance(drPD));
			}
		} finally {
			disposable = (rowEnumerator instanceof IDisposable) ? (IDisposable) rowEnumerator
					: null;
			if (disposable != null) {
				disposable.Dispose_IDisposable();
			}
		}

		// Clear memory
		if (dtProcDefList != null) {
			dtProcDefList.Dispose();
		}

		// Return result
		return alProcDefList;
	}

	/**
	 * Retrieves active process definition data for a class of workflows by it
	 * WF_CLASS id
	 * 
	 * @param credential
	 *            CCredential : Credential object.
	 * @param iProcDefClassId
	 *            int : WF_CLASS id
	 * @return CProcessDefinition : Returns the process definition object
	 */
	public static CProcessDefinition getProcessDefinition(
			final CCredential credential, final int iProcDefClassId) {
		// Getting the active process definition by default.
		return getProcessDefinition(credential, iProcDefClassId,
				EStatus.Active);
	}

	/**
	 * Retrieves process definition data for a class of workflows by it WF_CLASS
	 * id
	 * 
	 * @param credential
	 *            CCredential : Credential object.
	 * @param iProcDefClassId
	 *            int : WF_CLASS id
	 * @param status
	 *            EStatus : Status of the definition to look up
	 * @return CProcessDefinition : Returns the process definition object
	 */
	public static CProcessDefinition getProcessDefinition(
			final CCredential credential, final int iProcDefClassId,
			EStatus status) {
		CProcessDefinition objProcDef = null;
		CProcessDefinitionManagerDA objPDMDA = null;
		DataTable dtProcDefList = null;

		// Get the Process Definition object from memory; only active definitions are cached
		if (EStatus.Active.equals(status)) {
			objProcDef = (CProcessDefinition) CCacheManager.get_GlobalCache()
					.GetData_CGlobalCacheManager("PCL",
							Int32.ToString(iProcDefClassId));
		}

		// On a cache miss the definition is loaded from the database and, when active, added to the
		// cache; on a hit no database access happens.
		if (objProcDef == null) {
			objPDMDA = new CProcessDefinitionManagerDA();

			// Retrieve the process definition list and process definition data
			dtProcDefList = objPDMDA.getProcessDefinitionList(iProcDefClassId,
					status);

			// Dispose the data access object
			objPDMDA.Dispose();

			// Validate the process definition id
			if (dtProcDefList.get_Rows().get_Count() <= 0) {
				throw new WorkflowException(string.Format(CResources
						.GetResourceString("CProcessDefMgr_NotExistsClass",
								"Process Definition Class (id:{0}) does not exist"),
						new Int32(iProcDefClassId)));
			}

			// Fill the object and get the result collection
			objProcDef = buildInstance(dtProcDefList.get_Rows().get_Item(0));

			// Save the process definition list in memory
			if (EStatus.Active.equals(status)) {
				CCacheManager.get_GlobalCache().Add("PCL",
						Int32.ToString(iProcDefClassId), objProcDef);
			}

			// Clear memory
			if (dtProcDefList != null) {
				dtProcDefList.Dispose();
			}
		}

		// Return result
		return objProcDef;
	}

	/**
	 * Retrieves definition information by its process definition id
	 * 
	 * @param credential
	 *            CCredential : Credential object
	 * @param iProcDefId
	 *            int : Process definition id
	 * @return CProcessDefinition : Returns an instance of a process definition.
	 */
	public static CProcessDefinition getExactProcessDefinition(
			final CCredential credential, final int iProcDefId) {
		CProcessDefinition objProcDef = null;
		CProcessDefinitionManagerDA objPDMDA = null;
		DataTable dtProcDef = null;

		// Get the Process Definition object from memory
		objProcDef = (CProcessDefinition) CCacheManager.get_GlobalCache()
				.GetData_CGlobalCacheManager("PDF", Int32.ToString(iProcDefId));

		if (objProcDef == null) {
			objPDMDA = new CProcessDefinitionManagerDA();

			// Retrieve the process definition data
			dtProcDef = objPDMDA.getProcessDefinition(iProcDefId);

			// Dispose the data access object
			objPDMDA.Dispose();

			// Validate the process definition id
			if (dtProcDef.get_Rows().get_Count() <= 0) {
				throw new WorkflowException(string.Format(CResources
						.GetResourceString("CProcessDefMgr_NotExists",
								"Process Definition (id:{0}) does not exist"),
						new Int32(iProcDefId)));
			}

			// Fill the object and get the result collection
			objProcDef = buildInstance(dtProcDef.get_Rows().get_Item(0));

			// Save the process definition in memory
			CCacheManager.get_GlobalCache().Add("PDF", Int32.ToString(iProcDefId),
					objProcDef);

			// Clear memory
			if (dtProcDef != null) {
				dtProcDef.Dispose();
			}
		}

		// Return result
		return objProcDef;
	}

	/**
	 * Gets the process definition from the WF_TASK id linked to it
	 * 
	 * @param iTaskId
	 *            int : WF_TASK id
	 * @return CProcessDefinition : Returns an instance of a process definition.
	 */
	public static CProcessDefinition getProcessDefinitionFromTask(
			final int iTaskId) {
		CProcessDefinition objProcDef = null;
		CProcessDefinitionManagerDA objPDMDA = null;
		DataTable dtProcDef = null;

		// Initialize the process definition
		objProcDef = null;

		// This lookup is never cached, so each call goes to the database.
		objPDMDA = new CProcessDefinitionManagerDA();

		// Retrieve the process definition data
		dtProcDef = objPDMDA.getProcessDefinitionFromTask(iTaskId);

		// Dispose the data access object
		objPDMDA.Dispose();

		// Initialize the Process Definition Object
		if (dtProcDef.get_Rows().get_Count() > 0) {
			// Fill the object and get the result collection
			objProcDef = buildInstance(dtProcDef.get_Rows().get_Item(0));

			// Clear memory
			if (dtProcDef != null) {
				dtProcDef.Dispose();
			}

			// Return the object process definition 
			return objProcDef;
		}

		// Reached only when the task has no linked definition row.
		throw new WorkflowException(string.Format(CResources
				.GetResourceString("CProcessDefMgr_NotExistsTask",
						"Process Definition for task (id:{0}) does not exist"),
				new Int32(iTaskId)));
	}

	/**
	 * Gets the process definition by one of its transitions.
	 * 
	 * @param iTransitionId
	 *            int : WF_TRANSITION id.
	 * @return CProcessDefinition : Returns an instance of a process definition.
	 */
	public static CProcessDefinition getProcessDefinitionFromTransition(
			final int iTransitionId) {
		CProcessDefinition objProcDef = null;

		// Like the task lookup, this is never cached.
		CProcessDefinitionManagerDA objPDMDA = new CProcessDefinitionManagerDA();

		// Retrieve the process definition data
		DataTable dtProcDef = objPDMDA
				.getProcessDefinitionFromTransition(iTransitionId);
		objPDMDA.Dispose();

		if (dtProcDef.get_Rows().get_Count() > 0) {
			// Fill the object and get the result collection
			objProcDef = buildInstance(dtProcDef.get_Rows().get_Item(0));

			// Clean memory
			if (dtProcDef != null) {
				dtProcDef.Dispose();
			}
			return objProcDef;
		}

		// This message is built directly and is not localized through the resource strings.
		throw new WorkflowException(
				"Process Definition for transition (id:"
						+ iTransitionId + ") does not exist");
	}

	/**
	 * Gets an array with all the applications
	 * 
	 * @return CApplicationCollection : Returns an array of applications.
	 */
	public static CApplicationCollection getApplications(final Locale locale) {
		CApplicationCollection col = null;
		CProcessDefinitionManagerDA objPDMDA = null;
		DataTable dt = null;
		DataRow drApp = null;
		String sLocalizedAppDisplayName = "";
		IEnumerator rowEnumerator = null;
		IDisposable disposable = null;

		col = new CApplicationCollection();

		objPDMDA = new CProcessDefinitionManagerDA();

		// Ask for all applications
		dt = objPDMDA.getApplications();
		objPDMDA.Dispose();

		// Check if there are applications
		if (dt.get_Rows().get_Count() > 0) {
            try
            {
                // Initialize resource manager for the specified locale
                ResourceManager resourceManager = null;
				// With a null locale no resource manager is created and the stored display name is
				// used as is.
				if (locale != null)
					resourceManager = new ResourceManager(locale);

				// Fill object collection
				rowEnumerator = dt.get_Rows().GetEnumerator();
				while (rowEnumerator.MoveNext_IEnumerator()) {
					drApp = (DataRow) rowEnumerator
							.get_Current_IEnumerator();

					// Get the localized display name for the application
					int idApplication = Convert.ToInt32(drApp
							.get_Item("idApplication"));
					sLocalizedAppDisplayName = Objectpeer.ToString(drApp
							.get_Item("appDisplayName"));
					if (resourceManager != null) {

						// The stored display name is passed as the fallback, so an application
						// without a localized resource keeps its database value.
						sLocalizedAppDisplayName = resourceManager
								.getMetadataResourceValue(
										EMetadataType.APPLICATION,
										"appDisplayName", idApplication,
										sLocalizedAppDisplayName);

					}

					// idApplication, appCreationDate, idOrg and idAllocPrinciple are converted
					// without null handling, so these columns must be filled.
					col.add(new CApplicationVO(
							idApplication,
							Objectpeer.ToString(drApp.get_Item("appName")),
							sLocalizedAppDisplayName, Convert
									.ToDateTime(drApp.get_Item("appCreationDate")),
							Convert.ToInt32(drApp.get_Item("idOrg")),
							new EAllocationPrinciple(Convert.ToInt32(drApp
									.get_Item("idAllocPrinciple")))));
				}
			} finally {
				disposable = (rowEnumerator instanceof IDisposable) ? (IDisposable) rowEnumerator
						: null;
				if (disposable != null) {
					disposable.Dispose_IDisposable();
				}
			}

			// Clear memory
			if (dt != null) {
				dt.Dispose();
			}

			// Return result
			return col;
		}
		// Report the error
		throw new WorkflowException(CResources.GetResourceString(
				"CProcessDefMgr_NoApplications", "No applications found"));
	}

	/**
	 * Gets an array with the categories index by application
	 * 
	 * @param sApplicationName
	 *            String : Application name.
	 * @return CCategoryCollection : Returns an array of categories.
	 */
	public static CCategoryCollection getCategories(
			final String sApplicationName) {
		CCategoryCollection col = null;
		CProcessDefinitionManagerDA objPDMDA = null;
		DataTable dt = null;
		DataRow drApp = null;
		IEnumerator rowEnumerator = null;
		IDisposable disposable = null;

		col = new CCategoryCollection();

		objPDMDA = new CProcessDefinitionManagerDA();

		// Ask for the categories of the application
		dt = objPDMDA.getCategories(sApplicationName);
		objPDMDA.Dispose();

		// Check if there are categories
		if (dt.get_Rows().get_Count() > 0) {
			// Fill object collection
            try
            {
                rowEnumerator = dt.get_Rows().GetEnumerator();
				while (rowEnumerator.MoveNext_IEnumerator()) {
					drApp = (DataRow) rowEnumerator
							.get_Current_IEnumerator();
					// Null text columns become strings through nullToStr; a null display order or
					// parent category becomes 0, so 0 also marks a root category.
					col.add(new CCategoryVO(Convert.ToInt32(drApp
							.get_Item("idCategory")), CUtil.nullToStr(drApp
							.get_Item("catName")), 
							CUtil.nullToStr(drApp.get_Item("catDisplayName")),
							CUtil.nullToStr(drApp
							.get_Item("catDescription")), 
							CUtil.nullToStr(drApp.get_Item("catHelpText")),
							CUtil.nullToInt(drApp
							.get_Item("catDisplayOrder"), 0), CUtil
							.nullToDateTime(drApp.get_Item("catCreationDate")),
							CUtil.nullToInt(drApp
							.get_Item("idParentCategory"), 0)));
				}
			} finally {
				disposable = (rowEnumerator instanceof IDisposable) ? (IDisposable) rowEnumerator
						: null;
				if (disposable != null) {
					disposable.Dispose_IDisposable();
				}
			}

			// Clear memory
			if (dt != null) {
				dt.Dispose();
			}

			// Return result
			return col;
		}
		// Report the error
		throw new WorkflowException(string.Format(CResources.GetResourceString(
				"CProcessDefMgr_NoCategories",
				"No categories found for application {0}"), sApplicationName));
	}

	/**
	 * Gets an array with all processes in a category
	 * 
	 * @param sCategoryName
	 *            String : Category name.
	 * @return CWorkflowClassesCollection : Returns a collection of workflow
	 *         classes.
	 */
	@Deprecated
	public static CWorkflowClassesCollection getWorkflowClasses(
			final String sCategoryName) {
		Object useParentRadNumberValue = null;
		boolean useParentRadNumber = false;
		Object supportsScopesValue = null;
		boolean supportsScopes = false;
		CWorkflowClassesCollection col = null;
		CProcessDefinitionManagerDA objPDMDA = null;
		DataTable dt = null;
		DataRow drApp = null;
		IEnumerator rowEnumerator = null;
		IDisposable disposable = null;

		col = new CWorkflowClassesCollection();

		objPDMDA = new CProcessDefinitionManagerDA();

		// Ask for the workflow classes of the category
		dt = objPDMDA.getWorkflowClasses(sCategoryName);
		objPDMDA.Dispose();

		// Check if there are classes
		if (dt.get_Rows().get_Count() > 0) {
            try
            {
                // Fill object collection
                rowEnumerator = dt.get_Rows().GetEnumerator();
				while (rowEnumerator.MoveNext_IEnumerator()) {
					drApp = (DataRow) rowEnumerator
							.get_Current_IEnumerator();

					// Manage boolean version of this field (evaluate for null
					// first)
					if (!Objectpeer.op_Equals(drApp
							.get_Item("wfClsUseParentRadNumber"),
							DBNull.Value)) {
						useParentRadNumberValue = drApp
								.get_Item("wfClsUseParentRadNumber");
					} else {
						useParentRadNumberValue = "False";
					}
					useParentRadNumber = Convert
							.ToBoolean(useParentRadNumberValue);

					// Scope support is not read from the row here
					supportsScopes = Convert.ToBoolean(supportsScopesValue);

					// idWfClass and wfClsCreationDate are converted without null handling, so
					// these columns must be filled.
					col.add(new CWorkflowClassVO(
							Convert.ToInt32(drApp.get_Item("idWfClass")),
							CUtil.nullToStr(drApp.get_Item("wfClsName")),
							CUtil.nullToStr(drApp.get_Item("wfClsDisplayName")),
							CUtil.nullToStr(drApp.get_Item("wfClsDescription")),
							CUtil.nullToStr(drApp.get_Item("wfClsHelpText")),

							CUtil.nullToInt(drApp.get_Item("wfClsDisplayOrder")),
							Convert.ToDateTime(drApp
									.get_Item("wfClsCreationDate")),
							CUtil.nullToUuid(drApp.get_Item("idGlobalForm")),
							(EAllocationPrinciple) SysInfo
									.unbox("PriroVan.Defs.EAllocationPrinciple",
											CUtil.nullToEnum(
													Type.GetTypeFromHandle(new RuntimeTypeHandle(
															"PriroVan.Defs.EAllocationPrinciple")),
													drApp.get_Item("idAllocPrinciple"))),
							(EProcessType) SysInfo.unbox(
									"PriroVan.Defs.EProcessType", CUtil.nullToEnum(
											Type.GetTypeFromHandle(new RuntimeTypeHandle(
													"PriroVan.Defs.EProcessType")),
											drApp.get_Item("idwfAccessType"))),
							CUtil.nullToBool(drApp.get_Item("display")),
							useParentRadNumber, supportsScopes, 
							CUtil.nullToStr(drApp.get_Item("wfClsHelpURL"))));
				}
			} finally {
				disposable = (rowEnumerator instanceof IDisposable) ? (IDisposable) rowEnumerator
						: null;
				if (disposable != null) {
					disposable.Dispose_IDisposable();
				}
			}

			// Clear memory
			if (dt != null) {
				dt.Dispose();
			}

			// Return result
			return col;
		}
		// Report the error
		throw new WorkflowException(string.Format(CResources.GetResourceString(
				"CProcessDefMgr_NoWorkflowClasses",
				"No workflow classes found for category {0}"), sCategoryName));
	}

	/**
	 * Obtains the process definition id from its process definition class name
	 * 
	 * @param sProcDefName
	 *            String : Process Definition Class name.
	 * @return int : Process Definition Id.
	 */
	public static int getProcessDefinitionId(final String sProcDefName) {
		int iProcDefId = 0;
		CProcessDefinitionManagerDA objPDMDA = null;
		Object oProcDefName = null;

		iProcDefId = 0;

		objPDMDA = new CProcessDefinitionManagerDA();

		// Ask for the process definition class id by it name
		oProcDefName = objPDMDA.getProcessDefinitionId(sProcDefName);

		// Dispose the data access object
		objPDMDA.Dispose();

		// Validate if the result isnt null
		if (!CUtil.isNull(oProcDefName)) {
			// If the result isnt null then convert it to an int
			iProcDefId = Convert.ToInt32(oProcDefName);
			return iProcDefId;
		}
		// If the result is null, throw a error
		throw new WorkflowException(string.Format(CResources.GetResourceString(
				"CProcessDefMgr_NotExistsClass2",
				"Process Definition Class (name:{0}) does not exist"),
				sProcDefName));
	}

	/**
	 * Build instance object of the current process definition data row
	 * 
	 * @param drPD
	 *            DataRow
	 * @return CProcessDefinition
	 */
	public static CProcessDefinition buildInstance(DataRow drPD) {
		Object wfActiveValue = null;
		int extendedDuration = 0;
		Object useParentRadNumberValue = null;
		Object supportsScopesValue = null;

		// Manage boolean version of this field (evaluate for null first)
		if (!Objectpeer.op_Equals(drPD.get_Item("wfActive"), DBNull.Value)) {
			wfActiveValue = drPD.get_Item("wfActive");
		} else {
			wfActiveValue = "False";
		}

		// Extended duration is zero when it is not supported
		if (!CWorkflowManager.WfManager.get_ExtendedDurationSupported()) {
			extendedDuration = 0;
		}
		else {
			extendedDuration = CUtil.nullToInt(drPD
					.get_Item("wfExtEstimatedDuration"));
		}

		// Manage boolean version of this field (evaluate for null first)
		if (!Objectpeer.op_Equals(drPD.get_Item("wfClsUseParentRadNumber"),
				DBNull.Value)) {
			useParentRadNumberValue = drPD.get_Item("wfClsUseParentRadNumber");
		} else {
			useParentRadNumberValue = "False";
		}

		// Manage boolean version of this field (evaluate for null first)
		if (!Objectpeer.op_Equals(drPD.get_Item("wfSupportsScopes"),
				DBNull.Value)) {
			supportsScopesValue = drPD.get_Item("wfSupportsScopes");
		} else {
			supportsScopesValue = "False";
		}

		// Resolve the case access type
		CaseAccessType caseAccessType = CaseAccessType.getCaseAccessType(CUtil
				.nullToInt(drPD.get_Item("wfCaseAccessType")));

		// A null forms version column is read as code 0 before lookup.
		FormsRenderVersion formsRenderVersion = FormsRenderVersion
				.findByCode(CUtil.nullToInt(drPD.get_Item("formsVersion")));

		// idWorkflow, idWfClass and wfCreationDate are converted without null handling, so rows
		// must fill them; the argument order must match the CProcessDefinition constructor.
		return new CProcessDefinition(Convert.ToInt32(drPD
				.get_Item("idWorkflow")), Convert.ToInt32(drPD
				.get_Item("idWfClass")), CUtil.nullToStr(drPD
				.get_Item("wfClsName")), 
				
				CUtil.nullToStr(drPD.get_Item("wfClsDisplayName")),
				CUtil.nullToStr(drPD.get_Item("wfClsDescription")), 
				CUtil.nullToStr(drPD.get_Item("wfClsHelpText")),
				CUtil.nullToInt(drPD.get_Item("wfClsDisplayOrder")), 
				Convert.ToDateTime(drPD.get_Item("wfCreationDate")),
				
				(EAllocationPrinciple) SysInfo.unbox(
						"PriroVan.Defs.EAllocationPrinciple", CUtil.nullToEnum(
								Type.GetTypeFromHandle(new RuntimeTypeHandle(
		                            "PriroVan.Defs.EAllocationPrinciple")),
								drPD.get_Item("idAllocPrinciple"))),
				
				CUtil.nullToStr(drPD.get_Item("wfVersion")),
				Convert.ToBoolean(wfActiveValue),
				CUtil.nullToInt(drPD.get_Item("wfEstimatedDuration")),
				(EProcessType) SysInfo.unbox("PriroVan.Defs.EProcessType",
						CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle(
		                        "PriroVan.Defs.EProcessType")),
						              drPD.get_Item("idwfAccessType"))),
				CUtil.nullToBool(drPD.get_Item("display")), 
				extendedDuration,
				
				CUtil.nullToUuid(drPD.get_Item("idGlobalForm")),
				CUtil.nullToUuid(drPD.get_Item("idSummaryForm")),
				formsRenderVersion,
				Convert.ToBoolean(useParentRadNumberValue),
				Convert.ToBoolean(supportsScopesValue), 
				CUtil.nullToStr(drPD.get_Item("wfClsHelpURL")),
				caseAccessType);
	}

	/**
	 * Returns true when at least one test case row exists for the given case id.
	 */
	public static boolean IsTestProc(int idCase) {
		int hasTestCases = 0;
		CProcessDefinitionManagerDA procDefDA = null;
		DataTable dtTestCases = null;

		procDefDA = null;
		dtTestCases = null;

		try {
			procDefDA = new CProcessDefinitionManagerDA();
			dtTestCases = procDefDA.getIdTestCases(idCase);

			// Any non-empty result marks the case as a test case; the row count itself is not
			// kept.
			hasTestCases = (dtTestCases.get_Rows().get_Count() <= 0) ? 0 : 1;
		} catch (Exception e) {
			// Any failure is passed to Run.run and the method reports false instead of throwing.
			exception.GetException(e);
			return false;
		} finally {
			// The table is disposed on both the normal and the failure path.
			if (dtTestCases != null)
				dtTestCases.Dispose();
		}

		return (hasTestCases != 0);
	}
}
