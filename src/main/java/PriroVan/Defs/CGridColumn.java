/*
 * Describes one grid column: a numeric id, an internal name, a display name, the bound DataColumn,
 * optional user data, horizontal and vertical alignment, a check-box flag, an ordering flag, a
 * column type and a data type. The constructors that take arguments first set the same defaults
 * and then overwrite them with the arguments they take. Alignment, column type and data type go
 * through MemberwiseClone in the constructors, setters and getters, so callers hand in and receive
 * copies rather than the stored objects.
 */
package PriroVan.Defs;

import Vision.Defs.EDataType;

import system.Data.DataColumn;
import system.Objectpeer;

public class CGridColumn extends Objectpeer
{
	public static final String AN_iNET = "prirovan.defs";

	public int m_ID;
	public String m_sColumnName;
	public String m_sColumnDisplayName;
	public DataColumn m_dcData;
	public Object m_oUserData = null;
	/**
	 * These fields are public, so assigning them directly skips the MemberwiseClone copying that
	 * the getters, setters and constructors apply.
	 */
	public EGridColumnAlign m_gridColumnAlign = new EGridColumnAlign();
	public EGridColumnVAlign m_gridColumnVAlign = new EGridColumnVAlign();
	public boolean m_bShowCheckBox;
	public boolean m_bAllowOrdering;
	public EGridColumnType m_oGridColumnType = new EGridColumnType();
	public EDataType m_DataType = new EDataType();

	/**
	 * Keeps only the field initializers: m_bAllowOrdering stays false and the column type stays a
	 * fresh EGridColumnType rather than a clone of DATA, unlike the constructors that take
	 * arguments.
	 */
	public CGridColumn()
	{
	}

	/**
	 * Defaults shared by every constructor that takes arguments: Default alignments, no check box,
	 * ordering allowed and DATA type. m_DataType is not set here and keeps its initializer value.
	 */
	public CGridColumn(int ID, String sColumnName, String sColumnDisplayName, DataColumn GridDataColumn)
	{
		m_gridColumnAlign = (EGridColumnAlign) EGridColumnAlign.Default.MemberwiseClone();
		m_gridColumnVAlign = (EGridColumnVAlign) EGridColumnVAlign.Default.MemberwiseClone();
		m_bShowCheckBox = false;
		m_bAllowOrdering = true;
		m_oGridColumnType = (EGridColumnType) EGridColumnType.DATA.MemberwiseClone();
		
		this.m_ID = ID;
		this.m_sColumnName = sColumnName;
		this.m_sColumnDisplayName = sColumnDisplayName;
		this.m_dcData = GridDataColumn;

	}

	/**
	 * Same as the four-argument form, plus user data attached to the column and returned as-is by
	 * get_UserData.
	 */
	public CGridColumn(int ID, String sColumnName, String sColumnDisplayName, 
	                    DataColumn GridDataColumn, Object oUserData)
	{
		m_gridColumnAlign = (EGridColumnAlign) EGridColumnAlign.Default.MemberwiseClone();
		m_gridColumnVAlign = (EGridColumnVAlign) EGridColumnVAlign.Default.MemberwiseClone();
		m_bShowCheckBox = false;
		m_bAllowOrdering = true;
		m_oGridColumnType = (EGridColumnType) EGridColumnType.DATA.MemberwiseClone();
		this.m_ID = ID;
		this.m_sColumnName = sColumnName;
		this.m_sColumnDisplayName = sColumnDisplayName;
		this.m_dcData = GridDataColumn;
		
		this.m_oUserData = oUserData;

	}


	/**
	 * The align argument is cloned after the defaults are set, so it replaces the Default
	 * alignment. A null align throws NullPointerException at MemberwiseClone.
	 */
	public CGridColumn(int ID, String sColumnName, String sColumnDisplayName, DataColumn GridDataColumn, Object oUserData, EGridColumnAlign gridColumnAlign)
	{
		m_gridColumnAlign = (EGridColumnAlign) EGridColumnAlign.Default.MemberwiseClone();
		m_gridColumnVAlign = (EGridColumnVAlign) EGridColumnVAlign.Default.MemberwiseClone();
		m_bShowCheckBox = false;
		m_bAllowOrdering = true;
		m_oGridColumnType = (EGridColumnType) EGridColumnType.DATA.MemberwiseClone();
		this.m_ID = ID;
		this.m_sColumnName = sColumnName;
		this.m_sColumnDisplayName = sColumnDisplayName;
		this.m_dcData = GridDataColumn;

		this.m_oUserData = oUserData;
		this.m_gridColumnAlign = (EGridColumnAlign) gridColumnAlign.MemberwiseClone();

	}

