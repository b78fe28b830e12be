package PriroVan.UI.WFBiz;

import PriroVan.BL.User.CUser;
import PriroVan.Defs.EProcessState;
import PriroVan.Defs.UserNotFoundException;
import PriroVan.UI.WFBiz.WPControls.WPTree;
import PriroVan.UI.WFBiz.WPControls.WPTreeNode;
import PriroVan.UI.WFBiz.WorkPortal.WPFolderTreeNode;
import PriroVan.WFES.CWorkflowManager;
import PriroVan.WFES.Query.ETaskState;

import system.Collections.IEnumerator;
import system.Convert;
import system.EventArgs;
import system.IDisposable;
import system.Reflection.MethodInfo;
import system.Run;
import system.Xml.XmlDocument;
import system.Xml.XmlNode;
import system.Xml.XmlNodeList;
import system.eventHandler;
import system.exception;
import system.string;

/**
 * P·gina de inicio del WorkPortal
 */
public class CInicio extends CSite {
	/**
	 * Informacion de nombre
	 */
	public static final String AN_iNET = "prirovan.ui";

	/**
	 * Cadena con el árbol en HTML
	 */
	public String sFolderTree = "";

	/**
	 * Número de casos pendientes
	 */
	public int iCaseTotal = 0;

	/**
	 * Variable booleana que indica si se deben contar todos los items o no
	 */
	public boolean bCountAllItems = false;

