/*
 * Builds the work-portal query tree as a flat list of WPQueryFormsTO nodes, each naming its
 * parent's id. CreateNode, GetWPHRef and GetNodeContextMenu override CWPTreePage hooks that turn
 * those nodes into tree nodes with links and context menus. GetQueryData starts GetQueryNodes,
 * which filters the query form view into three sections. For each form the user may view, it
 * appends the personal and shared stored queries and, where graphic analysis is enabled, their
 * cubes. Header node ids come from the shared counter m_treeIndex, and other node ids are a fixed
 * base plus the record id. The user comes from the constructor credential when one was given,
 * otherwise from the base page.
 */
package PriroVan.UI.WFBiz;

import PriroVan.Authorization.CUserGroup;
import PriroVan.BL.CBLAuthorization;
import PriroVan.BL.User.CUser;
import PriroVan.Defs.EAuthorizationPages;
import PriroVan.Defs.EMetadataType;
import PriroVan.Render.Util.WPContextMenu;
import PriroVan.Render.Util.WPContextMenuItem;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBiz.WorkPortal.CWPTreePage;
import PriroVan.UI.WFBiz.WorkPortal.WPFolderTreeNode;
import PriroVan.UI.WFBiz.WorkPortal.WPSmartFolderTreeNode;
import PriroVan.WFES.Query.CQueryForm;
import PriroVan.WFES.Query.CStoredQuery;
import PriroVan.WFES.Query.GraphicAnalysis.CCube;
import PriroVan.WFES.Query.GraphicAnalysis.CGraphicAnalysisManager;
import PriroVan.Workportal.ValueObject.EWPQueryFormsNodeType;
import PriroVan.Workportal.ValueObject.IWPFolder;
import PriroVan.Workportal.ValueObject.WPQueryFormsTO;
import PriroVan.bpm.baas.AuthorizationFacade;
import PriroVan.bpm.baas.BaasServiceLocator;
import PriroVan.bpm.render.localization.ResourceManager;

import prirovan.utils.SysInfo;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Configuration.ConfigurationSettings;
import system.Convert;
import system.Data.DataRowView;
import system.Data.DataView;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.string;

public class CWPQuery extends CWPTreePage
{
	public static final String AN_iNET = "prirovan.ui";
	
	/**
	 * Bases added to record ids to form node ids, so nodes of different kinds stay apart: query
	 * form 7 becomes node 30007 and personal stored query 12 becomes 40012. The literals 40000,
	 * 50000, 70000 and 80000 in the methods below equal prefix_MyStoredQuery, prefix_SharedQuery,
	 * prefix_Cube and prefix_SharedCube.
	 */
	public static int prefix_AllApps = 10000;
	public static int prefix_App = 20000;
	public static int prefix_QueryForm = 30000;
	public static int prefix_MyStoredQuery = 40000;
	public static int prefix_SharedQuery = 50000;
	public static int prefix_StoredQuery = 60000;
	public static int prefix_Cube = 70000;
	public static int prefix_SharedCube = 80000;
	
	/** 
	 Permite generar un nuevo identificador con numeración secuencial.
	*/
	public int m_treeIndex = 0;
	
	/**
	 * When set, this user replaces the base page's user in get_oUser, so every call to get_oUser
	 * in this class returns it.
	 */
	private CUser credential;
	
	public CWPQuery()
	{
		// The base page gets an empty string and the page-level context menu id is cleared;
		// per-node menu ids are assigned later in CreateNode.
		super("");
			
		this.ContextMenuId = "";
	}
	
	public CWPQuery(CUser credential)
	{
		// Runs the no-argument constructor first so the base setup is identical, then stores the
		// credential that get_oUser prefers.
		this();
		this.credential = credential;
	}
	
	@Override
	public arrayList GetQueryData()
	{
		// Builds the tree for the user resolved by get_oUser, that is the constructor credential
		// if one was given.
		return this.GetQueryNodes(this.get_oUser().get_idUser());
	}
	
