package PriroVan.Render;

import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.EFieldType;
import PriroVan.Defs.EMetadataType;
import PriroVan.Defs.ERenderMode;
import PriroVan.Defs.EntityType;
import PriroVan.Defs.IQueryMagicForm;
import PriroVan.Defs.ISite;
import PriroVan.Defs.MagicFormDefs;
import PriroVan.Defs.SPropertyForm;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.WFES.Query.CBaseQuery;
import PriroVan.WFES.Query.CQueryForm;
import PriroVan.WFES.Query.CStoredQuery;
import PriroVan.WFES.Query.CStoredQueryValue;
import PriroVan.WFES.Query.QueryParamInfo;
import PriroVan.bpm.render.localization.ResourceManager;

import Vision.Util.String.CResources;

import prirovan.utils.SysInfo;

import inet.PrivateImplementationDetails_prirovan_render;

import system.ApplicationException;
import system.BOolean;
import system.Collections.IEnumerator;
import system.Collections.Specialized.StringEnumerator;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.Convert;
import system.Data.DataColumn;
import system.Data.DataRow;
import system.Data.DataTable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.RuntimeTypeHandle;
import system.Type;
import system.exception;
import system.string;

import utils.ByrefPtr;

/// <summary>
/// Genera un formulario de consulta basado en metadatos.
/// </summary>
public class CQueryMagicForm extends CMagicForm implements IQueryMagicForm
{
    public CQueryMagicForm()
    {
    }

    @Override
    public void RenderPropertyDescEdit_IMagicForm(DataTable dtPD, boolean bEditable, String sEntityContext)
    {
        this.RenderPropertyDescEdit(dtPD, bEditable, sEntityContext);
    }
    public int m_idQueryForm;
    public int m_idEnt;

    public final static String AN_iNET = "prirovan.render";
    public int m_idStoredQuery;
    // Parametros de Configuración
    public CQueryForm m_QueryForm;
    public CStoredQuery m_StoredQuery;

    public CQueryMagicForm(ISite PageContext)
            {
                super(PageContext);
                alCheckedNames = new arrayList();
                // A query form may show one attribute more than once, for example as FROM and TO
                // range bounds.
                bAllowDuplicatedFields = true;// Puede ser mostrado mas de una vez
                m_isQueryForm = true; 
            }
    @Override
    public Object GetAttValue(SPropertyForm sPF, ByrefPtr refPF)
    {
        Object result = null;
        boolean bValueFromRenderDefault = false;
        ByrefPtr sPFHolder = new ByrefPtr(sPF);
        ByrefPtr renderDefaultHolder = new ByrefPtr(bValueFromRenderDefault ? 1 : 0);
        // This wrapper delegates to the four-argument overload and copies back the by-reference
        // field, discarding the flag.
        result = this.GetAttValue(sPF, sPFHolder, bValueFromRenderDefault, renderDefaultHolder);
        sPF = (SPropertyForm) sPFHolder.obj;
        bValueFromRenderDefault = (renderDefaultHolder.value == 1.0);
        refPF.obj = sPF;
        return result;
    }

    /// <summary>
    /// Recupera los valores de Atributo basado en el campo especificado.
    /// </summary>
    /// <param name="sPF">Campo de referencia</param>
    /// <returns>Valor del campo</returns>
    @Override
    public Object GetAttValue(SPropertyForm sPF, ByrefPtr refPF, boolean bValueFromRenderDefault, ByrefPtr refValueFromDefault)
    {
        Object result = null;
        CStoredQueryValue oSQV = null;
        IEnumerator refoSQV = null;
        IDisposable refoSQV_disposable = null;
        bValueFromRenderDefault = false;


        // The out flag bValueFromRenderDefault is always reported as false on every path.
        if (m_StoredQuery == null)
        {
            refPF.obj = sPF;
            refValueFromDefault.value = (bValueFromRenderDefault ? 1 : 0);
            // Without a stored query, only fixed values are shown. Everything else starts empty.
            return sPF.get_isFixedValue() ? sPF.get_oValue() : null;
        }

        // Recupera el valor del atributo en el query
        {
            refoSQV = this.m_StoredQuery.get_QueryValues().get_Values().GetEnumerator_IEnumerable();
            try
            {
                while (refoSQV.MoveNext_IEnumerator())
                {
                    oSQV = (CStoredQueryValue) (refoSQV.get_Current_IEnumerator());

                    if (oSQV.get_idRender() == sPF.idRender)
                    {

                        // A stored value of a single space means the value was cleared, so it is
                        // returned as null rather than as the space.
                        if (oSQV.get_Value() != null && oSQV.get_Value().toString().equals(" "))
                            return null;

                        result = oSQV.get_Value();
                        refPF.obj = sPF;
                        refValueFromDefault.value = (bValueFromRenderDefault ? 1 : 0);
                        return result;

                    } // if			

                } // while			

            } // try			
            finally
            {
                refoSQV_disposable = (refoSQV instanceof IDisposable) ? (IDisposable) refoSQV : null;
                if (refoSQV_disposable != null)
                    refoSQV_disposable.Dispose_IDisposable();
            } // finally			


        }// Sentencia Using			

        result = null;
        refPF.obj = sPF;
        refValueFromDefault.value = (bValueFromRenderDefault ? 1 : 0);
        return result;
    }

    @Override
    public Object GetAttId(SPropertyForm sPF, ByrefPtr refPF)
    {
        Object result = null;
        boolean bValueFromRenderDefault = false;
        ByrefPtr sPFHolder = new ByrefPtr(sPF);
        ByrefPtr renderDefaultHolder = new ByrefPtr(bValueFromRenderDefault ? 1 : 0);
        result = this.GetAttId(sPF, sPFHolder, bValueFromRenderDefault, renderDefaultHolder);
        sPF = (SPropertyForm) sPFHolder.obj;
        bValueFromRenderDefault = (renderDefaultHolder.value == 1.0);
        refPF.obj = sPF;
        return result;
    }

