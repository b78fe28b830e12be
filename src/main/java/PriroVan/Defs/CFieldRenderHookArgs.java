/*
 * Event-argument holder that carries one field's rendering context: its data set, column, row view
 * and grid column, plus an opaque user object, a rendered flag and a row CSS-style class name.
 * Every field is public and each get_/set_ pair only reads or writes it with no checks, so direct
 * field writes and setter calls are interchangeable.
 */
package PriroVan.Defs;

import system.Data.DataColumn;
import system.Data.DataRowView;
import system.Data.DataSet;
import system.EventArgs;

public class CFieldRenderHookArgs extends EventArgs
{
	public static final String AN_iNET = "prirovan.defs";
	public DataSet m_dsData = null;
	public DataColumn m_dcData = null;
	public DataRowView m_drData = null;
	public CGridColumn m_GridColumn = null;
	/**
	 * Starts false; nothing in this class changes it except set_bFieldRendered or a direct
	 * assignment.
	 */
	public boolean m_bFieldRendered = false;
	public Object m_oUserParam = null;
	/**
	 * Starts as an empty string rather than null.
	 */
	public String m_sGridRowClassName = "";
	//	Metodos publicos
	public DataSet get_dsData()
	{
		return m_dsData;
	}
	public void set_dsData(DataSet value)
	{
		m_dsData = value;
	}
	public DataColumn get_dcData()
	{
		return m_dcData;
	}
	public void set_dcData(DataColumn value)
	{
		m_dcData = value;
	}
	public DataRowView get_drData()
	{
		return m_drData;
	}
	public void set_drData(DataRowView value)
	{
		m_drData = value;
	}
	public CGridColumn get_GridColumn()
	{
		return m_GridColumn;
	}
	public void set_GridColumn(CGridColumn value)
	{
		m_GridColumn = value;
	}
	public boolean get_bFieldRendered()
	{
		return m_bFieldRendered;
	}
	public void set_bFieldRendered(boolean value)
	{
		m_bFieldRendered = value;
	}
	public Object get_oUserParam()
	{
		return m_oUserParam;
	}
	public void set_oUserParam(Object value)
	{
		m_oUserParam = value;
	}
	public String get_sGridRowClassName()
	{
		return m_sGridRowClassName;
	}
	public void set_sGridRowClassName(String value)
	{
		m_sGridRowClassName = value;
	}
}