	/**
	 * Wraps one WPQueryFormsTO in a smart-folder tree node: its name is the label, its query
	 * string (through GetWPHRef) is the link, its image file name is appended to the tree image
	 * folder, and its node type chooses the context menu id. The argument is cast to
	 * WPQueryFormsTO without a check, so it must be one.
	 */
	@Override
	public WPFolderTreeNode CreateNode(IWPFolder oWPQuery, String sFolderLocation)
	{
		String sFolderDisplayName = "";
		String sImage = "";
		WPSmartFolderTreeNode oNode = null;
		WPQueryFormsTO node = null;
		EWPQueryFormsNodeType nodeType = new EWPQueryFormsNodeType();

		sFolderDisplayName = string.Format("{0}", oWPQuery.getName_IWPFolder());
		sImage = ((WPQueryFormsTO)oWPQuery).getImage();

		oNode = new WPSmartFolderTreeNode(sFolderDisplayName, GetWPHRef(oWPQuery), string.Concat("../../img/WorkPortal/Tree/", sImage), sFolderLocation);

		node = (WPQueryFormsTO)oWPQuery;
		// The type is copied before the switch reads its raw value; 3, 4 and 6 map to the
		// MyStoredQuery, SharedQuery and Cube menu ids, and any other value gets an empty id that
		// matches no menu built in GetNodeContextMenu.
		nodeType = (EWPQueryFormsNodeType)node.getNodeType().MemberwiseClone();
		switch ((int) nodeType.value__)
		{
			case 3:
				oNode.setContextMenuId(EWPQueryFormsNodeType.MyStoredQuery.ToString());
				break;
			case 4:
				oNode.setContextMenuId(EWPQueryFormsNodeType.SharedQuery.ToString());
				break;
			case 6:
				oNode.setContextMenuId(EWPQueryFormsNodeType.Cube.ToString());
				break;
			default:
				oNode.setContextMenuId("");
				break;
		}
		return (WPFolderTreeNode)oNode; 
		
	}
	
	/**
	 * The link is the query string stored on the node when it was built; header nodes carry an
	 * empty string.
	 */
	@Override
	public String GetWPHRef(IWPFolder WPQuery)
	{
		return ((WPQueryFormsTO)WPQuery).getQueryString();
	}
	
	/**
	 * Emits the HTML for the menus that CreateNode refers to by id: one keyed by the MyStoredQuery
	 * type name with edit and delete items, and one keyed by the Cube type name with a delete
	 * item. Each item names a client-side script function, so those functions must exist on the
	 * page. The id strings here must stay equal to those set in CreateNode for a node to find its
	 * menu.
	 */
	@Override
	public String GetNodeContextMenu()
	{
		system.Text.StringBuilder sbContextMenu = null;
		WPContextMenu contextMenu = null;
		
		sbContextMenu = new system.Text.StringBuilder();
		//Definición del menú contextual para las Consultas personales
		contextMenu = new WPContextMenu(EWPQueryFormsNodeType.MyStoredQuery.ToString());
		contextMenu.AddItem(new WPContextMenuItem(CResourceManager.get_RM().GetString("WPContextMenuEdit"), "../../img/WorkPortal/ContextMenu/CMEdit.png", "editStoredQuery();")); 
		contextMenu.AddItem(new WPContextMenuItem(CResourceManager.get_RM().GetString("WPContextMenuDelete"), "../../img/WorkPortal/ContextMenu/CMEdit.png", "deleteStoredQuery();")); 
		sbContextMenu.Append(contextMenu.GetHTML());
		//Definición del menú contextual para los Cubos
		contextMenu = new WPContextMenu(EWPQueryFormsNodeType.Cube.ToString());
		contextMenu.AddItem(new WPContextMenuItem(CResourceManager.get_RM().GetString("WPContextMenuDelete"), "../../img/WorkPortal/ContextMenu/CMEdit.png", "deleteCube();")); 
		sbContextMenu.Append(contextMenu.GetHTML());

		return sbContextMenu.ToString();
	}
	
	/**
	 * The constructor credential wins over the base page's user; with the no-argument constructor
	 * the base user is returned.
	 */
	@Override
	public CUser get_oUser()
	{
		if (this.credential != null) {
			return this.credential;
		}
		return super.get_oUser(); 
	}
	