    /// <summary>
    /// Recupera el valor del campo, igual que GetAttValue.
    /// </summary>
    /// <param name="sPF">Campo de referencia</param>
    /// <returns>Valor del campo</returns>
    @Override
    public Object GetAttId(SPropertyForm sPF, ByrefPtr refPF, boolean bValueFromRenderDefault, ByrefPtr refValueFromDefault)
    {
        Object result = null;
        bValueFromRenderDefault = false;


        // The id is the same value as GetAttValue, because a query form stores values and not
        // separate ids.
        ByrefPtr refsPF = new ByrefPtr(sPF);
        result = this.GetAttValue(sPF, refsPF);
        sPF = (SPropertyForm) refsPF.obj;
        refPF.obj = sPF;
        refValueFromDefault.value = (bValueFromRenderDefault ? 1 : 0);
        return result;
    }

    @Override
    public ERenderMode get_RenderMode()
    {
        // Edit mode needs both a query form id and a stored query id that are non-zero. Otherwise
        // the page renders in Add mode.
        if (A.ReadQFInt("h_idQueryForm", 0, "idQueryForm") != 0 &&
                A.ReadQFInt("h_idStoredQuery", 0, "idStoredQuery") != 0)
        {
            return (ERenderMode) ERenderMode.Edit.MemberwiseClone();
        }
        return (ERenderMode) ERenderMode.Add.MemberwiseClone();
    }

    /// <summary>
    /// A query field posts under its attribute's own name, the path the query processors and the stored
    /// queries read (its results check box U_ and that name); internal fields keep their prefix.
    /// </summary>
    @Override
    public SPropertyForm FillPropertyVars(DataRow drPD, DataTable dtPD, boolean bEditable)
    {
        SPropertyForm sPF = super.FillPropertyVars(drPD, dtPD, bEditable);
        if (string.op_Equality_Boolean(sPF.sNamePrefix, MagicFormDefs.pfxEntity))
            sPF.sNamePrefix = "";
        return sPF;
    }

    /// <summary>
    /// Genera un Query Form con el formato especificado
    /// </summary>
    /// <param name="oQueryForm">Instancia de CQueryForm</param>
    public void RenderQueryForm(CQueryForm oQueryForm)
    {
        RenderQueryForm(oQueryForm, -1);
    }

    public void RenderQueryForm(CQueryForm oQueryForm, int idStoredQuery)
    {
        boolean bEditValue = false;
        DataTable dtEnt = null;
        boolean bEdit = false;
        // Nombres de las casillas de resultados
        system.Text.StringBuilder sbCheckedNames = null;
        String sFieldName = "";
        IEnumerator refFieldName = null;
        IDisposable refFieldName_disposable = null;

        m_idStoredQuery = idStoredQuery;
        try
        {
            // The operation cache is registered for the duration of the render and always
            // unregistered in the finally block, even when the render throws.
            CCacheManager.RegisterOperationCache();
            // Valida y define FormId y EntityId
            m_idQueryForm = oQueryForm.get_Id();//Recupera el id formulario
            m_idEnt = oQueryForm.get_idEnt();//Recupera el id de la entidad
            m_QueryForm = oQueryForm;//Recupera el querie

            // Si el identificador del query no es mayor que cero genera una excepcion
            if (m_idQueryForm <= 0)
            {
                throw new ApplicationException(CResources.GetResourceString("CQueryMagicForm_NotQuery", "Query form not specified"));
            }
            //Si no hay entidad genera una excepcion
            if (m_idEnt <= 0)
            {
                throw new ApplicationException(CResources.GetResourceString("CQueryMagicForm_NotEntity", "Entity to search in not specified"));
            }
            //Consulta la informacion de la forma
            dsCase = m_oItem.GetFormInfo(oQueryForm.get_idForm(), null);
            //consulta la entidad
            set_oEntity(CEntityManager.GetEntity(m_idEnt));
            //genera la tabla del caso
            dtEnt = new DataTable();
            // The form expects a "CASE" table in dsCase. Here it is added empty, because a query
            // form has no case behind it.
            dtEnt.set_TableName("CASE");
            dsCase.get_Tables().Add(dtEnt);

            if (m_idQueryForm > 0)
            {
                // Se edita cuando hay un query almacenado
                bEditValue = (m_idStoredQuery > 0);
            }
            else
            {
                bEditValue = false;
            }
            bEdit = bEditValue;
            if (!bEdit)
            {
                this.Ballon(CResourceManager.get_RM().GetString("BtnSearch"), CResourceManager.get_RM().GetString("QueryFormsHelp"));
            }

            if (!bEdit)
            {
                // Página destino del formulario
                if (oQueryForm.get_EntType().value__ != EntityType.Application.value__)
                    sPagUp = "EntityListaItems.aspx";
                else
                    sPagUp = "ListaItems.aspx";

                this.Header();
            }
            else
            {
                H.W("<table border=\"0\" width=\"100%\" cellspacing=\"2\" cellpadding=\"2\">\r");
            } // if(!bEdit)     		

            H.W("<tr><td class=\"header\" colspan=3>");

            ResourceManager resourceManager = new ResourceManager(m_PageContext.getUserLocale());
            String sLocalizedQFDisplayName = resourceManager.getMetadataResourceValue(EMetadataType.QUERYFORM, "qfDisplayName", oQueryForm.get_Id(), oQueryForm.get_DisplayName());

            H.WEnc((CResourceManager.get_RM().GetString("Search") + " - " + sLocalizedQFDisplayName));

            H.W("</td></tr>");
            H.W("<tr><td colspan=2>&nbsp;</td><td align=\"right\">" + CResourceManager.get_RM().GetString("AddToList") + "</td></tr>");
            H.W("<!-- formContents -->");
            H.W("<tr><td colspan=3><div id=\"formContents\" style=\"width:100%\"><table width=\"100%\">");


            // Se crea el formulario
            this.RenderForm();

            H.W("</table></div></td></tr><!-- formContents -->");

            H.W("<tr><td colspan=3>");
            // Controles Ocultos con informacion interna del sistema
            this.dHidden("idEnt", new Int32(m_idEnt));
            this.dHidden("idQueryForm", new Int32(m_idQueryForm));
            this.dHidden("AllAppsSearch", new BOolean(oQueryForm.get_AllAppsSearch()));

            H.W("</td></tr>");

            // Rendear los botones
            if (!bEdit)
            {
                this.Buttons(false);
                this.UserScript();
                this.VerifyForm();
                this.Footer();
            }
            else
            {
                if (this.alCheckedNames.get_Count() > 0)
                {
                    sbCheckedNames = new system.Text.StringBuilder();

                    refFieldName = this.alCheckedNames.GetEnumerator();
                    try
                    {
                        while (refFieldName.MoveNext_IEnumerator())
                        {
                            sFieldName = (String) (refFieldName.get_Current_IEnumerator());
                            sbCheckedNames.Append(sFieldName + ",");
                        } // while							

                    } // try							
                    finally
                    {
                        refFieldName_disposable = (refFieldName instanceof IDisposable) ? (IDisposable) refFieldName : null;
                        if (refFieldName_disposable != null)
                            refFieldName_disposable.Dispose_IDisposable();
                    } // finally							

                    // The trailing comma is removed. For example, names a and b give "a,b,", which
                    // becomes "a,b".
                    if (sbCheckedNames.get_Length() > 0)
                    {
                        sbCheckedNames = sbCheckedNames.Remove(sbCheckedNames.get_Length() - 1, 1);
                        H.W("<input Type=hidden name=\"h_AllCheckNames\" value=\"" + sbCheckedNames.ToString() + "\">");
                    } // if							

                } // if						

                H.W("</table>");
                H.W("</td></tr>");

            } // if(!bEdit)     		

        }// try
        finally
        {
            CCacheManager.UnregisterOperationCache();
        }// finally     	
        return;
    }

