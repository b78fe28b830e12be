/*
 * Renders a grid of cases for one workflow task, where a user ticks cases and fills event fields
 * for each, then posts them back and stores them through the workflow manager. RenderUserEvents
 * drives the page: it handles a posted button, builds grid columns from the task form, and lets
 * FieldRenderEvent draw each cell, reusing m_dsCaseCache for consecutive cells of the same case.
 * Input names carry the event prefix, the case id and "__" before the field part. FormSetEvents
 * splits those names back into one hashtable per case, and RequiredJS uses the same split so
 * required checks apply only to ticked cases.
 */
package PriroVan.UI.WFBiz;

import PriroVan.Defs.CFieldRenderHookArgs;
import PriroVan.Defs.CGridColumn;
import PriroVan.Defs.EMetadataType;
import PriroVan.Defs.EProcessType;
import PriroVan.Defs.IEventMagicForm;
import PriroVan.Defs.ISite;
import PriroVan.Defs.MagicFormDefs;
import PriroVan.Defs.SPropertyForm;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBase.CGrid;
import PriroVan.WFES.CWorkflowManager;
import PriroVan.bpm.render.localization.ResourceManager;

import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;

import prirovan.utils.SysInfo;

import system.Collections.IEnumerator;
import system.Collections.Specialized.NameValueCollection;
import system.Collections.Specialized.StringCollection;
import system.Collections.hashtable;
import system.Convert;
import system.DOuble;
import system.Data.DataRow;
import system.Data.DataSet;
import system.Data.DataTable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Reflection.MethodInfo;
import system.Run;
import system.string;

import utils.ByrefPtr;

// MagicForm para la administracion de eventos

public class CEventMagicForm extends CMagicForm implements IEventMagicForm
{

	/**
	 * The _IMagicForm methods only forward to the method of the same name, so any change in
	 * behaviour belongs in that method.
	 */
	@Override
	public void dApplicationInternal_IMagicForm(int idOrg, ISite PageContext)
	{
		dApplicationInternal(idOrg, PageContext);
	}

	@Override
	public void dCategoryInternal_IMagicForm(int idApplication, boolean bRedirectOnSingleCat, ISite PageContext)
	{
		dCategoryInternal(idApplication, bRedirectOnSingleCat, PageContext);
	}

	@Override
	public void dCategoryInternal_IMagicForm(int idApplication, boolean bRedirectOnSingleCat, ISite PageContext, EProcessType processTypes)
	{
		dCategoryInternal(idApplication, bRedirectOnSingleCat, PageContext, processTypes);
	}

	/** 
	 Verificar un campo requerido
	 
	 @param sPF estructura de definicion del campo
	 @return cadena con funciones para verificar el valor del campo (java script cliente)
	 */
	@Override
	public String RequiredJS_IMagicForm(SPropertyForm sPF)
	{
		return RequiredJS(sPF);
	}
	/** 
	 Namespace para las aplicaciones web
	 
	 */
	public static final String AN_iNET = "prirovan.ui";
	/**
	 * Holds the PV query result for the case last drawn by FieldRenderEvent, or null. It is kept
	 * only when it has at least one row, because the reuse test reads row 0.
	 */
	public DataSet m_dsCaseCache;

	/**
	 * Runs only the implicit base constructor, so no page context is passed on.
	 */
	public CEventMagicForm()
	{
		;
	}

	public CEventMagicForm(CSite PageContext)
	{
		super(PageContext);

		// Configuracion de cache de caso
		m_dsCaseCache = null;
	}

	/** 
	 Fijar evento
	 
	 @param idCase caso al que se le coloca el evento
	 @param htItem valores del evento
	 */
	public void SetEvent(int idCase, hashtable htItem)
	{
		CWorkflowManager wfm = null;

		// Verificacion por error de capa de presentacion
		if (idCase <= 0)
		{
			// A case id of zero or less arrives from FormSetEvents before the first case key or
			// after a case-change reset, and is dropped without calling the workflow manager.
			return;
		}

		// Colocar evento
		wfm = CWorkflowManager.WfManager;
		// The event is tied to m_idTask, so RenderUserEvents must set the task before this runs.
		wfm.setEvent(m_oUser.get_Credential(), idCase, m_idTask, htItem);
	}