	/** 
	 This method is in charge of getting and creating the nodes arrayList for Query creation
	 
	*/
	public arrayList GetQueryNodes(int idUser)
	{
		// Reads the full query form view once and filters it three times, giving sections in fixed
		// order: all-apps forms, forms of own entities (entType 0), and forms of external entities
		// (entType 1 or 2). A section header is added only when its filter matches rows. A form is
		// added only if the authorization facade grants view-data permission on it.
		arrayList WPQueries = null;
		
		String sCurrent = "";
		String sFormer = "";
		DataView dvQueryForm = null;
		int parentNode = 0;
		int iQueryFormNode = 0;
		int appEntitiesNode = 0;
		DataRowView drvQueryForm = null;
		CQueryForm oQF = null;
		IEnumerator allEnumerator = null;
		IEnumerator appEnumerator = null;
		IEnumerator otherEnumerator = null;
		IDisposable allDisposable = null;
		IDisposable appDisposable = null;
		IDisposable otherDisposable = null;
		
		ResourceManager resourceManager = new ResourceManager(this.getUserLocale());
		AuthorizationFacade authFacade = BaasServiceLocator.getInstance().getAuthorizationFacade();
	
		WPQueries = new arrayList();
		dvQueryForm = this.get_oBLWorkPortal().GetAllQueryForms_IBLWorkPortal();

		//Búsqueda de formularios de todas las aplicaciones
		dvQueryForm.set_RowFilter("qfAllAppsSearch = true");
		parentNode = -1;
		sFormer = sCurrent = "";
		if (dvQueryForm.get_Count() > 0) {
			// The header takes the next counter value, and parentNode then reads m_treeIndex to
			// learn that id. These two steps must stay together, or the forms would hang under
			// another node; on a fresh instance this header becomes node 1.
			WPQueries.Add(new WPQueryFormsTO(GetNextTreeIndex(), -1, CResourceManager.get_RM().GetString("AllApps"), "", "AllApps.png", EWPQueryFormsNodeType.AllApps, -1)); 
			parentNode = m_treeIndex;

			//Generación de los nodos de los formularios de todas las aplicaciones
			allEnumerator = dvQueryForm.GetEnumerator();
			try {
				while (allEnumerator.MoveNext_IEnumerator()) {
					drvQueryForm = (DataRowView)allEnumerator.get_Current_IEnumerator();
					
					//Verifica los permisos de seguridad para la consultas
					int idQueryForm = Convert.ToInt32(drvQueryForm.get_Item("idqueryform"));
					if(authFacade.getQueryFormPermissions(idQueryForm).bCanViewData())
					{
						//Localizamos el nombre del queryform
						String sLocalizedQFDisplayName =  resourceManager.getMetadataResourceValue(EMetadataType.QUERYFORM, "qfDisplayName",idQueryForm , Objectpeer.ToString(drvQueryForm.get_Item("qfDisplayName")));
					
						// The form node id is 30000 plus the form id (form 7 gives 30007), with a
						// link that loads the form by id. That id is also the parent of the stored
						// query nodes added next.
						WPQueries.Add(new WPQueryFormsTO(prefix_QueryForm + idQueryForm, parentNode, sLocalizedQFDisplayName, new StringBuilder("../../app/listadetalle/Controller.do?h_context=queries&h_action=loadqueryform&h_idQueryForm=").append(idQueryForm).toString(), "QueryForm.png", EWPQueryFormsNodeType.QueryForm, idQueryForm)); 
						iQueryFormNode = prefix_QueryForm + idQueryForm;
						
						// In this section the form object is built directly for the user, whereas
						// the other two sections obtain it from the work portal business layer.
						oQF = new CQueryForm(idQueryForm, this.get_oUser().get_idUser());
						WPQueries.AddRange(GetMyStoredQueries(oQF, iQueryFormNode));
						WPQueries.AddRange(GetSharedQueries(oQF, iQueryFormNode, this.get_oUser().get_idUser()));
					}
				}
			}
			finally {
				// The enumerator is disposed in finally only if it implements IDisposable, so a
				// failing permission or lookup call inside the loop still releases it.
				allDisposable = (allEnumerator instanceof IDisposable) ? (IDisposable)allEnumerator : null;
				if (allDisposable != null) {
					allDisposable.Dispose_IDisposable();
				}
			}
		}

		//Búsqueda de formularios de aplicaciones propias
		dvQueryForm.set_RowFilter(string.Concat("qfAllAppsSearch = false AND entType = ", new Int32(0)));
		if (dvQueryForm.get_Count() > 0) {
			sFormer = sCurrent = "";
			if (dvQueryForm.get_Count() > 0) {
				// Root node for own-entity forms; appEntitiesNode keeps its id so that each entity
				// group below hangs under it.
				WPQueries.Add(new WPQueryFormsTO(GetNextTreeIndex(), -1, CResourceManager.get_RM().GetString("AppEntities"), "", "AppEntities.png", EWPQueryFormsNodeType.App, -1)); 
				appEntitiesNode = m_treeIndex;

				//Generación de los nodos de los formularios de las aplicaciones propias
				appEnumerator = dvQueryForm.GetEnumerator();
				try {
					while (appEnumerator.MoveNext_IEnumerator()) {
						drvQueryForm = (DataRowView)appEnumerator.get_Current_IEnumerator();
						
						//Verifica los permisos de seguridad para la consultas
						int idQueryForm = Convert.ToInt32(drvQueryForm.get_Item("idqueryform"));
						if(authFacade.getQueryFormPermissions(idQueryForm).bCanViewData()){
						
							sCurrent = resourceManager.getMetadataResourceValue(EMetadataType.ENTITY, "entDisplayName", Convert.ToInt32(drvQueryForm.get_Item("idEnt")), Objectpeer.ToString(drvQueryForm.get_Item("entDisplayName")));

							// Groups by comparing each permitted row's localized entity name with
							// the previous one: a change adds an entity node and makes it the
							// parent. With rows for entities A, A, B this adds nodes for A and B,
							// with both A forms under A. Rows of one entity share a group only
							// when they are adjacent in the view, and only rows that pass the
							// permission check update sFormer.
							if ((string.op_Inequality_Boolean(sCurrent, sFormer))) {
								WPQueries.Add(new WPQueryFormsTO(GetNextTreeIndex(), appEntitiesNode, sCurrent, "", "App.gif", EWPQueryFormsNodeType.App, -1)); 
								parentNode = m_treeIndex;
							}
							
							sFormer = sCurrent;
							String queryFormDisplayName = Objectpeer.ToString(drvQueryForm.get_Item("qfDisplayName"));
							queryFormDisplayName = resourceManager.getMetadataResourceValue(EMetadataType.QUERYFORM, "qfDisplayName", idQueryForm , queryFormDisplayName);

							// The filters on qfAllAppsSearch and entType keep the sections apart,
							// so a form id appears in at most one section of this list.
							WPQueries.Add(new WPQueryFormsTO(prefix_QueryForm + idQueryForm, parentNode, queryFormDisplayName, new StringBuilder("../../app/listadetalle/Controller.do?h_context=queries&h_action=loadqueryform&h_idQueryForm=").append(idQueryForm).toString(), "QueryForm.png", EWPQueryFormsNodeType.QueryForm, idQueryForm)); 
							iQueryFormNode = prefix_QueryForm + idQueryForm;
							
							// The instance comes from the business layer and is cast to CQueryForm
							// before its stored queries are read.
							oQF = (CQueryForm)this.get_oBLWorkPortal().GetQueryFormInstance_IBLWorkPortal(idQueryForm, this.get_oUser().get_idUser());
							WPQueries.AddRange(GetMyStoredQueries(oQF, iQueryFormNode));
							WPQueries.AddRange(GetSharedQueries(oQF, iQueryFormNode, this.get_oUser().get_idUser()));
						}	
					}
				}
				finally {
					appDisposable = (appEnumerator instanceof IDisposable) ? (IDisposable)appEnumerator : null;
					if (appDisposable != null) {
						appDisposable.Dispose_IDisposable();
					}
				}
			}
		}

		//Búsqueda de formularios de aplicaciones externas
		dvQueryForm.set_RowFilter(string.Format("qfAllAppsSearch = false AND entType in ({0},{1})", new Int32(1), new Int32(2)));
		if (dvQueryForm.get_Count() > 0) {
			// Resetting the previous name makes the first external entity always get its own group
			// node, even if its name equals the last own entity's name.
			sFormer = sCurrent = "";
			if (dvQueryForm.get_Count() > 0) {
				WPQueries.Add(new WPQueryFormsTO(GetNextTreeIndex(), -1, CResourceManager.get_RM().GetString("OtherEntities"), "", "entities.gif", EWPQueryFormsNodeType.App, -1)); 
				appEntitiesNode = m_treeIndex;

				//Generación de los nodos de los formularios de las aplicaciones externas
				otherEnumerator = dvQueryForm.GetEnumerator();
				try {
					while (otherEnumerator.MoveNext_IEnumerator()) {
						drvQueryForm = (DataRowView)otherEnumerator.get_Current_IEnumerator();
						
						//Verifica los permisos de seguridad para la consultas
						int idQueryForm = Convert.ToInt32(drvQueryForm.get_Item("idqueryform"));
						if(authFacade.getQueryFormPermissions(idQueryForm).bCanViewData()){
						
							sCurrent = resourceManager.getMetadataResourceValue(EMetadataType.ENTITY, "entDisplayName", Convert.ToInt32(drvQueryForm.get_Item("idEnt")), Objectpeer.ToString(drvQueryForm.get_Item("entDisplayName")));

							if ((string.op_Inequality_Boolean(sCurrent, sFormer))) {
								WPQueries.Add(new WPQueryFormsTO(GetNextTreeIndex(), appEntitiesNode, sCurrent, "", "entity.gif", EWPQueryFormsNodeType.App, -1)); 
								parentNode = m_treeIndex;
							}
							
							sFormer = sCurrent;
							
							String queryFormDisplayName = Objectpeer.ToString(drvQueryForm.get_Item("qfDisplayName"));
							queryFormDisplayName = resourceManager.getMetadataResourceValue(EMetadataType.QUERYFORM, "qfDisplayName", idQueryForm , queryFormDisplayName);
							
							WPQueries.Add(new WPQueryFormsTO(prefix_QueryForm + idQueryForm, parentNode, queryFormDisplayName, new StringBuilder("../../app/listadetalle/Controller.do?h_context=queries&h_action=loadqueryform&h_idQueryForm=").append(idQueryForm).toString(), "QueryForm.png", EWPQueryFormsNodeType.QueryForm, idQueryForm));
							iQueryFormNode = prefix_QueryForm + idQueryForm;
							
							oQF = (CQueryForm)this.get_oBLWorkPortal().GetQueryFormInstance_IBLWorkPortal(idQueryForm, this.get_oUser().get_idUser());
							WPQueries.AddRange(GetMyStoredQueries(oQF, iQueryFormNode));
							WPQueries.AddRange(GetSharedQueries(oQF, iQueryFormNode, this.get_oUser().get_idUser()));
						}
					}
				}
				finally {
					otherDisposable = (otherEnumerator instanceof IDisposable) ? (IDisposable)otherEnumerator : null;
					if (otherDisposable != null) {
						otherDisposable.Dispose_IDisposable();
					}
				}
			}
		}
		// Each parent is added before its children, so the list is in parent-before-child order.
		return WPQueries;
	}
	
