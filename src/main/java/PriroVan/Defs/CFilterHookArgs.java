/*
 * Event-argument holder for one filter: the column, row view and grid column involved, plus a user
 * object, the value, the filter operation, the data type and a related attribute. Each get_/set_
 * pair reads or writes its public field with no checks, and all fields start null.
 */
package PriroVan.Defs;

import system.Data.DataColumn;
import system.Data.DataRowView;
import system.EventArgs;

public class CFilterHookArgs extends EventArgs
{
	public static final String AN_iNET = "prirovan.defs";
	public DataColumn m_dcData = null;
	public DataRowView m_drData = null;
	public CGridColumn m_GridColumn = null;
	public Object m_oUserParam = null;
	/**
	 * This and the three fields below are typed only as Object, so no kind of value is enforced
	 * here and readers must cast what the getter returns.
	 */
	public Object m_oValue = null;
	public Object m_oFilterOperation = null;
	public Object m_oDataType = null;
	public Object m_oRelatedAttrib = null;
	//	Metodos publicos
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
	public Object get_oUserParam()
	{
		return m_oUserParam;
	}
	public void set_oUserParam(Object value)
	{
		m_oUserParam = value;
	}
	public Object get_oValue()
	{
		return m_oValue;
	}
	public void set_oValue(Object value)
	{
		m_oValue = value;
	}
	public Object get_oFilterOperation()
	{
		return m_oFilterOperation;
	}
	public void set_oFilterOperation(Object value)
	{
		m_oFilterOperation = value;
	}
	public Object get_oDataType()
	{
		return m_oDataType;
	}
	public void set_oDataType(Object value)
	{
		m_oDataType = value;
	}
	public Object get_oRelatedAttrib()
	{
		return m_oRelatedAttrib;
	}
	public void set_oRelatedAttrib(Object value)
	{
		m_oRelatedAttrib = value;
	}
}
