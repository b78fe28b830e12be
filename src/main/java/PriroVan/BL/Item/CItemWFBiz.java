package PriroVan.BL.Item;

import PriroVan.Authentication.CCredential;
import PriroVan.BL.User.CUser;
import PriroVan.Cache.CCacheManager;
import PriroVan.Cache.CacheItemPriority;
import PriroVan.ContextManager.CaseScope;
import PriroVan.Defs.EMetadataType;
import PriroVan.Defs.EProcessState;
import PriroVan.Defs.EStatus;
import PriroVan.Defs.EntityType;
import PriroVan.Defs.EntitySourceType;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.Rules.CRuleEngine;
import PriroVan.UI.Util.CUserFieldResponse;
import PriroVan.UI.Util.SUserFieldInfo;
import PriroVan.Util.UrlSaver;
import PriroVan.WFES.CAPIWorkItem;
import PriroVan.WFES.CApplicationUtils;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.CProcessDefinition;
import PriroVan.WFES.CProcessDefinitionManager;
import PriroVan.WFES.CProcessManager;
import PriroVan.WFES.CTask;
import PriroVan.WFES.CWorkflowManager;
import PriroVan.bpm.baas.AuthorizationFacade;
import PriroVan.bpm.baas.BaasServiceLocator;
import PriroVan.bpm.configuration.ConfigurationManager;
import PriroVan.bpm.configuration.ConfigurationServiceLocator;
import PriroVan.bpm.configuration.DBConfigurable;
import PriroVan.bpm.defs.FormsRenderVersion;
import PriroVan.bpm.entitymanager.deploy.ServerType;
import PriroVan.bpm.render.localization.ResourceManager;

import Vision.Settings.CSettingsFactory;
import Vision.Util.String.CResources;

import prirovan.utils.SysInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import system.ApplicationException;
import system.BOolean;
import system.Collections.DictionaryEntry;
import system.Collections.IDictionaryEnumerator;
import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataSet;
import system.Data.DataTable;
import system.DateTime;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.RuntimeTypeHandle;
import system.TimeSpan;
import system.Type;
import system.Xml.XmlAttribute;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNode;
import system.Xml.XmlNodeList;
import system.exception;
import system.string;

/** 
 Clase que implemente CItem para Business Agility
*/
public class CItemWFBiz extends CItem
{
	/** 
	 Asemblado de iNET
	*/
	public static final String AN_iNET = "prirovan.bl";

	/**
	 * This class declares no fields of its own; all per-instance state, including the provider
	 * behind get_oDB(), lives in CItem.
	 */
	public CItemWFBiz(CItemWFBiz oParentWF)
	{
		super(oParentWF);
	}

	public CItemWFBiz()
	{
	}

	public CItemWFBiz(String sConnectionInfo)
	{
		super(sConnectionInfo);
	}

	/** 
	 Obtiene el resumen de un caso (formulario de resumen)
	 
	 @param idCase ID del caso
	 
	 @return 
	*/
	@Override
	public DataSet GetCaseSummary(CUser oUser, String idCategory, String idCase, int idTask, boolean bDefaultForm, int iFormWizardStep)
	{
		DataSet dsCase = new DataSet();
		UUID idForm = null;
		idForm = GetCaseClosingForm(Convert.ToInt32(idCase));
		// A workflow without a summary form gives null rather than an empty DataSet.
		if ((idForm == null))
		{
				return null;
		}
		dsCase = GetFormInfo(idForm, dsCase, iFormWizardStep);
		return dsCase;
	}

	/** 
	 Obtiene un Caso
	 
	 @param idCase ID del caso a obtener
	 
	 @return 
	*/
	@Override
	public DataSet GetCase(CUser oUser, String idCategory, String idCase, int idTask, boolean bDefaultForm, int iFormWizardStep)
	{
		DataSet dsCase = new DataSet();
		UUID idForm = null;
		UUID idCaseDefaultForm = null;
		UUID idClosingForm = null;

		//Obtenemos el formulario de cierre si el caso es cerrado

		boolean isCaseOpen = IsCaseOpen(Convert.ToInt32(idCase));

		// GetCaseWorkflow throws when the case has no workflow row, so an unknown idCase fails
		// here before any form is chosen.
		idCaseDefaultForm = GetCaseDefaultForm(Convert.ToInt32(idCase));

		// For a closed case both this line and the next yield the global form, so bDefaultForm
		// only matters while the case is open. An open case gets the current task's form unless
		// the caller asks for the default one.
		idForm = isCaseOpen && !bDefaultForm ? GetTaskForm(idTask,Convert.ToInt32(idCase)) : idCaseDefaultForm;
		idClosingForm = isCaseOpen ? null : idCaseDefaultForm;
		idForm = idClosingForm!=null ? idClosingForm : idForm;

		dsCase = GetFormInfo(idForm, dsCase, iFormWizardStep);
		return dsCase;
	}

	/** 
	 Obtiene las caracteristicas de un Form
	 
	 @param idForm: ID del Form
	 @param dsData: DataSet con informacion de datos
	 
	 @return 
	*/
	@Override
	public DataSet GetFormInfo(UUID idForm, DataSet dsData)
	{
		return GetFormInfo(idForm, dsData, 0);
	}

	@Override
	public DataSet GetFormInfo(int idForm, DataSet dsData)
	{
		return GetFormInfo(idForm, dsData, 0);
	}

	private DataSet GetFormInfo(Object idForm, DataSet dsData, int iFormWizardStep)
	{
		DataTable dtForm = null;
		boolean bIsWizard = false;
		String sTableName = "";
		int idFormInt = -1;
		if ((dsData == null))
		{
			dsData = new DataSet();
		}
		// --------------------------------
		// Obtenemos los Datos del Form
		// --------------------------------
		dtForm = GetFormData(idForm, "FORM");
		if (dtForm.get_Rows().get_Count() > 0)
		{
			idFormInt = Convert.ToInt32(dtForm.get_Rows().get_Item(0).get_Item("idForm"));
		}
		dsData.get_Tables().Add(dtForm);


		// --------------------------------
		// Verificamos si el Form es un Wizard.
		// --------------------------------
		bIsWizard = false;
		if ((idForm != null))
		{
				if (!super.IsNull(dsData.get_Tables().get_Item("FORM").get_Rows().get_Item(0).get_Item("IsWizard")))
				{
						bIsWizard = Convert.ToBoolean(dsData.get_Tables().get_Item("FORM").get_Rows().get_Item(0).get_Item("IsWizard"));
				}
				else
				{
						bIsWizard = false;
				}
		}


		// --------------------------------
		// Reasignamos el Nombre de la Tabla
		// --------------------------------
		if ((bIsWizard))
		{
				// This rename has to happen before the wizard's nested GetFormInfo call, because
				// that call adds its own "FORM" table to the same DataSet. Table names must be
				// unique within the DataSet, so the wizard's row is kept under "WIZARD" and the
				// step's form gets "FORM". This also means only one wizard level fits: a step form
				// that is itself a wizard would need a second "WIZARD" and "PDWIZARD".
				dsData.get_Tables().get_Item("FORM").set_TableName("WIZARD");
		}

		// --------------------------------
		// Pedimos los Datos de Renders y Render Rules
		// --------------------------------
		// Si el Form es un wizard el nombre no será PD sino PDWIZARD
		sTableName = (!bIsWizard ? "PD" : "PDWIZARD");
		// For a wizard, the PDWIZARD rows are the steps, ordered by rdrDisplayOrder.
		// iFormWizardStep is a zero-based row index into them, so step 2 loads the idDisplayForm
		// of the third row. The nested load goes through the int overload, which always passes
		// step 0.
		dsData.get_Tables().Add(GetRenderData(idFormInt, sTableName));
		dsData.get_Tables().Add(GetRenderRelatedData(idFormInt, sTableName, "URVA")); // Renders Validation
		dsData.get_Tables().Add(GetRenderRelatedData(idFormInt, sTableName, "URBV")); // Renders Behaviour
		dsData.get_Tables().Add(GetRenderRelatedData(idFormInt, sTableName, "URAC")); // Renders Action
		dsData.get_Tables().Add(GetRenderRelatedData(idFormInt, sTableName, "URAT")); // Renders Action Targets

		// --------------------------------
		// Pedimos los Datos de cada Form relacionado
		// --------------------------------
		if ((bIsWizard))
		{
				// Recursividad: se carga el Form del paso actual del wizard
				dsData = GetFormInfo(Convert.ToInt32(dsData.get_Tables().get_Item("PDWIZARD").get_Rows().get_Item(iFormWizardStep).get_Item("idDisplayForm")), dsData);
		}
		else
		{
				dsData = FillFormsData(dsData.get_Tables().get_Item(sTableName), dsData);
		}


		return dsData;
	}

	/** 
	 Recorre los Renders (Datos del Form RD)
	 Busca por tipo Render=FORM
	 
	 @param dtPD
	 @param dsData
	 
	 @return 
	*/
	public DataSet FillFormsData(DataTable dtPD, DataSet dsData)
	{
		DataRow drPD = null;
		int idDisplayForm = 0;
		String sTableName = "";
		IEnumerator rowEnum = null;
		IDisposable disposable = null;

		rowEnum = dtPD.get_Rows().GetEnumerator();
		try
		{
			while (rowEnum.MoveNext_IEnumerator())
			{
				drPD = (DataRow)rowEnum.get_Current_IEnumerator();
				// 18: Render de tipo Form embebido
				if (!super.IsNull(drPD.get_Item("idDisplayForm")) && Convert.ToInt32(drPD.get_Item("rdrType")) == 18)
				{
					idDisplayForm = Convert.ToInt32(drPD.get_Item("idDisplayForm"));
					sTableName = "PF" + Int32.ToString(idDisplayForm);
					// A table named "PF<id>" that already exists means this form was already
					// loaded in this DataSet. That happens for a cycle and also for the same form
					// embedded twice anywhere in the tree, and both end in this exception. Without
					// the check, a cycle would recurse indefinitely.
					if ((dsData.get_Tables().Contains(sTableName)))
					{
						throw new ApplicationException(string.Format(CResources.GetResourceString("CItemWFBiz_FormLoop", "Form Loop in Form={0} DisplayForm={1}"), drPD.get_Item("idForm"), Int32.ToString(idDisplayForm)));
					}
					// Each embedded form adds five tables, e.g. "PF42", "PF42URVA", "PF42URBV",
					// "PF42URAC" and "PF42URAT" for form 42. Its own embedded forms are then
					// loaded depth-first.
					dsData.get_Tables().Add(GetRenderData(idDisplayForm, sTableName));
					dsData.get_Tables().Add(GetRenderRelatedData(idDisplayForm, sTableName, "URVA")); // Renders Validation
					dsData.get_Tables().Add(GetRenderRelatedData(idDisplayForm, sTableName, "URBV")); // Renders Behaviour
					dsData.get_Tables().Add(GetRenderRelatedData(idDisplayForm, sTableName, "URAC")); // Renders Action
					dsData.get_Tables().Add(GetRenderRelatedData(idDisplayForm, sTableName, "URAT")); // Renders Action Targets

					// Recursividad sobre los Forms embebidos
					dsData = FillFormsData(dsData.get_Tables().get_Item(sTableName), dsData);
				}
			}
		}
		finally
		{
			disposable = rowEnum instanceof IDisposable ? (IDisposable)rowEnum : null;
			if (disposable != null)
			{
				disposable.Dispose_IDisposable();
			}
		}


		return dsData;
	}