	/**
	 * Returns nodes for the form's personal stored queries, each followed by its cubes, or an
	 * empty list if the form has none. For form 7 and stored query 12 it adds node 40012 under
	 * idParentNode, with link
	 * ../ListaDetalle/QueryForm.aspx?h_context=queries&h_idQueryForm=7&h_idStoredQuery=12.
	 */
	public arrayList GetMyStoredQueries(CQueryForm queryForm, int idParentNode)
{
		arrayList alMyStoredQueries = null;
		arrayList alCubes = null;
		CStoredQuery oSQ = null;
		WPQueryFormsTO storedQueryNode = null;
		CGraphicAnalysisManager gaManager = null;
		CCube cube = null;
		
		String sHref = "";
		String sCubeName = "";
		IEnumerator storedQueryEnumerator = null;
		IEnumerator cubeEnumerator = null;
		
		Object[] storedQueryArgs = null;
		Object[] cubeArgs = null;
		int cubeIdValue = 0;
		IDisposable cubeDisposable = null;
		IDisposable storedQueryDisposable = null;

		//Generación del nodo perteneciente a cada una de las consultas personales
		alMyStoredQueries = new arrayList();
		if (queryForm.get_StoredQueries().get_Count() > 0) {
			storedQueryEnumerator = queryForm.get_StoredQueries().get_Values().GetEnumerator_IEnumerable();
			try {
				while (storedQueryEnumerator.MoveNext_IEnumerator()) {
					oSQ = (CStoredQuery)storedQueryEnumerator.get_Current_IEnumerator();
					storedQueryArgs = new Object[4];
					storedQueryArgs[0] = "../ListaDetalle/QueryForm.aspx?h_context=queries&h_idQueryForm=";
					storedQueryArgs[1] = new Int32(queryForm.get_Id());
					storedQueryArgs[2] = "&h_idStoredQuery=";
					storedQueryArgs[3] = new Int32(oSQ.get_Id());
					storedQueryNode = new WPQueryFormsTO(40000 + oSQ.get_Id(), idParentNode, oSQ.get_Name(), string.Concat(storedQueryArgs), "mystoredquery.gif", EWPQueryFormsNodeType.MyStoredQuery, queryForm.get_Id());
					alMyStoredQueries.Add(storedQueryNode);

					//Generación de los nodos perteneciente a cada uno de los cubos de análisis de la consulta
					if ((this.get_oBLAuthorization().HasAccessToPage_IBLAuthorization(this.get_oUser().get_Credential(), EAuthorizationPages.GraphicAnalysis)) && (string.op_Inequality_Boolean(ConfigurationSettings.get_AppSettings().get_Item("GraphicAnalysis"), "0"))) {
						gaManager = new CGraphicAnalysisManager();
						alCubes = this.get_oBLWorkPortal().GetCubes_IBLWorkPortal(gaManager, oSQ.get_Id());
						cubeEnumerator = alCubes.GetEnumerator();
						try {
							while (cubeEnumerator.MoveNext_IEnumerator()) {
								cube = (CCube)cubeEnumerator.get_Current_IEnumerator();
								cubeArgs = new Object[6];
								cubeArgs[0] = "../ListaDetalle/QueryForm.aspx?h_context=queries&h_idQueryForm=";
								cubeArgs[1] = new Int32(queryForm.get_Id());
								cubeArgs[2] = "&h_idStoredQuery=";
								cubeArgs[3] = new Int32(oSQ.get_Id());
								cubeArgs[4] = "&idCube=";
								cubeArgs[5] = new Int32(cube.get_IdCube());
								// The cube link extends the stored query link with &idCube= and
								// the cube id.
								sHref = string.Concat(cubeArgs);
								// A cube without a name is labeled by its id, so cube 5 shows as
								// "5".
								if (cube.get_Name() != null) {
									sCubeName = cube.get_Name();
								}
								else {
									cubeIdValue = cube.get_IdCube();
									sCubeName = Int32.ToString(cubeIdValue);
								}
								// The cube node id is 70000 plus the cube id, parented to the
								// stored query node built just before: cube 5 under query 12
								// becomes node 70005 under 40012.
								alMyStoredQueries.Add(new WPQueryFormsTO(70000 + cube.get_IdCube(), storedQueryNode.getId(), sCubeName, sHref, "cube.gif", EWPQueryFormsNodeType.Cube, queryForm.get_Id()));
							}
						}
						finally {
							cubeDisposable = (cubeEnumerator instanceof IDisposable) ? (IDisposable)cubeEnumerator : null;
							if (cubeDisposable != null) {
								cubeDisposable.Dispose_IDisposable();
							}
						}
					}
				}
			}
			finally {
				// Disposed in finally as well, so an exception while loading cubes still releases
				// the outer enumerator.
				storedQueryDisposable = (storedQueryEnumerator instanceof IDisposable) ? (IDisposable)storedQueryEnumerator : null;
				if (storedQueryDisposable != null) {
					storedQueryDisposable.Dispose_IDisposable();
				}
			}
		}
		return alMyStoredQueries;
	}
	
