/*
 * Turns data into HTML table markup written to the response for Excel: a control is rendered as it
 * stands, while a grid definition with a DataView, or a bare DataTable, is rebuilt into a styled
 * DataGrid. Both data paths build grid columns, mirror them into a staging DataTable of name-only
 * columns, and copy each source row cell by cell. While copying they format dates, gather values
 * from child task rows and escape text with ReplaceSymbols. Each export then renders into fresh
 * stringWriter/htmlWriter buffers, runs the configResponse hook and calls writeResponse, which
 * needs m_PageContext set. Grid definitions without a data column are passed to evtExportToExcel
 * subscribers.
 */
package PriroVan.Render.Util;

import PriroVan.Defs.CGridColumn;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.ISite;
import PriroVan.WFES.Query.QueryConsts;

import prirovan.utils.SysInfo;

import inet.PrivateImplementationDetails_prirovan_render;

import java.util.HashSet;

import system.Collections.IEnumerator;
import system.Collections.hashtable;
import system.Convert;
import system.Data.DataColumn;
import system.Data.DataRow;
import system.Data.DataRowView;
import system.Data.DataTable;
import system.Data.DataView;
import system.DateTime;
import system.Delegate;
import system.Drawing.color;
import system.IDisposable;
import system.IO.StringWriter;
import system.Int32;
import system.Objectpeer;
import system.Run;
import system.Type;
import system.TypeCode;
import system.Web.UI.Control;
import system.Web.UI.HtmlTextWriter;
import system.Web.UI.WebControls.BoundColumn;
import system.Web.UI.WebControls.DataGrid;
import system.Web.UI.WebControls.DataGridColumn;
import system.Web.UI.WebControls.FontUnit;
import system.Web.UI.WebControls.HorizontalAlign;
import system.Web.UI.WebControls.TableCellCollection;
import system.Web.UI.WebControls.VerticalAlign;
import system.exception;
import system.string;

/**
 * Every export overload replaces the public writer fields with new ones, so an instance holds only
 * the output of its latest export and should run one export at a time. Subclasses prepare the
 * response by overriding configResponse, which each overload calls before writeResponse.
 */
public class CExcelExport extends Objectpeer
{
	public static final String AN_iNET = "prirovan.render";
	
	/**
	 * Context whose response receives the export; writeResponse dereferences it, so it must be
	 * non-null before any exportToExcel call.
	 */
	public ISite m_PageContext;
	/**
	 * Buffer collecting the rendered markup; its ToString result is exactly what writeResponse
	 * sends.
	 */
	public StringWriter stringWriter ;
    /**
     * Always recreated together with stringWriter, so controls rendering into it fill the same
     * buffer that is later sent.
     */
    public HtmlTextWriter htmlWriter;
    
    /**
     * Leaves m_PageContext null; a caller using this constructor must assign the public field
     * before exporting.
     */
    public CExcelExport()
    {
    	
    }
    
    /**
     * Only stores the context; the writers are created per export, not here.
     */
    public CExcelExport(ISite PageContext)
    {
    	this.m_PageContext = PageContext;
    }
    
    /**
     * Esta función debe implementarse en subclases
     */
    public void configResponse()
    {
    	
    }
    
    /**
     * Enviar la respuesta
     *
     */
    public void writeResponse(String sText)
    {
        // Sends the whole export in a single write and then ends the response, so the text passed
        // in must already be complete; every export overload calls this as its last step.
        this.m_PageContext.RespWrite_ISite(sText);
        // Ending comes after the write so the markup is already queued when the response closes.
        this.m_PageContext.get_Response_ISite().End_IHttpResponse();
    }
    
    /**
     * Exportar un control a Excel
     *
     */
    public void exportToExcel(Control control)
    {
        // New writers per call keep text from an earlier export on this instance out of this one.
        this.stringWriter = new StringWriter();
        this.htmlWriter = new HtmlTextWriter(this.stringWriter);
        		
    	// Here the hook runs before rendering, while the data overloads render first and call it
    	// just before writing; in every overload it precedes writeResponse.
    	this.configResponse();
        
    	// The control renders with its own markup and styling; nothing on this path passes through
    	// ReplaceSymbols.
    	control.RenderControl(this.htmlWriter);
    	this.writeResponse(stringWriter.ToString());
    }
    
