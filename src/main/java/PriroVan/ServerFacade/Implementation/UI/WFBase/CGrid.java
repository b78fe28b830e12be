package PriroVan.ServerFacade.Implementation.UI.WFBase;

import PriroVan.Defs.CFieldRenderHookArgs;
import PriroVan.Defs.CGridColumn;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EGridColumnAlign;
import PriroVan.Defs.EGridColumnVAlign;
import PriroVan.Defs.IGrid;
import PriroVan.Defs.ISite;
import PriroVan.Defs.MagicFormDefs;
import PriroVan.ServerFacade.Implementation.UI.Util.CASP;
import PriroVan.ServerFacade.Implementation.UI.Util.CHTML;
import PriroVan.WFES.Query.CWorkItemQuery;
import PriroVan.WFES.Query.QueryConsts;

import Vision.DA.IDataProvider;
import Vision.Defs.EDataType;
import Vision.Settings.CSettingsFactory;

import system.AsyncCallback;
import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.Convert;
import system.DBNull;
import system.Data.DataColumn;
import system.Data.DataRowView;
import system.Data.DataSet;
import system.Data.DataTable;
import system.Data.DataView;
import system.DateTime;
import system.Decimal;
import system.Delegate;
import system.DelegateHelper;
import system.IAsyncResult;
import system.IDisposable;
import system.Int32;
import system.MulticastDelegate;
import system.Objectpeer;
import system.Reflection.MethodInfo;
import system.Run;
import system.Type;
import system.TypeCode;
import system.exception;
import system.string;

public class CGrid extends Objectpeer implements IGrid {
public static final String AN_iNET = "prirovan.serverfacade";

public CGrid() {
}

//#region IGrid

public ISite get_PageContext_IGrid()
{
return get_PageContext();
}

public boolean get_bFillSchema_IGrid()
{
return get_bFillSchema();
}

public void set_bFillSchema_IGrid(boolean value)
{
set_bFillSchema(value);
}

public boolean get_bShowFooter_IGrid()
{
return get_bShowFooter();
}

public void set_bShowFooter_IGrid(boolean value)
{
set_bShowFooter(value);
}

public boolean get_bDisplayHourInDateTime_IGrid()
{
return get_bDisplayHourInDateTime();
}

public void set_bDisplayHourInDateTime_IGrid(boolean value)
{
set_bDisplayHourInDateTime(value);
}

public int get_GroupColumn_IGrid()
{
return get_GroupColumn();
}

public void set_GroupColumn_IGrid(int value)
{
set_GroupColumn(value);
}

public Object get_oUserParam_IGrid()
{
return get_oUserParam();
}

public void set_oUserParam_IGrid(Object value)
{
set_oUserParam(value);
}

public void AddColumn_IGrid(CGridColumn GridColumn)
{
AddColumn(GridColumn);
}

public void Draw_IGrid(DataTable dtData)
{
Draw(dtData);
}

public void Draw_IGrid(DataSet dsData, DataTable dtData)
{
Draw(dsData, dtData);
}

public void Draw_IGrid(DataSet dsData, DataView dvData)
{
Draw(dsData, dvData);
}

public void RenderHeader_IGrid(DataTable dtData, hashtable htQS)
{
RenderHeader(dtData, htQS);
}

public void Dispose_IDisposable()
{
Dispose();
}

//#endregion

public ISite get_PageContext()
{
return m_PageContext;
}

//#region EVENTS

    /** 
    Function called to override de rendering of the cells of the grid
    
    */
    public static class FieldRenderHook extends MulticastDelegate {
public static final String AN_iNET = "prirovan.serverfacade";

public FieldRenderHook()
{
} //FieldRenderHook

public FieldRenderHook(Object target, int method) {
}

public FieldRenderHook(Object o, MethodInfo m) {
    super(o,m);
}

public void Invoke(Object sender, CFieldRenderHookArgs e)
{
Object[] dummyparams = new Object[]{sender, e}; //delegate parameters
this.DynamicInvoke(dummyparams);
} //Invoke

public IAsyncResult BeginInvoke(Object sender, CFieldRenderHookArgs e, AsyncCallback callback, Object _object)
{
IAsyncResult result = null;

Object[] dummyparams = new Object[]{sender, e, callback, _object}; //delegate parameters
result = DelegateHelper.BeginInvoke(this,"Invoke",dummyparams); // dynamic invoke of BeginInvoke 

return result;
} //BeginInvoke

public void EndInvoke(IAsyncResult result)
{
DelegateHelper.EndInvoke(this, result);   // dynamic invoke of EndInvoke
} //EndInvoke

}


public FieldRenderHook EFieldRenderHook;
//#endregion

//#region Variables
public CHTML H;

public CASP A;

//Conexion a BD
public IDataProvider m_oDB;

public arrayList m_GridColumns;
//Indices de la columna sobre la cual podría o debe de agrupar el grid.

public int m_iGroupingFields;
public ISite m_PageContext;
public Object m_oUserParam;
public boolean m_bSaveForm;
public boolean m_bFillSchema;
public boolean m_bShowFooter ;
public boolean m_bDisplayHourInDateTime ;
//Columna sobre la cual se pondrá un Link
public int iLink;
public String sPagEdit;
public String sTitle;
//Limite de Registros a mostrar por página
public int iSize;
//Numero de Página seleccionada
public int iActualPag;
//Número total de páginas
public int iTotalPages;
//Columna a ordenar, si se desea
public String sOrden;
public String sPagSource;
//Token que se va a utilizar para comparar en la QueryString.
public String sHiddenToken;
public String m_sGridRowClassName;



    
    
//#endregion

//#region Métodos