	/** 
	 Guardar eventos
	 */
	public void FormSetEvents()
	{
		// Leer valores del request para cada evento;
		int idCase = 0;
		int i = 0;
		hashtable htItem = null;
		NameValueCollection formData = null;
		String sAllKey = "";
		String sKeyPref = "";
		String sKey = "";
		String sValue = "";
		String sidCase = "";

		// Leer solicitud
		idCase = 0;
		htItem = null;
		// Keys are visited in posted order, so a case key must come before that case's field keys
		// for the fields to be collected.
		formData = m_PageContext.get_Request_ISite().get_Form_IHttpRequest();
		for (i = 0; i < formData.get_Count(); Run.run(++i))
		{
			sAllKey = A.CleanString(formData.GetKey(i));
			// Example: for V_12__T_Note, sKeyPref is V_ and sKey is 12__T_Note.
			sKeyPref = string.Substring(sAllKey, 0, 2);
			sKey = string.Substring(sAllKey, 2, string.get_Length(sAllKey) - 2);
			sValue = string.Trim(A.CleanString(formData.get_Item(i)));

			// Only keys starting with V_ are handled; every other form input is skipped.
			if (!string.op_Inequality_Boolean(sKeyPref, "V_"))
			{
				if (string.IndexOf(sAllKey, "__") < 0)
				{
					// Es el IDCASE!!
					SetEvent(idCase, htItem);
					// A V_ key without "__" starts a case: the fields collected for the previous
					// case are flushed through SetEvent, then V_12 sets idCase to 12 with a fresh
					// hashtable.
					idCase = Convert.ToInt32(sKey);
					htItem = new hashtable();
				}
				else
				{

					// Verificar el evento
					sidCase = string.Substring(sKey, 0, string.IndexOf(sAllKey, "__") - 2);
					// The "__" index is taken in sAllKey, so 2 is subtracted to index sKey; in
					// V_12__T_Note the index is 4, giving sKey up to position 2, which is "12".
					if (string.op_Equality_Boolean(sidCase, Int32.ToString(idCase)))
					{
						// Si es un campo
						sAllKey = string.Substring(sAllKey, string.IndexOf(sAllKey, "__") + 2, string.get_Length(sAllKey) - string.IndexOf(sAllKey, "__") - 2);

						// The field part follows "__": V_12__T_Note becomes T_Note, so the prefix
						// is T_ and the key is Note.
						sKeyPref = string.Substring(sAllKey, 0, 2);
						sKey = string.Substring(sAllKey, 2, string.get_Length(sAllKey) - 2);

						if (string.op_Equality_Boolean(sKeyPref, "J_"))
						{
							// J_ fields are matched only so they are kept out of the event; the
							// assignment changes nothing.
							sKeyPref = "J_";
						}
						// Solo agregar campos digitados
						else if (string.op_Inequality_Boolean(sKeyPref, "h_") && string.op_Inequality_Boolean(sKeyPref, "b_") && A.HasValue(sValue))
						{

							// Agregar campo
							if (string.op_Equality_Boolean(sKeyPref, "T_"))
							{
								// Reached only for non-empty trimmed values whose prefix is not h_
								// or b_. T_ values are stored as text under the name without its
								// prefix, while all other types keep the prefixed name as key.
								htItem.Add(sKey, sValue);
							}
							else
							{
								// Si es un numero
								if (string.IndexOf(sValue, '.') > 0)
								{
									// A dot after the first character marks a decimal: 3.5 is
									// stored as a DOuble 3.5, while .5 (dot at index 0) goes to
									// the text branch.
									htItem.Add(sAllKey, new DOuble(Convert.ToDouble(sValue)));
								}
								else
								{
									// Other values stay text with commas removed, so 1,250 is
									// stored as 1250.
									htItem.Add(sAllKey, string.Replace(sValue, ",", ""));
								}
							}
						}
					}
					else
					{

						// Cambio de caso
						SetEvent(idCase, htItem);
						// A field whose case part differs from idCase flushes the current case and
						// sets idCase to 0. Browsers do not post unchecked checkboxes, so fields
						// of unselected cases arrive here, and while idCase is 0 SetEvent ignores
						// them.
						idCase = 0;
					}
				}
			}
		}

		// retener evento
		SetEvent(idCase, htItem);
	}