	/**
	 * Same shape as GetMyStoredQueries, but reads the form's stored queries for all users and
	 * keeps only those marked shared and shared with idUser. It uses bases 50000 and 80000 with
	 * the SharedQuery and SharedCube types, so query 12 appears as 50012 here and as 40012 in the
	 * personal list.
	 */
	public arrayList GetSharedQueries(CQueryForm queryForm, int idParentNode, int idUser)
	{
		arrayList alSharedQueries = null;
		arrayList alCubes = null;
		CStoredQuery oSQ = null;
		WPQueryFormsTO storedQueryNode = null;
		CGraphicAnalysisManager gaManager = null;
		CCube cube = null;
		
		String sHref = "";
		String sCubeName = "";
		IEnumerator sharedQueryEnumerator = null;
		IEnumerator cubeEnumerator = null;
		
		Object[] sharedQueryArgs = null;
		Object[] cubeArgs = null;
		int cubeIdValue = 0;
		IDisposable cubeDisposable = null;
		IDisposable sharedQueryDisposable = null;

		//Generación del nodo perteneciente a cada una de las consultas compartidas
		alSharedQueries = new arrayList();
		if (queryForm.get_StoredQueriesForAllUsers().get_Count() > 0) {
			sharedQueryEnumerator = queryForm.get_StoredQueriesForAllUsers().get_Values().GetEnumerator_IEnumerable();
			try {
				while (sharedQueryEnumerator.MoveNext_IEnumerator()) {
					oSQ = (CStoredQuery)sharedQueryEnumerator.get_Current_IEnumerator();
					// The shared flag is tested first, so CanShareQueryWithUser runs only for
					// shared queries.
					if (!oSQ.get_IsShared() || !CanShareQueryWithUser(oSQ, idUser)) {
						continue;
					}
					sharedQueryArgs = new Object[4];
					sharedQueryArgs[0] = "../ListaDetalle/QueryForm.aspx?h_context=queries&h_idQueryForm=";
					sharedQueryArgs[1] = new Int32(queryForm.get_Id());
					sharedQueryArgs[2] = "&h_idStoredQuery=";
					sharedQueryArgs[3] = new Int32(oSQ.get_Id());
					storedQueryNode = new WPQueryFormsTO(50000 + oSQ.get_Id(), idParentNode, oSQ.get_Name(), string.Concat(sharedQueryArgs), "SharedQuery.png", EWPQueryFormsNodeType.SharedQuery, queryForm.get_Id());
					alSharedQueries.Add(storedQueryNode);
					
					//Generación de los nodos perteneciente a cada uno de los cubos de análisis de la consulta
					if ((this.get_oBLAuthorization().HasAccessToPage_IBLAuthorization(this.get_oUser().get_Credential(), EAuthorizationPages.GraphicAnalysis)) && (string.op_Inequality_Boolean(ConfigurationSettings.get_AppSettings().get_Item("GraphicAnalysis"), "0"))) {
						gaManager = new CGraphicAnalysisManager();
						alCubes = this.get_oBLWorkPortal().GetCubes_IBLWorkPortal(gaManager, oSQ.get_Id());
						cubeEnumerator = alCubes.GetEnumerator();
						try {
							while (cubeEnumerator.MoveNext_IEnumerator()) {
								cube = (CCube)cubeEnumerator.get_Current_IEnumerator();
								cubeArgs = new Object[6];
								cubeArgs[0] = "../ListaDetalle/QueryForm.aspx?h_context=queries&h_idQueryForm=";
								cubeArgs[1] = new Int32(queryForm.get_Id());
								cubeArgs[2] = "&h_idStoredQuery=";
								cubeArgs[3] = new Int32(oSQ.get_Id());
								cubeArgs[4] = "&idCube=";
								cubeArgs[5] = new Int32(cube.get_IdCube());
								sHref = string.Concat(cubeArgs);
								if (cube.get_Name() != null) {
									sCubeName = cube.get_Name();
								}
								else {
									cubeIdValue = cube.get_IdCube();
									sCubeName = Int32.ToString(cubeIdValue);
								}
								// Shared cube nodes use base 80000 and hang under the shared query
								// node, e.g. cube 5 under shared query 12 becomes 80005 under
								// 50012.
								alSharedQueries.Add(new WPQueryFormsTO(80000 + cube.get_IdCube(), storedQueryNode.getId(), sCubeName, sHref, "cube.gif", EWPQueryFormsNodeType.SharedCube, queryForm.get_Id()));
							}
						}
						finally {
							cubeDisposable = (cubeEnumerator instanceof IDisposable) ? (IDisposable)cubeEnumerator : null;
							if (cubeDisposable != null) {
								cubeDisposable.Dispose_IDisposable();
							}
						}
					}
				}
			}
			finally {
				sharedQueryDisposable = (sharedQueryEnumerator instanceof IDisposable) ? (IDisposable)sharedQueryEnumerator : null;
				if (sharedQueryDisposable != null) {
					sharedQueryDisposable.Dispose_IDisposable();
				}
			}
		}
		return alSharedQueries;
		
	}
	