    /// <summary>
    /// Determina si se debe mostrar el campo en los resultados de la consulta
    /// </summary>
    /// <param name="sPF">Campo actual</param>
    /// <returns>True si se debe mostrar o False en otro caso.</returns>
    public boolean GetIncludeInResults(SPropertyForm sPF)
    {
        CStoredQueryValue oSQV = null;
        IEnumerator refoSQV = null;
        IDisposable refoSQV_disposable = null;




        if (m_StoredQuery == null)
            return false;

        // Recupera el valor del atributo en el query
        {
            refoSQV = this.m_StoredQuery.get_QueryValues().get_Values().GetEnumerator_IEnumerable();
            try
            {
                while (refoSQV.MoveNext_IEnumerator())
                {
                    oSQV = (CStoredQueryValue) (refoSQV.get_Current_IEnumerator());

                    if (oSQV.get_idRender() == sPF.idRender)
                    {
                        return oSQV.get_IncludeInResults();

                    } // if					

                } // while					

            } // try					
            finally
            {
                refoSQV_disposable = (refoSQV instanceof IDisposable) ? (IDisposable) refoSQV : null;
                if (refoSQV_disposable != null)
                    refoSQV_disposable.Dispose_IDisposable();
            } // finally					


        }// Sentencia Using					

        return false;
    }

    /// <summary>
    /// Devuelve el query pedido
    /// </summary>
    /// <param name="queryForm">Padre</param>
    /// <param name="idStoredQuery">Identificador del query</param>
    /// <returns>Query asociado al formulario padre</returns>
    public CStoredQuery GetStoredQuery(CQueryForm queryForm, int idStoredQuery)
    {
    CStoredQuery oSQ = null;
    IEnumerator refoSQ = null;
    IDisposable refoSQ_disposable = null;



    { refoSQ = queryForm.get_StoredQueries().GetValueList().GetEnumerator_IEnumerable();
    try { while (refoSQ.MoveNext_IEnumerator()) { oSQ = (CStoredQuery) (refoSQ.get_Current_IEnumerator());

    if (oSQ.get_Id() == idStoredQuery) { return oSQ; } // if				
    } // while				
    } // try				
    finally { refoSQ_disposable = (refoSQ instanceof IDisposable) ? (IDisposable) refoSQ : null; if (refoSQ_disposable != null) refoSQ_disposable.Dispose_IDisposable(); } // finally				
    }// Sentencia Using				
    return null; }