	/** 
	 Obtiene un Form
	 
	 @param idForm: ID del Form
	 @param sTableName: Nombre de la tabla dentro del DataSet
	 
	 @return 
	*/
	private DataTable GetFormData(Object idForm, String sTableName)
	{
		DataTable dtForm = null;
		String sSQL = "";
		// El cache es por el ID del Form
		dtForm = (DataTable)CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("UFRM", Int32.ToString(idForm));
		if ((dtForm == null))
		{
			// Pedimos los datos del Form
			if (idForm instanceof Integer)
			{
					sSQL = "SELECT * FROM FORM,FORMCLASS WHERE FORM.idFormClass= FORMCLASS.idFormClass AND idForm = " + ((Integer)idForm);
			}
			else
			{
					sSQL = "SELECT * FROM FORM,FORMCLASS WHERE FORM.idFormClass= FORMCLASS.idFormClass AND guidForm = '" + ((UUID)idForm) + "'";
			}
			dtForm = super.get_oDB().RunQuery_IDataProvider(sSQL, sTableName).get_Tables().get_Item(0);
			// Agregamos al Cache
			CCacheManager.get_GlobalCache().Add("UFRM", Int32.ToString(idForm), dtForm, new TimeSpan(0, 15, 0), CacheItemPriority.Low);
		}

		// The cached table is shared by every caller for 15 minutes. A copy is returned because
		// the caller adds it to its own DataSet and may rename it to "WIZARD". The cache key
		// ignores sTableName, so the copy carries the name given on the first query.
		return dtForm.Copy();
	}

	/** 
	 Obtiene los Datos del Render
	 
	 @param idRender
	 @param sTableName
	 
	 @return 
	*/
	@Override
	public DataTable GetRender(int idRender, String sTableName)
	{
		DataTable dtRender = null;
		DataTable dtNewRenderData = null;
		String sSQL = "";
		// El cache es por el ID del Render
		dtRender = (DataTable)CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("URDRRDR", Int32.ToString(idRender));
		if ((dtRender == null))
		{
			// Pedimos los datos del Render
			sSQL = "SELECT ATTRIB.*, RENDER.*, RENDERGROUP.rdrGrpName, RENDERGROUP.rdrGrpDisplayName, " + "RENDERTAB.rdrTabName, RENDERTAB.rdrTabDisplayName, RENDERTAB.rdrTabdisplayOrder, " + "RENDEREX.rdrXML " + "FROM RENDER " + "LEFT OUTER JOIN ATTRIB ON RENDER.idAttrib = ATTRIB.idAttrib " + "LEFT OUTER JOIN RENDEREX ON RENDER.idRender = RENDEREX.idRender " + "LEFT OUTER JOIN RENDERTAB ON RENDER.idRenderTab = RENDERTAB.idRenderTab " + "LEFT OUTER JOIN RENDERGROUP ON RENDER.idRenderGroup = RENDERGROUP.idRenderGroup " + "WHERE RENDER.idRender = " + new Int32(idRender) + " ORDER BY RENDER.rdrDisplayOrder ";

			dtRender = super.get_oDB().RunQuery_IDataProvider(sSQL, sTableName).get_Tables().get_Item(0);
			// Agregamos al Cache
			CCacheManager.get_GlobalCache().Add("URDRRDR", Int32.ToString(idRender), dtRender, new TimeSpan(0, 15, 0), CacheItemPriority.Low);
		}

		// Hacemos el cambio de nombre para que sea unico
		dtNewRenderData = dtRender.Copy();
		// The cache key is the render id only, while callers need different table names. So the
		// copy is renamed and the cached instance keeps its original name.
		dtNewRenderData.set_TableName(sTableName);

		return dtNewRenderData;
	}

	/** 
	 Obtiene los Datos de los Renders (RD)
	 
	 @param idForm
	 @param sTableName
	 
	 @return 
	*/
	@Override
	public DataTable GetRenderData(int idForm, String sTableName)
	{
		DataTable dtRender = null;
		DataTable dtNewRenderData = null;
		String sSQL = "";
		// El cache es por el ID del Form
		dtRender = (DataTable)CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("URDR", Int32.ToString(idForm));
		if ((dtRender == null))
		{
			// Pedimos los datos de los Render
			sSQL = "SELECT ATTRIB.*, FACT.*, RENDER.*, RENDEREX.rdrXML, " + "BASCOPEITEMDEF.sidName, BASCOPEITEMDEF.sidDisplayName, BASCOPEITEMDEF.sidDescription, " + "BASCOPEITEMDEF.sidHelpText, BASCOPEITEMDEF.sidItemType, BASCOPEITEMDEF.sidDataType, " + "BASCOPEITEMDEF.idEnt as sidIdEnt, BASCOPEITEMDEF.idScopeDef, " + "RENDERGROUP.rdrGrpName, RENDERGROUP.rdrGrpDisplayName, " + "RENDERTAB.rdrTabDisplayName, RENDERTAB.rdrTabdisplayOrder " + "FROM RENDER " + "LEFT OUTER JOIN ATTRIB ON RENDER.idAttrib = ATTRIB.idAttrib " + "LEFT OUTER JOIN FACT ON RENDER.idFact = FACT.idFact " + "LEFT OUTER JOIN BASCOPEITEMDEF ON RENDER.idScopeItemDef = BASCOPEITEMDEF.idScopeItemDef " + "LEFT OUTER JOIN RENDEREX ON RENDER.idRender = RENDEREX.idRender " + "LEFT OUTER JOIN RENDERTAB ON RENDER.idRenderTab = RENDERTAB.idRenderTab " + "LEFT OUTER JOIN RENDERGROUP ON RENDER.idRenderGroup = RENDERGROUP.idRenderGroup " + "WHERE RENDER.idForm = " + new Int32(idForm) + " ORDER BY RENDER.rdrDisplayOrder ";

			dtRender = super.get_oDB().RunQuery_IDataProvider(sSQL, sTableName).get_Tables().get_Item(0);
			// Agregamos al Cache
			CCacheManager.get_GlobalCache().Add("URDR", Int32.ToString(idForm), dtRender, new TimeSpan(0, 15, 0), CacheItemPriority.Low);
		}

		// Hacemos el cambio de nombre para que sea unico
		dtNewRenderData = dtRender.Copy();
		// The same cached rows for a form are served as "PD", "PDWIZARD" or "PF<id>" depending on
		// the caller. Renaming a copy keeps those uses from affecting each other or the cache.
		// Form definition changes can show up to 15 minutes late.
		dtNewRenderData.set_TableName(sTableName);

		return dtNewRenderData;
	}

	/** 
	 Obtiene los datos relacionados de los Renders de un Form
	 (validaciones, comportamientos, acciones o destinos de acciones)
	 
	 @param idForm
	 @param sTableName
	 @param sRelatedDataPrefix
	 
	 @return 
	*/
	@Override
	public DataTable GetRenderRelatedData(int idForm, String sTableName, String sRelatedDataPrefix)
	{
		String sSQL = "";
        String relatedPrefix = "";
		DataTable dtRenderRelated = null;
		DataTable dtNewRenderData = null;
		sSQL = "";
        relatedPrefix = sRelatedDataPrefix;
        if (relatedPrefix != null)
        {
            // sRelatedDataPrefix is expected to be one of the four codes below. The same code is
            // also the cache region and the table-name suffix, e.g. "PD" + "URVA" = "PDURVA". Only
            // validations with rdrIsServerValidation = 0 are loaded.
            switch (relatedPrefix)
            {
                case "URVA":
                    sSQL = "SELECT RENDERVALIDATION.* FROM RENDERVALIDATION " + "INNER JOIN RENDER ON RENDERVALIDATION.idRender = RENDER.idRender " + "WHERE rdrIsServerValidation = 0 AND " + "RENDER.idForm = " + new Int32(idForm) + " ORDER BY RENDERVALIDATION.idRenderValidation ";
                    break;
                case "URBV":
                    sSQL = "SELECT RENDERBEHAVIOUR.* FROM RENDERBEHAVIOUR " + "INNER JOIN RENDER ON RENDERBEHAVIOUR.idRender = RENDER.idRender " + "WHERE RENDER.idForm = " + new Int32(idForm) + " ORDER BY RENDERBEHAVIOUR.idRenderBehaviour ";
                    break;
                case "URAC":
                    sSQL = "SELECT RENDERACTION.* FROM RENDERACTION " + "INNER JOIN RENDER ON RENDERACTION.idRender = RENDER.idRender " + "WHERE RENDER.idForm = " + new Int32(idForm) + " ORDER BY RENDERACTION.idRenderAction ";
                    break;
                case "URAT":
                    sSQL = "SELECT RENDERACTIONTARGET.* FROM RENDERACTIONTARGET " + "INNER JOIN RENDERACTION ON RENDERACTIONTARGET.idRenderAction = RENDERACTION.idRenderAction " + "INNER JOIN RENDER ON RENDERACTION.idRender = RENDER.idRender " + "WHERE RENDER.idForm = " + new Int32(idForm) + " ORDER BY RENDERACTIONTARGET.idRenderAction ";
                    break;
            }
        }

		// El cache es por el ID del Form
		dtRenderRelated = (DataTable)CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager(sRelatedDataPrefix, Int32.ToString(idForm));
		// The SQL built above runs only on a cache miss. Entries are kept per form id for 15
		// minutes under the prefix as region.
		if ((dtRenderRelated == null))
		{
			// Pedimos los datos
			dtRenderRelated = super.get_oDB().RunQuery_IDataProvider(sSQL, sTableName).get_Tables().get_Item(0);
			// Agregamos al Cache
			CCacheManager.get_GlobalCache().Add(sRelatedDataPrefix, Int32.ToString(idForm), dtRenderRelated, new TimeSpan(0, 15, 0), CacheItemPriority.Low);
		}

		// Hacemos el cambio de nombre para que sea unico
		dtNewRenderData = dtRenderRelated.Copy();
		// The table is named by appending the prefix to the caller's name, e.g. "PF42" becomes
		// "PF42URAC", so the four related tables of one form never clash.
		dtNewRenderData.set_TableName(sTableName + sRelatedDataPrefix);

		return dtNewRenderData;
	}

	/** 
	 Agrega un nuevo Caso
	 
	 @param oUser: Usuario activo
	 @param htCase: HashTable con los datos de la Entidad
	 @param idWFClass: ID del WFClass que se desea ejecutar
	 
	 @return 
	*/
	@Override
	public CProcess NewCase(CUser oUser, hashtable htCase, int idWFClass)
	{
		CWorkflowManager wfm = null;

		wfm = CWorkflowManager.WfManager;
		return wfm.createProcessInstance(oUser.get_Credential(), idWFClass, htCase);
	}

	/** 
	 Agrega un nuevo caso usando el transaction scope existente
	 
	 @param oUser
	 @param htCase
	 @param idWFClass
	 
	 @return 
	*/
	@Override
	public CProcess NewCaseNoTran(CUser oUser, hashtable htCase, int idWFClass)
	{
		CWorkflowManager wfm = null;

		wfm = CWorkflowManager.WfManager;
		return wfm.createProcessInstanceNoTran(oUser.get_Credential(), idWFClass, htCase);
	}

	/** 
	 Procesa la tarea seleccionada por el usuario
	 
	 @param oUser: Usuario activo
	 @param htCase: HashTable con los datos de la Entidad
	 @param idCase: ID del Caso que se esta procesando
	 @param idTask: ID de la Tarea en cuestion a procesar
	 
	 @return 
	*/
	@Override
	public CProcess ProcessCase(CUser oUser, hashtable htCase, int idCase, int idTask)
	{
		return ProcessCase(oUser, htCase, idCase, idTask, null);
	}

	/** 
	 Procesa el work item seleccionado por el usuario
	 
	 @param oUser: Usuario activo
	 @param htCase: HashTable con los datos de la Entidad
	 @param idCase: ID del Caso que se esta procesando
	 @param idWorkitem: ID del work item a procesar
	 
	 @return 
	*/
	@Override
	public CProcess ProcessCaseByWorkitemId(CUser oUser, hashtable htCase, int idCase, int idWorkitem, List<Integer> alTransitionIds)
	{
		CWorkflowManager wfm = CWorkflowManager.WfManager;

		// Obtenemos el proceso
		CProcess wfp = wfm.getProcessInstance(oUser.get_Credential(), idCase);
		return wfm.doWorkItemById(oUser.get_Credential(), idCase, idWorkitem, alTransitionIds);
	}