    /**
     * Exportar un DataView a Excel
     *
     */
    public void exportToExcel(CGrid grid, DataView dvData)
    {
    	// Each enumerator is paired with a disposable slot filled in its matching finally block,
    	// so an enumerator that implements IDisposable is released even when copying throws, as a
    	// foreach would do.
    	IEnumerator srcColumnsEnum = null;
		IDisposable srcColumnsDisposable = null; //using...
		IEnumerator gridColumnsEnum = null;
		IDisposable gridColumnsDisposable = null; //using...
		IEnumerator srcRowsEnum = null;
		IDisposable srcRowsDisposable = null; //using...
		IEnumerator rowColumnsEnum = null;
		IDisposable rowColumnsDisposable = null; //using...
		
       	// Staging table whose columns mirror dgExcel's bound columns in the same order; it becomes
       	// the grid's data source once every row is copied.
       	DataTable dtExcelSrc = null;
        // dvTask, htTask and sContent are shared by every task-derived column of every row; each
        // switch case resets them before use, so no value leaks from one cell into another.
        DataRow[] dvTask = (DataRow[])null;
        hashtable htTask = null;
        int iJ = 0;
        int iCont = 0;
        String sContent = "";
        
        BoundColumn dgc = null;
        DataGrid dgExcel = null;

        DataRow dr = null;
        DataRow drExcelRow;
        
        //Tabla de campos especiales (estado, presets y campos de la tarea) con su índice
        if (PrivateImplementationDetails_prirovan_render.excelSpecialFieldIndexes == null)
        {
        	// Built once into a static table and reused by later calls. Each of the 9 names
        	// appears in its mixed-case and upper-case spelling, giving 18 entries with indexes 0
        	// to 17 in pairs that the switch below handles two at a time; a name in any other
        	// casing finds no entry because the lookup is case-sensitive.
        	hashtable specialFields = new hashtable(36, 0.5F);
        	specialFields.Add("TaskState", new Int32(0));
        	specialFields.Add("TASKSTATE", new Int32(1));
        	specialFields.Add("ImgState", new Int32(2));
        	specialFields.Add("IMGSTATE", new Int32(3));
        	specialFields.Add("radNumber", new Int32(4));
        	specialFields.Add("RADNUMBER", new Int32(5));
        	specialFields.Add("CurrentTask", new Int32(6));
        	specialFields.Add("CURRENTTASK", new Int32(7));
        	specialFields.Add("CurrentUserName", new Int32(8));
        	specialFields.Add("CURRENTUSERNAME", new Int32(9));
        	specialFields.Add("CurrentFullName", new Int32(10));
        	specialFields.Add("CURRENTFULLNAME", new Int32(11));
        	specialFields.Add("CurrentPosition", new Int32(12));
        	specialFields.Add("CURRENTPOSITION", new Int32(13));
        	specialFields.Add("wiEstimatedSolutionDate", new Int32(14));
        	specialFields.Add("WIESTIMATEDSOLUTIONDATE", new Int32(15));
        	specialFields.Add("wiEntryDate", new Int32(16));
        	specialFields.Add("WIENTRYDATE", new Int32(17));
        	// Published only after all 18 entries are added, so later calls never see a partly
        	// filled table.
        	PrivateImplementationDetails_prirovan_render.excelSpecialFieldIndexes = specialFields;
        }
        
        //Campos que se tienen en cuenta para que el contenido sea de texto
        HashSet < Integer > htCellText = new HashSet < Integer > ();
        
        //Construir la Grilla en memoria
        this.stringWriter = new StringWriter();
        this.htmlWriter = new HtmlTextWriter(this.stringWriter);

    	dtExcelSrc = new DataTable();
		dvTask = (DataRow[])null;
		htTask = null;
        
        // Columns are added by hand below; with auto-generation on, binding dtExcelSrc would add a
        // second copy of every column.
        dgExcel = new DataGrid();
        dgExcel.set_AutoGenerateColumns(false);
        // Header is centred, bold, white on dark gray, and alternating items get light gray; all
        // items are top-aligned so multi-line task cells read from the top.
        dgExcel.get_HeaderStyle().set_HorizontalAlign(HorizontalAlign.Center);
        dgExcel.get_HeaderStyle().set_BackColor(color.get_DarkGray());
        dgExcel.get_HeaderStyle().set_ForeColor(color.get_White());
        dgExcel.get_HeaderStyle().get_Font().set_Bold(true);
        dgExcel.get_ItemStyle().set_VerticalAlign(VerticalAlign.Top);
        dgExcel.get_AlternatingItemStyle().set_BackColor(color.get_LightGray());
        dgExcel.get_AlternatingItemStyle().set_VerticalAlign(VerticalAlign.Top);

        //generar las columnas para el datagrid a partir del campo querycolumn del griex
        if (grid.m_GridColumns.get_Count() > 0)
        {
        	CGridColumn GridCol = null;
            //Generar los cambios con el QueryColumn del griex
        	int iNoCol=0;
        	// Index i walks the definitions and skips the one at m_iGroupingFields; with 4
        	// definitions and m_iGroupingFields 1, definitions 0, 2 and 3 are considered.
        	for(int i=0;i<grid.m_GridColumns.get_Count();i++)
        	{
        		if(i != grid.m_iGroupingFields)
        		{
        			GridCol = (CGridColumn)grid.m_GridColumns.get_Item(i);
        			// Definitions without a data column are not bound here; with no subscriber to
        			// evtExportToExcel they are dropped from the export.
        			if(GridCol.get_GridDataColumn() == null) {// con el fin de poder personalizar las columnas que no se manejan en el griex
        				if(evtExportToExcel != null)
        				{
        				      // Subscribers receive the source table, the grid under construction
        				      // and the definition, so they can add their own columns; this runs
        				      // before the staging schema is built, so added columns are mirrored
        				      // and filled like the rest.
        				      this.evtExportToExcel.Invoke(this, new CExportToExcelEventArg(dvData.get_Table(), dgExcel, GridCol));
        				}
        			 
        			} else {// campos mapeados en la tabla en memoria que puede no existir en la consulta
        				// op_Inequality is false only when the name equals GraphicQuery, so the
        				// negation skips exactly that one definition.
        				if(!string.op_Inequality_Boolean(GridCol.get_ColumnName(), "GraphicQuery"))
        					continue;
	        			String sColumnDisplayName = GridCol.get_ColumnDisplayName();
	        			dgc = new BoundColumn();
	        			// Display names are escaped here, so a header such as "Número" reaches the
	        			// sheet as "N&uacute;mero".
	        			dgc.set_HeaderText(this.ReplaceSymbols(sColumnDisplayName));
	        			// The bound field is the data column's name, not the display name; rows
	        			// later look it up in the source table first and in the special-field
	        			// table when it is absent.
	        			dgc.set_DataField(GridCol.get_GridDataColumn().get_ColumnName());
	        			//si el campo original es de texto debe incluirse como texto 
	        			if(GridCol.get_GridDataColumn().get_DataType().get_Name().equals("String"))
	        				htCellText.add(iNoCol);
	            		// iNoCol counts only the columns added in this branch; it is recorded in
	            		// htCellText for String-typed data columns so the style pass after binding
	            		// marks the cell at that position as text.
	            		dgExcel.get_Columns().Add(dgc);
	            		iNoCol++;
        			}
        		}
        	}
        }
        else{ //Columnas por defecto.
        	// Default path: columns come straight from the source table, with header and field
        	// both set to the raw column name, so these headers are not escaped.
        	srcColumnsEnum = dvData.get_Table().get_Columns().GetEnumerator();
        	try
        	{
        		while(srcColumnsEnum.MoveNext_IEnumerator())
        		{
        			DataColumn dcData = (DataColumn) srcColumnsEnum.get_Current_IEnumerator();
        			// A column is kept when its ordinal differs from the grouping index and its
        			// name does not start with sHiddenToken; names shorter than 2 characters are
        			// always kept, and the length test comes first so Substring never runs on
        			// them.
        			if ((dcData.get_Ordinal() != grid.m_iGroupingFields) && (string.get_Length(dcData.get_ColumnName()) < 2 ||
        					string.op_Inequality_Boolean(string.Substring(dcData.get_ColumnName(), 0, 2), grid.sHiddenToken)))
        			{
        			    BoundColumn boundColumn_ = new BoundColumn();
        			    boundColumn_.set_HeaderText(dcData.get_ColumnName());
        			    boundColumn_.set_DataField(dcData.get_ColumnName());
        			    dgExcel.get_Columns().Add(boundColumn_);
        			}
        		}
        	}
        	finally
        	{
        		// Disposed only when the enumerator implements IDisposable.
        		srcColumnsDisposable = srcColumnsEnum instanceof IDisposable ? (IDisposable)srcColumnsEnum : null;
        		if(srcColumnsDisposable != null) srcColumnsDisposable.Dispose_IDisposable();
        	}
        }

        // Mirrors dgExcel's columns into dtExcelSrc in the same order, so index iCont in a staging
        // row matches the grid column being filled.
        gridColumnsEnum = dgExcel.get_Columns().GetEnumerator();
        try
        {
        	while(gridColumnsEnum.MoveNext_IEnumerator())
        	{
        		// Every column in dgExcel must be a BoundColumn by now, including any a subscriber
        		// added, or the cast below throws; each DataField must also be distinct, since a
        		// DataTable rejects a second column with an existing name.
        		DataGridColumn dgCol = (DataGridColumn) gridColumnsEnum.get_Current_IEnumerator();
        		//vamos copiando las columnas que queremos de DefaultDV a dtExcelSrc
        		dtExcelSrc.get_Columns().Add(new DataColumn(((BoundColumn)dgCol).get_DataField()));
        	}
        }
        finally
        {
        	gridColumnsDisposable = gridColumnsEnum instanceof IDisposable ? (IDisposable)gridColumnsEnum : null;
        	if(gridColumnsDisposable != null) gridColumnsDisposable.Dispose_IDisposable();
        }
        
        //comienzo a copiar fila a fila
        srcRowsEnum = dvData.GetEnumerator();
        try
        {
        	while(srcRowsEnum.MoveNext_IEnumerator())
        	{
	    	// Rows are read through the DataView, so its sort and filter decide order and
	    	// membership; the underlying DataRow is kept so the case's child task rows can be
	    	// reached.
	    	dr = ((DataRowView) srcRowsEnum.get_Current_IEnumerator()).get_Row();
	    	// iCont restarts at 0 for each row and advances once per grid column, even for cells
	    	// left unset, keeping staging index and grid column aligned.
	    	iCont = 0;
	    	drExcelRow = dtExcelSrc.NewRow();
	        
	    	// A fresh enumerator over the grid columns is taken for each source row and released
	    	// in the inner finally.
	    	rowColumnsEnum = dgExcel.get_Columns().GetEnumerator();
	    	try
	    	{
	    	while(rowColumnsEnum.MoveNext_IEnumerator())
	    	{
	    		DataGridColumn dgCol = (DataGridColumn) rowColumnsEnum.get_Current_IEnumerator();
	        	String sColName = ((BoundColumn)dgCol).get_DataField();
	        	
	    		// A field missing from the source table is not an error: it is looked up as a
	    		// special field, and a name matching neither leaves its cell unset.
	    		boolean containsDataField = dvData.get_Table().get_Columns().Contains(sColName);
	        	//Verificar si el campo existe en el datatable real, sino es un preset o campo de query special
	        	if(containsDataField)
	        	{
		        	//las fechas se convierten en cadena de caracteres
	        		Type columnType = dr.get_Table().get_Columns().get_Item(sColName).get_DataType();
		        	// Only date columns are reformatted as long date text.
		        	if(Type.GetTypeCode(columnType).value__ == TypeCode.DateTime.value__)
		        	{
		        		// Convert.ToDateTime also throws on a DBNull value, so empty date cells
		        		// take the fallback path and keep their raw value.
		        		try
		        		{
							drExcelRow.set_Item(iCont, CDateFormatter.ToLongDateString(Convert.ToDateTime(dr.get_Item(sColName))));
						}
		        		catch (Exception e)
						{
		        			// The caught exception is wrapped and handed to Run.run before the
		        			// fallback value is written.
		        			Exception wrapped = exception.GetException(e);
		        			Run.run((exception) wrapped);
							//por si ocurre el error (como cuando se guardan fechas inválidas) se pone el campo normal
							drExcelRow.set_Item(iCont, dr.get_Item(sColName));
						}
		        	} 
		        	else
		        	{
			            drExcelRow.set_Item(iCont, dr.get_Item(sColName));
		        	}
	        	}
	        	else
	        	{
                	//Se asignan los campos de la tarea, estado, presets, etc
    				Object nameValue = sColName;
    				// When the name is found, nameValue is replaced by its boxed index from the
    				// table; otherwise the if fails and the cell stays unset.
    				if(sColName != null
    						&& (nameValue = PrivateImplementationDetails_prirovan_render.excelSpecialFieldIndexes.get_Item(nameValue)) != null) {
    					// Indexes 0 to 3, the two state fields in both spellings, have no case of
    					// their own and fall to default, so those columns export empty.
    					switch(((Int32) SysInfo.unbox("System.Int32", nameValue)).value) {
                            case 4: //radNumber
                            case 5: //RADNUMBER
                            	// Both spellings take the case row's own idCase, so the source
                            	// table must have an idCase column whenever a radNumber field is
                            	// exported.
                            	sContent=Objectpeer.ToString(dr.get_Item("idCase"));
                            	// Se inserta el valor
                                drExcelRow.set_Item(iCont, sContent);
                                break;
							case 6: //CurrentTask
							case 7: //CURRENTTASK
							case 8: //CurrentUserName
	    					case 9: //CURRENTUSERNAME
							case 10: //CurrentFullName
							case 11: //CURRENTFULLNAME
							case 12: //CurrentPosition
	    					case 13: //CURRENTPOSITION
                                // These eight indexes cover the four current-task fields in both
                                // spellings; the value is rebuilt from the case's child task rows
                                // by reading the column named like the exported field.
                                sContent = "";

                                // Child rows follow QueryConsts.CaseTaskRelation, which must exist
                                // for the row's table; a case with no task rows yields an empty
                                // string.
                                dvTask = dr.GetChildRows(QueryConsts.CaseTaskRelation);
                                // Keys are idTask values and the stored value is null, since only
                                // membership is tested.
                                htTask = new hashtable();
                                for(iJ=0;iJ<dvTask.length;iJ++)
                                {
                                	//saldrá una línea por tarea
    			                    if (!htTask.Contains(dvTask[iJ].get_Item("idTask")) &&
    			                    	!CUtil.isNull(dvTask[iJ].get_Item(sColName)) && 
    			                    		string.get_Length(Objectpeer.ToString(dvTask[iJ].get_Item(sColName))) > 0) 
    			                    {
    			                        // Each kept value ends with a newline; for task rows with
    			                        // idTask 7 "Ana", 7 "Ana" and 9 "" the cell becomes
    			                        // "Ana\n", since the repeated task 7 and the empty value
    			                        // are skipped.
    			                        sContent = string.Concat(sContent, Objectpeer.ToString(dvTask[iJ].get_Item(sColName)), "\n");
    			                        htTask.Add(dvTask[iJ].get_Item("idTask"), null);
    			                    }
                                }
                                drExcelRow.set_Item(iCont, sContent);
                                break;
							case 14: //wiEstimatedSolutionDate
							case 15: //WIESTIMATEDSOLUTIONDATE
							case 16: //wiEntryDate
	    					case 17: //WIENTRYDATE
	                            // Date fields list one long date per child task, each followed by
	                            // a newline, with tasks deduplicated by idTask through htTask as
	                            // above.
	                            sContent = "";

	                            dvTask = dr.GetChildRows(QueryConsts.CaseTaskRelation);
	                            htTask = new hashtable();
    			                for(iJ=0;iJ<dvTask.length;iJ++)
                                {
	                            	//no salen las tareas de tipo 12 y sólo una fecha por tarea
	                                if (!htTask.Contains(dvTask[iJ].get_Item("idTask")) && Convert.ToInt32(dvTask[iJ].get_Item("idTaskType")) != 12)
	                                {
	                                	Object oDate;
	                                	// The case-insensitive compare sends both spellings of
	                                	// wiEstimatedSolutionDate to that column and every other
	                                	// name in this group to wiEntryDate, so WIENTRYDATE reads
	                                	// wiEntryDate.
	                                	if(string.Compare(sColName, "wiEstimatedSolutionDate", true)!=0){
	                                		oDate = Convert.ToDateTime(dvTask[iJ].get_Item("wiEntryDate"));
	                                	}
	                                	else
	                                	{
	                                		oDate = Convert.ToDateTime(dvTask[iJ].get_Item("wiEstimatedSolutionDate"));
	                                	}
	    			                	// MemberwiseClone hands the formatter a copy of the boxed
	    			                	// DateTime rather than the boxed value itself.
	    			                	String dateText = CDateFormatter.ToLongDateString((DateTime) ((Objectpeer) oDate).MemberwiseClone(), false);
	    			                    sContent = string.Concat(sContent, dateText, "\n");
	    			                 	htTask.Add(dvTask[iJ].get_Item("idTask"), null);
                                    }
                                }
	    	                    drExcelRow.set_Item(iCont, sContent);
	    						break;
	    					default: 
		                    	break;
	    				} 
	    			} 
	        			
	        	}
	        	// Every cell holding a value is turned into text and escaped here, including the
	        	// joined task lines, whose newline separators ReplaceSymbols leaves as they are.
	        	if(drExcelRow.get_Item(iCont) != null) {
		        	String sItemValue = Objectpeer.ToString(drExcelRow.get_Item(iCont));
		        	sItemValue = ReplaceSymbols(sItemValue);
		        	drExcelRow.set_Item(iCont, sItemValue);
	        	}
	    		iCont++;
	        }
	    	}
	    	finally
	    	{
	    		rowColumnsDisposable = rowColumnsEnum instanceof IDisposable ? (IDisposable)rowColumnsEnum : null;
	    		if(rowColumnsDisposable != null) rowColumnsDisposable.Dispose_IDisposable();
	    	}
	        // The staging row is added only after all its cells are set.
	        dtExcelSrc.get_Rows().Add(drExcelRow);
	    }
        }
        finally
        {
        	srcRowsDisposable = srcRowsEnum instanceof IDisposable ? (IDisposable)srcRowsEnum : null;
        	if(srcRowsDisposable != null) srcRowsDisposable.Dispose_IDisposable();
        }
        //fin de copia fila a fila
        
        //Asignar el data source y generar las columnas de la grilla
        dgExcel.set_DataSource(dtExcelSrc);
        // DataBind creates one item per staging row with cells in dgExcel column order, which the
        // text-format pass below relies on for its indexes.
        dgExcel.DataBind();
        
        // Example: with htCellText {0, 2} over three columns, cells 0 and 2 of every item get the
        // text format and cell 1 keeps its default; with an empty set the check below skips the
        // inner loop for every item.
        for(int i=0;i<dgExcel.get_Items().get_Count();i++)
	    {
        	if(htCellText.size()>0)
        	{
		        TableCellCollection cellCollection = dgExcel.get_Items().get_Item(i).get_Cells();
			    for(int j=0;j<cellCollection.get_Count();j++)
			    {
					// mso-number-format with \@ sets the cell's Excel format to text, so string
					// data such as codes with leading zeros is not reinterpreted as numbers.
					if(htCellText.contains(j))
					{
			        	(cellCollection.get_Item(j)).get_Style().Add("mso-number-format", "\\@");
					}
			    }
        	}
	    }

        // Render, hook, then write: the buffer is complete before configResponse runs and before
        // writeResponse sends it.
        dgExcel.RenderControl(this.htmlWriter);
        this.configResponse();
        this.writeResponse(this.stringWriter.ToString());
    }
    
