package PriroVan.Render.Util;

import PriroVan.Defs.CGridColumn;

import system.Data.DataTable;
import system.EventArgs;
import system.Web.UI.WebControls.DataGrid;

/// <summary>
/// 	* Event Argument used to export Grid Data to a Excel File
/// 	* </summary>

public class CExportToExcelEventArg extends EventArgs
{

	// Namespace Information
	public static final String AN_iNET = "prirovan.render";


	public DataTable table;

	public DataGrid dataGrid;

	public CGridColumn gridColumn;


	public CExportToExcelEventArg() 
	{

	}

	/**
	 * Every field stays null when the no-argument constructor is used; the three-argument
	 * constructor only stores the references it is given.
	 */
	public CExportToExcelEventArg(DataTable table, DataGrid dataGrid, CGridColumn gridColumn)
	{
		this.table = table;
		this.dataGrid = dataGrid;
		this.gridColumn = gridColumn;
	}
}