    /** 
    Constructor con contexto de página y conexión a BD
     * @param PageContext 
     * @param oDB 
    */
    public  CGrid(ISite PageContext, IDataProvider oDB)
{
    


sPagSource = "";
m_bShowFooter = true;
m_bDisplayHourInDateTime = false;
m_bSaveForm = false;
m_GridColumns = new arrayList();
m_oUserParam = null;
m_iGroupingFields = -1;
m_sGridRowClassName = "";
iActualPag=-1;

    m_PageContext =PageContext;
this.m_oDB = oDB;
this.H = new CHTML(this.m_PageContext);
this.A = new CASP(this.m_PageContext);
this.iLink=-1;
this.sHiddenToken = "h_";
this.m_bFillSchema = true;
//Tamaño de tabla por defecto : 10 
this.iSize = 10;
} //New  

public  CGrid(ISite PageContext)
{
    

sPagSource = "";
m_bShowFooter = true;
m_bDisplayHourInDateTime = false;
m_bSaveForm = false;
m_GridColumns = new arrayList();
m_oUserParam = null;
m_iGroupingFields = -1;
m_sGridRowClassName = "";
iActualPag=-1;

    m_PageContext =PageContext;
this.m_oDB = null;
this.H = new CHTML(this.m_PageContext);
this.A = new CASP(this.m_PageContext);
this.iLink=-1;
this.sHiddenToken = "h_";
this.m_bFillSchema = true;
//Tamaño de tabla por defecto : 10 
this.iSize = 10;
} //New  

/**
	Use this method to assign or unassign event handler for the event.
*/
public void add_EFieldRenderHook(FieldRenderHook value)
{

EFieldRenderHook = (FieldRenderHook)Delegate.Combine(EFieldRenderHook, value);
}

public void remove_EFieldRenderHook(FieldRenderHook value)
{

EFieldRenderHook = (FieldRenderHook)Delegate.Remove(EFieldRenderHook, value);
}

/** 
    Dispose
    Destruccion del objeto
    */
public void  Dispose()
{
        if (!(this.m_oDB == null)) {
            this.m_oDB.Dispose_IDisposable();
            this.m_oDB = null;
        } //endif
        
    this.H = null;
} //Dispose

/** 
    bFillSchema
    Sí se debe actualizar o no el DATASET con el esquema
    de la DB
    */



public boolean get_bFillSchema()
{
return this.m_bFillSchema;
}

public void set_bFillSchema(boolean value)
{
this.m_bFillSchema = value;
}


/** 
    bShowFooter
    Muestra Opciones Footer en el grid. {Página <x> le <n>
    [NuevaPagina][AnteriorPagina][SiguientePagina][UltimaPagina]
    {Mostrar Footer por defecto}
    */



public boolean get_bShowFooter()
{
return this.m_bShowFooter;
}

public void set_bShowFooter(boolean value)
{
this.m_bShowFooter = value;
}

public boolean get_bDisplayHourInDateTime()
{
return this.m_bDisplayHourInDateTime;
}

public void set_bDisplayHourInDateTime(boolean value)
{
this.m_bDisplayHourInDateTime = value;
}

/** 
    GroupColumn
    Columna sobre la cual se debe hacer agrupamiento
    */



public int get_GroupColumn()
{
return this.m_iGroupingFields;
}

public void set_GroupColumn(int value)
{
this.m_iGroupingFields = value;
}

/** 
    oUserParam
    Objeto para ser usado en el "hook" de renderizado de datos
    (EFieldRenderHook).
    */



public Object get_oUserParam()
{
return this.m_oUserParam;
}

public void set_oUserParam(Object value)
{
this.m_oUserParam = value;
}

/** 
    AddColumn
    Añade una columna con propiedades a la instancia de la
    clase CGridColumn al GRID.
     * @param GridColumn
    */
    public void AddColumn(CGridColumn GridColumn)
{
m_GridColumns.Add(GridColumn);

} //AddColumn

/** 
    Draw
    Método overloading, para dibujar sin el objeto dataview
     * @param dtData 
    */
    public void Draw(DataTable dtData)
{
this.Draw(null,dtData);
} //Draw

/** 
    Draw
    Método overloading, para dibujar sin el objeto dataview
     * @param dsData 
     * @param dtData 
    */
    public void Draw(DataSet dsData, DataTable dtData)
{
this.Draw(dsData,dtData.get_DefaultView());
} //Draw

/** 
    Draw
    Procedimiento de dibujo del GRID.  
    DataSet --> La información del esquema de la DB
    DataView --> Los datos que se van a mostrar 
     * @param dsData 
     * @param dvData 
    */
    public void Draw(DataSet dsData, DataView dvData)
{
int i = 0;
int iCol = 0;
int iPageBlock = 0;
String sQS = "";
String sPageLink = "";
String sNavLink = "";
int iFirstPage = 0;
int iLastPage = 0;
int iGridCol = 0;
DataRowView drData = null;
DataColumn dcData = null;
DataColumn dcCol = null;
CGridColumn oGridCol = null;
String sDisplayName = "";
Object oLastGroupContent = null;
Object oGroupContent = null;
CGridColumn GridCol = null;
int iNumColumns = 0;
CGridColumn gridColumn = null;

IEnumerator gridColumnsEnum = null;
IEnumerator dataColumnsEnum = null;
IDisposable gridColumnsDisposable = null;
IDisposable dataColumnsDisposable = null;

DataTable dtData; 

   hashtable htQS = null; 
    
    


dtData = dvData.get_Table();

this.m_sGridRowClassName = "";

if (dvData.get_Count() == 0) {
   this.H.W("<table border=\"0\" cellspacing=\"2\" cellpadding=\"2\" width=\"90%\">");
    //Titulo de la grid
    if (!this.sTitle.isEmpty()) {
    this.H.W(string.Concat("<tr><td colspan=\"50\" class=\"header\" valign=\"top\">", this.sTitle, "</td></tr>"));
    } //endif
    
    this.H.W(string.Concat("<tr><td>", CResourceManager.get_RM().GetString("SearchReturnedNoResults"),
     "</td></tr>"));

    this.H.W("</table>");

        return;
} //endif
if (CUtil.isEmpty(this.sOrden)) {       

    sOrden = A.ReadQFString("orden", "");

        } //endif
if (this.m_iGroupingFields >= 0) {
    //Sí se especifica Columnas
    if (this.m_GridColumns.get_Count() > 0) {
        //Si se intenta agrupar sobre una columna por la cual
        //ya se está ordenando
        if (string.get_Length(sOrden) > 0 && dvData.get_Table().get_Columns().Contains(sOrden)) {
            iCol = 0;
                gridColumnsEnum = this.m_GridColumns.GetEnumerator();
    try {

            while (gridColumnsEnum.MoveNext_IEnumerator()) {
                oGridCol = (CGridColumn) gridColumnsEnum.get_Current_IEnumerator();

                if (string.op_Equality_Boolean(oGridCol.get_GridDataColumn().get_ColumnName(), sOrden)) {
                    //Esta es la columna
                    this.m_iGroupingFields = iCol;
                    break;
                } //endif
                
                iCol++;
            } //wend
            } finally { gridColumnsDisposable = (gridColumnsEnum instanceof IDisposable ? (IDisposable) gridColumnsEnum : null);
                if (gridColumnsDisposable!= null) gridColumnsDisposable.Dispose_IDisposable();
                } //end try/finally

        } //endif
        
        if (this.m_GridColumns.get_Count() > this.m_iGroupingFields) {
            dvData.set_Sort(((CGridColumn) this.m_GridColumns.get_Item(this.m_iGroupingFields)).get_GridDataColumn().get_ColumnName());
            } else {
            //la columna ya no existe
            this.m_iGroupingFields = -1;
            
        } //endif
    } else {
        if (dvData.get_Table().get_Columns().get_Count() > this.m_iGroupingFields) {
            dvData.set_Sort(dvData.get_Table().get_Columns().get_Item(this.m_iGroupingFields).get_ColumnName());
        } //endif
    } //endif
} else {   
    if (string.get_Length(sOrden) > 0 && dvData.get_Table().get_Columns().Contains(sOrden) && !this.GridAlreadySorted()) {
    dvData.set_Sort(sOrden);
    } //endif
                        
} //endif
this.H.W("<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\" width=\"90%\">");
this.H.W(string.Concat("<tr><td colspan=\"50\" class=\"header\" valign=\"top\">", this.sTitle, "</td></tr>"));


if (this.iActualPag == -1 && !CUtil.isEmpty(this.m_PageContext.get_Request_ISite().get_QueryString_IHttpRequest().get_Item("pag"))) {    
    this.iActualPag = Convert.ToInt32(this.m_PageContext.get_Request_ISite().get_QueryString_IHttpRequest().get_Item("pag"));
}
this.iTotalPages = (dvData.get_Count() - 1) / this.iSize + 1;
if (this.iActualPag < 1 || this.iTotalPages < this.iActualPag) {
    this.iActualPag = 1;    



}
      
htQS = new hashtable();
htQS.Add("orden", sOrden);
htQS.Add("pag", new Int32(this.iActualPag));
// Se inicializa la QueryString con los valores ya existentes
htQS = QSFilter(htQS);
 //Dibujar el encabezado del grid
RenderHeader(dtData, htQS);


          
// se coloca manejo de situaciones excepcionales cuando ocurre error en el filtro
try {    
    dvData.set_RowFilter(RenderFilter(htQS));
}
    catch(Exception caughtException)    {
Exception error=exception.GetException(caughtException);

Run.run((exception) error);
          dvData.set_RowFilter("-1 = 0");      
    this.H.W("<table border=\"0\" cellspacing=\"2\" cellpadding=\"2\" width=\"90%\">");
    this.H.W(string.Concat("<tr><td>", CResourceManager.get_RM().GetString("GridFilterError"), "</td></tr>"));

    this.H.W("</table>");
        }//end exception handling

// se recalculan el numero de las paginas
this.iTotalPages = (dvData.get_Count() - 1) / this.iSize + 1;
if (this.iActualPag < 1 || this.iTotalPages < this.iActualPag) {
    this.iActualPag = 1;    



}
               oLastGroupContent = "";
for (i = 0 ; (i + this.iSize * (this.iActualPag - 1)) < dvData.get_Count() && i <= this.iSize - 1 ; i++) {
drData = dvData.get_Item(i + this.iSize * (this.iActualPag - 1));
//Si el valor de la columna sobre la cual se debe agrupar es diferente al valor
//de el registro anterior entonces
if (m_iGroupingFields >= 0) {
    //mostrar caja de agrupamiento.
    if (this.m_GridColumns.get_Count() <= 0) {
        oGroupContent = drData.get_Item(dvData.get_Table().get_Columns().get_Item(this.m_iGroupingFields).get_Ordinal());
    } else {
        oGroupContent = drData.get_Item(((CGridColumn) this.m_GridColumns.get_Item(this.m_iGroupingFields)).get_GridDataColumn().get_Ordinal());
    } //endif
    



    

    

    
    if ((!(Objectpeer.Equals(oLastGroupContent, oGroupContent))) && ((oLastGroupContent instanceof DateTime ? (DateTime) oLastGroupContent : null) == null || DateTime.op_Inequality_Boolean(Convert.ToDateTime(oLastGroupContent).get_Date(), Convert.ToDateTime(oGroupContent).get_Date()))) {

                GridCol = null;

        if (this.m_GridColumns.get_Count() > 0) {
            GridCol = (CGridColumn) this.m_GridColumns.get_Item(this.m_iGroupingFields);

            oLastGroupContent = drData.get_Item(GridCol.get_GridDataColumn().get_Ordinal());
            dcData = GridCol.get_GridDataColumn();
            sDisplayName = GridCol.get_ColumnDisplayName();
            iNumColumns = this.m_GridColumns.get_Count();
        } else {
            oLastGroupContent = drData.get_Item(dvData.get_Table().get_Columns().get_Item(this.m_iGroupingFields).get_Ordinal());
            dcData = dvData.get_Table().get_Columns().get_Item(this.m_iGroupingFields);
            sDisplayName = dvData.get_Table().get_Columns().get_Item(this.m_iGroupingFields).get_ColumnName();
            iNumColumns = dvData.get_Table().get_Columns().get_Count();
        } //endif
        
        this.H.W(string.Concat("<tr><td colspan=", new Int32(iNumColumns - 1), "><table><tr><td>"));
        this.H.W(string.Concat("<b> \u2022  </b>", sDisplayName, ": </td>"));
        this.RenderField(dsData, dcData, drData, GridCol);
        this.H.W("</tr></table></td></tr>");
    } //endif
} //endif
       //Generar línea de la tabla del GRID 

if (i % 2 == 0) {
    this.H.W("<tr class=\"gridline1\">");
    this.m_sGridRowClassName = "gridline1";
} else {
    this.H.W("<tr class=\"gridline2\">");
    this.m_sGridRowClassName = "gridline2";
} //endif



//Si se definieron columnas (Objetos GridColumns)
if (this.m_GridColumns.get_Count() > 0) {
    for (iGridCol = 0 ; iGridCol < this.m_GridColumns.get_Count() ; iGridCol++) {
        //No redibujar la columna de agrupamiento de información
        if (iGridCol != this.m_iGroupingFields) {
            gridColumn = (CGridColumn) this.m_GridColumns.get_Item(iGridCol);
                    
    
            RenderField(dsData, gridColumn.get_GridDataColumn(), drData, gridColumn);
        } //endif
    } //endfor

} else
{
    
            dataColumnsEnum = dtData.get_Columns().GetEnumerator();
    try {
    while (dataColumnsEnum.MoveNext_IEnumerator())
    {
        
        dcCol = (DataColumn) dataColumnsEnum.get_Current_IEnumerator();
        //No Dibujar la columan de grupo 
        if (!(dcCol.get_Ordinal() == this.m_iGroupingFields)) {

            //Las columnas cuyo nombre empieza con sHiddenToken se consideran como parámetros
            //ocultos y no se dibujan a pesar de estar en el SELECT
            if (string.get_Length(dcCol.get_ColumnName()) < 2 || string.op_Inequality_Boolean(string.Substring(dcCol.get_ColumnName(), 0, 2), this.sHiddenToken)) {

                    RenderField(dsData, dcCol, drData, null);
                } //endif
        } //endif
    } }
    finally{ dataColumnsDisposable = (dataColumnsEnum instanceof IDisposable ? (IDisposable) dataColumnsEnum : null);
        if (dataColumnsDisposable != null) dataColumnsDisposable.Dispose_IDisposable();
        } //end try/finally

} //endif
             
//Cerrar línea de la Tabla del GRID

this.H.W("</tr>");
} //next i


// imprimir los datos del resumen
iPageBlock = 10;
if (this.iTotalPages > 1) {    

                    
    this.H.W("<tr>");
    this.H.W(String.format("<td colspan='%s' class=\"gridline1 TDSumary\" style=\"text-align: left;\">", Integer.valueOf(this.m_GridColumns.get_Count())));
    this.H.W("<table class=\"SummaryTable\" cellpadding=\"0\" cellspacing=\"0\"><tr>");
                }//end if

//Opciones Footer

       
if (this.m_bShowFooter && this.iTotalPages > 1) {    
    this.H.W("<td class=\"nbTD\"><img src=\"../../img/lista/mainbullet.gif\" border=\"0\"></td>");
    this.H.W(new StringBuilder("<td class=\"nbTD BAHlColor\">").append(CResourceManager.get_RM().GetString("GridRecordsNavigationPage")).append("</td>").toString());
    this.H.W(new StringBuilder("<td class=\"nbTD gridline2\">").append(string.Format(CResourceManager.get_RM().GetString("GridRecordsNavigation"), Integer.valueOf(this.iActualPag), Integer.valueOf(this.iTotalPages))).append("</td>").toString());
         
    
    this.H.W("<td class=\"nbTD\">&nbsp;</td><td class=\"nbTD\"><img border=\"0\" src=\"../../img/WorkPortal/dividershort.gif\"></td>");
    this.H.W(new StringBuilder("<td class=\"nbTD BAHlColor\">").append(CResourceManager.get_RM().GetString("GridTotalRecords")).append("</td>").toString());
    
    this.H.W(new StringBuilder("<td class=\"nbTD gridline2\"><b>").append(dvData.get_Count()).append("</b></td>").toString());
    
    this.H.W("<td class=\"nbTD\">&nbsp;</td><td class=\"nbTD\"><img border=\"0\" src=\"../../img/WorkPortal/dividershort.gif\"></td>");
        
} //endif
                 
if (this.iActualPag-1 > 0 && this.iTotalPages > 1) {    
    htQS.set_Item("pag", new Int32(1));
    sQS = ModifyLinkToSave(this.A.BuildQueryString(htQS));
                
    this.H.W("<td class=\"nbTD\">");
          
    H.A(this.sPagSource, "", "", "nblnk", sQS, "<< ");

    this.H.W("</td>");
    this.H.W("<td class=\"BAOpColor\">|</td>");
                
    if (this.iTotalPages > iPageBlock) {    
 //Si se puede pasar bloque de páginas

        if (this.iActualPag > iPageBlock) {
    //Si es posible devolverse un bloque de páginas
            htQS.set_Item("pag", new Int32(this.iActualPag - iPageBlock));
            sQS = ModifyLinkToSave(this.A.BuildQueryString(htQS));
             
            this.H.W("<td class=\"nbTD\">");
                       
            H.A(this.sPagSource, "", "", "nblnk BAHlColor", sQS, "< ");
              
            this.H.W("</td>");
            this.H.W("<td class=\"BAOpColor\">|</td>");
        } else {                                                   
    

    //No es posible devolverse un bloque de páginas
            this.H.W("<td class=\"nbTD BAHlColor\">");
            this.H.W(   "<");
            this.H.W("</td>");
            this.H.W("<td class=\"BAOpColor\">|</td>");
        } //endif
    } //endif
} else if (this.iTotalPages > 1) {    
       
    this.H.W("<td class=\"nbTD\">");
    this.H.W(    "<< ");
    this.H.W("</td>");
    this.H.W("<td class=\"BAOpColor\">|</td>");

    if (this.iTotalPages > iPageBlock) {    

    //No es posible devolverse un bloque de páginas
        this.H.W("<td class=\"nbTD BAHlColor\">");
        this.H.W(   "<");
        this.H.W("</td>");
        this.H.W("<td class=\"BAOpColor\">|</td>");
    } //endif
} //endif

if (this.iActualPag - (iPageBlock / 2) <= 0) {
   
    iFirstPage = 1;    
} else {
       
    iFirstPage = this.iActualPag - (iPageBlock / 2);
} //endif

if (this.iActualPag + (iPageBlock / 2) >= this.iTotalPages) {
   
    iLastPage = this.iTotalPages;
} else {
    iLastPage = this.iActualPag + (iPageBlock / 2);
} //endif

if (iLastPage - iFirstPage < iPageBlock) {
    if (iFirstPage < iPageBlock / 2) {
                    iLastPage = iLastPage + (iPageBlock - (iLastPage - iFirstPage));
    if (iLastPage <= this.iTotalPages) {        iLastPage = iLastPage;
    } else {        iLastPage = this.iTotalPages;
    } //endif
    } else if ((iLastPage - iFirstPage) < iPageBlock) {
        iFirstPage = iFirstPage - (iPageBlock - (iLastPage - iFirstPage));
        if (iFirstPage >= 1) {  
            iFirstPage = iFirstPage;  
        } else {  
            iFirstPage = 1;  
        } //endif    
    } //endif
} //endif

//Generar los cuadros en cada una de las páginas
if (this.iTotalPages > 1) {    
    for (i = iFirstPage ; i <= iLastPage ; i++) {
        if (i == this.iActualPag) {
     
            this.H.W("<td class=\"nbTD BAMnColor\">");
            this.H.W(    new StringBuilder("<b class =\"BAHlColor\">[</b>").append(i).append("<b class =\"BAHlColor\">]</b>").toString());
    
            this.H.W("</td>");
            this.H.W("<td class=\"BAOpColor\">|</td>");
        } else {

    
            htQS.set_Item("pag", new Int32(i));
    
            sPageLink = ModifyLinkToSave(this.A.BuildQueryString(htQS));
    
            this.H.W("<td class=\"nbTD\">");
            H.A(this.sPagSource, "", "", "nblnk BAOpColor", sPageLink, Int32.ToString(i));
            this.H.W("</td>");
    
            this.H.W("<td class=\"BAOpColor\">|</td>");
        } //endif
    } //next i
} //endif

if (this.iActualPag != this.iTotalPages && this.iTotalPages > 1) {    
//Si se puede avanzar hasta un bloque de página
    if (this.iTotalPages > iPageBlock) {
            
        if (this.iActualPag <= this.iTotalPages - iPageBlock) {
            htQS.set_Item("pag", new Int32(this.iActualPag + iPageBlock));
            sNavLink = ModifyLinkToSave(this.A.BuildQueryString(htQS));
    
            this.H.W("<td class=\"nbTD\">");
    
            H.A(this.sPagSource, "", "", "nblnk BAHlColor", sNavLink, " >");
            this.H.W("</td>");
    
            this.H.W("<td class=\"BAOpColor\">|</td>");
        } else {
    
    //No se puede avanzar un bloque de páginas

            this.H.W("<td class=\"nbTD BAHlColor\">");
    this.H.W(">");
    this.H.W("</td>");
    this.H.W("<td class=\"BAOpColor\">|</td>");
        } //endif
            

    } //endif
          
        //ir a la última página

    htQS.set_Item("pag", new Int32(this.iTotalPages));

    sNavLink = ModifyLinkToSave(this.A.BuildQueryString(htQS));
     
    this.H.W("<td class=\"nbTD\">");
    H.A(this.sPagSource, "", "", "nblnk", sNavLink, " >>");

    this.H.W("</td>");
    this.H.W("<TD class=\"BAOpColor\">|</TD>");
} else if (this.iTotalPages > 1) {    
    if (this.iTotalPages > iPageBlock) {
    this.H.W("<td class=\"nbTD BAHlColor\">");
    this.H.W(" >");
    this.H.W("</td>");
    this.H.W("<td class=\"BAOpColor\">|</td>");
    } //endif
                
    this.H.W("<td class=\"nbTD\">");
    this.H.W(">>");
    this.H.W("</td>");
    this.H.W("<td class=\"BAOpColor\">|</td>");

} //endif
          
if (this.iTotalPages > 1) {    
    this.H.W("</tr></table>"); 
    
    this.H.W("</td>");
    this.H.W("</tr>");
} //end if

if (this.m_bShowFooter) {    
    this.H.W("<tr>");
    this.H.W(string.Format("<td colspan='{0}' class=\"TDShadow\"style=\"background-image: url(../../img/WorkPortal/CellShadow.gif);\">&nbsp;</td>", Integer.valueOf(this.m_GridColumns.get_Count())));
    this.H.W("</tr>");
} //endif

this.H.FTable();

if (A.ReadQFInt("h_idQueryForm", 0) > 0) {
    if (string.op_Equality_Boolean(CSettingsFactory.getSettings().get_Item_CAppSettings("ShowExportToExcelLink"), "1")) {
        this.H.W("<br>");
        this.H.A(this.sPagSource, "", "_blank", "", string.Concat(this.A.BuildQueryString(htQS), "&x2xl=true"), CResourceManager.get_RM().GetString("LnkExportToExcel"));
    } //endif
    
    this.H.W("<br>");
    this.H.A("SaveQuery.aspx", "", "", "", this.A.BuildQueryString(htQS), CResourceManager.get_RM().GetString("LnkSaveQuery"));
} //endif

RenderFilterHiddenFields();

} //Draw

/**
	Process querystring filter hashtable for the grid.
	
	@params : htFilter - filters parameter hashtable
	@return: hashtable filter process
*/
public hashtable QSFilter(hashtable htFilter)
{
return htFilter;
}

public void DisplayFilterButton()
{

}

public String RenderFilter(hashtable htQS)
{
return "";
}

public void RenderFilterHiddenFields()
{
} 

public void RenderHeader(DataTable dtData, hashtable htQS)
{
Object oQSClone = null;
hashtable htQS2 = null;
boolean bFilterButton = false;
int i = 0;
CGridColumn GridCol = null;
DataColumn dcData = null;
hashtable htQSHeader = null;

IEnumerator dcEnum = null;
IDisposable dcDisposable = null;

//Imprimir Columnas del Grid
this.H.W("<tr>");

// Inicializar bandera como falso.
bFilterButton = false;

if (this.m_GridColumns.get_Count() > 0) {
    for (i = 0 ; i < this.m_GridColumns.get_Count() ; i++) {
        
        
        //No Colocar esta columna como parte del HEADER 
        if (!(i == this.m_iGroupingFields)) {

            GridCol = (CGridColumn) this.m_GridColumns.get_Item(i);

            this.H.W("<td class=\"ListHeaderLinks\" valign=\"top\" style=\"\">");
            
            if (GridCol.get_GridDataColumn() != null) {
                if (!(bFilterButton)) {
                    DisplayFilterButton();
                    this.H.W("&nbsp;&nbsp;&nbsp;");
                    bFilterButton = true;
                } //endif
                oQSClone = htQS.Clone();
                 htQS2 = (oQSClone instanceof hashtable ? (hashtable) oQSClone : null); 
              htQS2.set_Item("orden", GridCol.get_GridDataColumn().get_ColumnName());
                AddWIQueryOrderParam(htQS2, GridCol.get_GridDataColumn());
                H.A(this.sPagSource, "", "", "", ModifyLinkToSave(this.A.BuildQueryString(htQS2)), GridCol.get_ColumnDisplayName());
            } else {
     //Columna que no tiene campo en la DB, no se puede ordenar por ella      
                this.H.W(string.Concat(GridCol.get_ColumnDisplayName(), "&nbsp;"));
    if (!(bFilterButton)) {
                {
                    DisplayFilterButton();
                    bFilterButton = true;
                }
                } //endif
            } //endif
            
            this.H.W("</td>");
        } //endif

      } //endfor

} else

{
   
    
        
    dcEnum = dtData.get_Columns().GetEnumerator();
    try{
    while (dcEnum.MoveNext_IEnumerator())
    {
        
        dcData = (DataColumn) dcEnum.get_Current_IEnumerator();
        //No Colocar esta columna como parte del HEADER 
        if (!(dcData.get_Ordinal() == this.m_iGroupingFields)) {

            //Las columnas cuyo nombre empieza con sHiddenToken se consideran como parámetros
            //ocultos 
            if (string.get_Length(dcData.get_ColumnName()) < 2 || string.op_Inequality_Boolean(string.Substring(dcData.get_ColumnName(), 0, 2), this.sHiddenToken)) {

            //Adicionar nuevos parámetros para ordenar la pagina
                oQSClone = htQS.Clone();            htQSHeader = (oQSClone instanceof hashtable ? (hashtable) oQSClone : null);
            this.H.W("<td class=\"headerlinks\" valign=\"top\">"); 
             htQSHeader.set_Item("orden", dcData.get_ColumnName()); 
              
            H.A(this.sPagSource, "", "", "headerlinks", ModifyLinkToSave(this.A.BuildQueryString(htQSHeader)), dcData.get_ColumnName());
            this.H.W("</td>");
            }
        }
    } 
    }

    finally 
    {
        dcDisposable = (dcEnum instanceof IDisposable ? (IDisposable) dcEnum : null);
        if (dcDisposable != null) dcDisposable.Dispose_IDisposable();}
} //endif

this.H.W("</tr>");

} //RenderHeader

/**
	Agrega al elemento que realiza la ordenacion los parametros que se requieren para realizar
	 * la ordenacion por la ventana de workitem list.
	 * @param htQS Parametros de la URL a los cuales se agregan los parametros de orden.
	 * @param dcGridColumn La columna del grid.
*/
public void AddWIQueryOrderParam(hashtable htQS, DataColumn dcGridColumn)
{
String sAttributePath = "";
String sQSKey = "";
String sKeyPrefix = "";
String sQueryColQSParam = "";
String sSortPrefix = null;
String sColSortKey = "";
String sColOrder = "";
String sSortValueOut = null;
String sSortValueInv = null;
String sColSortValue = "";
arrayList arrsKeyToClear = null;
Object oKeyToClear = null;
boolean bInternalColumn = false;
Object oUserParam = null;

IEnumerator qsKeyEnum = null;
IEnumerator keyToClearEnum = null;
IDisposable qsKeyDisposable = null;
IDisposable keyToClearDisposable = null;

    
    // obtiene el parametro UserParam
    oUserParam = this.get_oUserParam();
    
    // Si la query es diferente de WorkItemQuery no se necesita realizar ordenamiento adicional necesario para
    // workitemlist, por lo tanto no se requiere ninguna accion
    if ((oUserParam instanceof CWorkItemQuery ? (CWorkItemQuery) oUserParam : null) == null) { return; }
     
    // Obtiene el atributo de la columna que quiere ordenar.
    sAttributePath = Objectpeer.ToString(dcGridColumn.get_ExtendedProperties().get_Item(QueryConsts.AttributePathProperty));
    
    // limpia los atributos de ordenamiento se puede ordenar por una sola columna por solicitud
    arrsKeyToClear = new arrayList();
    
            qsKeyEnum = this.m_PageContext.get_Request_ISite().get_QueryString_IHttpRequest().get_Keys().GetEnumerator();
    try {

    while (qsKeyEnum.MoveNext_IEnumerator()) {
        
        sQSKey = (String)qsKeyEnum.get_Current_IEnumerator();         
        //Coloco el prefijo en una variable para poder hacer el reemplazo.
        sKeyPrefix = string.Substring(string.ToString(sQSKey), 0, 2);         
        //Reviso los primeros dos valores de para ver si son de orden
        if (string.op_Equality_Boolean(sKeyPrefix, MagicFormDefs.pfxInternalSort) || string.op_Equality_Boolean(sKeyPrefix, MagicFormDefs.pfxSort)) {  


            arrsKeyToClear.Add(sQSKey);
        } //endif
        
    } //wend
    } finally { qsKeyDisposable = (qsKeyEnum instanceof IDisposable ? (IDisposable) qsKeyEnum : null);
        if (qsKeyDisposable!= null) qsKeyDisposable.Dispose_IDisposable();
        } //end try/finally

            keyToClearEnum = arrsKeyToClear.GetEnumerator();
    try {

    while (keyToClearEnum.MoveNext_IEnumerator()) {
        oKeyToClear = keyToClearEnum.get_Current_IEnumerator();
          
        htQS.set_Item((String) oKeyToClear, "");
    } //wend
    } finally { keyToClearDisposable = (keyToClearEnum instanceof IDisposable ? (IDisposable) keyToClearEnum : null);
        if (keyToClearDisposable!= null) keyToClearDisposable.Dispose_IDisposable();
        } //end try/finally

    // Sí es un campo interno se convierte el atributo de la columna al campo real
    bInternalColumn = string.op_Equality_Boolean(string.Substring(sAttributePath, 0, 2), MagicFormDefs.pfxInternal);
    if (!bInternalColumn) {
     
        sQueryColQSParam = string.Replace(sAttributePath, ".", "__");
    } else {
        
        sQueryColQSParam = this.GetInternalFieldFromPath(sAttributePath);
    } //endif
     
    
    // Se verifica valor de query string diferente de vacio
    if (string.get_Length(sQueryColQSParam) <= 0) {
        return;
    }
    
    // Sí se requiere indicar que es una columna interna se agrega el prefijo correspondiente
    if (!bInternalColumn) {
        sSortPrefix = MagicFormDefs.pfxSort;
    } else {
        sSortPrefix = MagicFormDefs.pfxInternalSort;
    } //endif
     
    // Nombre del atributo a ordenar
    sColSortKey = string.Concat(sSortPrefix, sQueryColQSParam);
    
    // obtiene el valor del atributo a ordenar, sí tiene Ascendente se cambia por descendente y viceversa, por defecto sorted ascendente
    sColOrder = this.A.ReadQFString(sColSortKey, "");
    if (string.get_Length(sColOrder) <= 0) {
        sSortValueOut = MagicFormDefs.SortAscending;
    } else {
        
        sSortValueInv = MagicFormDefs.SortDescending;
        if (!string.op_Equality_Boolean(sColOrder, MagicFormDefs.SortAscending)) {
            sSortValueInv = MagicFormDefs.SortAscending;
        } //endif
         
        sSortValueOut = sSortValueInv;
    } //endif
     
    sColSortValue = sSortValueOut;
    
    //Instrucción incluida para cambiar el ordenamiento actual, ubicado en el encabezado de la columna.
    
    htQS.set_Item(sColSortKey, sColSortValue);
    
} //AddWIQueryOrderParam

/**
	Devuelve el atributo extendido para campos internos
	 * @param sAttributePath El atributo extendido a covertir
	 * @return El nombre de campo interno requerido por el sp
*/
public String GetInternalFieldFromPath(String sAttributePath)
{
String sInternalPath = "";
String sResult = "";

    
    // para obtener el valor del campo interno se omite el prefijo de dos caracteres del atributo
    sInternalPath = string.Substring(sAttributePath, 2);
    if (string.op_Equality_Boolean(sInternalPath, "idCase AS idCase")) {
                                        
        sResult = "IDCASE";
    } else if (string.op_Equality_Boolean(sInternalPath, "radNumber AS radNumber")) {
        
        sResult = "RADNUMBER";
    } else if (string.op_Equality_Boolean(sInternalPath, "casCreationDate AS casCreationDate")) {
        
        sResult = "CREATIONDATE";
    } else if (string.op_Equality_Boolean(sInternalPath, "wiEstimatedSolutionDate AS wiEstimatedSolutionDate") || string.op_Equality_Boolean(sInternalPath, "wiEstimatedSolutionDate AS TaskState")) {
        
        sResult = "EXPIRYDATE";
    } else if (string.op_Equality_Boolean(sInternalPath, "wiEntryDate AS wiEntryDate")) {
        
        sResult = "TASKCREATIONDATE";
    } else if (string.op_Equality_Boolean(sInternalPath, "casSolutionDate AS casSolutionDate")) {
        
        sResult = "SOLUTIONDATE";
    } else if (string.op_Equality_Boolean(sInternalPath, "appDisplayName AS appDisplayName")) {
        
        sResult = "IDAPPLICATION";
    } else if (string.op_Equality_Boolean(sInternalPath, "wfClsDisplayName AS wfClsDisplayName")) {
        
        sResult = "IDWFCLASS";
    } else if (string.op_Equality_Boolean(sInternalPath, "catDisplayName AS catDisplayName")) {
        
        sResult = "IDCATEGORY";
    } else if (string.op_Equality_Boolean(sInternalPath, "tskDisplayName AS CurrentTask")) {
        
        sResult = "IDTASK";
    } else if (string.op_Equality_Boolean(sInternalPath, "fullName AS CurrentUser")) {
        
        sResult = "IDUSER";
    } else if (string.op_Equality_Boolean(sInternalPath, "userName AS CurrentUserName")) {
        
        sResult = "USERLOGINNAME";
    } else if (string.op_Equality_Boolean(sInternalPath, "fullName AS CurrentFullName")) {
        
        sResult = "USERFULLNAME";
    } else if (string.op_Equality_Boolean(sInternalPath, "locName AS CurrentLocation")) {
        
        sResult = "USERLOCATION";
    } else if (string.op_Equality_Boolean(sInternalPath, "posName AS CurrentPosition")) {
        
        sResult = "USERPOSITION";
    } else if (string.op_Equality_Boolean(sInternalPath, "fullName AS Creator")) {
        
        sResult = "IDCREATOR";
    } else if (string.op_Equality_Boolean(sInternalPath, "userName AS CreatorUserName")) {
        
        sResult = "CREATORLOGINNAME";
    } else if (string.op_Equality_Boolean(sInternalPath, "fullName AS CreatorFullName")) {
        
        sResult = "CREATORFULLNAME";
    } else if (string.op_Equality_Boolean(sInternalPath, "posName AS CreatorPosition")) {
        
        sResult = "CREATORPOSITION";
    } //endif
     
    return sResult;
} //GetInternalFieldFromPath

/**
	Comprueba la query string para saber sí el grid ya fué ordenado
	
	@return True si el grid ya está ordenado 
*/
public boolean GridAlreadySorted()
{
String sQSKey = "";
String sQSKeyPrefix = "";

    boolean bResult = false;
    
    Object oUserParam = this.get_oUserParam();
    
    IEnumerator qsKeyEnum = null;
    IDisposable qsKeyDisposable = null;
    try {
    // Sí la query es asociada a WorkItemList y no tiene los parametros de los encabezados de columnas,
    // realiza el ordenamiento de las columnas respecto al parametro "orden"
    if ((oUserParam instanceof CWorkItemQuery ? (CWorkItemQuery) oUserParam : null) != null) {
        
        qsKeyEnum = this.m_PageContext.get_Request_ISite().get_QueryString_IHttpRequest().get_Keys().GetEnumerator();
    while (qsKeyEnum.MoveNext_IEnumerator()) {

        sQSKey = (String)qsKeyEnum.get_Current_IEnumerator();

        sQSKeyPrefix = string.Substring(sQSKey, 0, 2);

        if ((string.op_Equality_Boolean(sQSKeyPrefix, MagicFormDefs.pfxSort) || string.op_Equality_Boolean(sQSKeyPrefix, MagicFormDefs.pfxInternalSort)) && string.get_Length(this.m_PageContext.get_Request_ISite().get_QueryString_IHttpRequest().get_Item(sQSKey)) > 0) {
            bResult = true;
            // si entra es porque ya ordenó el grid y devuelve true
            return bResult;
        } //endif
     
    } //wend
    } //endif
    } finally {qsKeyDisposable = (qsKeyEnum instanceof IDisposable ? (IDisposable) qsKeyEnum : null);
        if (qsKeyDisposable!= null) qsKeyDisposable.Dispose_IDisposable();} //end try/finally
    
    // devuelve false porque se va a crear un nuevo ordenamiento, no un recordatorio de ordenamiento
    bResult = false;
    
    return bResult;
} //GridAlreadySorted

public void RenderField(DataSet dsData, DataColumn dcData, DataRowView drData, CGridColumn GridCol)
{
String salign = "";
String svalign = "";
CFieldRenderHookArgs FRHArgs = null;
boolean bRendered = false;
EDataType eDataType = null;
Decimal decValue = new Decimal();

TypeCode tpField = new TypeCode();
EGridColumnAlign eAlign = new EGridColumnAlign();
EGridColumnVAlign eVAlign = new EGridColumnVAlign();
   
salign = "";
svalign = "";

//ALINEACION HORIZONTAL

if (GridCol != null) {
     
    eAlign = (EGridColumnAlign) GridCol.get_ColumnAlign().MemberwiseClone();
    switch ((int) eAlign.value__)
 {
    
        case 0:
        case 1:
            break;
        case 2:
            salign = "left";    

            break;
        case 3:
            salign = "center";    

            break;
        case 4:
            salign = "right";    
            break;
        case 5:
            salign = "justify";    
            break;
        default:
        break;
    }

    //ALINEACION VERTICAL 
    eVAlign = (EGridColumnVAlign) GridCol.get_ColumnVAlign().MemberwiseClone();
    switch ((int) eVAlign.value__)
 {
    
        case 0:
        case 1:
            break;
        case 2:
            svalign = "top";    

            break;
        case 3:
            svalign = "middle";    

            break;
        case 4:
            svalign = "bottom";    

            break;
        case 5:
            svalign = "baseline";    

            break;
        default:
        break;
    }

        } //endif

this.H.TTD(salign, svalign, "BorderCell BAMainFontColor"); 
// Disparar el evento de formato
FRHArgs = new CFieldRenderHookArgs();
FRHArgs.set_dsData(dsData);
FRHArgs.set_drData(drData);
FRHArgs.set_dcData(dcData);
FRHArgs.set_GridColumn(GridCol);
FRHArgs.set_bFieldRendered(false);
FRHArgs.set_oUserParam(this.get_oUserParam());
FRHArgs.set_sGridRowClassName(m_sGridRowClassName);

if (this.EFieldRenderHook != null) {
    this.EFieldRenderHook.Invoke(this, FRHArgs);
} //endif

if (!(FRHArgs.get_bFieldRendered()) && !(dcData == null)) {
     
    // permitir formatear columnas default de acuerdo a su datatype

    bRendered = false;
    if (GridCol != null) {
     
        eDataType = (EDataType) GridCol.get_DataType().MemberwiseClone();

        // De acuerdo al datatype sobre-escribir la propiedad
        if (GridCol.get_GridDataColumn() != null && GridCol.get_GridDataColumn().get_ExtendedProperties().get_Count() > 0 && GridCol.get_GridDataColumn().get_ExtendedProperties() != null && GridCol.get_GridDataColumn().get_ExtendedProperties().get_Item(QueryConsts.AttributeDataTypeProperty) != null) {
            eDataType = (EDataType) GridCol.get_GridDataColumn().get_ExtendedProperties().get_Item(QueryConsts.AttributeDataTypeProperty);
          } // end if

        if (eDataType.value__==EDataType.Money.value__) {

            if (!Objectpeer.op_Equals(drData.get_Item(dcData.get_Ordinal()), DBNull.Value)) {    
                decValue = (Decimal) Convert.ToDecimal(drData.get_Item(dcData.get_Ordinal())).MemberwiseClone();
                this.H.W(decValue.ToString("C", m_PageContext.get_CurrencyCulture_ISite()));
                } //endif
             
            bRendered = true;
        }         
        else if (eDataType.value__==EDataType.Boolean.value__) {

            if (!Objectpeer.op_Equals(drData.get_Item(dcData.get_Ordinal()), DBNull.Value)) {    

                if (!Convert.ToBoolean(drData.get_Item(dcData.get_Ordinal()))) {

                                 
                   this.H.W("");
                } else {

                                 
                   this.H.W("<div align=\"center\">X</div>");
                } //endif
            } //endif
            
            bRendered = true;
        }         //end if
    } //endif

    if (!(bRendered)) {
     
        tpField = (TypeCode) Type.GetTypeCode(Objectpeer.GetType(drData.get_Item(dcData.get_Ordinal()))).MemberwiseClone();

        if (tpField.value__==TypeCode.DateTime.value__) {

    this.H.W(this.m_PageContext.LongDate_ISite(drData.get_Item(dcData.get_Ordinal()), this.get_bDisplayHourInDateTime()));
        } else if (tpField.value__==TypeCode.Decimal.value__  || tpField.value__==TypeCode.Double.value__) {

                decValue = (Decimal) Convert.ToDecimal(drData.get_Item(dcData.get_Ordinal())).MemberwiseClone();

                
                this.H.W(decValue.ToString(m_PageContext.get_CurrencyCulture_ISite().get_NumberFormat()));

    }else if (tpField.value__==TypeCode.Boolean.value__) {

            if (!Convert.ToBoolean(drData.get_Item(dcData.get_Ordinal()))) {

                             
                this.H.W("");
            } else {

                             
                this.H.W("<div align=\"center\">X</div>");
            } //end if

    } else if ((dcData.get_Ordinal() == this.iLink)) { 

            H.A(this.sPagEdit, "", "", "", string.Concat("?idCase=", drData.get_Item(dcData.get_Ordinal())), Objectpeer.ToString(drData.get_Item(dcData.get_Ordinal())));
        } else {

        this.H.WEnc(Objectpeer.ToString(drData.get_Item(dcData.get_Ordinal())));
        } //endif
    } //endif
} //endif

this.H.FTD();
     
} //RenderField

/**
	Modifica el link para la función o para la captura de formulario
	@param sQS: QueryString que se va a modificar
	@return:
*/
public String ModifyLinkToSave(String sQS)
{
String sURLPath = "";
String[] parts = (String[]) null;

if (this.m_bSaveForm) {
     
    if (string.IndexOf(this.m_PageContext.get_URL_ISite(), '?') != -1) {        sURLPath = string.Substring(this.m_PageContext.get_URL_ISite(), 0, string.IndexOf(this.m_PageContext.get_URL_ISite(), '?'));
    } else { sURLPath = this.m_PageContext.get_URL_ISite();
    } //end if
    
    
    sQS = string.Concat(sURLPath, sQS);
     parts = new String[9];
    parts[0] = "javascript:SetValue('";
    parts[1] = MagicFormDefs.pfxHidden;
    parts[2] = "URL', '";
    parts[3] = sQS;
    parts[4] = "');SetValue('";
    parts[5] = MagicFormDefs.pfxHidden;
    parts[6] = "Button', '";
    parts[7] = CResourceManager.get_RM().GetString("BtnSave");
    parts[8] = "');document.frm.submit();";
    sQS = string.Concat(parts);
} //endif    

return sQS;

} //ModifyLinkToSave

//#endregion
} //endclass