    /**
     * Exportar un DataTable a Excel
     *
     */
    public void exportToExcel(DataTable dtTable)
    {
    	// Same staging approach as the DataView overload, but columns come only from the table,
    	// with no grouping or hidden-column filter, no special-field table and no text-format
    	// pass.
    	IEnumerator srcColumnsEnum = null;
		IDisposable srcColumnsDisposable = null; //using...
		IEnumerator gridColumnsEnum = null;
		IDisposable gridColumnsDisposable = null; //using...
		IEnumerator srcRowsEnum = null;
		IDisposable srcRowsDisposable = null; //using...
		IEnumerator rowColumnsEnum = null;
		IDisposable rowColumnsDisposable = null; //using...
		
       	DataTable dtExcelSrc = null;
        DataRow[] dvTask = (DataRow[])null;
        hashtable htTask = null;
        int iJ = 0;
        int iCont = 0;
        String sContent = "";
        
        BoundColumn dgc = null;
        DataGrid dgExcel = null;

        DataRow dr = null;
        DataRow drExcelRow;
        
        //Construir la Grilla en memoria
        this.stringWriter = new StringWriter();
        this.htmlWriter = new HtmlTextWriter(this.stringWriter);

    	dtExcelSrc = new DataTable();
		dvTask = (DataRow[])null;
		htTask = null;
        
        // Styling differs from the DataView overload: a light blue header with dark blue bold
        // Verdana text, bold 10-point gray items, middle alignment, and white borders with 1-pixel
        // cell spacing.
        dgExcel = new DataGrid();
        dgExcel.set_AutoGenerateColumns(false);
        dgExcel.get_HeaderStyle().set_HorizontalAlign(HorizontalAlign.Center);
        dgExcel.get_HeaderStyle().set_VerticalAlign(VerticalAlign.Middle);
        dgExcel.get_HeaderStyle().set_BackColor(color.FromArgb(153, 204, 255));
        dgExcel.get_HeaderStyle().set_ForeColor(color.FromArgb(0, 51, 102));
        dgExcel.get_HeaderStyle().get_Font().set_Bold(true);
        dgExcel.get_HeaderStyle().get_Font().set_Name("Verdana");
        dgExcel.get_HeaderStyle().get_Font().set_Size(FontUnit.Point(10));
        dgExcel.get_ItemStyle().set_VerticalAlign(VerticalAlign.Middle);
        dgExcel.get_ItemStyle().set_ForeColor(color.FromArgb(102, 102, 102));
        dgExcel.get_ItemStyle().get_Font().set_Bold(true);
        dgExcel.get_ItemStyle().get_Font().set_Size(FontUnit.Point(10));
        dgExcel.get_AlternatingItemStyle().set_VerticalAlign(VerticalAlign.Middle);
        dgExcel.get_AlternatingItemStyle().set_BackColor(color.get_LightGray());
        dgExcel.get_AlternatingItemStyle().set_ForeColor(color.FromArgb(102, 102, 102));
        dgExcel.get_AlternatingItemStyle().get_Font().set_Bold(true);
        dgExcel.get_AlternatingItemStyle().get_Font().set_Size(FontUnit.Point(10));
        dgExcel.set_CellSpacing(1);
        dgExcel.set_BorderColor(color.get_White());

        // Every column with a non-empty name is exported under its own name, used both as header
        // and as field, in table order.
        srcColumnsEnum =  dtTable.get_Columns().GetEnumerator();
        try
        {
        	while(srcColumnsEnum.MoveNext_IEnumerator())
        	{
        		DataColumn dcData = (DataColumn) srcColumnsEnum.get_Current_IEnumerator();
        		// A column whose name is empty gets no grid column and so is absent from the
        		// export.
        		if (string.get_Length(dcData.get_ColumnName()) <= 0)
        			continue;

        	    dgc = new BoundColumn();
        	    dgc.set_HeaderText(dcData.get_ColumnName());
        	    dgc.set_DataField(dcData.get_ColumnName());
        		dgExcel.get_Columns().Add(dgc);
        	}
        }
        finally
        {
     		srcColumnsDisposable = srcColumnsEnum instanceof IDisposable ? (IDisposable)srcColumnsEnum : null;
     		if(srcColumnsDisposable != null) srcColumnsDisposable.Dispose_IDisposable();
        }

        // Same mirroring as in the DataView overload keeps staging columns in grid order.
        gridColumnsEnum = dgExcel.get_Columns().GetEnumerator();
        try
        {
			while(gridColumnsEnum.MoveNext_IEnumerator())
			{
				DataGridColumn dgCol = (DataGridColumn) gridColumnsEnum.get_Current_IEnumerator();
				//vamos copiando las columnas que queremos de DefaultDV a dtExcelSrc
				dtExcelSrc.get_Columns().Add(new DataColumn(((BoundColumn)dgCol).get_DataField()));
			}
        }
        finally
        {
     		gridColumnsDisposable = gridColumnsEnum instanceof IDisposable ? (IDisposable)gridColumnsEnum : null;
     		if(gridColumnsDisposable != null) gridColumnsDisposable.Dispose_IDisposable();
        }
        
        //comienzo a copiar fila a fila
        srcRowsEnum = dtTable.get_Rows().GetEnumerator();
        try
        {
        	while(srcRowsEnum.MoveNext_IEnumerator())
		    {
		    	// Rows come straight from the table's row collection in stored order; no view sort
		    	// or filter applies here.
		    	dr = (DataRow) srcRowsEnum.get_Current_IEnumerator();
		    	iCont = 0;
		    	drExcelRow = dtExcelSrc.NewRow();
		        
		    	rowColumnsEnum = dgExcel.get_Columns().GetEnumerator();
				try
				{
					while(rowColumnsEnum.MoveNext_IEnumerator())
					{
						DataGridColumn dgCol = (DataGridColumn) rowColumnsEnum.get_Current_IEnumerator();
						
		        		String sColName = ((BoundColumn)dgCol).get_DataField();
		        		// Reset for each cell so one column's pre-escaped state never carries into
		        		// the next.
		        		boolean bPreEscaped = false;
		        		// Only the given table is consulted; fields absent from it go through the
		        		// name checks below.
		        		boolean containsDataField = dtTable.get_Columns().Contains(sColName);
		            	//Verificar si el campo existe en el datatable real, sino es un preset o campo de query special
		            	if(containsDataField)
		            	{
		            		//las fechas se convierten en cadena de caracteres
		            		Type columnType = dr.get_Table().get_Columns().get_Item(sColName).get_DataType();
		            		// Same DateTime-only conversion to a long date string as the DataView
		            		// overload, with the raw value as fallback when conversion throws.
		            		if(Type.GetTypeCode(columnType).value__ == TypeCode.DateTime.value__)
		            		{
		            			try
		            			{
									drExcelRow.set_Item(iCont, CDateFormatter.ToLongDateString(Convert.ToDateTime(dr.get_Item(sColName))));
								}
								catch (Exception e)
								{
				        			// The wrapped exception is not passed to Run.run here, unlike
				        			// in the DataView overload.
				        			exception.GetException(e);
									//por si ocurre el error (como cuando se guardan fechas inválidas) se pone el campo normal
									drExcelRow.set_Item(iCont, dr.get_Item(sColName));									
								}
		            		} 
		            		else
		            		{
		                        drExcelRow.set_Item(iCont, dr.get_Item(sColName));
		            		}
		            	}
		            	else
		            	{
		                	//Se asignan los campos de la tarea, estado, presets, etc
		            		String nameValue = sColName;
		            		// Matching below uses equals, which is case-sensitive, so only the
		            		// mixed-case spellings are recognised, unlike the other overload's
		            		// table that also lists upper-case forms.
		            		if(nameValue != null)
		            		{
		            			nameValue = string.IsInterned(nameValue);
		            			//TaskState e ImgState no se exportan
		            			if(!nameValue.equals("TaskState") && !nameValue.equals("ImgState"))
		            			{
		            				// radNumber takes idCase from the row itself, as in the
		            				// DataView overload.
		            				if(nameValue.equals("radNumber"))
		            				{
		                                sContent=Objectpeer.ToString(dr.get_Item("idCase"));
		                                	
		                                // Se inserta el valor
		                                drExcelRow.set_Item(iCont, sContent);
		            				}
		            				else if(nameValue.equals("CurrentTask") || nameValue.equals("CurrentUserName")
		            						|| nameValue.equals("CurrentFullName") || nameValue.equals("CurrentPosition"))
		            				{
		                                // Task values are joined with the HTML tag <BR> instead of
		                                // a newline, so each task starts a new line when the
		                                // markup is shown.
		                                sContent = "";
	
		                                dvTask = dr.GetChildRows(QueryConsts.CaseTaskRelation);
		                                htTask = new hashtable();
		                                for(iJ=0;iJ<dvTask.length;iJ++)
		                                {
		    			                    // A task contributes at most one line: repeated idTask
		    			                    // values and null or empty values are skipped, as in
		    			                    // the DataView overload.
		    			                    if (! htTask.Contains(dvTask[iJ].get_Item("idTask")) &&
		    			                    		! CUtil.isNull(dvTask[iJ].get_Item(sColName)) && 
		    			                    		string.get_Length(Objectpeer.ToString(dvTask[iJ].get_Item(sColName))) > 0)
		    			                    {
		    			                        // Each value is escaped before <BR> is appended,
		    			                        // because escaping the joined text would turn the
		    			                        // tag into &LT;BR&GT;; values "A&B" and "C" give
		    			                        // "A&amp;B<BR>C<BR>".
		    			                        sContent = string.Concat(sContent, ReplaceSymbols(Objectpeer.ToString(dvTask[iJ].get_Item(sColName))), "<BR>");
		    			                        // Set only when a line was appended; with no
		    			                        // matching task sContent stays empty, and escaping
		    			                        // an empty string later changes nothing.
		    			                        bPreEscaped = true;
		    			                        htTask.Add(dvTask[iJ].get_Item("idTask"), null);
		                                    }
		                                }
			                        	drExcelRow.set_Item(iCont, sContent);
		            				}
		            				else if(nameValue.equals("wiEstimatedSolutionDate") || nameValue.equals("wiEntryDate"))
		            				{
			                            sContent = "";
	
			                            dvTask = dr.GetChildRows(QueryConsts.CaseTaskRelation);
			                            htTask = new hashtable();
		                                for(iJ=0;iJ<dvTask.length;iJ++)
		                                {
			                                // Same idTaskType filter and per-task deduplication as
			                                // the DataView overload.
			                                if (!htTask.Contains(dvTask[iJ].get_Item("idTask")) && Convert.ToInt32(dvTask[iJ].get_Item("idTaskType")) != 12)
			                                {
			                                	Object oDate;
			                                	// Only the two exact names reach this branch, so the
			                                	// compare just picks the column matching the
			                                	// exported field.
			                                	if(string.Compare(sColName, "wiEstimatedSolutionDate", true)!=0){
			                                		oDate = Convert.ToDateTime(dvTask[iJ].get_Item("wiEntryDate"));
			                                	}
			                                	else
			                                	{
			                                		oDate = Convert.ToDateTime(dvTask[iJ].get_Item("wiEstimatedSolutionDate"));
			                                	}
		    			                    	String dateText = CDateFormatter.ToLongDateString((DateTime) ((Objectpeer) oDate).MemberwiseClone(), false);
		    			                        // Formatted dates are escaped one by one for the
		    			                        // same reason as the task values above, keeping the
		    			                        // <BR> separators intact.
		    			                        sContent = string.Concat(sContent, ReplaceSymbols(dateText), "<BR>");
		    			                        bPreEscaped = true;
		    			                        htTask.Add(dvTask[iJ].get_Item("idTask"), null);
		                                    }
		                                }
			                        	drExcelRow.set_Item(iCont, sContent);
		            				}
		            			}
		            		}
		            	}
		            	// Only cells that received a value are escaped. Cells left unset stay
		            	// null, and task lines escaped while being joined are not escaped again.
		            	if(!bPreEscaped && drExcelRow.get_Item(iCont) != null) {
			        		// Direct column values and radNumber cells are escaped here exactly
			        		// once.
			        		String sItemValue = Objectpeer.ToString(drExcelRow.get_Item(iCont));
			        		sItemValue = ReplaceSymbols(sItemValue);
			        		drExcelRow.set_Item(iCont, sItemValue);
		            	}
		        		iCont++;
		            }
				}
				finally
				{
		     		rowColumnsDisposable = rowColumnsEnum instanceof IDisposable ? (IDisposable)rowColumnsEnum : null;
		     		if(rowColumnsDisposable != null) rowColumnsDisposable.Dispose_IDisposable();
				}
		        dtExcelSrc.get_Rows().Add(drExcelRow);
		    }
        }
        finally
        {
     		srcRowsDisposable = srcRowsEnum instanceof IDisposable ? (IDisposable)srcRowsEnum : null;
     		if(srcRowsDisposable != null) srcRowsDisposable.Dispose_IDisposable();
        }
        //fin de copia fila a fila
        
        //Asignar el data source y generar las columnas de la grilla
        dgExcel.set_DataSource(dtExcelSrc);
        // No text-format pass follows, so String cells in this overload get no mso-number-format
        // style.
        dgExcel.DataBind();

        // Render, hook, write, in the same order as the DataView overload.
        dgExcel.RenderControl(this.htmlWriter);
        this.configResponse();
        this.writeResponse(this.stringWriter.ToString());
    }
    