	/** 
	 Procesador de boton de request
	 
	 @param sButton boton que se debe procesar
	 */
	public void ProcessButton(String sButton)
	{
		// The posted h_Button value is compared with the button texts. Return only lets the page
		// render again, Next stores the events and redirects, and any other value does nothing.
		if (string.op_Equality_Boolean(sButton, sBtnReturn))
		{
			// Regresar al usuario
			return;
		}
		else if (string.op_Equality_Boolean(sButton, sBtnNext))
		{
			// Procesar el siguiente boton
			FormSetEvents();
			m_PageContext.get_Response_ISite().Redirect_IHttpResponse(get_ReturnURL());
		}
	}

	/** 
	 Mostrar la tabla de eventos
	 
	 @param idTask tarea a la que se desean colocar eventos
	 */
	public void RenderUserEvents(int idTask)
	{
		String displayName = null;
		CWorkflowManager wfm = null;
		DataTable dtEvent = null;
		CGrid oGrid = null;
		DataSet dsForm = null;
		DataRow drPD = null;
		IEnumerator rowEnum = null;
		IDisposable disposable = null;

		// Establecer idTask
		m_idTask = idTask;

		// Leer el boton del request;
		if (m_PageContext.get_Request_ISite().get_Form_IHttpRequest().get_Count() > 0)
		{
			// m_idTask is set just before this, so events saved by a Next press go to this task;
			// the header is written only after the button is handled.
			ProcessButton(A.ReadQFString("h_Button"));
		}

		// Colocar header
		Header();

		// Obtener la lista de casos
		wfm = CWorkflowManager.WfManager;
		// Each row of dtEvent must provide idCase, which FieldRenderEvent reads for every cell.
		dtEvent = wfm.getEvents(m_oUser.get_Credential(), idTask);

		// Grilla de eventos
		oGrid = new CGrid(m_PageContext);
		oGrid.iSize = 100;
		oGrid.set_bShowFooter(false);
		// The hook is bound by reflection to FieldRenderEvent, so renaming that method or changing
		// its (Object, CFieldRenderHookArgs) parameters breaks the grid at run time.
		oGrid.add_EFieldRenderHook(new PriroVan.Render.Util.CGrid.FieldRenderHook(this, MethodInfo.GetMethodInfo(CEventMagicForm.class, "FieldRenderEvent", new Class[]{Object.class, CFieldRenderHookArgs.class}))); //$NON-NLS-1$
		dsForm = m_oItem.GetFormInfo(m_oItem.GetTaskForm(m_idTask, idCase), null);

		// 0:Seleccion
		oGrid.AddColumn(new CGridColumn(0, "", "*", null));

		// Column id 0 is the selection column added just before, which FieldRenderEvent tests for;
		// attribute columns use idAttrib from each PD row.
		rowEnum = dsForm.get_Tables().get_Item("PD").get_Rows().GetEnumerator();
		try
		{
			while (rowEnum.MoveNext_IEnumerator())
			{
				drPD = (DataRow)rowEnum.get_Current_IEnumerator();

				// Demas campos
				SPropertyForm sPF = (SPropertyForm)FillPropertyVars(drPD, null, true).MemberwiseClone();

				// A ResourceManager built from the user's locale looks up the header text. The
				// branch depends on whether rdrDisplayName is empty, and each branch passes the
				// row's own text together with a metadata type and id.
				ResourceManager resourceManager = new ResourceManager(m_PageContext.getUserLocale());
				if (PriroVan.Render.CMagicForm.IsEmpty(drPD.get_Item("rdrDisplayName"))) //$NON-NLS-1$
				{
					displayName = Convert.ToString(drPD.get_Item("attribDisplayName")); //$NON-NLS-1$
					int idRender = Convert.ToInt32(drPD.get_Item("idRender")); //$NON-NLS-1$
					displayName = resourceManager.getMetadataResourceValue(EMetadataType.RENDER, "rdrDisplayName", idRender, displayName);
				}
				else{
					displayName = Convert.ToString(drPD.get_Item("rdrDisplayName")); //$NON-NLS-1$
					int idAttrib = Convert.ToInt32(drPD.get_Item("idAttrib")); //$NON-NLS-1$
					displayName = resourceManager.getMetadataResourceValue(EMetadataType.ATTRIB, "attribDisplayName", idAttrib, displayName);
				}				

				// The cloned SPropertyForm is stored as the column's user data, where
				// FieldRenderEvent reads it back as the template for every cell.
				oGrid.AddColumn(new CGridColumn(Convert.ToInt32(drPD.get_Item("idAttrib")), Objectpeer.ToString(drPD.get_Item("attribName")), displayName, null, sPF)); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		finally
		{
			// The enumerator is disposed when it implements IDisposable, even if building a column
			// throws.
			disposable = rowEnum instanceof IDisposable ? (IDisposable)rowEnum : null;
			if (disposable != null)
			{
				disposable.Dispose_IDisposable();
			}
		}

		H.W("<tr><td>");
		// FieldRenderEvent runs through the hook while the grid draws, which is when m_dsCaseCache
		// fills.
		oGrid.Draw(dtEvent);
		H.W("</td></tr>");

		// Los botones
		Buttons(false);

		// Verificar datos
		VerifyForm();

		// Colocar footer
		Footer();
	}

	/** 
	 Renderizar botones standard
	 */
	@Override
	public void Buttons(boolean bDefaultForm)
	{
		// Los botones Regresar/Siguiente
		H.W("<tr><td>&nbsp;");
		// The Button field starts empty; on post back RenderUserEvents reads h_Button to pick the
		// action.
		dHidden("Button", "");
		dHidden("ReturnURL", get_ReturnURL());
		H.W("</td></tr>");
		H.W("<tr><td colspan=\"2\">&nbsp;&nbsp;");

		// Boton Regresar
		if (string.op_Inequality_Boolean(get_ReturnURL(), "") && !isScriptUrl(get_ReturnURL()))
		{
			// The return URL sits in a double-quoted JS string inside a single-quoted onclick
			// attribute, so it goes through jsStringEscape. A URL that isScriptUrl reports as
			// javascript: or vbscript: gets no button.
			H.Button("button", "btnReturn", m_PageContext.get_Server_ISite().HtmlEncode_IHttpServerUtility(sBtnReturn), "", "sbttn", string.Concat("onclick='location.href=\"", jsStringEscape(get_ReturnURL()), "\"'"));
			H.W("&nbsp;&nbsp;");
		}

		// Boton siguiente
		H.Button("button", "btnSiguiente", m_PageContext.get_Server_ISite().HtmlEncode_IHttpServerUtility(sBtnNext), "", "sbttn", "onclick='VerifyForm(this);'");
		H.W("</td></tr>");
	}

	private static String jsStringEscape(String value)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || "/.:?=-_%#~+,;@".indexOf(c) >= 0)
			{
				sb.append(c);
			}
			else
			{
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	/**
	 * Drops every character at or below space anywhere in the value, including tabs and control
	 * characters, and lower-cases the rest before testing the scheme, so " JavaScript:x" and
	 * "java\tscript:x" both match.
	 */
	private static boolean isScriptUrl(String value)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			if (c > ' ')
			{
				sb.append(Character.toLowerCase(c));
			}
		}
		String s = sb.toString();
		return s.startsWith("javascript:") || s.startsWith("vbscript:");
	}