	/**
	 * Apart from the public field, this constructor is the only way to set vertical alignment,
	 * because the class has no set_ColumnVAlign.
	 */
	public CGridColumn(int ID, String sColumnName, String sColumnDisplayName, DataColumn GridDataColumn, Object oUserData, EGridColumnAlign gridColumnAlign, EGridColumnVAlign gridColumnVAlign)
	{
		m_gridColumnAlign = (EGridColumnAlign) EGridColumnAlign.Default.MemberwiseClone();
		m_gridColumnVAlign = (EGridColumnVAlign) EGridColumnVAlign.Default.MemberwiseClone();
		m_bShowCheckBox = false;
		m_bAllowOrdering = true;
		m_oGridColumnType = (EGridColumnType) EGridColumnType.DATA.MemberwiseClone();
		this.m_ID = ID;
		this.m_sColumnName = sColumnName;
		this.m_sColumnDisplayName = sColumnDisplayName;
		this.m_dcData = GridDataColumn;

		this.m_oUserData = oUserData;
		this.m_gridColumnAlign = (EGridColumnAlign) gridColumnAlign.MemberwiseClone();
		this.m_gridColumnVAlign = (EGridColumnVAlign) gridColumnVAlign.MemberwiseClone();

	}
	
	public int get_ID()
	{
		return m_ID;
	}

	public java.lang.String get_ColumnName()
	{
		return m_sColumnName;
	}

	public java.lang.String get_ColumnDisplayName()
	{
		return m_sColumnDisplayName;
	}

	public DataColumn get_GridDataColumn()
	{
		return m_dcData;
	}

	public Object get_UserData()
	{
		return m_oUserData;
	}

	/**
	 * Returns a clone, so changing the result leaves this column's stored alignment as it was.
	 */
	public EGridColumnAlign get_ColumnAlign()
	{
		EGridColumnAlign result = new EGridColumnAlign();
		result = (EGridColumnAlign) m_gridColumnAlign.MemberwiseClone();
		return result;
	}

	public void set_ColumnAlign(EGridColumnAlign value)
	{
		m_gridColumnAlign = (EGridColumnAlign) value.MemberwiseClone();
	}

	public EGridColumnVAlign get_ColumnVAlign()
	{
		EGridColumnVAlign result = new EGridColumnVAlign();
		result = (EGridColumnVAlign) m_gridColumnVAlign.MemberwiseClone();
		return result;
	}

	public boolean get_ShowCheckBox()
	{
		return m_bShowCheckBox;
	}

	public void set_ShowCheckBox(boolean value)
	{
		m_bShowCheckBox = value;
	}

	public boolean get_AllowOrdering()
	{
		return m_bAllowOrdering;
	}

	public void set_AllowOrdering(boolean value)
	{
		m_bAllowOrdering = value;
	}

	/**
	 * For a column built with the no-argument constructor, this returns a clone of a fresh
	 * EGridColumnType until set_GridColumnType is called.
	 */
	public EGridColumnType get_GridColumnType()
	{
		EGridColumnType result = new EGridColumnType();
		result = (EGridColumnType) m_oGridColumnType.MemberwiseClone();
		return result;
	}

	public void set_GridColumnType(EGridColumnType value)
	{
		m_oGridColumnType = (EGridColumnType) value.MemberwiseClone();
	}

	/**
	 * No constructor assigns the data type, so it stays a fresh EDataType until set_DataType or
	 * the public field changes it.
	 */
	public EDataType get_DataType()
	{
		EDataType result = new EDataType();
		result = (EDataType) m_DataType.MemberwiseClone();
		return result;
	}

	public void set_DataType(EDataType value)
	{
		m_DataType = (EDataType) value.MemberwiseClone();
	}
}