    /**
     * Convierte los símbolos a entidades HTML para que salgan bien en Excel
     */
    public String ReplaceSymbols(String sValue)
    {
		// The ampersand must be replaced first. If it came later, the "&" of every entity added
		// afterwards would be escaped again, for example "é" would end up as "&amp;eacute;".
		sValue = string.Replace(sValue, "&", "&amp;");
		// Every entity emitted below consists only of letters, digits, '&', '#' and ';', and none
		// of the characters searched for afterwards occurs in them, so no later pass can alter an
		// entity an earlier pass produced.
		sValue = string.Replace(sValue, "\u00c6", "&AElig;");
		sValue = string.Replace(sValue, "\u00c1", "&Aacute;");
		sValue = string.Replace(sValue, "\u00c2", "&Acirc;");
		sValue = string.Replace(sValue, "\u00c0", "&Agrave;");
		sValue = string.Replace(sValue, "\u0391", "&Alpha;");
		sValue = string.Replace(sValue, "\u00c5", "&Aring;");
		sValue = string.Replace(sValue, "\u00c3", "&Atilde;");
		sValue = string.Replace(sValue, "\u00c4", "&Auml;");
		sValue = string.Replace(sValue, "\u0392", "&Beta;");
		sValue = string.Replace(sValue, "\u00a9", "&COPY;");
		sValue = string.Replace(sValue, "\u00c7", "&Ccedil;");
		sValue = string.Replace(sValue, "\u03a7", "&Chi;");
		sValue = string.Replace(sValue, "\u2021", "&Dagger;");
		sValue = string.Replace(sValue, "\u0394", "&Delta;");
		sValue = string.Replace(sValue, "\u00d0", "&ETH;");
		sValue = string.Replace(sValue, "\u00c9", "&Eacute;");
		sValue = string.Replace(sValue, "\u00ca", "&Ecirc;");
		sValue = string.Replace(sValue, "\u00c8", "&Egrave;");
		sValue = string.Replace(sValue, "\u0395", "&Epsilon;");
		sValue = string.Replace(sValue, "\u0397", "&Eta;");
		sValue = string.Replace(sValue, "\u00cb", "&Euml;");
		// Because this replacement comes first, a > in the value ends up as &GT;; likewise < ends
		// up as &LT;, © as &COPY;, ® as &REG; and ™ as &TRADE;.
		sValue = string.Replace(sValue, ">", "&GT;");
		sValue = string.Replace(sValue, "\u0393", "&Gamma;");
		sValue = string.Replace(sValue, "\u00cd", "&Iacute;");
		sValue = string.Replace(sValue, "\u00ce", "&Icirc;");
		sValue = string.Replace(sValue, "\u00cc", "&Igrave;");
		sValue = string.Replace(sValue, "\u0399", "&Iota;");
		sValue = string.Replace(sValue, "\u00cf", "&Iuml;");
		sValue = string.Replace(sValue, "\u039a", "&Kappa;");
		sValue = string.Replace(sValue, "<", "&LT;");
		sValue = string.Replace(sValue, "\u039b", "&Lambda;");
		sValue = string.Replace(sValue, "\u039c", "&Mu;");
		sValue = string.Replace(sValue, "\u00d1", "&Ntilde;");
		sValue = string.Replace(sValue, "\u039d", "&Nu;");
		sValue = string.Replace(sValue, "\u0152", "&OElig;");
		sValue = string.Replace(sValue, "\u00d3", "&Oacute;");
		sValue = string.Replace(sValue, "\u00d4", "&Ocirc;");
		sValue = string.Replace(sValue, "\u00d2", "&Ograve;");
		sValue = string.Replace(sValue, "\u03a9", "&Omega;");
		sValue = string.Replace(sValue, "\u039f", "&Omicron;");
		sValue = string.Replace(sValue, "\u00d8", "&Oslash;");
		sValue = string.Replace(sValue, "\u00d5", "&Otilde;");
		sValue = string.Replace(sValue, "\u00d6", "&Ouml;");
		sValue = string.Replace(sValue, "\u03a6", "&Phi;");
		sValue = string.Replace(sValue, "\u03a0", "&Pi;");
		sValue = string.Replace(sValue, "\u2033", "&Prime;");
		sValue = string.Replace(sValue, "\u03a8", "&Psi;");
		sValue = string.Replace(sValue, "\u00ae", "&REG;");
		sValue = string.Replace(sValue, "\u03a1", "&Rho;");
		sValue = string.Replace(sValue, "\u0160", "&Scaron;");
		sValue = string.Replace(sValue, "\u03a3", "&Sigma;");
		sValue = string.Replace(sValue, "\u00de", "&THORN;");
		sValue = string.Replace(sValue, "\u2122", "&TRADE;");
		sValue = string.Replace(sValue, "\u03a4", "&Tau;");
		sValue = string.Replace(sValue, "\u0398", "&Theta;");
		sValue = string.Replace(sValue, "\u00da", "&Uacute;");
		sValue = string.Replace(sValue, "\u00db", "&Ucirc;");
		sValue = string.Replace(sValue, "\u00d9", "&Ugrave;");
		sValue = string.Replace(sValue, "\u03a5", "&Upsilon;");
		sValue = string.Replace(sValue, "\u00dc", "&Uuml;");
		sValue = string.Replace(sValue, "\u039e", "&Xi;");
		sValue = string.Replace(sValue, "\u00dd", "&Yacute;");
		sValue = string.Replace(sValue, "\u0178", "&Yuml;");
		sValue = string.Replace(sValue, "\u0396", "&Zeta;");
		sValue = string.Replace(sValue, "\u00e1", "&aacute;");
		sValue = string.Replace(sValue, "\u00e2", "&acirc;");
		sValue = string.Replace(sValue, "\u00b4", "&acute;");
		sValue = string.Replace(sValue, "\u00e6", "&aelig;");
		sValue = string.Replace(sValue, "\u00e0", "&agrave;");
		sValue = string.Replace(sValue, "\u2135", "&alefsym;");
		sValue = string.Replace(sValue, "\u03b1", "&alpha;");
		sValue = string.Replace(sValue, "\u2227", "&and;");
		sValue = string.Replace(sValue, "\u2220", "&ang;");
		// Apostrophes become the numeric reference &#39;; double quotes are not in the list and
		// pass through as they are.
		sValue = string.Replace(sValue, "'", "&#39;");
		sValue = string.Replace(sValue, "\u00e5", "&aring;");
		sValue = string.Replace(sValue, "\u2248", "&asymp;");
		sValue = string.Replace(sValue, "\u00e3", "&atilde;");
		sValue = string.Replace(sValue, "\u00e4", "&auml;");
		sValue = string.Replace(sValue, "\u201e", "&bdquo;");
		sValue = string.Replace(sValue, "\u03b2", "&beta;");
		sValue = string.Replace(sValue, "\u00a6", "&brvbar;");
		sValue = string.Replace(sValue, "\u2022", "&bull;");
		sValue = string.Replace(sValue, "\u2229", "&cap;");
		sValue = string.Replace(sValue, "\u00e7", "&ccedil;");
		sValue = string.Replace(sValue, "\u00b8", "&cedil;");
		sValue = string.Replace(sValue, "\u00a2", "&cent;");
		sValue = string.Replace(sValue, "\u03c7", "&chi;");
		sValue = string.Replace(sValue, "\u02c6", "&circ;");
		sValue = string.Replace(sValue, "\u2663", "&clubs;");
		sValue = string.Replace(sValue, "\u2245", "&cong;");
		sValue = string.Replace(sValue, "\u00a9", "&copy;");
		sValue = string.Replace(sValue, "\u21b5", "&crarr;");
		sValue = string.Replace(sValue, "\u222a", "&cup;");
		sValue = string.Replace(sValue, "\u00a4", "&curren;");
		sValue = string.Replace(sValue, "\u21d3", "&dArr;");
		sValue = string.Replace(sValue, "\u2020", "&dagger;");
		sValue = string.Replace(sValue, "\u2193", "&darr;");
		sValue = string.Replace(sValue, "\u00b0", "&deg;");
		sValue = string.Replace(sValue, "\u03b4", "&delta;");
		sValue = string.Replace(sValue, "\u2666", "&diams;");
		sValue = string.Replace(sValue, "\u00f7", "&divide;");
		sValue = string.Replace(sValue, "\u00e9", "&eacute;");
		sValue = string.Replace(sValue, "\u00ea", "&ecirc;");
		sValue = string.Replace(sValue, "\u00e8", "&egrave;");
		sValue = string.Replace(sValue, "\u2205", "&empty;");
		sValue = string.Replace(sValue, "\u2003", "&emsp;");
		sValue = string.Replace(sValue, "\u2002", "&ensp;");
		sValue = string.Replace(sValue, "\u03b5", "&epsilon;");
		sValue = string.Replace(sValue, "\u2261", "&equiv;");
		sValue = string.Replace(sValue, "\u03b7", "&eta;");
		sValue = string.Replace(sValue, "\u00f0", "&eth;");
		sValue = string.Replace(sValue, "\u00eb", "&euml;");
		sValue = string.Replace(sValue, "\u20ac", "&euro;");
		sValue = string.Replace(sValue, "\u2203", "&exist;");
		sValue = string.Replace(sValue, "\u0192", "&fnof;");
		sValue = string.Replace(sValue, "\u2200", "&forall;");
		sValue = string.Replace(sValue, "\u00bd", "&frac12;");
		sValue = string.Replace(sValue, "\u00bc", "&frac14;");
		sValue = string.Replace(sValue, "\u00be", "&frac34;");
		sValue = string.Replace(sValue, "\u2044", "&frasl;");
		sValue = string.Replace(sValue, "\u03b3", "&gamma;");
		sValue = string.Replace(sValue, "\u2265", "&ge;");
		sValue = string.Replace(sValue, ">", "&gt;");
		sValue = string.Replace(sValue, "\u21d4", "&hArr;");
		sValue = string.Replace(sValue, "\u2194", "&harr;");
		sValue = string.Replace(sValue, "\u2665", "&hearts;");
		sValue = string.Replace(sValue, "\u2026", "&hellip;");
		sValue = string.Replace(sValue, "\u00ed", "&iacute;");
		sValue = string.Replace(sValue, "\u00ee", "&icirc;");
		sValue = string.Replace(sValue, "\u00a1", "&iexcl;");
		sValue = string.Replace(sValue, "\u00ec", "&igrave;");
		sValue = string.Replace(sValue, "\u2111", "&image;");
		sValue = string.Replace(sValue, "\u221e", "&infin;");
		sValue = string.Replace(sValue, "\u222b", "&int;");
		sValue = string.Replace(sValue, "\u03b9", "&iota;");
		sValue = string.Replace(sValue, "\u00bf", "&iquest;");
		sValue = string.Replace(sValue, "\u2208", "&isin;");
		sValue = string.Replace(sValue, "\u00ef", "&iuml;");
		sValue = string.Replace(sValue, "\u03ba", "&kappa;");
		sValue = string.Replace(sValue, "\u21d0", "&lArr;");
		sValue = string.Replace(sValue, "\u03bb", "&lambda;");
		sValue = string.Replace(sValue, "\u3008", "&lang;");
		sValue = string.Replace(sValue, "\u00ab", "&laquo;");
		sValue = string.Replace(sValue, "\u2190", "&larr;");
		sValue = string.Replace(sValue, "\u2308", "&lceil;");
		sValue = string.Replace(sValue, "\u201c", "&ldquo;");
		sValue = string.Replace(sValue, "\u2264", "&le;");
		sValue = string.Replace(sValue, "\u230a", "&lfloor;");
		sValue = string.Replace(sValue, "\u2217", "&lowast;");
		sValue = string.Replace(sValue, "\u25ca", "&loz;");
		sValue = string.Replace(sValue, "\u200e", "&lrm;");
		sValue = string.Replace(sValue, "\u2039", "&lsaquo;");
		sValue = string.Replace(sValue, "\u2018", "&lsquo;");
		sValue = string.Replace(sValue, "<", "&lt;");
		sValue = string.Replace(sValue, "\u00af", "&macr;");
		sValue = string.Replace(sValue, "\u2014", "&mdash;");
		sValue = string.Replace(sValue, "\u00b5", "&micro;");
		sValue = string.Replace(sValue, "\u00b7", "&middot;");
		sValue = string.Replace(sValue, "\u2212", "&minus;");
		sValue = string.Replace(sValue, "\u03bc", "&mu;");
		sValue = string.Replace(sValue, "\u2207", "&nabla;");
		sValue = string.Replace(sValue, "\u00a0", "&nbsp;");
		sValue = string.Replace(sValue, "\u2013", "&ndash;");
		sValue = string.Replace(sValue, "\u2260", "&ne;");
		sValue = string.Replace(sValue, "\u220b", "&ni;");
		sValue = string.Replace(sValue, "\u00ac", "&not;");
		sValue = string.Replace(sValue, "\u2209", "&notin;");
		sValue = string.Replace(sValue, "\u2284", "&nsub;");
		sValue = string.Replace(sValue, "\u00f1", "&ntilde;");
		sValue = string.Replace(sValue, "\u03bd", "&nu;");
		sValue = string.Replace(sValue, "\u00f3", "&oacute;");
		sValue = string.Replace(sValue, "\u00f4", "&ocirc;");
		sValue = string.Replace(sValue, "\u0153", "&oelig;");
		sValue = string.Replace(sValue, "\u00f2", "&ograve;");
		sValue = string.Replace(sValue, "\u203e", "&oline;");
		sValue = string.Replace(sValue, "\u03c9", "&omega;");
		sValue = string.Replace(sValue, "\u03bf", "&omicron;");
		sValue = string.Replace(sValue, "\u2295", "&oplus;");
		sValue = string.Replace(sValue, "\u2228", "&or;");
		sValue = string.Replace(sValue, "\u00aa", "&ordf;");
		sValue = string.Replace(sValue, "\u00ba", "&ordm;");
		sValue = string.Replace(sValue, "\u00f8", "&oslash;");
		sValue = string.Replace(sValue, "\u00f5", "&otilde;");
		sValue = string.Replace(sValue, "\u2297", "&otimes;");
		sValue = string.Replace(sValue, "\u00f6", "&ouml;");
		sValue = string.Replace(sValue, "\u00b6", "&para;");
		sValue = string.Replace(sValue, "\u2202", "&part;");
		sValue = string.Replace(sValue, "\u2030", "&permil;");
		sValue = string.Replace(sValue, "\u22a5", "&perp;");
		sValue = string.Replace(sValue, "\u03c6", "&phi;");
		sValue = string.Replace(sValue, "\u03c0", "&pi;");
		sValue = string.Replace(sValue, "\u03d6", "&piv;");
		sValue = string.Replace(sValue, "\u00b1", "&plusmn;");
		sValue = string.Replace(sValue, "\u00a3", "&pound;");
		sValue = string.Replace(sValue, "\u2032", "&prime;");
		sValue = string.Replace(sValue, "\u220f", "&prod;");
		sValue = string.Replace(sValue, "\u03c8", "&psi;");
		sValue = string.Replace(sValue, "\u21d2", "&rArr;");
		sValue = string.Replace(sValue, "\u221a", "&radic;");
		sValue = string.Replace(sValue, "\u3009", "&rang;");
		sValue = string.Replace(sValue, "\u00bb", "&raquo;");
		sValue = string.Replace(sValue, "\u2192", "&rarr;");
		sValue = string.Replace(sValue, "\u2309", "&rceil;");
		sValue = string.Replace(sValue, "\u201d", "&rdquo;");
		sValue = string.Replace(sValue, "\u211c", "&real;");
		sValue = string.Replace(sValue, "\u00ae", "&reg;");
		sValue = string.Replace(sValue, "\u230b", "&rfloor;");
		sValue = string.Replace(sValue, "\u03c1", "&rho;");
		sValue = string.Replace(sValue, "\u200f", "&rlm;");
		sValue = string.Replace(sValue, "\u203a", "&rsaquo;");
		sValue = string.Replace(sValue, "\u2019", "&rsquo;");
		sValue = string.Replace(sValue, "\u201a", "&sbquo;");
		sValue = string.Replace(sValue, "\u0161", "&scaron;");
		sValue = string.Replace(sValue, "\u22c5", "&sdot;");
		sValue = string.Replace(sValue, "\u00a7", "&sect;");
		sValue = string.Replace(sValue, "\u00ad", "&shy;");
		sValue = string.Replace(sValue, "\u03c3", "&sigma;");
		sValue = string.Replace(sValue, "\u03c2", "&sigmaf;");
		sValue = string.Replace(sValue, "\u223c", "&sim;");
		sValue = string.Replace(sValue, "\u2660", "&spades;");
		sValue = string.Replace(sValue, "\u2282", "&sub;");
		sValue = string.Replace(sValue, "\u2286", "&sube;");
		sValue = string.Replace(sValue, "\u2211", "&sum;");
		sValue = string.Replace(sValue, "\u00b9", "&sup1;");
		sValue = string.Replace(sValue, "\u00b2", "&sup2;");
		sValue = string.Replace(sValue, "\u00b3", "&sup3;");
		sValue = string.Replace(sValue, "\u2283", "&sup;");
		sValue = string.Replace(sValue, "\u2287", "&supe;");
		sValue = string.Replace(sValue, "\u00df", "&szlig;");
		sValue = string.Replace(sValue, "\u03c4", "&tau;");
		sValue = string.Replace(sValue, "\u2234", "&there4;");
		sValue = string.Replace(sValue, "\u03b8", "&theta;");
		sValue = string.Replace(sValue, "\u03d1", "&thetasym;");
		sValue = string.Replace(sValue, "\u2009", "&thinsp;");
		sValue = string.Replace(sValue, "\u00fe", "&thorn;");
		sValue = string.Replace(sValue, "\u02dc", "&tilde;");
		sValue = string.Replace(sValue, "\u00d7", "&times;");
		sValue = string.Replace(sValue, "\u2122", "&trade;");
		sValue = string.Replace(sValue, "\u21d1", "&uArr;");
		sValue = string.Replace(sValue, "\u00fa", "&uacute;");
		sValue = string.Replace(sValue, "\u2191", "&uarr;");
		sValue = string.Replace(sValue, "\u00fb", "&ucirc;");
		sValue = string.Replace(sValue, "\u00f9", "&ugrave;");
		sValue = string.Replace(sValue, "\u00a8", "&uml;");
		sValue = string.Replace(sValue, "\u03d2", "&upsih;");
		sValue = string.Replace(sValue, "\u03c5", "&upsilon;");
		sValue = string.Replace(sValue, "\u00fc", "&uuml;");
		sValue = string.Replace(sValue, "\u2118", "&weierp;");
		sValue = string.Replace(sValue, "\u03be", "&xi;");
		sValue = string.Replace(sValue, "\u00fd", "&yacute;");
		sValue = string.Replace(sValue, "\u00a5", "&yen;");
		sValue = string.Replace(sValue, "\u00ff", "&yuml;");
		sValue = string.Replace(sValue, "\u03b6", "&zeta;");
		sValue = string.Replace(sValue, "\u200d", "&zwj;");
		sValue = string.Replace(sValue, "\u200c", "&zwnj;");
    	
		// Characters not listed, such as ASCII letters, digits, double quotes and newlines, come
		// back unchanged; for example "Año > 5" becomes "A&ntilde;o &GT; 5".
		return sValue;
    	
    }
    
	//Event handler que puede usarse por otras aplicaciones
	// para personalizar columnas en de un griexQuery que no esta en la tabla de consulta	
    public ExportToExcelEvent evtExportToExcel;

	/**
	 * Delegate.Combine appends the handler to the invocation list; with no current handler it
	 * simply returns the added one, so the first subscription needs no special case.
	 */
	public void add_evtExportToExcel(ExportToExcelEvent value) {
		this.evtExportToExcel = (ExportToExcelEvent) Delegate.Combine(this.evtExportToExcel, value);
	}

	/**
	 * Delegate.Remove drops the last matching handler; removing the final one leaves null, which
	 * the DataView overload reads as no subscriber, and unmapped definitions are then dropped.
	 */
	public void remove_evtExportToExcel(ExportToExcelEvent value) {
		this.evtExportToExcel = (ExportToExcelEvent) Delegate.Remove(this.evtExportToExcel, value);
	}


}