    @Override
    public void RenderPropertyDescEdit(DataTable dtPD, boolean bEditable, String sEntityContext)
    {
        Object colType = null;
        Object colType2 = null;
        Object fieldValue = null;
        DataRow drPD = null;
        DataRow drItem = null;
        SPropertyForm sPF = new SPropertyForm();
        EFieldType eType = new EFieldType();
        DataTable dtItem = null;
        String sColumn = "";
        CStoredQueryValue oSQV = null;
        DataColumn dtCol = null;
        DataColumn dcItemNew = null;
        DataColumn dcItem = null;
        Object oValue = null;
        exception e = null;
        Object[] args = null;// Argumentos del mensaje de error
        IEnumerator refdrPD = null;
        IEnumerator refoSQV = null;
        IDisposable refoSQV_disposable = null;
        IDisposable refdrPD_disposable = null;



        // The stored query must be set before rows are read, because GetAttValue and
        // GetIncludeInResults depend on it. With the default id of -1 nothing matches, it stays
        // null, and fields render without values.
        m_StoredQuery = this.GetStoredQuery(m_QueryForm, m_idStoredQuery);

        {
            refdrPD = dtPD.get_Rows().GetEnumerator();
            try
            {
                while (refdrPD.MoveNext_IEnumerator())
                {
                    drPD = (DataRow) (refdrPD.get_Current_IEnumerator());

                    sPF = (SPropertyForm) FillPropertyVars(drPD, dtPD, bEditable).MemberwiseClone();

                    eType = (EFieldType) new EFieldType(sPF.iType).MemberwiseClone();

                    try
                    {
                        // Create a data row para la descripción del campo en el query.
                        dtItem = new DataTable();
                        drItem = null;
                        sColumn = "";

                        // Type 24 keys its column by the RenderEx "InternalName" and takes the raw
                        // stored value, even when that value is null. All other types go through
                        // GetAttValue and get a column only when the value is non-null.
                        if (eType.value__ == EFieldType.InternalField.value__)
                        {
                            sColumn = Objectpeer.ToString(sPF.get_RenderEx().get_Item("InternalName"));

                            // With no stored query this loop is skipped, so a type-24 field
                            // renders empty.
                            refoSQV = (this.m_StoredQuery == null) ? null : this.m_StoredQuery.get_QueryValues().get_Values().GetEnumerator_IEnumerable();
                            try
                            {
                                while (refoSQV != null && refoSQV.MoveNext_IEnumerator())
                                {
                                    oSQV = (CStoredQueryValue) (refoSQV.get_Current_IEnumerator());

                                    if (oSQV.get_idRender() != sPF.idRender)
                                        continue;

                                    // Establece el tipo de datos apropiado segun el valor
                                    if (CMagicForm.IsNull(oSQV.get_Value()))
                                        colType = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string"));
                                    else
                                        colType = Objectpeer.GetType(oSQV.get_Value());

                                    dtCol = new DataColumn(sColumn, (Type) colType);

                                    // Modifica las columnas y las filas
                                    dtItem.get_Columns().Add(dtCol);
                                    drItem = dtItem.NewRow();

                                    drItem.BeginEdit();

                                    drItem.set_Item(sColumn, oSQV.get_Value());

                                    drItem.EndEdit();

                                    // Only the first stored value whose idRender matches fills the
                                    // item, and any later duplicates are ignored.
                                    break;// Solo se toma el primer valor del campo

                                } // while								

                            } // try								
                            finally
                            {
                                refoSQV_disposable = (refoSQV instanceof IDisposable) ? (IDisposable) refoSQV : null;
                                if (refoSQV_disposable != null)
                                    refoSQV_disposable.Dispose_IDisposable();
                            } // finally								


                        }// Sentencia Using								
                        else
                        {

                            // Recupera el valor del campo en este atributo

                            sColumn = sPF.sName;


                            ByrefPtr refsPF = new ByrefPtr(sPF);
                            oValue = this.GetAttValue(sPF, refsPF);
                            sPF = (SPropertyForm) refsPF.obj;

                            if (!CMagicForm.IsNull(oValue))
                            {
                                // Establece el tipo de datos apropiado segun el valor
                                if (CMagicForm.IsNull(oValue))
                                    colType2 = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string"));
                                else
                                    colType2 = Objectpeer.GetType(oValue);

                                dcItemNew = new DataColumn(sColumn, (Type) colType2);

                                // Modifica las columnas y las filas
                                dtItem.get_Columns().Add(dcItemNew);
                                drItem = dtItem.NewRow();

                                drItem.BeginEdit();

                                drItem.set_Item(sColumn, oValue);

                                drItem.EndEdit();
                            }

                        } // if								

                        // Si no es visible no lo dibujes
                        if (sPF.iVisible == 0)
                            continue;

                        // Encuentra el item apropiado para este campo
                        dcItem = dtItem.get_Columns().get_Item(sColumn);

                        // When there is no value, the field still renders, with a null row, column
                        // and value, which gives an empty input.
                        if (drItem != null && dcItem != null)
                        {
                            if (sPF.iType != 24)
                            {

                                fieldValue = drItem.get_Item(dcItem);
                            }
                            else
                            {

                                ByrefPtr refsPF2 = new ByrefPtr(sPF);
                                fieldValue = this.GetInternalFieldValue(sPF, refsPF2, drItem.get_Item(dcItem));
                                sPF = (SPropertyForm) refsPF2.obj;
                            }

                            ByrefPtr refsPF3 = new ByrefPtr(sPF);
                            this.RenderField(sPF, refsPF3, drPD, drItem, dcItem, fieldValue, sEntityContext);
                            sPF = (SPropertyForm) refsPF3.obj;

                        }
                        else
                        {

                            ByrefPtr refsPF4 = new ByrefPtr(sPF);
                            this.RenderField(sPF, refsPF4, drPD, drItem, dcItem, null, sEntityContext);
                            sPF = (SPropertyForm) refsPF4.obj;
                        }

                    }// try
                    catch (Exception caught)
                    {
                        // Reporta el campo que falló al rendearse
                        e = exception.GetException(caught);
                        args = new Object[5];
                        args[0] = sPF.sName;
                        args[1] = new EFieldType(sPF.iType).ToString();
                        args[2] = sPF.idEntRelated;
                        args[3] = new Int32(sPF.idRender);
                        args[4] = e.get_Message();
                        throw new ApplicationException(string.Format(CResources.GetResourceString("CMagicForm_RenderField", "Error Rendering Field={0}, Type={1}, idEntRelated={2}, idRender={3};\r\n{4}"), args));

                    }// try

                    // Agrega el script de validación del campo
                    ByrefPtr refsPF5 = new ByrefPtr(sPF);
                    this.AppendVerifyScript(sPF, refsPF5);
                    sPF = (SPropertyForm) refsPF5.obj;

                } // while					

            } // try					
            finally
            {
                refdrPD_disposable = (refdrPD instanceof IDisposable) ? (IDisposable) refdrPD : null;
                if (refdrPD_disposable != null)
                    refdrPD_disposable.Dispose_IDisposable();
            } // finally					


        }// Sentencia Using					
        return;

    }

    /// <summary>
    /// Devuelve el atributo interno obtenido
    /// </summary>
    /// <param name="sPF">Campo actual</param>
    /// <param name="oValue">Valor del campo</param>
    /// <returns>Valor que describe el atributo interno pedido</returns>
    public Object GetInternalFieldValue(SPropertyForm sPF, ByrefPtr refPF, Object oValue)
    {
        QueryParamInfo info = new QueryParamInfo();
        Object result = null;
        String sPathName = "";

        info = (QueryParamInfo) this.GetRenderQueryParamInfo((SPropertyForm) sPF.MemberwiseClone(), true).MemberwiseClone();

        // Solo copia el nombre en un String
        {
            String sPath = info.sPath;
            sPathName = sPath;
        }

        {
            // Only the PROCESSSTATE path has an internal value, which is returned as a string.
            // Every other path gives null.
            if (sPathName != null)
            {
                // String.IsInterned returns null for a string that is not in the intern pool, so
                // the equals call below is made on the literal.
                sPathName = string.IsInterned(sPathName);
                if ("PROCESSSTATE".equals(sPathName))
                {
                    // Devuelve el estado interno de retorno
                    result = Objectpeer.ToString(oValue);
                    refPF.obj = sPF;
                    return result;

                } // if				

            } // if			

        }

        {
            result = null;
            refPF.obj = sPF;
            return result;
        }

    }

