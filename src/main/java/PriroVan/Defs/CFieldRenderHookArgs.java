package PriroVan.Defs;

import system.Data.DataColumn;
import system.Data.DataRowView;
import system.Data.DataSet;
import system.EventArgs;

/**
 * Event arguments passed to a field render hook. A handler can set m_bFieldRendered and
 * m_sGridRowClassName to report back.
 */
public class CFieldRenderHookArgs extends EventArgs
{
	public static final String AN_iNET = "prirovan.defs";
	public DataSet m_dsData = null;
	public DataColumn m_dcData = null;
	public DataRowView m_drData = null;
	public CGridColumn m_GridColumn = null;
	/**
	 * Starts as false, so the field counts as not rendered unless a handler sets it.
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
		DataSet result = null;
		result = m_dsData;
		return result;
	}
	public void set_dsData(DataSet value)
	{
		m_dsData = value;
	}
	public DataColumn get_dcData()
	{
		DataColumn result = null;
		result = m_dcData;
		return result;
	}
	public void set_dcData(DataColumn value)
	{
		m_dcData = value;
	}
	public DataRowView get_drData()
	{
		DataRowView result = null;
		result = m_drData;
		return result;
	}
	public void set_drData(DataRowView value)
	{
		m_drData = value;
	}
	public CGridColumn get_GridColumn()
	{
		CGridColumn result = null;
		result = m_GridColumn;
		return result;
	}
	public void set_GridColumn(CGridColumn value)
	{
		m_GridColumn = value;
	}
	public boolean get_bFieldRendered()
	{
		boolean result = false;
		result = m_bFieldRendered;
		return result;
	}
	public void set_bFieldRendered(boolean value)
	{
		m_bFieldRendered = value;
	}
	public Object get_oUserParam()
	{
		Object result = null;
		result = m_oUserParam;
		return result;
	}
	public void set_oUserParam(Object value)
	{
		m_oUserParam = value;
	}
	public String get_sGridRowClassName()
	{
		String result = "";
		result = m_sGridRowClassName;
		return result;
	}
	public void set_sGridRowClassName(String value)
	{
		m_sGridRowClassName = value;
	}
}