	/** 
	 Procesa la tarea seleccionada por el usuario
	 
	 @param oUser: Usuario activo
	 @param htCase: HashTable con los datos de la Entidad
	 @param idCase: ID del Caso que se esta procesando
	 @param idTask: ID de la Tarea en cuestion a procesar
	 
	 @return 
	*/
	@Override
	public CProcess ProcessCase(CUser oUser, hashtable htCase, int idCase, int idTask, List<Integer> alTransitionIds)
	{
		CWorkflowManager wfm = null;
		CProcess wfp = null;
		wfm = CWorkflowManager.WfManager;
		// Obtenemos el proceso
		wfp = wfm.getProcessInstance(oUser.get_Credential(), idCase);
		return wfm.doWorkItem(oUser.get_Credential(), idCase, idTask, htCase, alTransitionIds);
	}

	/** 
	 Guarda los datos del caso impactando en la Entidad de negocio
	 
	 @param oUser: Usuario activo
	 @param htCase: HashTable con los datos de la Entidad
	 @param idCase: ID del Caso que se esta procesando
	 @param idTask: ID de la Tarea en cuestion a procesar
	 
	 @return 
	*/
	@Override
	public CProcess SaveCase(CUser oUser, hashtable htCase, int idCase, int idTask)
	{
		CWorkflowManager wfm = null;
		CProcess wfp = null;
		wfm = CWorkflowManager.WfManager;
		wfp = wfm.getProcessInstance(oUser.get_Credential(), idCase);
		return wfm.saveWorkItem(oUser.get_Credential(), idCase, idTask, htCase);
	}

	/** 
	 El usuario hace una seleccion para volver una tarea atras
	 
	 @param oUser: Usuario activo
	 @param idCase: ID del Caso que se esta procesando
	 @param idTask: ID de la Tarea en cuestion a procesar
	 
	 @return 
	*/
	@Override
	public CProcess BackCase(CUser oUser, int idCase, int idTask)
	{
		CWorkflowManager wfm = null;
		CProcess wfp = null;
		wfm = CWorkflowManager.WfManager;
		wfp = wfm.getProcessInstance(oUser.get_Credential(), idCase);
		return wfm.backWorkItem(oUser.get_Credential(), idCase, idTask);
	}

	/** 
	 Deshace el caso haciendo rollback del proceso
	 
	 @param oUser: Usuario activo
	 @param idCase: ID del Caso que se esta procesando
	 @param idTask: ID de la Tarea en cuestion a procesar
	 
	 @return 
	*/
	@Override
	public CProcess UndoCase(CUser oUser, int idCase, int idTask)
	{
		CWorkflowManager wfm = null;
		CProcess wfp = null;
		wfm = CWorkflowManager.WfManager;
		wfp = wfm.getProcessInstance(oUser.get_Credential(), idCase);
		wfm.rollbackProcess(oUser.get_Credential(), idCase);
		// The instance is read again after the rollback, so the caller gets the post-rollback
		// state.
		return wfm.getProcessInstance(oUser.get_Credential(), idCase);
	}

	/** 
	 Obtiene la instancia del proceso de un caso
	 
	 @param idCase: ID del caso
	 
	 @return 
	*/
	@Override
	public CProcess GetProcessInfo(CUser oUser, int idCase)
	{
		CWorkflowManager wfm = null;

		// A zero case id returns null without calling the workflow manager.
		if (idCase == 0)
		{
				return null;
		}

		wfm = CWorkflowManager.WfManager;
		return wfm.getProcessInstance(oUser.get_Credential(), idCase);
	}

	/** 
	 Setea un evento y lo impacta
	 
	 @param oUser: Usuario activo
	 @param htCase: HashTable que se necesita procesar
	 @param idCase: ID del Caso
	 @param idTask: ID de la Tarea
	 
	 @return 
	*/
	@Override
	public CProcess SetEvent(CUser oUser, hashtable htCase, int idCase, int idTask)
	{
		return ProcessCase(oUser, htCase, idCase, idTask);
	}

	/** 
	 Setea un evento y lo impacta
	 
	 @param oUser: Usuario activo
	 @param htCase: HashTable que se necesita procesar
	 @param idCase: ID del Caso
	 @param sTaskName: Nombre de la tarea
	 
	 @return 
	*/
	@Override
	public CProcess SetEvent(CUser oUser, hashtable htCase, int idCase, String sTaskName)
	{
		// GetTaskID throws when no task has this name.
		return ProcessCase(oUser, htCase, idCase, GetTaskID(sTaskName));
	}

	/** 
	 Encuentra el ID del Caso (PK Interna de Prirovan)
	 
	 @param sWfClsName: Identificador del WFClass
	 @param sPVFilter: String filtro de PVs
	 
	 @return 
	*/
	@Override
	public int FindCaseId(String sWfClsName, String sPVFilter)
	{
		String sSql = "";
		Object oResult = null;
		//Obtenemos el ID del idProcessDefinition
		int idWfClass = 0;
		try
		{
			// The name must be the numeric class id; surrounding spaces are allowed, so " 12 "
			// becomes 12. A non-numeric value and an id missing from WFCLASS end in the same
			// exception text.
			idWfClass = Integer.parseInt(sWfClsName.trim());
		}
		catch (RuntimeException ex)
		{
			throw new exception("Workflow process definition not found, " + sWfClsName);
		}
		sSql = "SELECT idWfClass FROM WFCLASS WHERE idWfClass = " + idWfClass;
		oResult = super.get_oDB().RunQueryScalar_IDataProvider(sSql);
		if ((oResult == null))
		{
			throw new exception("Workflow process definition not found, " + sWfClsName);
		}

		//Buscamos el caso de una manera particular para cada Entidad
		return FindCaseId(Convert.ToInt32(oResult), sPVFilter);
	}

	@Override
	public int FindCaseId(int iProcDefClassId, String sPVFilter)
	{
		String sApplication = "";
		CEntity oEnt = null;
		DataTable dtResult = null;

		sApplication = CProcessDefinitionManager.getProcessDefinition((CCredential)null, iProcDefClassId).get_Category().get_Application().get_Name();

		//Obtenemos la instancia necesaria para obtener el idCase
		oEnt = CEntityManager.GetEntity(sApplication);

		// The application name is used as the entity name, and sPVFilter is handed to that entity
		// unchanged. Exactly one matching row is accepted; none and several both throw.
		dtResult = oEnt.GetDataTable("idCase", "", null, "", sPVFilter);

		//Verificamos si el resultado es 1 o mas
		if (dtResult.get_Rows().get_Count() == 0)
		{
			throw new exception("idCase not Found");
		}
		else if (dtResult.get_Rows().get_Count() > 1)
		{
			throw new exception("Too many Cases found " + new Int32(dtResult.get_Rows().get_Count()));
		}
		return Convert.ToInt32(dtResult.get_Rows().get_Item(0).get_Item("idCase"));
	}

	/** 
	 Obtiene el ID de la tarea en base a su nombre (tskName)
	 
	 @param sTaskName: Nombre de la tarea que se necesita ejecutar
	 
	 @return 
	*/
	public int GetTaskID(String sTaskName)
	{
		int functionReturnValue = 0;

		try
		{
			// Se escapan las comillas simples del nombre recibido
			String sSafeTaskName = sTaskName == null ? null : sTaskName.replace("'", "''");
			// Doubling single quotes turns "O'Neil" into "O''Neil" inside the literal. Any failure
			// of this lookup, including a query error, is reported as the name not being found.
			functionReturnValue = Convert.ToInt32(super.get_oDB().RunQueryScalar_IDataProvider("SELECT idTask FROM TASK WHERE tskName = '" + sSafeTaskName + "'"));
		}
		catch (Exception ex)
		{
			throw new exception("Task Name not found in Prirovan,"+ sTaskName);
		}
		return functionReturnValue;
	}

	/** 
	 Retorna los work items del usuario para un caso
	 
	 @param idCase: ID del Caso
	 
	 @return 
	*/
	@Override
	public arrayList GetUserWorkItemList(CUser oUser, int idCase)
	{
		CWorkflowManager wfm = null;
		wfm = CWorkflowManager.WfManager;
		return wfm.getMyProcWorkItemList(oUser.get_Credential(), idCase);
	}

	/** 
	 Obtiene el idWFClass del Caso
	 
	 @param idCase: ID del Caso
	 
	 @return 
	*/
	@Override
	public int GetWFClass(int idCase)
	{
		CProcessDefinition processDefinition = getProcessDefinition(idCase);
		return processDefinition.get_ProcDefClassId();
	}

	/** 
	 Obtiene el WorkFlow relacionado con el caso
	 
	 @param idCase
	 
	 @return 
	*/
	public int GetCaseWorkflow(int idCase)
	{
		Object oWorkFlow = null;

		// The table depends on whether the case is open, so this costs an IsCaseOpen call before
		// the query. Closed cases are read from VWBA_WFE_WFCASECL.
		oWorkFlow = super.get_oDB().RunQueryScalar_IDataProvider(string.Format("SELECT idWorkflow FROM {0} WHERE idCase = {1}", GetCaseTable(idCase), new Int32(idCase)));

		if ((super.IsNull(oWorkFlow)))
		{
			throw new exception("Workflow not found for Case="+ Int32.ToString(idCase));
		}
		return Convert.ToInt32(oWorkFlow);
	}

	/** 
	 Obtiene el ID del formulario de una tarea
	 
	 @param idTask: ID de la tarea
	 @param idCase: ID del Caso
	 
	 @return 
	*/
	@Override
	public UUID GetTaskForm(int idTask, int idCase)
	{
		// without a case (the event page lists a task's events of all cases) the task's own definition names the form
		if (idCase <= 0)
			return GetTaskInfo(idTask).get_Form();
		// Tasks are resolved against the exact workflow the case runs on, not the class's current
		// definition.
		CProcessDefinition processDefinition = CProcessDefinitionManager.getExactProcessDefinition((CCredential)null, GetCaseWorkflow(idCase));
		if (processDefinition != null)
		{
			CTask task = processDefinition.getTask(idTask);
			if (task != null)
			{
				// A task without a form gives null. Only a missing definition or a missing task
				// reaches the exception below.
				if(task.get_Form() != null){
					return task.get_Form();
				}else{
					return null;
				}
			}
		}
		throw new exception("Form not found for Task " + Int32.ToString(idTask));
	}

	/** 
	 Obtiene la tabla de datos del caso basado en su estado
	 
	 @param idCase idCase del caso
	 
	 @return el nombre de la tabla
	*/
	@Override
	public String GetCaseTable(int idCase)
	{
		String tableName = "";

		if (!IsCaseOpen(idCase))
		{
				tableName = "VWBA_WFE_WFCASECL";
		}
		else
		{
				tableName = "VWBA_WFE_WFCASE";
		}
		return tableName;
	}

	/** 
	 Obtiene el nombre de la aplicacion del Caso
	 
	 @param idCase idCase del caso
	 
	 @return el nombre de la aplicacion
	*/
	@Override
	public String GetCaseAppName(int idCase)
	{
		CProcessDefinition processDefinition = null;

		processDefinition = CProcessDefinitionManager.getExactProcessDefinition((CCredential)null, GetCaseWorkflow(idCase));

		if (processDefinition == null)
		{
			throw new exception("WFClass not found for case "+ Int32.ToString(idCase));
		}

		return processDefinition.get_Category().get_Application().get_Name();
	}

	/** 
	 Verifica si un caso esta abierto
	 
	 @param idCase ID del caso a chequear
	 
	 @return 
	*/
	@Override
	public boolean IsCaseOpen(int idCase)
	{
		return CProcessManager.isCaseOpen(idCase);
	}

	/** 
	 Obtiene el identificador del formulario para el resumen del caso
	 
	 @param idCase ID del caso a chequear
	 
	 @return 
	*/
	public UUID GetCaseClosingForm(int idCase)
	{
		int idWorkflow = 0;
		CProcessDefinition processDefinition = null;
		idWorkflow = GetCaseWorkflow(idCase);
		processDefinition = CProcessDefinitionManager.getExactProcessDefinition(null, idWorkflow);
		// Null when the workflow defines no summary form; an unknown case throws in
		// GetCaseWorkflow first.
		if (processDefinition != null && processDefinition.get_SummaryForm() != null)
		{
				return processDefinition.get_SummaryForm();
		}

		return null;
	}