	/**
	 * Returns true if idUser is in the query's direct user list, otherwise if any group in its
	 * group list contains the user. Returns false when neither holds, including when both lists
	 * are empty. The user list is checked first, so group lookups run only when needed.
	 */
	public boolean CanShareQueryWithUser(CStoredQuery oSQ, int idUser)
	{
		int idValidUser = 0;
		int idGroup = 0;
		CUserGroup group = null;
		IEnumerator userEnumerator = null;
		IEnumerator groupEnumerator = null;
		IDisposable userDisposable = null;
		IDisposable groupDisposable = null;

		//Verifica si la consulta se encuentra compartida con el usuario autenticado
		userEnumerator = oSQ.get_UsersToShare().GetEnumerator();
		try {
			while (userEnumerator.MoveNext_IEnumerator()) {
				// Elements are boxed Int32 values and are unboxed before the comparison; the
				// finally block still disposes the enumerator when the method returns from inside
				// the loop.
				idValidUser = ((Int32)SysInfo.unbox("System.Int32", userEnumerator.get_Current_IEnumerator())).value;
				if (idValidUser == idUser) {
					return true;
				}
			}
		}
		finally {
			userDisposable = (userEnumerator instanceof IDisposable) ? (IDisposable)userEnumerator : null;
			if (userDisposable != null) {
				userDisposable.Dispose_IDisposable();
			}
		}

		//Si no está compartida con el usuario se verifica si la consulta está compartida con algún grupo que tenga al usuario autenticado
		CBLAuthorization authorization = new CBLAuthorization();
		groupEnumerator = oSQ.get_GroupsToShare().GetEnumerator();
		try {
			while (groupEnumerator.MoveNext_IEnumerator()) {
				idGroup = ((Int32)SysInfo.unbox("System.Int32", groupEnumerator.get_Current_IEnumerator())).value;
				group = ((CUserGroup)authorization.GetUserGroup(idGroup));
				if (group != null) {
					if (group.ContainsUser(idUser)) {
						return true;
					}
				}
			}
		}
		finally {
			groupDisposable = (groupEnumerator instanceof IDisposable) ? (IDisposable)groupEnumerator : null;
			if (groupDisposable != null) {
				groupDisposable.Dispose_IDisposable();
			}
		}
		return false;
	}
	
	/**
	 * Increments first and then returns the new value, so the first call on a fresh instance
	 * returns 1. Nothing in this class resets the counter, so a later GetQueryNodes call on the
	 * same instance continues the numbering.
	 */
	public int GetNextTreeIndex()
	{
		CWPQuery self = this;

		self.m_treeIndex++;

		return m_treeIndex;
	}
	
}