    /// <summary>
    /// Renderear la cabecera
    /// </summary>
    @Override
    public void Header()
    {
        // The form target is sPagUp, which RenderQueryForm sets before it calls Header.
        m_PageContext.RespWrite_ISite(string.Concat("<form action=\"", this.sPagUp, "\" method=\"post\" NAME=\"frm\"><table border=\"0\" width=\"100%\" cellspacing=\"2\" cellpadding=\"2\">\r"));
    }

    /// <summary>
    /// Prepara el término de búsqueda del campo
    /// </summary>
    /// <param name="sPF">Información del campo</param>
    /// <param name="oItemVal">Valor del campo como un Object</param>
    /// <param name="sEntityContext">Context de la entidad</param>
    @Override
    public void PreRenderField(SPropertyForm sPF, ByrefPtr refPF, Object oItemVal, ByrefPtr refItemVal, String sEntityContext)
    {
        EFieldType eType = new EFieldType();
        QueryParamInfo info = new QueryParamInfo();

        eType = (EFieldType) new EFieldType(sPF.iType).MemberwiseClone();


        // Estos tipos de render no se soportan en formularios de consulta
        if (eType.value__ == EFieldType.Upload.value__ || eType.value__ == EFieldType.Letter.value__)
            throw new ApplicationException(string.Format(CResources.GetResourceString("CQueryMagicForm_NotRenderType", "Render type not supported in query forms: {0}."), string.ToString(sPF.sName)));

        info = (QueryParamInfo) GetRenderQueryParamInfo((SPropertyForm) sPF.MemberwiseClone(), false).MemberwiseClone();

        // Agrega el tipo de rango al prefijo del nombre
        if (eType.value__ != EFieldType.InternalField.value__ && string.op_Inequality_Boolean(info.sRangeType, "NONE"))
        {
            // The internal prefix must stay at the front so that PostRenderField and
            // VerifyAttributePath can still find it in the first two characters. For that reason
            // the type is appended after it rather than in front of it.
            if (!string.op_Equality_Boolean(sPF.sNamePrefix, MagicFormDefs.pfxInternal))
                sPF.sNamePrefix = string.Concat(info.sRangeType, "__", sPF.sNamePrefix);
            else
                sPF.sNamePrefix = string.Concat(sPF.sNamePrefix, info.sRangeType, "__");

        }

        // Lo mismo para los tipos de búsqueda distintos de EXACT
        if (eType.value__ != EFieldType.InternalField.value__ && string.op_Inequality_Boolean(info.sSearchType, "EXACT"))
        {
            if (!string.op_Equality_Boolean(sPF.sNamePrefix, MagicFormDefs.pfxInternal))
                sPF.sNamePrefix = string.Concat(info.sSearchType, "__", sPF.sNamePrefix);
            else
                sPF.sNamePrefix = string.Concat(sPF.sNamePrefix, info.sSearchType, "__");

            refPF.obj = sPF;
            refItemVal.obj = oItemVal;
            return;

        }

        refPF.obj = sPF;
        refItemVal.obj = oItemVal;
        return;

    }

    /// <summary>
    /// Agrega la casilla para incluir el campo en los resultados
    /// </summary>
    /// <param name="sPF">Información del campo</param>
    /// <param name="oItemVal">Valor del campo como un Object</param>
    /// <param name="sEntityContext">Context de la entidad</param>
    @Override
    public void PostRenderField(SPropertyForm sPF, ByrefPtr refPF, Object oItemVal, String sEntityContext)
    {
        String checkPrefix = null;
        String checkSuffix = null;
        QueryParamInfo info = new QueryParamInfo();
        EFieldType eType = new EFieldType();
        // Nombre del check box a chequear
        String sCheckName = "";
        boolean bChecked = false;


        info = (QueryParamInfo) this.GetRenderQueryParamInfo((SPropertyForm) sPF.MemberwiseClone(), false).MemberwiseClone();
        eType = (EFieldType) new EFieldType(sPF.iType).MemberwiseClone();

        ByrefPtr refsPF = new ByrefPtr(sPF);
        if (!this.NeedsAddToResultsCheckBox(sPF, refsPF))
        {
            sPF = (SPropertyForm) refsPF.obj;
            refPF.obj = sPF;
            return;
        }
        sPF = (SPropertyForm) refsPF.obj;
        // Determina el nombre del check box basado en el prefijo del campo
        // y si el campo es interno
        if (string.get_Length(sPF.sNamePrefix) > 0 &&
                string.op_Equality_Boolean(string.Substring(sPF.sNamePrefix, 0, 2), MagicFormDefs.pfxInternal))
        {
            // Los campos internos tienen otro prefijo
            if (string.get_Length(sPF.sNamePrefix) <= 2)
                checkSuffix = "";
            else
                checkSuffix = string.Substring(sPF.sNamePrefix, 2);

            checkPrefix = string.Concat(MagicFormDefs.pfxInternalOutput, checkSuffix);
        }
        else
        {
            checkPrefix = string.Concat(MagicFormDefs.pfxOutput, sPF.sNamePrefix);
        }
        sCheckName = checkPrefix;
        sCheckName = string.Concat(sCheckName, sPF.sName);
        // Contemplamos el valor que estaba en el query almacenado si hay alguno.
        bChecked = this.GetIncludeInResults((SPropertyForm) sPF.MemberwiseClone());

        H.W("<td align=\"right\">");
        // The initial checked state comes from the stored query. Without a stored query, the box
        // starts unchecked.
        H.Button("checkbox", sCheckName, "1", "", "", "", bChecked);
        H.W("</td>");
        // Every checkbox name is recorded so that edit mode can emit them all in h_AllCheckNames.
        this.alCheckedNames.Add(sCheckName);

        refPF.obj = sPF;
    }

    // Guarda los nombres de los campos del check box
    public arrayList alCheckedNames;