	/** 
	 Renderizar un campo de evento
	 
	 */
	public void FieldRenderEvent(Object sender, CFieldRenderHookArgs e)
	{
		SPropertyForm sPF = new SPropertyForm();
		IDataProvider oDB = null;
		Object[] checkboxParts = (Object[]) null;
		Object[] queryParts = (Object[]) null;

		// Campo ya renderizado
		if (e.get_bFieldRendered() == true)
		{
			// The flag makes each cell draw once, even if the hook fires again for it.
			return;
		}

		// Marcar como renderizado previamente
		e.set_bFieldRendered(true);

		// The selection column emits a checkbox named by the event prefix plus idCase, which is
		// the name RequiredJS takes as sidCase.
		if (e.get_GridColumn().get_ID() == 0)
		{
			// Seleccion
			checkboxParts = new Object[4];
			checkboxParts[0] = "<input type=checkbox name=\"";
			checkboxParts[1] = MagicFormDefs.pfxEvent;
			checkboxParts[2] = e.get_drData().get_Item("idCase");
			checkboxParts[3] = "\" value=1>";
			m_PageContext.RespWrite_ISite(string.Concat(checkboxParts));
			return;
		}

		H.W("<table>");

		// Obtener la propiedad
		sPF = (SPropertyForm)((SPropertyForm)SysInfo.unbox("PriroVan.Defs.SPropertyForm", e.get_GridColumn().get_UserData())).MemberwiseClone();
		// Each cell works on a copy of the column template, set to display type 3 and prefixed
		// with the event prefix, idCase and "__". Fresh script collections keep each cell's
		// scripts apart from the template's.
		sPF.iTypeDisplayField = 3;
		sPF.sNamePrefix = string.Concat((Object)MagicFormDefs.pfxEvent, e.get_drData().get_Item("idCase"), "__");
		sPF.oarrSysValScript = new StringCollection();
		sPF.oarrUserValScript = new StringCollection();
		sPF.oarrBvrScript = new StringCollection();
		sPF.oarrActScript = new StringCollection();

		// Leer el caso
		if (m_dsCaseCache == null || Objectpeer.op_Equals(e.get_drData().get_Item("idCase"), m_dsCaseCache.get_Tables().get_Item(0).get_Rows().get_Item(0).get_Item("idCase")) == false)
		{
			// The case row is fetched only when nothing is cached or the cached idCase differs, so
			// consecutive cells of one case share a single query. The table is PV plus the
			// application name: idCase 42 in app Sales queries PVSales where idCase = 42.
			oDB = CDataServiceFactory.getDatabaseFactory().createDataProvider();
			queryParts = new Object[5];
			queryParts[0] = "Select * from PV";
			queryParts[1] = m_oItem.GetCaseAppName(Convert.ToInt32(e.get_drData().get_Item("idCase")));
			queryParts[2] = " where idCase = ";
			queryParts[3] = e.get_drData().get_Item("idCase");
			queryParts[4] = "";
			m_dsCaseCache = oDB.RunQuery_IDataProvider(string.Concat(queryParts), "Case", false);
		}

		// Leer datos de este caso
		if (m_dsCaseCache.get_Tables().get_Item(0).get_Rows().get_Count() > 0)
		{
			// Restaurar campo y redibujar
			ByrefPtr pfRef = new ByrefPtr(sPF);
			// The field is drawn from the case row and the column named by sPF.sName. RenderField
			// may replace sPF through the ByrefPtr, so it is read back.
			RenderField(sPF, pfRef, null, m_dsCaseCache.get_Tables().get_Item(0).get_Rows().get_Item(0), m_dsCaseCache.get_Tables().get_Item(0).get_Columns().get_Item(sPF.sName), "");
			sPF = (SPropertyForm)pfRef.obj;
		}
		else
		{
			// Resetear valor de cache. El caso se vuelve a leer para el siguiente campo
			m_dsCaseCache = null;
		}
		H.W("</table>");

		// Verificar el dibujo
		ByrefPtr pfRefVerify = new ByrefPtr(sPF);
		// The verify script is appended even when no case row was found, and may likewise replace
		// sPF.
		AppendVerifyScript(sPF, pfRefVerify);
		sPF = (SPropertyForm)pfRefVerify.obj;
	}

