package PriroVan.UI.WFBase;

import PriroVan.Defs.EMetadataType;
import PriroVan.Defs.EProcessType;
import PriroVan.Defs.IMagicForm;
import PriroVan.Defs.ISite;
import PriroVan.Defs.MagicFormDefs;
import PriroVan.Render.Util.CCatMenu;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.WFBiz.CLetter;
import PriroVan.Util.DataTableLocalizator;
import PriroVan.WFES.Query.CNoApplicationException;

import java.util.ArrayList;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.DBNull;
import system.Data.DataRow;
import system.Data.DataSet;
import system.Data.DataTable;
import system.Data.DataView;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Run;
import system.ValueType;
import system.string;

/**
 * Renderizado de la forma dependiendo del tipo de búsqueda.
 */
public abstract class CMagicForm extends PriroVan.Render.CMagicForm {
    public static final String AN_iNET = "prirovan.ui";
    public static String pfxHidden;
    public static String pfxEntity;
    public static String pfxFact;
    public static String pfxJoinSrch;
    public static String pfxEvent;
    public static String pfxInternal;
    public static String pfxOutput;
    public static String pfxInternalOutput;
    public static String pfxSort;
    public static String pfxInternalSort;
    public static String SortAscending;
    public static String SortDescending;
    public static String SortNone;

    // Constantes internas para la forma
    public static String StateAll;
    public static String UserInteractionTaskTypes;

    /**
     * Definiciones de los campos de sistema que usa el prirovan
     */
    public static class InternalField extends ValueType {
        public static final String AN_iNET = "prirovan.ui";
        // Información de la solicitud
        public static String idCase;
        public static String RadNumber;
        public static String idWfClass;
        public static String ProcessState;
        public static String TaskState;
        public static String CreationDate;
        public static String ExpiryDate;
        public static String SolutionDate;
        public static String ExpiredDays;
        public static String ExtendedExpiryDate;
        public static String TaskCreationDate;
        // Información de la aplicación de radicación
        public static String idApp;
        public static String idCategory;
        // Datos de la tarea actual y tarea anterior
        public static String idTask;
        public static String idPrevTask;
        // Datos del usuario que está en la etapa
        public static String idUser;
        public static String UserLoginName;
        public static String UserFullName;
        public static String UserPosition;
        public static String UserLocation;
        // Datos del creador
        public static String idCreator;
        public static String CreatorLoginName;
        public static String CreatorFullName;
        public static String CreatorPosition;
        // Datos del anterior responsable de la tarea
        public static String idPrevAssigned;
        public static String PrevAssignedLoginName;
        public static String PrevAssignedFullName;
        public static String PrevAssignedPosition;

        // Multiples valores
        public static String Users;

        // Uso interno para consultas de rendimiento
        public static String wiSolutionDate;
        public static String TaskTypes;

        // Uso interno para consulta por ruta de bpm
        public static String AncestorPath;
    }

    /**
     * Definiciones de los campos internos de sistema asociados a las rutas
     */
    public static class InternalFieldPath extends ValueType {
        public static final String AN_iNET = "prirovan.ui";
        // Información de la solicitud
        public static String idCase;
        public static String RadNumber;
        public static String idWfClass;
        public static String TaskState;
        public static String CreationDate;
        public static String ExpiryDate;
        public static String SolutionDate;
        //Información de la aplicación
        public static String idApp;
        public static String idCategory;
        // Datos de la tarea actual
        public static String idTask;
        // Datos del usuario que está en la etapa
        public static String idUser;
        public static String UserLoginName;
        public static String UserFullName;
        public static String UserPosition;
        // Datos del creador
        public static String idCreator;
        public static String CreatorLoginName;
        public static String CreatorFullName;
        public static String CreatorPosition;
        // Uso interno para consultas de rendimiento
        public static String wiSolutionDate;
        public static String AncestorPath;
    }

    static {
        // Runs once at class load, so every prefix below holds the MagicFormDefs value before any
        // form instance or static helper reads it.
        CMagicForm.static_inet();
    }