    @Override
    public void Buttons(boolean bDefaultForm)
    {
        H.W("<tr><td colspan=\"2\"><table><tr><td>");

        //Botón Limpiar

        H.W("<table><tr><td>");
        H.WPButton("reset", "btnClear",
                this.m_PageContext.get_Server_ISite().HtmlEncode_IHttpServerUtility(CResourceManager.get_RM().GetString("BtnClear")), "Return", "sbttn",
                "onclick='document.frm.reset();'");
        H.W("</td><td>&nbsp;&nbsp;</td><td>");
        //Botón Buscar
        H.WPButton("button", "btnSearch",
                this.m_PageContext.get_Server_ISite().HtmlEncode_IHttpServerUtility(CResourceManager.get_RM().GetString("BtnSearch")), "Search", "sbttn",
                "onclick='if (VerifyForm(this)) { this.form.submit(); }'");
        H.W("</td></tr></table>");

        // Campo oculto con la regla a ejecutar
        this.dHidden("idRuleToExecute", "");


        H.W("</td></tr>");
    }

    @Override
    public void VerifyForm()
    {
        String sRenderCommand = "";
        String[] helpArgs = null;
        StringEnumerator enumScripts = null;
        IDisposable disposableScripts = null;

        H.W("\r" + "\r" + "<script language=\"JavaScript\">" + "\r");
        H.W("var bOnSubmit = false;" + "\r");
        H.W("function VerifyForm(sBtn) { " + "\r");
        H.W("	if (bOnSubmit) { alert(\"" + CResourceManager.get_RM().GetString("ProcessingPleaseWait") + "\"); return false; }" + "\r");

        // Para verificar si al menos un campo esta marcado
        if (this.m_QueryForm.get_EntType().value__ == EntityType.Master.value__ ||
                this.m_QueryForm.get_EntType().value__ == EntityType.Parameter.value__)
        {
            H.W("\r" + " if(!IsAnyChecked()){");
            helpArgs = new String[5];
            helpArgs[0] = "setHelp(\"";
            helpArgs[1] = CResourceManager.get_RM().GetString("CheckAtLeastOneField");
            helpArgs[2] = "\", \"";
            helpArgs[3] = CResourceManager.get_RM().GetString("CheckAtLeastOneField");
            helpArgs[4] = "\", 3);\r";
            H.W(string.Concat(helpArgs));
            H.W("return false; \r" + " } " + "\r");
        }
        // Every validator vf0 through vf(iValFunctionIdx-1) must return true. bOnSubmit then
        // blocks a second submit while the first is still in progress.
        H.W(string.Concat("	var bOK; for (i=0;i<", new Int32(this.iValFunctionIdx), ";i++) { bOK = false; eval(\"bOK = vf\" + i + \"();\".toString()); if (!bOK) { return false; } } EnableWizzard(false);" + "\r" + "	bOnSubmit = true; document.body.style.cursor=\"wait\"; return true;" + "\r" + "}" + "\r"));
        // Copia el script que se debe de ejecutar
        H.W("function BAExecuteBehavioursAndActions() { " + "\r");

        {
            enumScripts = this.m_arrsRenderCommandScripts.GetEnumerator();

            try
            {
                while (enumScripts.MoveNext())
                {
                    sRenderCommand = enumScripts.get_Current();
                    H.W(sRenderCommand);
                } // while
            } // try
            finally
            {
                disposableScripts = (enumScripts instanceof IDisposable) ? (IDisposable) enumScripts : null;
                if (disposableScripts != null)
                    disposableScripts.Dispose_IDisposable();
            } // finally
        }
        // Sentencia Using
        H.W("}" + "\r");
        H.W("</script>" + "\r");
        return;
    }

    /// <summary>
    /// Crea una forma anidada 
    /// </summary>
    /// <param name="sPF">Propiedad del campo</param>
    /// <param name="sEntityContext">Entidad padre</param>
    @Override
    public void dNestedForm(SPropertyForm sPF, String sEntityContext)
    {
        Object entityObj = null;
        String sEntityContext2 = "";
        CEntity oEnt = null;
        DataTable dtPF = null;
        int iRowLB = 0;

        // Para este tipo genera la forma anidada con un nuevo Context
        if (sPF.iType == 23)
        {
            sEntityContext2 = sEntityContext;
            // The context grows by "__" plus the fact name, so children of "A" under fact F are
            // named "A__F". idCase keeps the parent context.
            if (!CMagicForm.IsNull(new Int32(sPF.idFact)) &&
                    string.op_Inequality_Boolean(sPF.sName, "idCase"))
            {
                if (string.get_Length(sEntityContext2) > 0)
                    sEntityContext2 = string.Concat(sEntityContext2, "__");

                if (string.get_Length(sEntityContext) <= 0)
                    entityObj = get_oEntity();
                else
                    entityObj = GetEntityRelInstance(sEntityContext);

                oEnt = (CEntity) entityObj;
                sEntityContext2 = string.Concat(sEntityContext2, oEnt.get_FactsID().get_Item_CFactsHashTable(new Int32(sPF.idFact)).get_Name());
            }
            // Genera el vector de propiedades
            dtPF = m_oItem.GetFormInfo(Convert.ToInt32(sPF.idDisplayForm), null).get_Tables().get_Item("PD");
            // Si hay tuplas en el fact
            if (dtPF.get_Rows().get_Count() > 0)
            {

                // Marca salto de línea en el último campo visible
                for (iRowLB = dtPF.get_Rows().get_Count() - 1; iRowLB >= 0; iRowLB--)
                {
                    if (Convert.ToInt32(dtPF.get_Rows().get_Item(iRowLB).get_Item("rdrVisible")) == 1)
                    {
                        dtPF.get_Rows().get_Item(iRowLB).set_Item("rdrLineBreak", new Int32(1));
                        break;
                    } // if			

                }

                // Trata el Context como un children en la forma normal
                RenderPropertyDesc(dtPF, Convert.ToBoolean(sPF.iEditable), sEntityContext2);
                return;

            } // if		
            // A display form with no rows renders nothing.
            return;

        }
        super.dNestedForm((SPropertyForm) sPF.MemberwiseClone(), sEntityContext);
        return;

    }