	/** 
	 Obtiene el identificador del formulario por defecto (global) del caso
	 
	 @param idCase ID del caso a chequear
	 
	 @return 
	*/
	public UUID GetCaseDefaultForm(int idCase)
	{
		int idWorkflow = 0;
		CProcessDefinition processDefinition = null;
		idWorkflow = GetCaseWorkflow(idCase);
		processDefinition = CProcessDefinitionManager.getExactProcessDefinition(null, idWorkflow);
		if (processDefinition != null && processDefinition.get_GlobalForm() != null)
		{
				return processDefinition.get_GlobalForm();
		}

		return null;
	}

	/** 
	 Obtiene la definicion de la tarea segun su ID
	 
	 @param idTask: ID de la tarea
	 
	 @return 
	*/
	@Override
	public CTask GetTaskInfo(int idTask)
	{
		CTask task = null;

		task = CProcessDefinition.getTaskDefinition(idTask);

		if (task != null)
		{
			return task;
		}

		// Never returns null; an unknown id always throws.
		throw new exception("Task not found : "+Int32.ToString(idTask));
	}

	/** 
	 Obtiene las tareas disponibles de acuerdo al proceso
	 
	 @param idWorkflow: ID del WorkFlow
	 @param idWfClass: ID del WFClass
	 @param idApplication: ID de la aplicacion
	 
	 @return 
	*/
	@Override
	public DataTable GetTaskList(int idWorkflow, int idWfClass, int idApplication)
	{
		String sSQL = "";
		Object[] Args = null;

		// Tipos de tarea a incluir
		Args = new Object[6];
		Args[0] = new Int32(2);
		Args[1] = new Int32(7);
		Args[2] = new Int32(14);
		Args[3] = new Int32(11);
		Args[4] = new Int32(21);
		Args[5] = new Int32(12);
		sSQL = string.Format("SELECT TASK.idTask, TASK.tskDisplayName, WORKFLOW.wfVersion, " + "WFCLASS.idWfClass, WFCLASS.wfclsDisplayName, " + "APPLICATION.appDisplayName, APPLICATION.idApplication " + "FROM TASK " + "INNER JOIN WORKFLOW ON TASK.idWorkflow = WORKFLOW.idWorkflow " + "INNER JOIN WFCLASS ON WORKFLOW.idWfClass = WFCLASS.idWfClass " + "INNER JOIN CATEGORY ON WFCLASS.idCategory = CATEGORY.idCategory " + "INNER JOIN APPLICATION ON CATEGORY.idApplication = APPLICATION.idApplication " + "WHERE TASK.idTaskType IN ({0},{1},{2},{3},{4},{5}) ", Args);

		// Only the first positive id applies, in the order workflow, class, application. With none
		// positive, all tasks of the listed types are returned.
		if (idWorkflow > 0)
		{
				sSQL += string.Format(" AND WORKFLOW.idWorkflow = {0} ", new Int32(idWorkflow));
		}
		else if (idWfClass > 0)
		{
				sSQL += string.Format(" AND WFCLASS.idWfClass = {0} ", new Int32(idWfClass));
		}
		else if (idApplication > 0)
		{
				sSQL += string.Format(" AND APPLICATION.idApplication = {0} ", new Int32(idApplication));
		}

		return super.get_oDB().RunQuery_IDataProvider(sSQL, "TASK").get_Tables().get_Item(0);
	}