    /**
     * Copies the shared prefixes and sort tokens from MagicFormDefs. Keep this list in step with
     * the fields declared above, or the missing ones stay null.
     */
    static void static_inet() {
        CMagicForm.pfxHidden = MagicFormDefs.pfxHidden;
        CMagicForm.pfxEntity = MagicFormDefs.pfxEntity;
        CMagicForm.pfxFact = MagicFormDefs.pfxFact;
        CMagicForm.pfxJoinSrch = MagicFormDefs.pfxJoinSrch;
        CMagicForm.pfxEvent = MagicFormDefs.pfxEvent;
        CMagicForm.pfxInternal = MagicFormDefs.pfxInternal;
        CMagicForm.pfxOutput = MagicFormDefs.pfxOutput;
        CMagicForm.pfxInternalOutput = MagicFormDefs.pfxInternalOutput;
        CMagicForm.pfxSort = MagicFormDefs.pfxSort;
        CMagicForm.pfxInternalSort = MagicFormDefs.pfxInternalSort;
        CMagicForm.SortAscending = MagicFormDefs.SortAscending;
        CMagicForm.SortDescending = MagicFormDefs.SortDescending;
        CMagicForm.SortNone = MagicFormDefs.SortNone;
    }

    public CMagicForm() {
        super();
    }

    public CMagicForm(ISite PageContext) {
        super(PageContext);
    }

    /**
     * Si/No. Posibles valores:  sin valor: Sin escoger   ; 1: Sí ; 0: No.
     * @param sDisplay
     * @param sName
     * @param sValue
     */
    public void dSiNo(Object sDisplay, Object sName, Object sValue) {

        int iValue = 0;
        Object[] sSi;
        Object[] sNo;

        sSi = null;
        sNo = null;
        // The name is encoded once, before both inputs use it inside double-quoted attributes, so
        // a quote in it cannot end the attribute.
        sName = htmlEncode(sName);

        H.W(string.Concat("<tr><td width=\"40%\"><b>", sDisplay,
                ":</b></td><td width=\"60%\">"));

        // An empty value leaves both radios unchecked; 0 checks No and 1 checks Yes.
        if (A.HasValue(sValue)) {
            // Conversion happens only after HasValue, so a missing value never reaches ToInt32. A
            // value that is not numeric will throw here.
            iValue = Convert.ToInt32(sValue);
            switch (iValue) {
                case 0:
                    sSi = new Object[6];
                    sSi[0] = CResourceManager.get_RM().GetString("YesOption");
                    sSi[1] = " <input type=radio name=\"";
                    sSi[2] = sName;
                    sSi[3] = "\" id=\"";
                    sSi[4] = sName;
                    sSi[5] = "\" Value=\"1\" >\r";
                    H.W(string.Concat(sSi));
                    sNo = new Object[7];
                    sNo[0] = "&nbsp;";
                    sNo[1] = CResourceManager.get_RM().GetString("NoOption");
                    sNo[2] = " <input type=radio name=\"";
                    sNo[3] = sName;
                    sNo[4] = "\" id=\"";
                    sNo[5] = sName;
                    sNo[6] = "\" Value='0' CHECKED>&nbsp;&nbsp;\r";
                    H.W(string.Concat(sNo));
                    break;
                case 1:
                    sSi = new Object[6];
                    sSi[0] = CResourceManager.get_RM().GetString("YesOption");
                    sSi[1] = " <input type=radio name=\"";
                    sSi[2] = sName;
                    sSi[3] = "\" id=\"";
                    sSi[4] = sName;
                    sSi[5] = "\" Value=\"1\" CHECKED>\r";
                    H.W(string.Concat(sSi));
                    sNo = new Object[7];
                    sNo[0] = "&nbsp;";
                    sNo[1] = CResourceManager.get_RM().GetString("NoOption");
                    sNo[2] = " <input type=radio name=\"";
                    sNo[3] = sName;
                    sNo[4] = "\" id=\"";
                    sNo[5] = sName;
                    sNo[6] = "\" Value='0'>&nbsp;&nbsp;\r";
                    H.W(string.Concat(sNo));
                    break;
            }
        } else {
            sSi = new Object[6];
            sSi[0] = CResourceManager.get_RM().GetString("YesOption");
            sSi[1] = " <input type=radio name=\"";
            sSi[2] = sName;
            sSi[3] = "\" id=\"";
            sSi[4] = sName;
            sSi[5] = "\" Value=\"1\">\r";
            H.W(string.Concat(sSi));
            sNo = new Object[7];
            sNo[0] = "&nbsp;";
            sNo[1] = CResourceManager.get_RM().GetString("NoOption");
            sNo[2] = " <input type=radio name=\"";
            sNo[3] = sName;
            sNo[4] = "\" id=\"";
            sNo[5] = sName;
            sNo[6] = "\" Value=\"0\">&nbsp;&nbsp;\r";
            H.W(string.Concat(sNo));
        }

        H.W("</td></tr>\r");
    }