    /// <summary>
    /// Rendea la grilla como una forma anidada.
    /// </summary>
    /// <param name="sPF">Propiedad del campo</param>
    /// <param name="sEntityContext">Entidad padre</param>
    @Override
    public void dJoinGrid(SPropertyForm sPF, String sEntityContext)
    {

        // Si el campo no tiene una forma de display entonces no puede mostrar los resultados
        if (CMagicForm.IsNull(sPF.idDisplayForm))
            throw new ApplicationException(string.Format(CResourceManager.get_RM().GetString("NoDisplayFormForFact"), new Int32(sPF.idRender)));

        // In a query form, a join grid is rendered as a nested form rather than as a grid.
        this.dNestedForm((SPropertyForm) sPF.MemberwiseClone(), sEntityContext);
        return;
    }

    @Override
    public void dButton(SPropertyForm sPF)
    {
        // No soportado para query form
    }

    @Override
    public void dLink(SPropertyForm sPF, String sEntityContext)
    {
        // No soportado para query form
    }

    /// <summary>
    /// Devuelve la entidad basado en la ruta de acceso sin prefijos de búsqueda
    /// </summary>
    /// <param name="sAttribPath">Nombre de la ruta 
    /// </param>
    /// <returns>Entidad pedida</returns>
    @Override
    public CEntity GetEntityInstance(String sAttribPath, boolean bAddEntity) {
    // Range and search prefixes are removed before the lookup, so prefixed field names resolve to
    // the same entity.
    return super.GetEntityInstance(this.CleanPath(sAttribPath), bAddEntity);
    }

    /// <summary>
    /// Devuelve la entidad basado en las relaciones de entidades / atributos 
    /// </summary>
    /// <param name="sAttribPath">Nombre de la ruta  </param>
    /// <returns>Relacion de la entidad buscada</returns>	
    @Override
    public CEntity GetEntityRelInstance(String sAttribPath)
    {
        return super.GetEntityRelInstance(this.CleanPath(sAttribPath));

    }

    /// <summary>
    /// Limpia la ruta de acceso de los prefijos de rango y búsqueda
    /// </summary>
    /// <param name="sPath">Nombre de la ruta  </param>
    /// <returns>Ruta sin prefijos</returns>
    public String CleanPath(String sPath)
    {
        String sNewPath = "";
        String sPrefix = "";

        String[] arrsPrefixes = null;// Arreglo de prefijos a ser removidos de la ruta
        String[] initialPrefixes = null;

        sNewPath = sPath;
        initialPrefixes = new String[5];
        {
            initialPrefixes[0] = "NONE";
            initialPrefixes[1] = "FROM";
            initialPrefixes[2] = "TO";
            initialPrefixes[3] = "EXACT";
            initialPrefixes[4] = "APPROX";
        }

        arrsPrefixes = initialPrefixes;
        // The strip runs in array order, and each test is made against the original sPath. For
        // "FROM__EXACT__X", only "FROM__" is removed, so the result is "EXACT__X".
        for (String prefix :
                arrsPrefixes)
        {
            sPrefix = prefix;

            // Because the check uses sPath but the cut uses sNewPath, a second matching test would
            // trim that many more characters from the already shortened path.
            if (string.StartsWith(sPath, string.Concat(sPrefix, "__")))
                sNewPath = string.Substring(sNewPath, string.get_Length(sPrefix) + 2);

        }


        return sNewPath;

    }

    /// <summary>
    /// Determina si el campo necesita una casilla para agregarlo a los resultados
    /// </summary>
    /// <param name="sPF">Información del campo</param>
    /// <returns>True si necesita una casilla de verificación adicional de ser agregado a los resultados o False en otro caso</returns>
    public boolean NeedsAddToResultsCheckBox(SPropertyForm sPF, ByrefPtr refPF)
    {

        EFieldType eType = new EFieldType();
        // Decides whether a field gets an "add to results" checkbox. Case fields mapped 0-17 in
        // the lookup table are checked against the attribute path, or, for type 24, are kept only
        // when they are not internal basic fields. Fields mapped 18-28 never get a checkbox. A
        // path that is absent from the table falls through to VerifyAttributePath.
        String sInternalName = "";
        boolean result = false;// Resultado de la operación actual

        QueryParamInfo info = new QueryParamInfo();

        // Tabla de campos internos del caso, creada una sola vez
        if (PrivateImplementationDetails_prirovan_render.queryCaseFieldIndexes == null)
        {
            // There are 29 entries. The capacity of 60 with a load factor of 0.5 gives room for
            // all of them without a rehash.
            hashtable hashtable = new hashtable(60, 0.5f);
            hashtable.Add("IDCASE", new Int32(0));
            hashtable.Add("RADNUMBER", new Int32(1));
            hashtable.Add("CREATIONDATE", new Int32(2));
            hashtable.Add("EXPIRYDATE", new Int32(3));
            hashtable.Add("EXTENDEDEXPIRYDATE", new Int32(4));
            hashtable.Add("TASKCREATIONDATE", new Int32(5));
            hashtable.Add("SOLUTIONDATE", new Int32(6));
            hashtable.Add("IDAPPLICATION", new Int32(7));
            hashtable.Add("IDCATEGORY", new Int32(8));
            hashtable.Add("IDWFCLASS", new Int32(9));
            hashtable.Add("IDTASK", new Int32(10));
            hashtable.Add("IDUSER", new Int32(11));
            hashtable.Add("USERLOGINNAME", new Int32(12));
            hashtable.Add("USERFULLNAME", new Int32(13));
            hashtable.Add("IDCREATOR", new Int32(14));
            hashtable.Add("CREATORLOGINNAME", new Int32(15));
            hashtable.Add("CREATORFULLNAME", new Int32(16));
            hashtable.Add("EXPIREDDAYS", new Int32(17));
            // Estos serán descartados.
            hashtable.Add("TASKSTATE", new Int32(18));
            hashtable.Add("PROCESSSTATE", new Int32(19));
            hashtable.Add("IDPREVTASK", new Int32(20));
            hashtable.Add("IDPREVASSIGNED", new Int32(21));
            hashtable.Add("WISOLUTIONDATE", new Int32(22));
            hashtable.Add("PREVASSIGNEDLOGINNAME", new Int32(23));
            hashtable.Add("PREVASSIGNEDFULLNAME", new Int32(24));
            hashtable.Add("PREVASSIGNEDPOSITION", new Int32(25));
            hashtable.Add("USERS", new Int32(26));
            hashtable.Add("CREATORPOSITION", new Int32(27));
            hashtable.Add("USERPOSITION", new Int32(28));

            PrivateImplementationDetails_prirovan_render.queryCaseFieldIndexes = hashtable;
        } // if

        eType = (EFieldType) new EFieldType(sPF.iType).MemberwiseClone();
        info = (QueryParamInfo) GetRenderQueryParamInfo((SPropertyForm) sPF.MemberwiseClone(), false).MemberwiseClone();
        sInternalName = info.sPath;

        if (sInternalName != null)
        {
            // The lookup is an exact string match, so a path in any other case, or one that still
            // carries a prefix, misses the table and goes through the final VerifyAttributePath.
            Object lookup = PrivateImplementationDetails_prirovan_render.queryCaseFieldIndexes.get_Item(sInternalName);
            if (lookup != null)
                switch (((Int32) SysInfo.unbox("System.Int32", lookup)).value)
                {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    {
                        if (eType.value__ == EFieldType.InternalField.value__)
                        {
                            result = !this.IsInternalBasicField((SPropertyForm) sPF.MemberwiseClone());
                            refPF.obj = sPF;
                            return result;
                        }
                        ByrefPtr refsPF = new ByrefPtr(sPF);
                        result = VerifyAttributePath(sPF, refsPF);
                        sPF = (SPropertyForm) refsPF.obj;
                        refPF.obj = sPF;
                        return result;
                    }
                    // Campos descartados
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                    case 26:
                    case 27:
                    case 28:
                    {
                        result = false;
                        refPF.obj = sPF;
                        return result;
                    }
                    // Any number not listed falls out of the switch to the generic path check at
                    // the end. A new entry added to the table also needs a case label here.
                    default:
                        break;
                }
            // endSwitch

        } // if

        // Ruta de acceso de la información
        ByrefPtr refsPFFinal = new ByrefPtr(sPF);
        result = VerifyAttributePath(sPF, refsPFFinal);
        sPF = (SPropertyForm) refsPFFinal.obj;
        refPF.obj = sPF;

        return result;
    }