	/** 
	 Verificar un campo requerido
	 
	 @param sPF estructura de definicion del campo
	 @return cadena con funciones para verificar el valor del campo (java script cliente)
	 */
	@Override
	public String RequiredJS(SPropertyForm sPF)
	{
		String sFieldName = "";
		String sidCase = "";

		// Declarar variables
		int type = 0;

		String[] singleParts = (String[]) null;
		String[] selectParts = (String[]) null;
		String[] listParts = (String[]) null;
		String[] pairParts = (String[]) null;
		String[] radioParts = (String[]) null;
		String[] fileParts = (String[]) null;
		String[] letterParts = (String[]) null;

		// Establecer nombre del campo
		sFieldName = string.Concat(sPF.sNamePrefix, sPF.sName);
		// The name must contain "__", which FieldRenderEvent's prefix provides. sidCase is
		// everything before it, which is the case checkbox name, so each check first tests that
		// checkbox.
		sidCase = string.Substring(sFieldName, 0, string.IndexOf(sFieldName, "__"));

		// Leer el tipo
		type = sPF.iType;
		// iType codes are grouped by client test: an empty value, selectedIndex <= 0, no checked
		// list item, an unchecked box, neither of two radios, or a hidden h_ value of 0. Each
		// group uses the resource text named in its branch.
		switch (type)
		{
			case 1:
			case 2:
			case 6:
			case 8:
			case 9:
			case 13:

				singleParts = new String[9];
				singleParts[0] = "if (GetObject(\"";
				singleParts[1] = sidCase;
				singleParts[2] = "\").checked == true && GetValue(\"";
				singleParts[3] = sFieldName;
				singleParts[4] = "\").length == 0) { SetErrorMsg(\"";
				singleParts[5] = string.Format(CResourceManager.get_RM().GetString("RequiredField"), sPF.sDisplayName);
				singleParts[6] = "\"); BASetFocus(\"";
				singleParts[7] = sFieldName;
				singleParts[8] = "\"); return false;\t} ";
				return string.Concat(singleParts);

			case 3:
			case 11:
			case 16:
			case 17:

				selectParts = new String[9];
				selectParts[0] = "if (GetObject(\"";
				selectParts[1] = sidCase;
				selectParts[2] = "\").checked == true && GetObject(\"";
				selectParts[3] = sFieldName;
				selectParts[4] = "\").selectedIndex <= 0) { SetErrorMsg(\"";
				selectParts[5] = string.Format(CResourceManager.get_RM().GetString("RequiredField"), sPF.sDisplayName);
				selectParts[6] = "\"); BASetFocus(\"";
				selectParts[7] = sFieldName;
				selectParts[8] = "\"); return false; }";
				return string.Concat(selectParts);

			case 4:

				listParts = new String[9];
				listParts[0] = "if (GetObject(\"";
				listParts[1] = sidCase;
				// Unlike the other branches, an unchecked case ends the generated code with return
				// true before the list loop.
				listParts[2] = "\").checked == false) {return true}; bChecked = false; for (j=0;j<GetObject(\"";
				listParts[3] = sFieldName;
				listParts[4] = "\").length;j++) { if (GetObject(\"";
				listParts[5] = sFieldName;
				listParts[6] = "\")[j].checked == true) { bChecked = true; break; } } if (!bChecked) { SetErrorMsg(\"";
				listParts[7] = string.Format(CResourceManager.get_RM().GetString("RequiredField"), sPF.sDisplayName);
				listParts[8] = "\"); return false; }";
				return string.Concat(listParts);

			case 5:
				pairParts = new String[7];
				pairParts[0] = "if (GetObject(\"";
				pairParts[1] = sidCase;
				pairParts[2] = "\").checked == true && GetObject(\"";
				pairParts[3] = sFieldName;
				pairParts[4] = "\").checked == false) { SetErrorMsg(\"";
				pairParts[5] = string.Format(CResourceManager.get_RM().GetString("RequiredField"), sPF.sDisplayName);
				pairParts[6] = "\"); return false; }";
				return string.Concat(pairParts);

			case 10:
				radioParts = new String[9];
				radioParts[0] = "if (GetObject(\"";
				radioParts[1] = sidCase;
				radioParts[2] = "\").checked == true && GetObject(\"";
				radioParts[3] = sFieldName;
				// Only the first two elements of the radio group are tested.
				radioParts[4] = "\")[0].checked == false && GetObject(\"";
				radioParts[5] = sFieldName;
				radioParts[6] = "\")[1].checked == false) { SetErrorMsg(\"";
				radioParts[7] = string.Format(CResourceManager.get_RM().GetString("RequiredRadioButton"), sPF.sDisplayName);
				radioParts[8] = "\"); return false; }";
				return string.Concat(radioParts);

			case 12:

				fileParts = new String[7];
				fileParts[0] = "if (GetObject(\"";
				fileParts[1] = sidCase;
				// File and letter checks read a hidden field named h_ plus the full field name
				// (letters add _RequiredLetter) and compare it to 0.
				fileParts[2] = "\").checked == true && GetValue(\"h_";
				fileParts[3] = sFieldName;
				fileParts[4] = "\") == 0) { SetErrorMsg(\"";
				fileParts[5] = string.Format(CResourceManager.get_RM().GetString("RequiredFile"), sPF.sDisplayName);
				fileParts[6] = "\"); return false; }";
				return string.Concat(fileParts);

			case 15:

				letterParts = new String[7];
				letterParts[0] = "if (GetObject(\"";
				letterParts[1] = sidCase;
				letterParts[2] = "\").checked == true && GetValue(\"h_";
				letterParts[3] = sFieldName;
				letterParts[4] = "_RequiredLetter\") == 0) { SetErrorMsg(\"";
				letterParts[5] = string.Format(CResourceManager.get_RM().GetString("RequiredLetter"), sPF.sDisplayName);
				letterParts[6] = "\"); return false; }";
				return string.Concat(letterParts);

			default:
				// Other types get no required check from this method.
				return "";

		}
	}
}