    /**
     * Renderiza un check box.
     * @param sDisplay
     * @param sName
     * @param sValue
     */
    public void dCheck(Object sDisplay, Object sName, Object sValue) {
        Object[] sCheck;

        sCheck = null;
        sName = htmlEncode(sName);
        // Por defecto no se esta chequeado
        if (IsNull(sValue)) {
            sCheck = new Object[5];
            sCheck[0] = "<tr><td width=\"40%\"><b>";
            sCheck[1] = sDisplay;
            sCheck[2] = ":</b></td><td width=\"60%\"><input type=checkbox name=\"";
            sCheck[3] = sName;
            sCheck[4] = "\" value=1></td></tr>";
            m_PageContext.RespWrite_ISite(string.Concat(sCheck));
        }
        else if (Convert.ToInt32(sValue) == 1) {
            sCheck = new Object[5];
            sCheck[0] = "<tr><td width=\"40%\"><b>";
            sCheck[1] = sDisplay;
            sCheck[2] = ":</b></td><td width=\"60%\"><input type=checkbox name=\"";
            sCheck[3] = sName;
            sCheck[4] = "\" value=1 checked></td></tr>";
            m_PageContext.RespWrite_ISite(string.Concat(sCheck));
        }
        else {
            sCheck = new Object[5];
            sCheck[0] = "<tr><td width=\"40%\"><b>";
            sCheck[1] = sDisplay;
            sCheck[2] = ":</b></td><td width=\"60%\"><input type=checkbox name=\"";
            sCheck[3] = sName;
            sCheck[4] = "\" value=1></td></tr>";
            m_PageContext.RespWrite_ISite(string.Concat(sCheck));
        }
    }

    /**
     * Renderiza un enlace.
     * @param sDisplay
     * @param sName
     * @param sValue
     */
    public void dLink(Object sDisplay, Object sName, Object sValue) {
        Object[] sLink;

        sLink = null;
        sLink = new Object[5];
        sLink[0] = "<tr><td width=\"40%\"><b>";
        sLink[1] = sDisplay;
        sLink[2] = ":</b></td><td width=\"60%\"><a href=\"";
        // The value sits inside a double-quoted href, so it is encoded to keep quotes and angle
        // brackets from breaking out of the attribute.
        sLink[3] = htmlEncode(sValue);
        sLink[4] = "\" target=\"_blank\">Ver documento</a></td></tr>";
        m_PageContext.RespWrite_ISite(string.Concat(sLink));
    }