    /// <summary>
    /// Verifica si la propiedad puede ser seleccionada y directamente relacionada con esta entidad
    /// </summary>
    /// <param name="sPF">Propiedad a verificar</param>
    /// <returns>True si el campo es válido y False en otro caso</returns>
    public boolean VerifyAttributePath(SPropertyForm sPF, ByrefPtr refPF)
    {
        EFieldType eType = new EFieldType();
        String sAttribPath = "";
        String sPart = "";

        String[] arrPath = null;
        String[] loopPath = null;

        CEntity oEntity = null;
        boolean result = false;// Este booleano determina si finalmente se muestra o no el campo en la salida

        QueryParamInfo info = new QueryParamInfo();

        char[] separator = null;
        eType = (EFieldType) new EFieldType(sPF.iType).MemberwiseClone();
        // Types 7, 14, 18, 21, 23 and 25 always return false, so they never get a results
        // checkbox.
        if (eType.value__ != EFieldType.Hidden.value__ &&
                eType.value__ != EFieldType.Link.value__ &&
                eType.value__ != EFieldType.Form.value__ &&
                eType.value__ != EFieldType.JoinGrid.value__ &&
                eType.value__ != EFieldType.Label.value__ &&
                eType.value__ != EFieldType.Button.value__)
        {
            // Los campos con prefijo interno siempre son válidos
            if (string.get_Length(sPF.sNamePrefix) > 0 &&
                    string.op_Equality_Boolean(string.Substring(sPF.sNamePrefix, 0, 2), MagicFormDefs.pfxInternal))
            {
                result = true;
                refPF.obj = sPF;
                return result;

            } // if		

            if (sPF.idAttrib == 0)
            {
                result = false;
                refPF.obj = sPF;
                return result;

            } // if	

            // Recupera la ruta de acceso al atributo
            {
                sAttribPath = string.Concat(sPF.sNamePrefix, sPF.sName);

                // The first two characters of the combined name are passed as the prefix, and
                // every "__" in the rest becomes ".". For example, prefix "xy" with name "A__B__C"
                // yields the path "A.B.C".
                info = (QueryParamInfo) CBaseQuery.GetQueryParamInfoFromName(
                        string.Substring(sAttribPath, 0, 2), string.Replace(string.Substring(sAttribPath, 2), "__", ".")).MemberwiseClone();

                sAttribPath = info.sPath;

                separator = new char[1];
                separator[0] = '.';
                arrPath = string.Split(sAttribPath, separator);
            }

            // Verifica la ruta desde la entidad del query
            oEntity = CEntityManager.GetEntity(m_idEnt);

            // Si la ruta de acceso esta relacionada, entonces verifica que el
            // objeto sea válido conforme a la ruta de acceso en la entidad
            if (arrPath.length > 1)
            {
                loopPath = arrPath;

                for (int z = 0; z < loopPath.length; z++)
                {
                    sPart = loopPath[z];

                    // Solo procesa el atributo como una entidad si no es el último
                    if (string.op_Inequality_Boolean(sPart, arrPath[arrPath.length - 1]))
                    {
                        // An attribute moves the walk to its related entity. A fact ends the check
                        // with false. Any other name throws with the entity name and the full path
                        // as format arguments.
                        if (oEntity.get_Attributes().ContainsKey(sPart))
                            oEntity = oEntity.get_Attributes().get_Item_CAttributesHashTable(sPart).get_RelatedEntity();
                        else if (oEntity.get_Facts().ContainsKey(sPart))
                        {
                            // No puede mostrar facts, pero si atributos
                            result = false;
                            refPF.obj = sPF;
                            return result;

                        }
                        else
                            throw new ApplicationException(string.Format(
                                    CResources.GetResourceString("CWorkItemQueryDA_InvalidEntityPath",
                                    "Invalid Entity Path"), oEntity.get_Name(), sAttribPath));

                    } // if				

                } // For Each sPart In arrPath				

            } // if			

            result = true;
            refPF.obj = sPF;
            return result;

        } // if	

        result = false;
        refPF.obj = sPF;
        return result;

    }
}