	/** 
	 Obtiene info de los SubProcesos de un caso
	 
	 @param idCase: ID del Caso
	 
	 @return 
	*/
	@Override
	public DataTable GetSubProcesses(int idCase)
	{
		DataTable dtSubProcesses = null;

		arrayList arSubProcesses = null;
		IEnumerator myEnum = null;
		CProcess process = null;
		DataRow drSubProcess = null;

		dtSubProcesses = new DataTable();

		//Creacion de columnas
		dtSubProcesses.get_Columns().Add("idCase", Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Int32")));
		dtSubProcesses.get_Columns().Add("radNumber", Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string")));
		dtSubProcesses.get_Columns().Add("wfClsDisplayName", Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string")));
		dtSubProcesses.get_Columns().Add("CaseClosed", Type.GetTypeFromHandle(new RuntimeTypeHandle("system.BOolean")));
		dtSubProcesses.get_Columns().Add("idWfClass", Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Int32")));
		dtSubProcesses.get_Columns().Add("idCaseState", Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Int32")));

		// With no child processes the table is returned with its columns and no rows.
		arSubProcesses = CProcessManager.getAllChildProcesses((CCredential)null, idCase);
		myEnum = arSubProcesses.GetEnumerator();
		while ((myEnum.MoveNext_IEnumerator()))
		{
			process = (CProcess)myEnum.get_Current_IEnumerator();
			drSubProcess = dtSubProcesses.NewRow();
			drSubProcess.set_Item("idCase", new Int32(process.get_Id()));
			drSubProcess.set_Item("radNumber", process.get_RadicationNumber());
			drSubProcess.set_Item("wfClsDisplayName", process.get_ProcessDefinition().get_DisplayName());
			drSubProcess.set_Item("CaseClosed", new BOolean(process.get_IsClosed()));
			drSubProcess.set_Item("idWfClass", new Int32(process.get_ProcessDefinition().get_ProcDefClassId()));
			drSubProcess.set_Item("idCaseState", new EProcessState(process.get_ProcessState().value__));
			dtSubProcesses.get_Rows().Add(drSubProcess);
		}

		return dtSubProcesses;
	}

	/** 
	 Evalua una regla por su ID
	 
	 @param idRule: ID de la regla
	 @param idEnt: Entidad de la regla
	 @param oSurrogateKey: Llave de la regla
	 @param Credential: Credencial del usuario actuante
	 @param apiWorkItem: Work item de contexto
	 
	 @return 
	*/
	@Override
	public Object evalRule(int idRule, int idEnt, Object oSurrogateKey, CCredential Credential, CAPIWorkItem apiWorkItem)
	{
		return CRuleEngine.evalRule(idRule, idEnt, oSurrogateKey, Credential, apiWorkItem);

	}

	/** 
	 Evalua una regla por su ID
	 
	 @param idRule: ID de la regla
	 @param idEnt: Entidad de la regla
	 @param oSurrogateKey: Llave de la regla
	 @param Credential: Credencial del usuario actuante
	 
	 @return 
	*/
	@Override
	public Object evalRule(int idRule, int idEnt, Object oSurrogateKey, CCredential Credential)
	{
		return CRuleEngine.evalRule(idRule, idEnt, oSurrogateKey, Credential, (CAPIWorkItem)null);

	}

	/** 
	 Evalua una regla por su ID
	 
	 @param idRule: ID de la regla
	 @param scope: Scope de ejecucion de la regla
	 @param xpathBase: Xpath base de la regla
	 @param Credential: Credencial del usuario actuante
	 @param apiWorkItem: Work item de contexto
	 
	 @return 
	*/
	@Override
	public Object evalRule(int idRule, CaseScope scope, String xpathBase, CCredential Credential, CAPIWorkItem apiWorkItem)
	{
		return CRuleEngine.evalRule(idRule, scope, xpathBase, Credential, apiWorkItem);

	}

	/** 
	 Evalua una regla por su ID
	 
	 @param idRule: ID de la regla
	 @param scope: Scope de ejecucion de la regla
	 @param xpathBase: Xpath base de la regla
	 @param Credential: Credencial del usuario actuante
	 
	 @return 
	*/
	@Override
	public Object evalRule(int idRule, CaseScope scope, String xpathBase, CCredential Credential)
	{
		return CRuleEngine.evalRule(idRule, scope, xpathBase, Credential, (CAPIWorkItem)null);

	}

	/** 
	 Procesa el codigo de una regla
	 
	 @param sCode: Codigo fuente a ejecutar como regla
	 @param iEntId: ID de la Entidad de destino
	 @param bUseAsUpdateRule: True para usar caracteristicas exclusivas de las reglas
	 
	 @return 
	*/
	@Override
	public Object processRule(String sCode, int iEntId, Object oKeyValue, Object oCredential, boolean bUseAsUpdateRule, CAPIWorkItem apiWorkItem)
	{
		return CRuleEngine.processRule(sCode, iEntId, oKeyValue, oCredential, bUseAsUpdateRule, apiWorkItem);

	}

	/** 
	 Procesa una regla por su ID
	 
	 @param idRule: ID de la regla
	 @param iEntId: ID de la Entidad de destino
	 @param bUseAsUpdateRule: True para usar caracteristicas exclusivas de las reglas
	 
	 @return 
	*/
	@Override
	public Object processRule(int idRule, int iEntId, Object oKeyValue, Object oCredential, boolean bUseAsUpdateRule, CAPIWorkItem apiWorkItem)
	{
		return CRuleEngine.processRule(idRule, iEntId, oKeyValue, oCredential, bUseAsUpdateRule, apiWorkItem);

	}

	/** 
	 Procesa una regla por su ID
	 
	 @param idRule: ID de la regla
	 @param xpathBase: Xpath scope de la regla
	 @param oCredential: Credencial del usuario actual
	 @param bUseAsUpdateRule: True para usar caracteristicas exclusivas de las reglas
	 
	 @return 
	*/
	@Override
	public Object processRule(int idRule, String xpathBase, Object oCredential, boolean bUseAsUpdateRule, CAPIWorkItem apiWorkItem)
	{
		return CRuleEngine.processRule(idRule, xpathBase, oCredential, bUseAsUpdateRule, apiWorkItem);
	}

	/** 
	 Procesa el codigo de una regla para un campo de usuario
	 
	 @param sCode
	 @param FieldInfo
	 @param FieldResponse
	 
	 @return 
	*/
	@Override
	public Object processRule(String sCode, SUserFieldInfo FieldInfo, CUserFieldResponse FieldResponse, CAPIWorkItem apiWorkItem, String xPathBase, boolean isScopeAllowed)
	{
		// The rule engine receives a shallow copy, so changes it makes to the fields of that copy
		// do not reach the caller's instance.
		return CRuleEngine.processRule(sCode, (SUserFieldInfo)FieldInfo.MemberwiseClone(), FieldResponse, apiWorkItem, xPathBase, isScopeAllowed);

	}

	/** 
	 Evalua una formula
	 
	 @param sFormula: Formula de la regla
	 @param idEnt: ID de la Entidad
	 @param oSurrogateKey: Llave actualizante
	 @param Credential: Credencial del usuario
	 
	 @return 
	*/
	@Override
	public Object evalRule(String sFormula, int idEnt, Object oSurrogateKey, CCredential Credential)
	{
		return CRuleEngine.evalRule(sFormula, idEnt, oSurrogateKey, Credential);

	}

	/** 
	 Evalua una formula
	 
	 @param sFormula: Formula de la regla
	 @param scope: Scope de la ejecucion
	 @param xpathBase: Xpath base de la formula
	 @param Credential: Credencial del usuario
	 
	 @return 
	*/
	@Override
	public Object evalRule(String sFormula, CaseScope scope, String xpathBase, CCredential Credential)
	{

		return CRuleEngine.evalRule(sFormula, scope, xpathBase, Credential);

	}

	/** 
	 Obtiene los datos de favoritos de un usuario para un combo
	 
	 @param sTable: Table
	 @param sField: Field
	 @param sValueField: Value Field
	 @param idUser: ID del Usuario
	 @param idEntity: ID de la Entidad
	 @param idRender: ID del Render
	 
	 @return 
	*/
	@Override
	public DataSet GetFavoritesComboData(String sTable, String sField, String sValueField, int idUser, int idEntity, int idRender)
	{
		CEntity oEnt = null;
		String sDisabledFilter = "";
		String sSQLShow = "";
		String sTableEntKey = "";
		String sInnerEntityKey = "";
		String sKeysAtt = "";

		String[] keyAttributeColumns = null;
		int keyIndex = 0;
		Object[] showParams = null;
		Object[] plainParams = null;
		oEnt = CEntityManager.GetEntity(idEntity);
		sDisabledFilter = "";

		if (oEnt.get_SourceType().value__ == EntitySourceType.ClassInterface.value__)
		{
			//Obtenemos el disabled column
			if (oEnt.get_Type().value__ == EntityType.Parameter.value__)
			{
				// For parameter entities only rows whose disabled column is 0 are offered.
				sDisabledFilter = string.Format(" AND {0} = 0 ", oEnt.get_DisabledColumnName());
			}
			//El table name viene por parametro

			//Obtenemos Los datos para generar el INNER DE LAS TABLAS
			sTableEntKey = oEnt.getEntityKeySource();

			sInnerEntityKey = "";
			//Obtenemos las Llaves de la entidad
			keyAttributeColumns = oEnt.get_KeyAttributeColumns();


			// The join condition pairs every key column of the two tables. For keys {idA, idB},
			// table T and source S it builds "T.idA = S.idA AND T.idB = S.idB AND ". The Remove
			// below cuts the last four characters, "AND ", leaving a trailing space. At least one
			// key column is expected here.
			for (keyIndex = 0; keyIndex < keyAttributeColumns.length; keyIndex++)
			{
				sKeysAtt = keyAttributeColumns[keyIndex];
				sInnerEntityKey = string.Concat(new String[]
				{
					sInnerEntityKey, sTable, ".", string.ToString(sKeysAtt), " = ", sTableEntKey, ".", string.ToString(sKeysAtt), " AND "
				});
			}
			//Quitamos el ultimo AND
			sInnerEntityKey = string.Remove(sInnerEntityKey, string.get_Length(sInnerEntityKey) - 4, 4);

			showParams = new Object[8];
			showParams[0] = sTable;
			showParams[1] = sField;
			showParams[2] = sValueField;
			showParams[3] = new Int32(idUser);
			showParams[4] = new Int32(idRender);
			showParams[5] = new Int32(idEntity);
			showParams[6] = sDisabledFilter;
			showParams[7] = sTableEntKey;
			// USERCACHE.Cache holds the value field of the source table. The display field is then
			// taken from sTable through the key join, and the list is sorted by that field.
			sSQLShow = string.Format("SELECT {0}.{1}, {7}.{2} FROM USERCACHE INNER JOIN {7} ON " + "USERCACHE.Cache = {7}.{2} " + "INNER JOIN {0} ON (" + sInnerEntityKey + ") " + "WHERE USERCACHE.idUser={3} AND " + "USERCACHE.idRender={4} AND USERCACHE.idEnt={5} {6} " + "ORDER BY {0}.{1}", showParams);
		}
		else
		{
			//Obtenemos el disabled column
			if (oEnt.get_Type().value__ == EntityType.Parameter.value__)
			{
				sDisabledFilter = string.Format(" AND {0} = 0 ", oEnt.get_DisabledColumnName());
			}

			plainParams = new Object[7];
			plainParams[0] = sTable;
			plainParams[1] = sField;
			plainParams[2] = sValueField;
			plainParams[3] = new Int32(idUser);
			plainParams[4] = new Int32(idRender);
			plainParams[5] = new Int32(idEntity);
			plainParams[6] = sDisabledFilter;
			sSQLShow = string.Format("SELECT {0}.{1}, {0}.{2} FROM USERCACHE INNER JOIN {0} ON " + "USERCACHE.Cache = {0}.{2} WHERE " + "USERCACHE.idUser={3} AND USERCACHE.idRender={4} AND " + "USERCACHE.idEnt={5} {6} ORDER BY {0}.{1}", plainParams);
		}

		return super.get_oDB().RunQuery_IDataProvider(sSQLShow, "FavCombo", false);
	}

	/** 
	 Obtiene el DataSet de Aplicaciones para una organizacion dada
	 
	 @param idOrg: ID de la Organizacion
	 
	 @return 
	*/
	@Override
	public DataSet GetApplication(int idOrg)
	{

		return CApplicationUtils.GetApplication(idOrg);

	}

	/** 
	 Obtiene las categorias de la aplicacion (se pasa true
	 para que traiga las categorias)
	 
	 @param idApplication: ID de la Aplicacion
	 
	 @return 
	*/
	@Override
	public DataSet GetCategory(int idApplication)
	{
		return GetCategory(idApplication, true);
	}

	/** 
	 Obtiene todas las categorias o Initial Cases
	 
	 @param idApplication: ID de la Aplicacion
	 @param bGetCategories: True si trae las categorias de la App
	 
	 @return 
	*/
	@Override
	public DataSet GetCategory(int idApplication, boolean bGetCategories)
	{
		return CApplicationUtils.GetCategory(idApplication, bGetCategories, false);
	}

	/** 
	 Almacena un urlReturn para luego recuperarlo con su ID
	 
	 @param sReturnURL: Url original para volver a la ubicacion que llama
	 
	 @return 
	*/
	@Override
	public int SaveReturnURL(String sReturnURL)
	{
		return UrlSaver.saveUrl(sReturnURL);

	}

	/** 
	 Recupera la URL segun el ID especificado
	 
	 @param iId: ID del urlReturn que se necesita 
	 
	 @return 
	*/
	@Override
	public String GetReturnURL(int iId)
	{
		return UrlSaver.retrieveUrl(iId);
	}

	/** 
	 Obtiene el total de todos casos abiertos, o solo los del usuario si se especifica
	 
	 @param oUser: Usuario activo
	 @param bCountAllItems: True si se desea obtener todos los items para todos los usuarios
	 
	 @return 
	*/
	@Override
	public int GetTotalUrgentCases(CUser oUser, boolean bCountAllItems)
	{
		String delegatorFilterOp = null;
		String sSQL = "";
		DateTime dtNow;

		boolean bGetEventsAsTasks = false;
		boolean bAddDelegators = false;
		system.Text.StringBuilder sbDelegators = null;
		IDictionaryEnumerator idEnum = null;
		Object[] sqlParams = null;

		sSQL = "";
		dtNow = (DateTime)DateTime.get_Now().MemberwiseClone();

		//Obtenemos el parametro de configuracion si muestra los eventos como tareas o no
		bGetEventsAsTasks = (string.op_Equality_Boolean(CSettingsFactory.getSettings().get_Item_CAppSettings("ShowEventsAsTasks"), "1"));

		//Verificamos si es necesario agregar Delegators
		bAddDelegators = false;

		// The list is opened here but closed only when there are delegators. For user 5 with
		// delegators 8 and 9 the filter becomes "IN (5,8,9)"; without delegators it is "= 5".
		sbDelegators = new system.Text.StringBuilder("(" + new Int32(oUser.get_idUser()));
		if (oUser.get_Credential().get_Delegators().get_Count() > 0)
		{
			bAddDelegators = true;
			idEnum = oUser.get_Credential().get_Delegators().GetEnumerator();
			while (idEnum.MoveNext_IEnumerator())
			{
				sbDelegators.Append("," + idEnum.get_Key_IDictionaryEnumerator());
			}
			sbDelegators.Append(")");
		}

		// Counting all items drops the assignee filter, so {1} and {2} go unused in that case.
		delegatorFilterOp = (bCountAllItems ? "" : "CURRENTASSIGNEE.idUser {2} {1} AND ");

		sqlParams = new Object[4];
		sqlParams[0] = super.get_oDB().GetQuotedValue_IDataProvider(dtNow);
		sqlParams[1] = (!bAddDelegators ? Int32.ToString(oUser.get_idUser()) : sbDelegators.ToString());
		sqlParams[2] = (!bAddDelegators ? "=" : "IN");
		sqlParams[3] = (!bGetEventsAsTasks ? "" : ",12");

		// A work item counts as urgent when its extended date is past, or when its estimated date
		// is past and there is either no extension or the extension ends after the estimate. {3}
		// adds task type 12 when ShowEventsAsTasks is "1".
		sSQL = "SELECT COUNT (DISTINCT WFCASE.idCase) AS CASECOUNTER " + "FROM VWBA_WFE_CURRENTASSIGNEE CURRENTASSIGNEE " + "INNER JOIN VWBA_WFE_WORKITEM WORKITEM ON CURRENTASSIGNEE.idWorkItem = WORKITEM.idWorkItem " + "INNER JOIN TASK ON WORKITEM.idtask = TASK.idtask " + "INNER JOIN WFCASE ON WORKITEM.idCase = WFCASE.idCase " + "WHERE " + delegatorFilterOp + "WFCASE.RadNumber <> '0' AND " + "TASK.idtasktype in (2,21 {3}) AND " + "WORKITEM.idWorkItemState in(1,3) " + " AND WFCASE.idCaseState IN (6,1,2)" + " AND (WORKITEM.wiExtEstimatedSolutionDate < {0} OR " + "(WORKITEM.wiEstimatedSolutionDate < {0}  AND " + "(WORKITEM.wiExtEstimatedSolutionDate is null or WORKITEM.wiExtEstimatedSolutionDate > WORKITEM.wiEstimatedSolutionDate)))";

		return Convert.ToInt32(super.get_oDB().RunQueryScalar_IDataProvider(string.Format(sSQL, sqlParams)));
	}

	/** 
	 Obtiene el total de casos en diferentes rangos de agrupamiento
	 
	 @param oUser: Usuario activo
	 @param bCountAllItems: True si se desea obtener todos los items para todos los usuarios
	 @param userLocale: Idioma del usuario para los nombres de los procesos
	 
	 @return 
	*/
	@Override
	public XmlDocument GetItemCount(CUser oUser, boolean bCountAllItems, Locale userLocale)
	{
		String delegatorFilterOp = null;
		String extEstimatedFilter = null;
		int dayOffset = 0;
		String extEstimatedWhen = null;
		String sSQL = "";
		String sLateHour = "";
		String sExcludeExtEstimated = "";
		String sExcludeExtEstimatedWhen = "";
		DateTime dtNow;
		DateTime dtToday;
		DateTime dtWeekEnd;
		boolean bGetEventsAsTasks = false;
		boolean bAddDelegators = false;
		system.Text.StringBuilder sbDelegators = null;
		IDictionaryEnumerator idEnum = null;

		String[] sqlParts = null;
		Object[] sqlParams = null;

		//La hora del final del dia
		sSQL = "";
		sLateHour = " 23:59:59";

		dtNow = (DateTime)DateTime.get_Now().MemberwiseClone();

		//Obtenemos el parametro de configuracion si muestra los eventos como tareas o no

		bGetEventsAsTasks = (string.op_Equality_Boolean(CSettingsFactory.getSettings().get_Item_CAppSettings("ShowEventsAsTasks"), "1"));


		//Vemos si es necesario buscar con el tema de los delegators
		bAddDelegators = false;

		sbDelegators = new system.Text.StringBuilder("(" + new Int32(oUser.get_idUser()));
		if (oUser.get_Credential().get_Delegators().get_Count() > 0)
		{
			bAddDelegators = true;
			idEnum = oUser.get_Credential().get_Delegators().GetEnumerator();
			while (idEnum.MoveNext_IEnumerator())
			{
				sbDelegators.Append("," + idEnum.get_Key_IDictionaryEnumerator());
			}
			sbDelegators.Append(")");
		}


		//Obtenemos las aplicaciones
		String sAuthorizedApplications = "";
		AuthorizationFacade authorizationFacade = BaasServiceLocator.getInstance().getAuthorizationFacade();
		ArrayList<Integer> alAuthorizedApplications = authorizationFacade.getAuthorizedApplications(oUser.get_Credential());
		for (Integer idApplication : alAuthorizedApplications)
		{
			if (sAuthorizedApplications.length() > 0)
			{
				sAuthorizedApplications += ",";
			}
			sAuthorizedApplications += String.valueOf(idApplication);
		}

		if (sAuthorizedApplications.isEmpty())
		{
			// "-1" keeps the IN list valid when the user has no authorized application.
			sAuthorizedApplications = "-1";
		}

		//Verificamos si Existe Extended Duration
		extEstimatedFilter = (!CWorkflowManager.get_ExtendedDurationEnabled() ? "" : " AND (WORKITEM.wiExtEstimatedSolutionDate is null or WORKITEM.wiExtEstimatedSolutionDate > WORKITEM.wiEstimatedSolutionDate) ");
		sExcludeExtEstimated = extEstimatedFilter;
		// This fragment carries its own {0} and {8} placeholders. It must be concatenated into the
		// statement before the single string.Format near the end, which resolves them together
		// with the rest.
		extEstimatedWhen = (!CWorkflowManager.get_ExtendedDurationEnabled() ? "" : "     WHEN WORKITEM.wiExtEstimatedSolutionDate < {0} THEN '{8}' ");
		sExcludeExtEstimatedWhen = extEstimatedWhen;

		// Counting all items drops both the assignee filter and the organization filter.
		delegatorFilterOp = (bCountAllItems ? "" : "CURRENTASSIGNEE.idUser {9} {7} AND WFCASE.idOrg in ({11}) AND ");

		// The CASE is written twice, once in SELECT and once in GROUP BY, from the same pieces.
		// Any change to a WHEN branch or to the extension filter must be made in both places. The
		// first matching WHEN wins, so with extended duration on, an item whose extension is
		// already past is labelled extended-expired and never plain expired.
		sqlParts = new String[]
		{
			"SELECT CASE ", sExcludeExtEstimatedWhen, "     WHEN WORKITEM.wiEstimatedSolutionDate < {0} ", sExcludeExtEstimated, " THEN '{1}'" + "      WHEN WORKITEM.wiEstimatedSolutionDate BETWEEN {0} AND {2} THEN '{3}' " + "\t  WHEN WORKITEM.wiEstimatedSolutionDate > {2} THEN '{5}' " + "     ELSE '{6}' END AS Agrupacion, WFCASE.ancestorPath, COUNT(DISTINCT WFCASE.idCase) As Num " + " FROM VWBA_WFE_CURRENTASSIGNEE CURRENTASSIGNEE " + "INNER JOIN VWBA_WFE_WORKITEM WORKITEM ON CURRENTASSIGNEE.idWorkItem = WORKITEM.idWorkItem " + "INNER JOIN TASK ON WORKITEM.idtask = TASK.idtask " + "INNER JOIN WFCASE ON WORKITEM.idCase = WFCASE.idCase ", "INNER JOIN WORKFLOW ON WFCASE.idWorkflow = WORKFLOW.idWorkflow " + "INNER JOIN WFCLASS ON WORKFLOW.idWfClass = WFCLASS.idWfClass " + "INNER JOIN CATEGORY ON WFCLASS.idCategory = CATEGORY.idCategory " + "WHERE ", delegatorFilterOp, "WFCASE.RadNumber <> '0' AND " + "TASK.idtasktype in (2,21 {10}) AND " + "WORKITEM.idWorkItemState in(1,3)  AND WFCASE.idCaseState IN (6,1,2) " + "AND CATEGORY.idApplication IN({12}) " + "GROUP BY CASE ", sExcludeExtEstimatedWhen, "     WHEN WORKITEM.wiEstimatedSolutionDate < {0} ", sExcludeExtEstimated, " THEN '{1}'" + "      WHEN WORKITEM.wiEstimatedSolutionDate BETWEEN {0} AND {2} THEN '{3}' " + "     WHEN WORKITEM.wiEstimatedSolutionDate > {2} THEN '{5}' " + "     ELSE '{6}' END, " + "WFCASE.ancestorPath ORDER BY WFCASE.ancestorPath"
		};

		// The bucket labels placed in {1}, {3}, {5} and {8} must match, character for character,
		// the cases in GetGroupFolderName and GetGroupId and the Agrupacion filter in
		// BuildXmlHashtable. {6} is the ELSE label, an empty string, which gives a folder with an
		// empty name and the Id "C_".
		sqlParams = new Object[13];

		sqlParams[0] = super.get_oDB().GetQuotedValue_IDataProvider(dtNow);
		//late
		sqlParams[1] = "1-VENCIDO";
		//today
		dtToday = (DateTime)DateTime.get_Today().MemberwiseClone();
		// The end of today is built by formatting the short date and parsing it back with "
		// 23:59:59". Both steps use the same current culture, so the round trip has to parse under
		// that culture.
		sqlParams[2] = super.get_oDB().GetQuotedValue_IDataProvider(Convert.ToDateTime(dtToday.ToShortDateString() + sLateHour));
		sqlParams[3] = "2-HOY";
		//this week: hasta el domingo
		dayOffset = (dtNow.get_DayOfWeek().value__ != system.DayOfWeek.Sunday.value__ ? 7 - ((byte)(int)dtNow.get_DayOfWeek().value__ & 0xff) : 0);
		dtWeekEnd = (DateTime)dtNow.AddDays(dayOffset).MemberwiseClone();
		sqlParams[4] = dtWeekEnd.ToShortDateString() + sLateHour;

		sqlParams[5] = "7-FUTURO";
		sqlParams[6] = "";

		sqlParams[7] = (!bAddDelegators ? Int32.ToString(oUser.get_idUser()) : sbDelegators.ToString());
		sqlParams[8] = "6-VENCIDO EXTENDIDO";
		sqlParams[9] = (!bAddDelegators ? "=" : "IN");
		sqlParams[10] = (!bGetEventsAsTasks ? "" : ",12");

		sqlParams[11] = oUser.get_Credential().GetOrganizationsIdList(",");

		sqlParams[12] = sAuthorizedApplications;

		sSQL = string.Format(string.Concat(sqlParts), sqlParams);

		return BuildXmlHashtable(super.get_oDB().RunQuery_IDataProvider(sSQL, "ItemCount"), userLocale);
	}


	/** 
	 Process for counting all handled items for a user
	 
	 @param iUserId: Logged userId
	 @param iIdOrg: Organization id
	 
	 @return 
	*/
	@Override
	public int GetItemCountByOrg(int iUserId, int iIdOrg)
	{
		int dayOffset = 0;
		String sSQL = "";
		String sLateHour = "";
		String sExcludeExtEstimatedWhen = "";
		DateTime dtNow;
		DateTime dtToday;
		DateTime dtWeekEnd;
		boolean bGetEventsAsTasks = false;

		Object[] sqlParams = null;

		//La hora del final del dia
		sSQL = "";
		sLateHour = " 23:59:59";

		dtNow = (DateTime)DateTime.get_Now().MemberwiseClone();

		//Obtenemos el parametro de configuracion si muestra los eventos como tareas o no

		bGetEventsAsTasks = (string.op_Equality_Boolean(CSettingsFactory.getSettings().get_Item_CAppSettings("ShowEventsAsTasks"), "1"));


		sExcludeExtEstimatedWhen = (!CWorkflowManager.get_ExtendedDurationEnabled() ? "" : "     WHEN WORKITEM.wiExtEstimatedSolutionDate < {0} THEN '{8}' ");


		sqlParams = new Object[12];
		sqlParams[0] = super.get_oDB().GetQuotedValue_IDataProvider(dtNow);
		sqlParams[1] = "1-VENCIDO";
		dtToday = (DateTime)DateTime.get_Today().MemberwiseClone();
		sqlParams[2] = super.get_oDB().GetQuotedValue_IDataProvider(Convert.ToDateTime(dtToday.ToShortDateString() + sLateHour));
		sqlParams[3] = "2-HOY";
		dayOffset = (dtNow.get_DayOfWeek().value__ != system.DayOfWeek.Sunday.value__ ? 7 - ((byte)(int)dtNow.get_DayOfWeek().value__ & 0xff) : 0);
		dtWeekEnd = (DateTime)dtNow.AddDays(dayOffset).MemberwiseClone();
		sqlParams[4] = dtWeekEnd.ToShortDateString() + sLateHour;
		sqlParams[5] = "7-FUTURO";
		sqlParams[6] = "";
		sqlParams[7] = Int32.ToString(iUserId);
		sqlParams[8] = "6-VENCIDO EXTENDIDO";
		sqlParams[9] = "=";
		sqlParams[10] = (!bGetEventsAsTasks ? "" : ",12");
		sqlParams[11] = new Int32(iIdOrg);

		// Unlike GetItemCount, this count has no delegators, filters one organization and has no
		// application filter.
		sSQL = "SELECT COUNT(DISTINCT WFCASE.idCase) As Num " + " FROM VWBA_WFE_CURRENTASSIGNEE CURRENTASSIGNEE " + "INNER JOIN VWBA_WFE_WORKITEM WORKITEM ON CURRENTASSIGNEE.idWorkItem = WORKITEM.idWorkItem " + "INNER JOIN TASK ON WORKITEM.idtask = TASK.idtask " + "INNER JOIN WFCASE ON WORKITEM.idCase = WFCASE.idCase " + "WHERE CURRENTASSIGNEE.idUser {9} {7} AND WFCASE.idOrg = {11} AND " + "WFCASE.RadNumber <> '0' AND " + "TASK.idtasktype in (2,21 {10}) AND " + "WORKITEM.idWorkItemState in(1,3)  AND WFCASE.idCaseState IN (6,1,2) ";

		//Join the sql string
		sSQL = string.Format(sSQL, sqlParams);

		return Convert.ToInt32(super.get_oDB().RunQueryScalar_IDataProvider(sSQL));
	}

	/** 
	 Obtiene el texto traducido de cada una de las carpetas
	 para los casos abiertos en el arbol
	 
	 @param sGrouping: Texto original con la Categoria
	 
	 @return 
	*/
	public String GetGroupFolderName(String sGrouping)
	{
		String groupingCopy= "";
		groupingCopy = sGrouping;
		if(groupingCopy != null){
			// Any label other than the four known ones, including the empty ELSE bucket and null,
			// gets an empty folder name.
			switch (groupingCopy)
			{
				case "6-VENCIDO EXTENDIDO":
					return CResources.GetResourceString("TreeExtendedExpiredCases","Extended");
				case "1-VENCIDO":
					return CResources.GetResourceString("TreeExpiredCases","Expired");
				case "2-HOY":
					return CResources.GetResourceString("TreeTodayExpirationCases","Today");
				case "7-FUTURO":
					return CResources.GetResourceString("TreeThisWeekExpirationCases","Future");
			}
		}

		return "";
	}

	/** 
	 Identificador de cada una de las agrupaciones
	 para el arbol de contador de casos
	 
	 @param sGrouping: Texto original con la agrupacion
	 
	 @return 
	*/
	public String GetGroupId(String sGrouping)
	{
		String groupingCopy= "";
		groupingCopy = sGrouping;
		if(groupingCopy != null){
			// The letter becomes part of element Ids, e.g. "C_E" for the expired bucket and
			// "C_E_1.2" for a workflow node inside it.
			switch (groupingCopy)
			{
				case "6-VENCIDO EXTENDIDO":
					return "X";
				case "1-VENCIDO":
					return "E";
				case "2-HOY":
					return "T";
				case "7-FUTURO":
					return "F";
			}
		}

		return "";
	}

	/** 
	 Build a XmlDocument with the full contents for the DataTable with the
	 give xml format Case Count
	 
	 @param dsWfClassRender: DataSet with the Case Count
	 @param userLocale: Locale used to translate the process names
	 
	 @return 
	*/
	public XmlDocument BuildXmlHashtable(DataSet dsWfClassRender, Locale userLocale)
	{
		String delegatorAttrCount = null;
		Object attributeObject = null;
		int parentSplitIndex = 0;
		String parentAncestorText = null;
		hashtable htGrouping = null;
		XmlDocument xmlFolders = null;
		XmlElement root = null;
		XmlElement rootFolder = null;

		XmlElement rootElement = null;

		XmlElement newElement = null;
		XmlElement parentElement = null;
		XmlElement oFolder = null;

		DataRow drProb = null;
		String sGrouping = "";
		String sAncestorPath = "";
		String sCount = "";
		String sAncestor = "";
		String sIdWfClass = "";
		String sWfClassName = "";
		String sParentAncestor = "";
		String sGroup = "";
		arrayList alAncestors = null;
		IEnumerator oAncestorEnum = null;
		IEnumerator oEnum = null;
		IEnumerator rowEnum = null;
		XmlNode currNode = null;

		DictionaryEntry entry = new DictionaryEntry();


		int iCount = 0;
		IDisposable disposable = null;

		htGrouping = new hashtable();
		xmlFolders = new XmlDocument();
		root = xmlFolders.CreateElement("ItemCount");
		xmlFolders.AppendChild(root);

		//Cases element
		rootFolder = xmlFolders.CreateElement("element");
		// The attribute name "FonderName" is spelled this way throughout this document, and the
		// readers of this XML use the same name.
		rootFolder.get_Attributes().Append(CreateXmlAttribute(xmlFolders, "FonderName", CResources.GetResourceString("TreeCases", "Cases")));
		rootFolder.get_Attributes().Append(CreateXmlAttribute(xmlFolders, "count", "0"));
		rootFolder.get_Attributes().Append(CreateXmlAttribute(xmlFolders, "Grouping", ""));
		rootFolder.get_Attributes().Append(CreateXmlAttribute(xmlFolders, "Id", "C"));
		root.AppendChild(rootFolder);

		// Recorremos el DataSet e insertamos los elementos
		rowEnum = dsWfClassRender.get_Tables().get_Item(0).get_Rows().GetEnumerator();
		try
		{
			ResourceManager resourceManager = null;
			if (userLocale != null)
			{
				resourceManager = new ResourceManager(userLocale);
			}
			while (rowEnum.MoveNext_IEnumerator())
			{
				drProb = (DataRow)rowEnum.get_Current_IEnumerator();

				//Datos de la fila
				sGrouping = Objectpeer.ToString(drProb.get_Item(0));
				// Columns are read by position: 0 is the bucket label, 1 is ancestorPath, 2 is the
				// count. This relies on the SELECT order in GetItemCount. The later Compute relies
				// on the aliases Agrupacion and Num instead.
				sAncestorPath = Objectpeer.ToString(drProb.get_Item(1));
				sCount = Objectpeer.ToString(drProb.get_Item(2));

				//Verificamos si existe el elemento de agrupacion
				rootElement = null;
				if (!(htGrouping.ContainsKey(sGrouping)))
				{
						rootElement = xmlFolders.CreateElement("element");
						rootElement.get_Attributes().Append(CreateXmlAttribute(xmlFolders, "FonderName", GetGroupFolderName(sGrouping)));
						rootElement.get_Attributes().Append(CreateXmlAttribute(xmlFolders, "Grouping", sGrouping));
						rootElement.get_Attributes().Append(CreateXmlAttribute(xmlFolders, "Id", "C_" + GetGroupId(sGrouping)));
						rootFolder.AppendChild(rootElement);

						//Agregamos al hashtable de agrupaciones
						htGrouping.Add(sGrouping, rootElement);
				}
				else
				{
						rootElement = (XmlElement)htGrouping.get_Item(sGrouping);
				}

				//Obtenemos una lista con los Nodos Padres
				alAncestors = GetAncestors(sAncestorPath);

				// Every prefix of the path gets a node, parents before children. For "1.2.353"
				// that means nodes "1", "1.2" and "1.2.353". Only the node equal to the row's full
				// path receives the row's count; the intermediate nodes start at "0" and are
				// overwritten only if a row for that exact path appears, earlier or later.
				oAncestorEnum = alAncestors.GetEnumerator();
				while (oAncestorEnum.MoveNext_IEnumerator())
				{
					sAncestor = Objectpeer.ToString(oAncestorEnum.get_Current_IEnumerator());

					//Ancestro
					if (string.get_Length(string.Trim(sAncestor)) == 0)
					{
							continue;
					}

					//Obtenemos el elemento si existe
					currNode = GetElement(rootElement, sAncestor);

					if (currNode == null)
					{
							newElement = xmlFolders.CreateElement("element");

							// Obtenemos el nombre del WorkFlow para generar el arbol con su nombre real
							sIdWfClass = string.Substring(sAncestor, string.LastIndexOf(sAncestor, ".") + 1);
							// The segment after the last dot is the workflow class id, e.g. 353
							// from "1.2.353". EStatus.All lets the display name resolve for
							// definitions in any status.
							sWfClassName = CWorkflowManager.WfManager.getProcessDefinition((CCredential)null, Convert.ToInt32(sIdWfClass), EStatus.All).get_DisplayName();
							// Without a locale the workflow's default display name is used.
							if (resourceManager != null)
							{
								sWfClassName = resourceManager.getMetadataResourceValue(EMetadataType.WFCLASS, "wfClsDisplayName", Convert.ToInt32(sIdWfClass), sWfClassName);
							}
							newElement.get_Attributes().Append(CreateXmlAttribute(xmlFolders, "Id", "C_" + GetGroupId(sGrouping) + "_" + sAncestor));
							newElement.get_Attributes().Append(CreateXmlAttribute(xmlFolders, "ancestorPath", sAncestor));
							newElement.get_Attributes().Append(CreateXmlAttribute(xmlFolders, "wfClassName", sWfClassName));

							delegatorAttrCount = (!string.op_Equality_Boolean(sAncestor, sAncestorPath) ? "0" : sCount);

							attributeObject = CreateXmlAttribute(xmlFolders, "count", delegatorAttrCount);
							newElement.get_Attributes().Append((XmlAttribute)attributeObject);

							//Si es diferente es el padre de todos
							parentElement = null;
							// The parent is the path minus its last segment: "1.2" for "1.2.353".
							// A segment with no dot looks up "", which no node carries as
							// ancestorPath, so that node hangs directly under the bucket element.
							// A row whose full path has no dot skips the lookup entirely.
							if (string.LastIndexOf(sAncestorPath, ".") != -1)
							{
									if (string.LastIndexOf(sAncestor, ".") != -1)
									{
											parentSplitIndex = string.LastIndexOf(sAncestor, ".");
									}
									else
									{
											parentSplitIndex = 0;
									}
									parentAncestorText = string.Substring(sAncestor, 0, parentSplitIndex);
									sParentAncestor = parentAncestorText;

									parentElement = GetElement(rootElement, sParentAncestor);

							}

							if (parentElement == null)
							{
									//Es padre de todos
									rootElement.AppendChild(newElement);
							}
							else
							{
									//Tiene padre
									parentElement.AppendChild(newElement);
							}
					}
					else if (string.op_Equality_Boolean(sAncestor, sAncestorPath))
					{
							//Existe pero puede que sea necesario actualizar el contador
							currNode.get_Attributes().get_ItemOf("count").set_Value(sCount);
					}
				}
			}
		}
		finally
		{
			disposable = rowEnum instanceof IDisposable ? (IDisposable)rowEnum : null;
			if (disposable != null)
			{
				disposable.Dispose_IDisposable();
			}
		}

		//Sumamos para cada una de las agrupaciones
		oEnum = htGrouping.GetEnumerator();
		while (oEnum.MoveNext_IEnumerator())
		{
			entry = (DictionaryEntry)((DictionaryEntry)SysInfo.unbox("System.Collections.DictionaryEntry", oEnum.get_Current_IEnumerator())).MemberwiseClone();
			sGroup = Objectpeer.ToString(entry.get_Key());

			// A bucket entry exists only if at least one row carried that label, so the SUM covers
			// at least one Num. The total is added as a new "count" attribute, because bucket
			// elements are created without one. The top "C" folder keeps its "0".
			iCount = Convert.ToInt32(dsWfClassRender.get_Tables().get_Item(0).Compute("SUM(Num)", string.Format("Agrupacion='{0}'", sGroup)));
			//No puede ser nulo!
			oFolder = (XmlElement)htGrouping.get_Item(sGroup);
			oFolder.get_Attributes().Append(CreateXmlAttribute(xmlFolders, "count", Int32.ToString(iCount)));

		}

		return xmlFolders;
	}

	/** 
	 Get the a arrayList with the full ancestor list
	 so search for each one in the htTree, and update or add it
	 
	 @param ancestorPath: Ex. 1.2.353
	 
	 @return 
	*/
	public arrayList GetAncestors(String ancestorPath)
	{
		arrayList alAncestors = null;
		int iIndex = 0;
		int iLastStart = 0;

		alAncestors = new arrayList();

		iIndex = 0;
		iLastStart = 0;
		// For "1.2.353" the loop yields "1" and "1.2", and the full path is appended last. A path
		// without a dot yields just itself, and "" yields [""], which the caller skips.
		while (iIndex != -1)
		{
			iIndex = string.IndexOf(ancestorPath, ".", iLastStart);
			if (iIndex == -1)
			{
					continue;
			}

			alAncestors.Add(string.Substring(ancestorPath, 0, iIndex));
			iLastStart = iIndex + 1;

		}
		alAncestors.Add(ancestorPath);

		return alAncestors;
	}

	/** 
	 Create and return and XmlAttribute
	 with the specified name and value
	 
	 @param xmlDoc: XmlDocument over with the attribute is created
	 @param sName :String with the Atribute Name
	 @param sValue :String with the info to be placed on value
	 
	 @return 
	*/
	public XmlAttribute CreateXmlAttribute(XmlDocument xmlDoc, String sName, String sValue)
	{
		XmlAttribute attribute = null;
		attribute = xmlDoc.CreateAttribute(sName);
		attribute.set_Value(sValue);
		return attribute;
	}

	/** 
	 Obtains the element for the given rootElement root node
	 the element with the given ancestorPath
	 
	 @param rootElement: Start search element
	 @param sAncestorPath: ancestorPath to search for
	 
	 @return 
	*/
	public XmlElement GetElement(XmlElement rootElement, String sAncestorPath)
	{
		XmlNodeList nodeList = null;
		XmlNode node = null;
		IEnumerator nodeEnum = null;
		IDisposable disposable = null;

		//Choose the first node
		nodeList = rootElement.GetElementsByTagName("element");
		// The search covers only descendants of the given bucket element, so the same ancestorPath
		// gets a separate subtree in each bucket. Every "element" below a bucket must carry an
		// ancestorPath attribute for this comparison.
		nodeEnum = nodeList.GetEnumerator();
		try
		{
			while (nodeEnum.MoveNext_IEnumerator())
			{
				node = (XmlNode)nodeEnum.get_Current_IEnumerator();

				//Verificamos si es la ruta para la cual se busca el nodo
				if (string.Equals(node.get_Attributes().get_ItemOf("ancestorPath").get_Value(), sAncestorPath))
				{
						return (XmlElement)node;
				}
			}
		}
		finally
		{
			disposable = nodeEnum instanceof IDisposable ? (IDisposable)nodeEnum : null;
			if (disposable != null)
			{
				disposable.Dispose_IDisposable();
			}
		}
		return null;
	}

	/**
	 * Method to get all processs datas.
	 * @param user
	 * @param taskState
	 * @param onlyFavorites
	 * @param idFolder
	 * @param smartFolderCases
	 * @return
	 */
	@Override
	public DataSet getProcessData(CUser user, String taskState, Boolean onlyFavorites, Integer idFolder, List<Integer> smartFolderCases){
		String applications = getAuthorizedApplications(user);
		boolean extendedDurationEnabled = CWorkflowManager.get_ExtendedDurationEnabled();
		boolean eventsAsTasks = string.op_Equality_Boolean(CSettingsFactory.getSettings().get_Item_CAppSettings("ShowEventsAsTasks"), "1");
		Calendar actualTime = Calendar.getInstance();
		Calendar endDayTime = Calendar.getInstance();
		// Dates are local time with no milliseconds. Oracle needs them wrapped in to_date with a
		// matching mask; other servers take the quoted literal as is.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		endDayTime.set(Calendar.HOUR_OF_DAY, 23);
		endDayTime.set(Calendar.MINUTE, 59);
		endDayTime.set(Calendar.SECOND, 59);
		String actualTimeFormat = null;
		String endDatyTimeFormat = null;

		ConfigurationManager configurationManager = ConfigurationServiceLocator.getInstance().getConfigurationManager();
		DBConfigurable dataBaseProperties = configurationManager.getDataBaseProperties();
		if(dataBaseProperties.getServerType().equals(ServerType.ORACLE)){
			actualTimeFormat = String.format("to_date('%s','YYYY/MM/DD HH24:MI:SS')", dateFormat.format(actualTime.getTime()));
			endDatyTimeFormat = String.format("to_date('%s','YYYY/MM/DD HH24:MI:SS')", dateFormat.format(endDayTime.getTime()));
		}else{
			actualTimeFormat = "'" + dateFormat.format(actualTime.getTime()) + "'";
			endDatyTimeFormat = "'" + dateFormat.format(endDayTime.getTime()) + "'";
		}

		String sqlExcludedExtendedEstimated = extendedDurationEnabled ? " AND (VWBA_WFE_WORKITEM.wiExtEstimatedSolutionDate is null or VWBA_WFE_WORKITEM.wiExtEstimatedSolutionDate > VWBA_WFE_WORKITEM.wiEstimatedSolutionDate) ":"";
		String sqlExcludeExtEstimatedWhen = extendedDurationEnabled ? string.Format(" WHEN VWBA_WFE_WORKITEM.wiExtEstimatedSolutionDate < {0} THEN 'ExtendedExpired' ", actualTimeFormat) : "";
		// A folder id of null or 0 or less means no folder filter.
		String sqlTrWPFolderFilter = (idFolder != null && idFolder > 0) ? string.Format(" AND WFCASE.IDCASE IN (select IDCASE from BAWPFOLDERCASE WHERE IDBAWPFOLDER = {0}) ", idFolder) : "";
		// Se escapan las comillas simples del estado recibido
		String hasTaskState = (taskState == null || taskState.isEmpty()) ? "": string.Format(" where TaskState = '{0}' ", taskState.replace("'", "''"));
		// The TaskState column is added only when filtering by state, because the outer WHERE on
		// {2} is the only thing that reads it. Comparable values are 'Expired', 'ExpiresToday',
		// 'ExpiresInTheFuture' and 'ExtendedExpired', the last only with extended duration on.
		String strTaskCondition = (hasTaskState.isEmpty())? "":
										string.Format(" ,CASE " +  sqlExcludeExtEstimatedWhen + "WHEN VWBA_WFE_WORKITEM.wiEstimatedSolutionDate < {0} "+ sqlExcludedExtendedEstimated + " THEN 'Expired' "
												+ "WHEN VWBA_WFE_WORKITEM.wiEstimatedSolutionDate BETWEEN {0} AND {1} THEN 'ExpiresToday' " + "WHEN VWBA_WFE_WORKITEM.wiEstimatedSolutionDate > {1} THEN "
												+ "'ExpiresInTheFuture' ELSE '' END AS TaskState ", new Object[]{actualTimeFormat, endDatyTimeFormat});
		// The user id is compared as the tag value of the batags rows. The filter applies only
		// when onlyFavorites is true.
		String strOnlyFavorites = (onlyFavorites != null && onlyFavorites.booleanValue())? string.Format("AND (wfclass.guidwfclass in (select TAGVALUE from batags b where b.idtagdefinition = 10002 and b.guidtaggedobject in (select b1.guidtaggedobject from batags b1 where b1.idtagdefinition = 10003 and b1.tagvalue = '{0}')) " +
			"OR WFCASE.IDCASE IN (select TAGVALUE from batags b where b.idtagdefinition = 10001 and b.guidtaggedobject in (select b1.guidtaggedobject from batags b1 where b1.idtagdefinition = 10003 and b1.tagvalue = '{0}')))", Integer.valueOf(user.get_idUser())) : "";

		StringBuilder casesList = new StringBuilder(100);
		// Builds e.g. " AND WFCASE.IDCASE IN (3,5,9) ". A null or empty list adds no filter.
		if(smartFolderCases !=null && !smartFolderCases.isEmpty()){
			casesList.append(" AND WFCASE.IDCASE IN (" );
			for(int i =0; i<smartFolderCases.size()-1; i++){
				casesList.append(smartFolderCases.get(i)).append(",");
			}
			casesList.append(smartFolderCases.get(smartFolderCases.size()-1)).append(") ");
		}
		// Placeholders: {0} applications, {1} user, {2} outer state filter, {3} optional task type
		// 12, {4} favorites, {5} TaskState column, {6} folder, {7} case list. The outer count is
		// of distinct inner rows per workflow class.
		String sql = "select WFCLSDISPLAYNAME, BAWORKFLOWPATH, guidWFClass,Idwfclass,IDCATEGORY, Catdisplayname, count(*) as count from"
				+ "(SELECT DISTINCT WFCASE.RADNUMBER AS RADNUMBER, CAST(WFCLASS.IDWFCLASS AS VARCHAR(100)) AS BAWORKFLOWPATH, WFCLASS.WFCLSDISPLAYNAME AS WFCLSDISPLAYNAME, "
				+ "WFCASE.CASCREATIONDATE AS CASCREATIONDATE, WFCASE.CASSOLUTIONDATE AS CASSOLUTIONDATE, WFCLASS.IDWFCLASS  AS IDWFCLASS, "
				+ "WFCASE.IDCASEPATH AS CASEPATH, WFCASE.AMOUNT AS AMOUNT, WFCASE.IDCASE AS IDCASE, WFCASE.IDCASESTATE AS IDCASESTATE, "
				+ "WFCASE.idWorkflow, 0 AS CASECLOSED, WFCLASS.guidWFClass,wfcase.ANCESTORPATH,CATEGORY.IDCATEGORY, CATEGORY.Catdisplayname {5} "
				+ "FROM VWBA_WFE_WFCASE WFCASE INNER JOIN WORKFLOW ON WFCASE.IDWORKFLOW = WORKFLOW.IDWORKFLOW "
				+ "INNER JOIN WFCLASS ON WORKFLOW.IDWFCLASS = WFCLASS.IDWFCLASS "
				+ "INNER JOIN CATEGORY  ON WFCLASS.IDCATEGORY = CATEGORY.IDCATEGORY "
				+ "INNER JOIN APPLICATION ON CATEGORY.IDAPPLICATION = APPLICATION.IDAPPLICATION "
				+ "INNER JOIN VWBA_WFE_WORKITEM  ON WFCASE.IDCASE = VWBA_WFE_WORKITEM.IDCASE "
				+ "INNER JOIN TASK ON VWBA_WFE_WORKITEM.IDTASK = TASK.IDTASK "
				+ "LEFT OUTER JOIN VWBA_WFE_CURRENTASSIGNEE  ON VWBA_WFE_WORKITEM.IDWORKITEM = VWBA_WFE_CURRENTASSIGNEE.IDWORKITEM "
				+ "LEFT OUTER JOIN WFUSER  ON VWBA_WFE_CURRENTASSIGNEE.IDUSER = WFUSER.IDUSER "
				+ "WHERE WFCASE.RADNUMBER <> '0' AND WFCASE.IDCASESTATE IN (6,1,2) AND TASK.IDTASKTYPE IN (2,21 {3}) AND VWBA_WFE_WORKITEM.IDWORKITEMSTATE IN (1,3) "
				+ "AND APPLICATION.IDAPPLICATION IN ({0}) AND WFUSER.IDUSER IN ({1}) {4} {6} {7}) cases {2} group by WFCLSDISPLAYNAME, BAWORKFLOWPATH, guidWFClass, Idwfclass, IDCATEGORY, Catdisplayname order by Catdisplayname, WFCLSDISPLAYNAME";
		String query = string.Format(sql, new Object[]{applications, Integer.valueOf(user.get_idUser()), hasTaskState, eventsAsTasks ? ",12":"",
				strOnlyFavorites, strTaskCondition, sqlTrWPFolderFilter, casesList.toString()});

		return super.get_oDB().RunQuery_IDataProvider(query, "ItemCount");
	}

	//Obtenemos las aplicaciones
	private String getAuthorizedApplications(CUser user){
		StringBuilder applications = null;
		AuthorizationFacade authorizationFacade = BaasServiceLocator.getInstance().getAuthorizationFacade();
		ArrayList<Integer> alAuthorizedApplications = authorizationFacade.getAuthorizedApplications(user.get_Credential());
		if(alAuthorizedApplications != null && !alAuthorizedApplications.isEmpty()){
			applications = new StringBuilder(alAuthorizedApplications.size() * 2);
			for (Integer app : alAuthorizedApplications) {
				if(applications.length()>0){
					applications.append(",");
				}
				applications.append(app);
			}
		}

		// No authorized applications, or a null list, gives "-1" so the IN clause stays valid.
		if(applications == null){
			applications = new StringBuilder(2);
			applications.append(-1);
		}

		return applications.toString();
	}

	/**
	 * Method to process cases data.
	 * @param userId
	 * @param strWFClasses
	 * @return
	 */
	@Override
	public system.Data.DataTable getCaseByWorkFlows(Integer userId, String strWFClasses) {
		String sql = "SELECT WFCASE.IDCASE AS IDCASE FROM VWBA_WFE_WFCASE WFCASE "
				+ "INNER JOIN WORKFLOW ON WFCASE.IDWORKFLOW = WORKFLOW.IDWORKFLOW "
				+ "INNER JOIN WFCLASS ON WORKFLOW.IDWFCLASS = WFCLASS.IDWFCLASS "
				+ "INNER JOIN CATEGORY  ON WFCLASS.IDCATEGORY = CATEGORY.IDCATEGORY "
				+ "INNER JOIN APPLICATION  ON CATEGORY.IDAPPLICATION = APPLICATION.IDAPPLICATION "
				+ "INNER JOIN VWBA_WFE_WORKITEM  ON WFCASE.IDCASE = VWBA_WFE_WORKITEM.IDCASE "
				+ "INNER JOIN TASK  ON VWBA_WFE_WORKITEM.IDTASK = TASK.IDTASK "
				+ "LEFT OUTER JOIN VWBA_WFE_CURRENTASSIGNEE  ON VWBA_WFE_WORKITEM.IDWORKITEM = VWBA_WFE_CURRENTASSIGNEE.IDWORKITEM "
				+ "LEFT OUTER JOIN WFUSER  ON VWBA_WFE_CURRENTASSIGNEE.IDUSER = WFUSER.IDUSER "
				+ "WHERE WFCASE.RADNUMBER <> '0' AND WFCASE.IDCASESTATE IN (6,1,2) "
				+ "AND VWBA_WFE_WORKITEM.IDWORKITEMSTATE IN (1,3) "
				+ "AND ((TASK.IDMULTIINSTANCEPROPERTY IS NULL) OR ((VWBA_WFE_WORKITEM.WIPARENTMIID IS NOT NULL) AND (VWBA_WFE_WORKITEM.WIPARENTMIID > 0))) "
				+ "AND WFUSER.IDUSER  IN({0})" 
				+ " AND wfclass.idwfclass in ({1})"
				+ " GROUP BY WFCASE.IDCASE";
		// The class list is rebuilt from parsed integers before it goes into the IN clause.
		String query = string.Format(sql, new Object[]{userId, toIdList(strWFClasses)});
		return super.get_oDB().RunQuery_IDataProvider(query, "CASEINFO").get_Tables().get_Item(0);
	}

	/**
	 * Blank entries are skipped: " 4, ,7 " gives "4,7". Any non-numeric entry makes
	 * Integer.parseInt throw NumberFormatException, and null comes back as null.
	 */
	private static String toIdList(String ids) {
		if (ids == null) {
			return null;
		}
		StringBuilder list = new StringBuilder();
		for (String id : ids.split(",")) {
			String trimmed = id.trim();
			if (trimmed.isEmpty()) {
				continue;
			}
			if (list.length() > 0) {
				list.append(",");
			}
			list.append(Integer.parseInt(trimmed));
		}
		return list.toString();
	}
	
	public FormsRenderVersion getCaseFormsRenderVersion(int idCase) {
		CProcessDefinition processDefinition = getProcessDefinition(idCase);		
		return processDefinition.getFormsRenderVersion();
	}

	/**
	 * Never returns null: a missing definition throws, so GetWFClass and getCaseFormsRenderVersion
	 * can dereference the result directly.
	 */
	private CProcessDefinition getProcessDefinition(int idCase) {
		int idWorkflow = GetCaseWorkflow(idCase);
		CProcessDefinition processDefinition = CProcessDefinitionManager.getExactProcessDefinition(null, idWorkflow);
		if (processDefinition == null)
		{
			throw new exception("WFClass not found for case "+ Int32.ToString(idCase));
		}
		return processDefinition;
	}
	
}