	/**
	 * Constructor de la p·gina Inicio
	 */
	public CInicio() {
		// Page_Load is registered in the constructor, so it runs on every Load of this page.
		super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(CInicio.class,
				"Page_Load", new java.lang.Class[] { Object.class, EventArgs.class })));
	}

	/**
	 * Este m√©todo se ejecuta cada vez que se carga la p√°gina
	 * 
	 * @param sender
	 *            Procedencia del evento
	 * @param e
	 *            Informaci√≥n del evento
	 */
	public void Page_Load(Object sender, EventArgs e) {
		exception eException = null;
		try {
			/* Carga la informacion de items que debe contener el tree */
			GetItemCount();
		} catch (UserNotFoundException unfe) {
			/* Redirecciona a la p√°gina de error */
			Run.run(unfe);
			// A missing user is sent to the invalid-user page instead of being rethrown.
			super.get_Response_CSite().Redirect_IHttpResponse("../Inicio/UserNotValid.aspx");
		} catch (java.lang.Exception ex) {
			eException = exception.GetException(ex);

			/* si el mensaje indica que algo no esta habilitado */
			if (string.IndexOf(eException.get_Message(), "is not enabled") >= 0) {
				super.get_Response_CSite().Redirect_IHttpResponse("../Inicio/UserNotValid.aspx");
				return;
			}

			throw eException;
		}
	}

	/**
	 * Carga informaci√≥n con respecto a los items encontrados
	 */
	public void GetItemCount() {
		XmlDocument oXmlDoc = null;
		XmlNode oNode = null;
		WPTree oTree = null;
		WPTreeNode oNodeRoot = null;
		WPTreeNode oChildNode = null;
		IEnumerator eEnumerator = null;
		IDisposable disposable = null;

		this.iCaseTotal = 0;
		// AllItems=1 in the request turns on counting all items; a missing value reads as -1 and
		// means false.
		this.bCountAllItems = (get_A().ReadQFInt("AllItems", -1) == 1);

		/* Recupera XML con informacion de items */
		oXmlDoc = GetItemCount(get_oUser(), this.bCountAllItems);
		/* obtiene root node */
		oNode = oXmlDoc.get_FirstChild();

		/* obtiene primer node */
		oNode = oNode.get_FirstChild();

		/* crea el tree node */
		oTree = new WPTree("../../img/separador/");
		oTree.topMargin = -10;

		/* obtiene Root Tree node */
		oNodeRoot = GetCasesNode(oNode, true, "", 0, "");

		/* Recorre los nodos de contenido */
		eEnumerator = oNodeRoot.getChildNodes().GetEnumerator();
		try {
			while (eEnumerator.MoveNext_IEnumerator()) {
				/* obtiene el nodo actual */
				oChildNode = (WPTreeNode) eEnumerator.get_Current_IEnumerator();

				/* adiciones el tree node */
				oTree.rootNodes.Add(oChildNode);
			}
		} finally {
			// The enumerator is disposed only if it implements IDisposable.
			if (eEnumerator instanceof IDisposable) {
				disposable = (IDisposable) eEnumerator;
			} else {
				disposable = null;
			}
			if (disposable != null) {
				disposable.Dispose_IDisposable();
			}
		}

		/* obtiene el HTML del tree node */
		this.sFolderTree = oTree.GetHTML();

		// When extended duration is off, iCaseTotal keeps the total summed in GetCasesNode. When
		// it is on, the facade's urgent count replaces that total.
		if (!CWorkflowManager.get_ExtendedDurationEnabled()) {
			return;
		}

		/* Obtiene el numero de casos de tipo urgente */
		this.iCaseTotal = GetTotalUrgentCases(get_oUser(), this.bCountAllItems);
	}

	/**
	 * Retorna un node con la informaci√≥n de los casos recibidos
	 * 
	 * @param oSourceNode
	 *            Nodo por el cual se debe empezar la b√∫squeda
	 * @param bSummarize
	 *            Indica si el proceso resumir√° los valores de tipo expired o
	 *            expired extended
	 * @param sGrouping
	 *            Indica el tipo de agrupaci√≥n
	 * @param iLevel
	 *            Indica el nivel en el cual se encuentra el nodo
	 * @param sLocation
	 *            Indica el lugar espec√≠fico de una carpeta
	 * @return Un node con la informaci√≥n de los casos recibidos
	 */
	public WPTreeNode GetCasesNode(XmlNode oSourceNode, boolean bSummarize, String sGrouping,
			int iLevel, String sLocation) {
		WPFolderTreeNode oRet = null;
		XmlNodeList oNodeList = null;
		XmlNode oChildNode = null;
		boolean bChilds = false;
		boolean bGrouping = false;
		String sAncestorPath = "";
		String sWFClassName = "";
		String sFondersId = "";
		String sAuxImageName = "";
		String sAuxSeparator = "";
		String sTotalCount = "";
		String sWorkPaperParams = "";
		String sHref = "";
		String sName = "";
		String sGroupingFormated = "";

		oRet = null;
		/* Verifica si el nodo tiene el atributo requerido */
		if (string.Equals(oSourceNode.get_Name(), "element")) {
			/* Supone que el nodo no es una carpeta */
			bChilds = false;

			/* Verifica si el nodo tiene el atributo que indica carpetas */
			if (oSourceNode.get_Attributes().get_ItemOf("FonderName") != null) {
				bChilds = true;
			}

			sAncestorPath = "";
			sWFClassName = "";
			sFondersId = oSourceNode.get_Attributes().get_ItemOf("Id").get_Value();
			sAuxImageName = "treecases.gif";
			bGrouping = true;

			if (!bChilds) {
				sAncestorPath = oSourceNode.get_Attributes().get_ItemOf("ancestorPath").get_Value();
				sWFClassName = oSourceNode.get_Attributes().get_ItemOf("wfClassName").get_Value();
			} else {
				sWFClassName = oSourceNode.get_Attributes().get_ItemOf("FonderName").get_Value();

				/* obtiene el tipo de campo */
				sGrouping = GetTaskStateFromGrouping(oSourceNode.get_Attributes().get_ItemOf(
						"Grouping").get_Value());
			}

			/* obtiene el campo de tipo de agrupamiento */
			sGroupingFormated = sGrouping;

			if (sGroupingFormated != null) {
				sGroupingFormated = (string.IsInterned(sGroupingFormated) != null) ? string.IsInterned(sGroupingFormated) : sGroupingFormated;

				if (sGroupingFormated.equals("ExtendedExpired")) {
					// The image depends on three cases: level 1 gets the main image, a node with
					// children gets the tree image, and a leaf gets the group image.
					if (iLevel == 1) {
						sAuxImageName = "MainTreeExExpired.png";
					} else if (oSourceNode.get_ChildNodes().get_Count() > 0) {
						sAuxImageName = "TreeExExpired.png";
					} else {
						sAuxImageName = "GroupExpExt.png";
					}
				} else if (sGroupingFormated.equals("Expired")) {
					if (iLevel == 1) {
						sAuxImageName = "MainTreeExpired.png";
					} else if (oSourceNode.get_ChildNodes().get_Count() > 0) {
						sAuxImageName = "TreeExpired.png";
					} else {
						sAuxImageName = "GroupExp.png";
					}
				} else if (sGroupingFormated.equals("ExpiresToday")) {
					if (iLevel == 1) {
						sAuxImageName = "MainTreeToday.png";
					} else if (oSourceNode.get_ChildNodes().get_Count() > 0) {
						sAuxImageName = "TreeToday.png";
					} else {
						sAuxImageName = "GroupToday.png";
					}
				} else if (sGroupingFormated.equals("ExpiresInTheFuture")) {
					if (iLevel == 1) {
						sAuxImageName = "MainTreeFuture.png";
					} else if (oSourceNode.get_ChildNodes().get_Count() > 0) {
						sAuxImageName = "TreeFuture.png";
					} else {
						sAuxImageName = "GroupFuture.png";
					}
				} else if (sGroupingFormated.equals("")) {
					bGrouping = false;
				}
			}

			sTotalCount = oSourceNode.get_Attributes().get_ItemOf("count").get_Value();

			sWorkPaperParams = string.Concat(new String[] { "&",
					PriroVan.UI.WFBase.CMagicForm.pfxInternal, "USERS=ALL&",
					PriroVan.UI.WFBase.CMagicForm.pfxInternal, "TASKTYPES=USERINTERACTION" });
			// The USERS=ALL and TASKTYPES=USERINTERACTION parameters are appended only when every
			// item is being counted.
			sWorkPaperParams = (this.bCountAllItems ? sWorkPaperParams : "");

			// crea la ubicaci√≥n
			sLocation = string.Concat(sLocation,
					((string.get_Length(sLocation) <= 0) ? "" : " / "));

			// crea la ubicaci√≥n
			if (bGrouping) {
				sLocation = string.Concat(sLocation, sWFClassName);
			}

			if (bGrouping) {
				if (!bChilds) {
					/* arma el enlace a la lista de items */
					sHref = string.Format(string.Concat("../ListaDetalle/listaitems.aspx?h_Location=",
							sLocation, "&{0}={1}&{2}={3}&{4}={5}{6}"), new Object[] {
							string.Concat(PriroVan.UI.WFBase.CMagicForm.pfxInternal, "PROCESSSTATE"),
							EProcessState.Running,
							string.Concat(PriroVan.UI.WFBase.CMagicForm.pfxInternal, "ANCESTORPATH"),
							sAncestorPath,
							string.Concat(PriroVan.UI.WFBase.CMagicForm.pfxInternal, "TASKSTATE"),
							sGrouping, sWorkPaperParams });
				} else {
					/* arma el enlace a la lista de items */
					sHref = string.Format(string.Concat("../ListaDetalle/listaitems.aspx?h_Location=",
							sLocation, "&{0}={1}&{2}={3}{4}"), new Object[] {
							string.Concat(PriroVan.UI.WFBase.CMagicForm.pfxInternal, "PROCESSSTATE"),
							EProcessState.Running,
							string.Concat(PriroVan.UI.WFBase.CMagicForm.pfxInternal, "TASKSTATE"),
							sGrouping, sWorkPaperParams });
				}
			}

			/*
			 * Si se debe sumarizar, y si la agrupaci√≥n es Expired Extended
			 * suma los valores de las carpetas
			 */
			if (bSummarize && (iLevel > 1)) {
				// Only Expired and ExtendedExpired counts below level 1 are added to iCaseTotal.
				// Nested folders each add their own count as well.
				if (string.op_Equality_Boolean(sGrouping, "Expired")
						|| string.op_Equality_Boolean(sGrouping, "ExtendedExpired")) {
					this.iCaseTotal += Convert.ToInt32(sTotalCount);
				}
			}

			// The count is shown in brackets only for grouped nodes, for example "Name[5]".
			sAuxSeparator = (!bGrouping) ? "" : string.Format("[{0}]", sTotalCount);
			sName = string.Format("{0}{1}", sWFClassName, sAuxSeparator);

			oRet = new WPFolderTreeNode(sName, sHref, string.Concat("../../img/WorkPortal/Tree/",
					sAuxImageName), sLocation);
			oRet.setHideChildren(bGrouping);
			oRet.SetId(sFondersId);

			/* Obtiene el node contenido */
			oNodeList = oSourceNode.get_ChildNodes();

			/* Recorre los nodos de contenido */
			IEnumerator eEnumerator = oNodeList.GetEnumerator();
			IDisposable disposable2;
			try {
				while (eEnumerator.MoveNext_IEnumerator()) {
					/* do for each node */
					oChildNode = (XmlNode) eEnumerator.get_Current_IEnumerator();

					/* agrega el nodo hijo */
					oRet.Add(GetCasesNode(oChildNode, bSummarize, sGrouping, iLevel + 1, sLocation));
				}
			} finally {
				if (eEnumerator instanceof IDisposable) {
					disposable2 = (IDisposable) eEnumerator;
				} else {
					disposable2 = null;
				}
				if (disposable2 != null) {
					disposable2.Dispose_IDisposable();
				}
			}
		}
		return oRet;
	}

	/**
	 * Obtiene de acuerdo con la agrupaci√≥n el tipo de estado de la tarea
	 * 
	 * @param sGrouping
	 *            Campo de agrupaci√≥n
	 * @return Un estado de tarea en base a la agrupaci√≥n
	 */
	public String GetTaskStateFromGrouping(String sGrouping) {
		String st = "";
		st = sGrouping;

		if (sGrouping != null) {
			st = (string.IsInterned(st) != null) ? string.IsInterned(st) : st;
			// Folder labels map to task-state names; any other label or a null label gives "".
			if (st.equals("6-VENCIDO EXTENDIDO")) {
				return ETaskState.ExtendedExpired.ToString();
			} else if (st.equals("1-VENCIDO")) {
				return ETaskState.Expired.ToString();
			} else if (st.equals("2-HOY")) {
				return ETaskState.ExpiresToday.ToString();
			} else if (st.equals("7-FUTURO")) {
				return ETaskState.ExpiresInTheFuture.ToString();
			}
		}

		return "";
	}

	/**
	 * Realiza el llamado de la capa de fachada con el fin de obtener la cantidad de casos urgentes contenidos
	 * @param oUser Informacion del usuario logueado
	 * @param bCountAllItems Indica si se debe obtener el conteo de todos los items
	 * @return La cantidad de casos urgentes contenidos 
	 */
	public int GetTotalUrgentCases(CUser oUser, boolean bCountAllItems) {
		int i_TotalUrgantCases = 0;
		PriroVan.ServerFacade.Implementation.UI.WFBiz.CInicio oInicio = null;

		// -1 is returned if the facade call throws before it assigns a value, although the
		// exception itself still propagates.
		i_TotalUrgantCases = -1;
		try {
			oInicio = new PriroVan.ServerFacade.Implementation.UI.WFBiz.CInicio();

			i_TotalUrgantCases = oInicio.GetTotalUrgentCases(oUser, bCountAllItems);
		} finally {
			if (oInicio != null) {
				oInicio = null;
			}
		}

		return i_TotalUrgantCases;
	}

	/**
	 * Realiza el llamado de la capa de fachada con el fin de obtener la cantidad de casos pendientes para el usuario
	 * @param oUser Informacion del usuario logueado
	 * @param bCountAllItems Indica si se debe obtener el conteo de todos los items
	 * @return La cantidad de casos pendientes
	 */
	public XmlDocument GetItemCount(CUser oUser, boolean bCountAllItems) {
		XmlDocument oXmlResponse = null;
		PriroVan.ServerFacade.Implementation.UI.WFBiz.CInicio inicio = null;
		String strDocument = "";

		try {
			inicio = new PriroVan.ServerFacade.Implementation.UI.WFBiz.CInicio();
			oXmlResponse = inicio.GetItemCount(oUser, bCountAllItems, this.getUserLocale());

			// The facade result is serialized and reparsed, so the caller gets a fresh
			// XmlDocument.
			strDocument = oXmlResponse.get_OuterXml();

			oXmlResponse = new XmlDocument();
			oXmlResponse.LoadXml(strDocument);
		} finally {
			if (inicio != null) {
				inicio = null;
			}
		}

		return oXmlResponse;
	}
}