    /**
     * Escapes the five characters that are significant in HTML text and quoted attributes, with &
     * first so later entities are not encoded twice. For example, a"<b> becomes a&quot;&lt;b&gt;.
     * Null gives an empty string.
     */
    private static String htmlEncode(Object value) {
        if (value == null) {
            return "";
        }
        String text = Objectpeer.ToString(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Renderiza el boton para editar una carta.
     * @param sDisplay
     */
    public void dLetter(Object sDisplay) {
        Object[] sLink;

        sLink = null;
        sLink = new Object[5];
        sLink[0] = "<tr><td width=\"40%\"><b>";
        sLink[1] = sDisplay;
        sLink[2] = ":</b></td><td width=\"60%\"><input type=\"button\" name=\"btnCarta\" value=\"EDITAR CARTA\" class=\"sbttn\" onClick=\"window.open('../cartas/EditarCarta.aspx?idCase=";
        sLink[3] = new Int32(this.idCase);
        sLink[4] = "&GetTemplate=true','mywindow','width=760,height=540,resizable=yes,scrollbars=yes');\"><br></td></tr>";
        m_PageContext.RespWrite_ISite(string.Concat(sLink));
    }

    @Override
    public void dCategoryInternal(int idApplication, boolean bRedirectOnSingleCat, ISite PageContext, EProcessType processTypes) {
        DataSet dsCat = null;
        DataRow[] drwfClass;
        boolean bMultiOrganizationUser = false;

        dsCat = this.m_oItem.GetCategory(idApplication);
        drwfClass = dsCat.get_Tables().get_Item("CATEGORY").Select("iswfClass = 1 AND idwfAccessType = 1");
        bMultiOrganizationUser = this.m_oUser != null &&
                this.m_oUser.get_Credential().get_Organizations().get_Count() > 1;

        //Si sólo hay una categoría radicable y el usuario no pertenece a más de una organización, redirecciona directamente a la forma de radicación
        if (bRedirectOnSingleCat && drwfClass.length == 1 &&
                !bMultiOrganizationUser)

        {
            // The category id is passed as the hidden-internal IDCATEGORY1 field, so the filing
            // page treats it as a preselected internal value.
            PageContext.get_Response_ISite().Redirect_IHttpResponse(string.Format("radicar.aspx?{0}={1}", string.Concat(pfxInternal, "IDCATEGORY1"), Objectpeer.ToString(drwfClass[0].get_Item("idCategory"))));

        }
        // Still reached after a redirect call, so the tree may also be rendered, depending on how
        // Redirect ends the response.
        dCategory(idApplication, PageContext, dsCat, processTypes);
    }

    /**
     * Renderiza las categorías de una aplicacion.
     * @param idApplication
     */
    public void dCategory(int idApplication, ISite PageContext, DataSet dsCat, EProcessType processTypes) {
        DataView dvCat;
        String sProcessTypeFilter;
        arrayList oWFClassAuthorizedItems;
        arrayList usedCategories;
        int idCategory;
        int iWfClassId;

        DataRow[] wfClassItems;
        DataRow[] drUsedCategory;
        DataRow[] categories;

        DataRow drCat = null;
        DataRow wfClassRow = null;
        DataRow currentCat = null;
        DataRow catRow = null;

        dvCat = new DataView();
        // Works on a copy, so deleting rows below never changes the caller's DataSet.
        dvCat.set_Table(dsCat.get_Tables().get_Item("CATEGORY").Copy());

        if (dvCat.get_Table().get_Rows().get_Count() == 0) {
            H.W(
                    "<table border=\"0\" cellspacing=\"2\" cellpadding=\"2\" width=\"90%\">");
            H.W(string.Concat("<tr><td>",
                    CResourceManager.get_RM().GetString(
                    "ApplicationNotDefined"), "</td></tr>"));
            H.W("</table>");
            return;

        }

        // Crea objeto con los filtros que se usarán
        sProcessTypeFilter = "";

        oWFClassAuthorizedItems = null;
        // -1 skips the authorization filter, so every process stays in the list.
        if (idApplication != -1) {
            // Obtiene los elementos que están autorizados para el usuario
            oWFClassAuthorizedItems = this.m_oBLAuthorization.GetWfClassAuthorizedItems(
                    this.m_oUser.get_Credential());
        }

        // Agrega el tipo de proceso (case, tarea, cualquiera) que se desea filtrar
        if (processTypes.value__ == 3) {
            Object[] filterParts = new Object[5];

            filterParts[0] = " (idwfAccessType = ";
            filterParts[1] = new Int32(1);
            filterParts[2] = " OR idwfAccessType = ";
            filterParts[3] = new Int32(3);
            filterParts[4] = ")";

            sProcessTypeFilter = string.Concat(filterParts);

        } else if (processTypes.value__ != 3) {
            sProcessTypeFilter = string.Concat(" idwfAccessType = ",
                    new Int32((int) processTypes.value__));
        }

        if (oWFClassAuthorizedItems != null)

        {

            // Ciclo sobre todas las entidades y se quitan las que no están autorizadas
            IEnumerator rowEnumerator;

            rowEnumerator = dvCat.get_Table().get_Rows().GetEnumerator();
            IDisposable disposable;

            try {
                while (rowEnumerator.MoveNext_IEnumerator()) {
                    drCat = (DataRow) rowEnumerator.get_Current_IEnumerator();

                    // The first column is read as the process id, so the CATEGORY table must keep
                    // its id in column 0.
                    iWfClassId = Convert.ToInt32(drCat.get_Item(0));

                    if (Convert.ToInt32(drCat.get_Item("iswfClass")) ==
                            1 &&
                            oWFClassAuthorizedItems.IndexOf(new Int32(iWfClassId)) ==
                            -1)

                    {
                        // Delete only marks the row during enumeration. The later Select calls
                        // skip deleted rows, so these processes do not keep their folders alive.
                        drCat.Delete();
                    }

                }

            } finally {
                disposable = rowEnumerator instanceof IDisposable ? (IDisposable) rowEnumerator : null;
                if (disposable != null) {
                    disposable.Dispose_IDisposable();
                }
            }

        }

        // Busca todas las categorías que están usadas.
        usedCategories = new arrayList();

        // Crea arreglo con las entidades que ya se sabe que están autorizadas
        wfClassItems = dvCat.get_Table().Select("iswfClass = 1");

        DataRow[] wfClassRows = wfClassItems;
        for (int wfIndex = 0; wfIndex < wfClassRows.length; wfIndex++) {
            wfClassRow = wfClassRows[wfIndex];

            currentCat = wfClassRow;
            // Recorre hacia arriba los padres de la categoría hasta la raíz
            while (currentCat != null && !Objectpeer.op_Equals(currentCat.get_Item("idParentCategory"),
                    DBNull.Value)) {
                drUsedCategory = dvCat.get_Table().Select(string.Format(
                        "idCategory={0} AND iswfClass = 0",
                        currentCat.get_Item("idParentCategory")));
                if (drUsedCategory.length > 0) {
                    idCategory = Convert.ToInt32(drUsedCategory[0].get_Item(
                            "idCategory"));
                    // Checked before adding, so folders shared by several processes are stored
                    // once.
                    if (usedCategories.IndexOf(new Int32(idCategory)) == -1) {
                        usedCategories.Add(new Int32(idCategory));
                    }

                    currentCat = drUsedCategory[0];
                }
                else {
                    currentCat = null;
                }
            }

        }

        // Elimina categorías que no están autorizadas
        categories = dvCat.get_Table().Select("iswfClass = 0");

        DataRow[] categoryRows = categories;
        // Folders that no remaining process reaches are removed, so empty branches never appear in
        // the tree.
        for (int categoryIndex = 0; categoryIndex < categoryRows.length;
                 categoryIndex++) {
            catRow = categoryRows[categoryIndex];

            idCategory = Convert.ToInt32(catRow.get_Item("idCategory"));
            if (usedCategories.IndexOf(new Int32(idCategory)) == -1) {
                catRow.Delete();
            }

        }

        // The type filter is applied last, so a folder kept because of a process of another type
        // can still show without visible children.
        dvCat.set_RowFilter(sProcessTypeFilter);

        CCatMenu tMenu;

        // Presenta las categorías que están autorizados para el usuario en árbol
        tMenu = new CCatMenu(dvCat, PageContext, this.m_oUser.get_Credential());
        tMenu.ShowMenu(this.m_PageContext.getUserLocale());

        dvCat = null;
        dsCat = null;
    }


    /**
     * Presenta las diferentes opciones de las aplicaciones.
     * @param idOrg
     * @param PageContext
     */
    public static void dApplication(int idOrg, ISite PageContext) {
        IMagicForm oMagicForm;
        oMagicForm = (IMagicForm) PageContext.GetMagicFormInstance_ISite();
        oMagicForm.dApplicationInternal_IMagicForm(idOrg, PageContext);
    }

    /**
     * Selecciona la clase de forma correspondiente y la ejecuta.
     * @param idApplication
     * @param bRedirectOnSingleCat
     * Configura en radicación si se requiere que se redireccione a la forma de radicación
     * automáticamente cuando exista una sola categoría.
     * @param PageContext
     */
    public static void dCategory(int idApplication, boolean bRedirectOnSingleCat,
                                 ISite PageContext) {
        IMagicForm oMagicForm;

        oMagicForm = (IMagicForm) PageContext.GetMagicFormInstance_ISite();
        oMagicForm.dCategoryInternal_IMagicForm(idApplication,
                bRedirectOnSingleCat, PageContext);
    }


    /**
     * Selecciona la clase de forma correspondiente y la ejecuta.
     * @param idApplication
     * @param bRedirectOnSingleCat
     * Configura en radicación si se requiere que se redireccione a la forma de radicación
     * automáticamente cuando exista una sola categoría.
     * @param PageContext
     * @param processTypes
     */
    public static void dCategory(int idApplication, boolean bRedirectOnSingleCat,
                                 ISite PageContext, EProcessType processTypes) {
        IMagicForm oMagicForm;

        oMagicForm = (IMagicForm) PageContext.GetMagicFormInstance_ISite();
        oMagicForm.dCategoryInternal_IMagicForm(idApplication,
                bRedirectOnSingleCat, PageContext, processTypes);
    }

    /**
     * Obtiene los datos de la aplicación validando si el usuario tiene acceso.
     * @param idOrg
     * @param PageContext
     * @return DataSet con los datos de las aplicaciones permitidas al usuario
     */
    public DataSet GetApplicationData(int idOrg, ISite PageContext) {
        DataSet dsApp;
        dsApp = ((CSite) PageContext).get_oItem().GetApplication(idOrg);

        if (dsApp.get_Tables().get_Item("ApplicationMainProcess").get_Rows().
                get_Count() == 0)

        {
            throw new CNoApplicationException();

        }

        dsApp = CMagicForm.GetAllowedApplicationsData(dsApp, idOrg, PageContext,
                this.m_oUser.get_Credential(), this.m_oBLAuthorization);

        return dsApp;
    }

    /**
     * Muestra la información de la aplicación seleccionada.
     * @param idOrg
     * @param PageContext
     */
    @Override
    public void dApplicationInternal(int idOrg, ISite PageContext) {
        DataSet dsApp;
        String sApplicationPath;
        String[] keyColumns;
        dsApp = null;

        // Exactly one allowed application redirects to its categories, and none goes to error
        // 1001. The menu code below still runs after either redirect call.
        try {
            dsApp = GetApplicationData(idOrg, PageContext);

            // Verifica si el usuario sólo tiene permitido una aplicación, en ese caso muestra
            // directamente las categorías.
            if (dsApp.get_Tables().get_Item("Application").get_Rows().
                    get_Count() == 1) {
                PageContext.get_Response_ISite().Redirect_IHttpResponse(string.Concat(
                        "category.aspx?idApp=",
                        Objectpeer.ToString(dsApp.get_Tables().get_Item("Application").
                                get_Rows().get_Item(0).get_Item("idApplication"))));
            }
            else if (dsApp.get_Tables().get_Item("Application").get_Rows().
                    get_Count() == 0) {
                sApplicationPath =
                        PageContext.get_Request_ISite().get_ApplicationPath_IHttpRequest();
                // The root path "/" becomes empty, so the error URL does not start with a double
                // slash.
                if (string.op_Equality_Boolean(sApplicationPath, "/")) {
                    sApplicationPath = "";
                }
                PageContext.get_Response_ISite().Redirect_IHttpResponse(string.Concat(
                        sApplicationPath, "/ErrorMessage.aspx?idError=1001"));
            }

            // Despliega menú general
            keyColumns = new String[1];
            keyColumns[0] = "idApplication";

            ArrayList<String> alLocalizedColumns = new ArrayList<String>();
            alLocalizedColumns.add("appDisplayName");
            alLocalizedColumns.add("appDescription");
            String pkApp = "idApplication";

            // Only the display name and description are localized, and rows are matched by
            // idApplication.
            DataTable dtLocalizedTable = DataTableLocalizator.getLocalizedDataTable(PageContext.getUserLocale(), dsApp.get_Tables().get_Item("Application"), EMetadataType.APPLICATION, alLocalizedColumns, pkApp);

            ((CSite) PageContext).get_H().DSMainMenu(
                    dtLocalizedTable,
                    "../../img/tmenu/application{0}.gif",
                    "idApplication",
                    "appDisplayName",
                    "appDescription",
                    "RedirectPage('category.aspx?idApp={0}')",
                    keyColumns,
                    true);

        }
        catch (CNoApplicationException ex) {
            // An organization with no applications shows a message in place of the menu, instead
            // of failing the page.
            Run.run(ex);
            ((CSite) PageContext).get_H().W(CResourceManager.get_RM().GetString(
                    "ApplicationNotDefined"));
        }
    }

    @Override
    public void dCategoryInternal(int idApplication, boolean bRedirectOnSingleCat, ISite PageContext) {
        // This overload always shows processes only. Use the four-argument version for other
        // types.
        dCategory(idApplication, bRedirectOnSingleCat, PageContext, EProcessType.Process);
    }

    /**
     * Devuelve una instancia del objeto que maneja las cartas
     * @param idCase
     * @param idWFClass
     * @param idAttrib
     * @param idLetter
     * @param idEntity
     * @param idKey
     * @return
     */
    public CLetter GetLetterInstance(int idCase, int idWFClass, int idAttrib,
                                     int idLetter, int idEntity, int idKey) {

        return new CLetter(idCase, idWFClass, idAttrib, idLetter, idEntity,
                idKey);
    }


}
