/*
 * Builds SQL text for SELECT, UPDATE, INSERT and DELETE on a table described by
 * sConfigurationTable, and fills each command's ParameterCollection with provider parameters that
 * line up with the positional "?" placeholders. CreateDataAdapter chooses a filter per command and
 * calls CreateCommandString. That method builds the WHERE clause, the column lists and LEFT OUTER
 * JOINs from the relation list, and asks GetParameterTypeInfo for each column's provider type and
 * size. The default data provider from CDAUtil is consulted throughout, both to create parameters
 * and to read its "EnabledSelectAfterChange" property. That property decides whether an INSERT
 * ends in a RETURNING output parameter or is followed by an appended SELECT.
 */
package Vision.DA;

import Vision.Defs.EDataType;
import Vision.Defs.EParamDirection;

import prirovan.utils.SysInfo;

import system.ApplicationException;
import system.Collections.IEnumerator;
import system.DBNull;
import system.Data.DataColumn;
import system.Data.DataTable;
import system.IDisposable;
import system.Objectpeer;
import system.RuntimeTypeHandle;
import system.Type;
import system.TypeCode;
import system.ValueType;
import system.array;
import system.string;

public abstract class GlobalDataAdapter extends Objectpeer
{
	/**
	 * Provider type and size for one command parameter, as chosen by GetParameterTypeInfo and
	 * passed straight on to CreateParameterObject_IDataProvider_U34.
	 */
	public static class stProviderParamInfo extends ValueType
	{
		 //Vision.DA.GlobalDataAdapter.stProviderParamInfo:vision.da:Public:
		 public static final String AN_iNET = "vision.da";
		 public EDataType eType = new EDataType();
		 public int iLength;
	}
	/**
	 * The numeric values 0 to 3 are the cases of the command switch in CreateCommandString.
	 */
	public static class enumCommandType extends system.Enum
	{
		 //Vision.DA.GlobalDataAdapter.enumCommandType:vision.da:Public:
		 public static final String AN_iNET = "vision.da";
		 public static enumCommandType SelectCommand = new enumCommandType(0L);
		 public static enumCommandType UpdateCommand = new enumCommandType(1L);
		 public static enumCommandType InsertCommand = new enumCommandType(2L);
		 public static enumCommandType DeleteCommand = new enumCommandType(3L);

		public enumCommandType(){}
		public enumCommandType(long value){super(value);}
		
	}
	/**
	 * The numeric values 0 to 4 are the cases of the WHERE switch in CreateCommandString; only
	 * ByGuid and ById also add a filter parameter.
	 */
	public static class enumFilterType extends system.Enum
	{
		 //Vision.DA.GlobalDataAdapter.enumFilterType:vision.da:Public:
		 public static final String AN_iNET = "vision.da";
		 public static enumFilterType None = new enumFilterType(0L);
		 public static enumFilterType NotNullGuid = new enumFilterType(1L);
		 public static enumFilterType ByGuid = new enumFilterType(2L);
		 public static enumFilterType ById = new enumFilterType(3L);
		 public static enumFilterType ByIdentity = new enumFilterType(4L);

		public enumFilterType(){}
		public enumFilterType(long value){super(value);}
	}
	/**
	 * A joined table: sTableName is joined under the alias sAliasTable on main-table column
	 * sIdOrig = joined column sIdColumn, and the joined sGuidColumn is selected under the name
	 * sGuidOrig.
	 */
	public static class sConfigurationRelation extends ValueType
	{
		 //Vision.DA.GlobalDataAdapter.sConfigurationRelation:vision.da:Public:
		 public static final String AN_iNET = "vision.da";
		 public String sTableName;
		 public String sIdColumn;
		 public String sGuidColumn;
		 public String sAliasTable;
		 public String sIdOrig;
		 public String sGuidOrig;

		/**
		 * Equal only when all six strings match pairwise under string.Equals.
		 */
		public static boolean op_Equality_Boolean(sConfigurationRelation px, sConfigurationRelation py)
		{
			if (string.Equals(px.sTableName, py.sTableName) && string.Equals(px.sIdColumn, py.sIdColumn) && string.Equals(px.sGuidColumn, py.sGuidColumn) && string.Equals(px.sAliasTable, py.sAliasTable) && string.Equals(px.sIdOrig, py.sIdOrig) && string.Equals(px.sGuidOrig, py.sGuidOrig))
			{
				return true;
			}
			return false;
		}
		/**
		 * Negates Equals, so it applies the same six-field comparison.
		 */
		public static boolean op_Inequality_Boolean(sConfigurationRelation px, sConfigurationRelation py)
		{
			return !px.Equals((sConfigurationRelation)py.MemberwiseClone());
		}
		public sConfigurationRelation(){}
		/**
		 * Without explicit aliases the alias table is the table itself and both original column
		 * names equal the joined column names.
		 */
		public sConfigurationRelation(String p_sTableName, String p_sIdColumn, String p_sGuidColumn)
		{
			sTableName = p_sTableName;
			sIdColumn = p_sIdColumn;
			sGuidColumn = p_sGuidColumn;
			sAliasTable = p_sTableName;
			sIdOrig = p_sIdColumn;
			sGuidOrig = p_sGuidColumn;
		}
		public sConfigurationRelation(String p_sTableName, String p_sIdColumn, String p_sGuidColumn, String p_sAliasTable, String p_sIdAliasColumn, String p_sGuidAliasColumn)
		{
			sTableName = p_sTableName;
			sIdColumn = p_sIdColumn;
			sGuidColumn = p_sGuidColumn;
			sAliasTable = p_sAliasTable;
			sIdOrig = p_sIdAliasColumn;
			sGuidOrig = p_sGuidAliasColumn;
		}
		public boolean Equals(sConfigurationRelation obj)
		{
			return Vision.DA.GlobalDataAdapter.sConfigurationRelation.op_Equality_Boolean((sConfigurationRelation)this.MemberwiseClone(), (sConfigurationRelation)obj.MemberwiseClone());
		}
		/**
		 * obj is unboxed to a relation before the six-field comparison, so obj must hold one.
		 */
		public boolean Equals(Object obj)
		{
			return Vision.DA.GlobalDataAdapter.sConfigurationRelation.op_Equality_Boolean((sConfigurationRelation)this.MemberwiseClone(), (sConfigurationRelation)SysInfo.unbox("Vision.DA.GlobalDataAdapter+sConfigurationRelation", obj));
		}
		@Override
		public int GetHashCode()
		{
			return super.GetHashCode();
		}
	}
	/**
	 * The main table, its id and GUID column names, and the relations that become joins in a
	 * generated SELECT.
	 */
	public static class sConfigurationTable extends ValueType
	{
		 //Vision.DA.GlobalDataAdapter.sConfigurationTable:vision.da:Public:
		 public static final String AN_iNET = "vision.da";
		 public DataTable dtTable;
		 public String sIdColumn;
		 public String sGuidColumn;
		 public sConfigurationRelation[] sRelationList;

		/**
		 * The DataTable is compared with Objectpeer.Equals, the relation lists with array.Equals,
		 * and the two column names as strings.
		 */
		public static boolean op_Equality_Boolean(sConfigurationTable px, sConfigurationTable py)
		{
			if (Objectpeer.Equals(px.dtTable, py.dtTable) && string.Equals(px.sIdColumn, py.sIdColumn) && string.Equals(px.sGuidColumn, py.sGuidColumn) && array.Equals(px.sRelationList, py.sRelationList))
			{
				return true;
			}
			return false;
		}
		public static boolean op_Inequality_Boolean(sConfigurationTable px, sConfigurationTable py)
		{
			return !px.Equals((sConfigurationTable)py.MemberwiseClone());
		}
		public sConfigurationTable(){}
		/**
		 * The relation list starts empty but non-null, so the loop fills nothing and the first
		 * AddRelation takes the copy-and-grow path.
		 */
		public sConfigurationTable(DataTable p_dtTable, String p_sIdColumn, String p_sGuidColumn)
		{
			dtTable = p_dtTable;
			sIdColumn = p_sIdColumn;
			sGuidColumn = p_sGuidColumn;
			sRelationList = new sConfigurationRelation[0];
			int index = 0;
			while (index<sRelationList.length)
			{
				sRelationList[index] = new sConfigurationRelation();
				index++;
			}
		}
		public boolean Equals(sConfigurationTable obj)
		{
			return Vision.DA.GlobalDataAdapter.sConfigurationTable.op_Equality_Boolean((sConfigurationTable)this.MemberwiseClone(), (sConfigurationTable)obj.MemberwiseClone());
		}
		/**
		 * Appends by reallocation: a list of n relations becomes a new array of n+1, the old
		 * entries are copied to indexes 0..n-1 and the new one goes to index n. A null list
		 * becomes a one-element array. For example, with two relations the new one lands at index
		 * 2.
		 */
		public void AddRelation(sConfigurationRelation p_sNewRelation)
		{
			sConfigurationRelation[] sTmpRelationList;
			int I;
			sTmpRelationList = null;
			if (sRelationList == null)
			{
				sTmpRelationList = new sConfigurationRelation[1];
				I = 0;
				while (I<sTmpRelationList.length)
				{
					sTmpRelationList[I] = new sConfigurationRelation();
					I++;
				}
				sTmpRelationList[0] = (sConfigurationRelation)p_sNewRelation.MemberwiseClone();
				sRelationList = sTmpRelationList;
				return;
			}
			sTmpRelationList = new sConfigurationRelation[sRelationList.length+1];
			I = 0;
			while (I<sTmpRelationList.length)
			{
				sTmpRelationList[I] = new sConfigurationRelation();
				I++;
			}
			array.CopyTo(sRelationList, new array(sTmpRelationList), 0);
			sTmpRelationList[sRelationList.length] = (sConfigurationRelation)p_sNewRelation.MemberwiseClone();
			sRelationList = sTmpRelationList;
		}
		/**
		 * Reports whether any relation returns its joined GUID under p_sColumnName, compared
		 * case-insensitively against sGuidOrig; a null list gives false, and the first match
		 * returns true at once.
		 */
		public boolean ContainsGuidInRelation(String p_sColumnName)
		{
			sConfigurationRelation sItem;
			boolean bRet;
			sConfigurationRelation[] relations;
			int I;
			sItem = new sConfigurationRelation();
			bRet = false;
			if (sRelationList == null)
			{
				bRet = false;
				return bRet;
			}
			relations = sRelationList;
			I = 0;
			while (I<relations.length)
			{
				sItem = (sConfigurationRelation)relations[I].MemberwiseClone();
				if (string.Compare(sItem.sGuidOrig, p_sColumnName, true) == 0)
				{
					bRet = true;
					return bRet;
				}
				I++;
			}
			bRet = false;
			return bRet;
		}
		public boolean Equals(Object obj)
		{
			return Vision.DA.GlobalDataAdapter.sConfigurationTable.op_Equality_Boolean((sConfigurationTable)this.MemberwiseClone(), (sConfigurationTable)SysInfo.unbox("Vision.DA.GlobalDataAdapter+sConfigurationTable", obj));
		}
		@Override
		public int GetHashCode()
		{
			return super.GetHashCode();
		}
	}


	//Vision.DA.GlobalDataAdapter:vision.da:Public:
	public static final String AN_iNET = "vision.da";
	public static int GuidSize;
	public static String m_sScopeIdentityOuputParam;

	/**
	 * Maps a DataColumn's data type to a provider type and size. Guid columns are checked first
	 * and give length 36, then the byte-array type gives Image with length 0, and every other type
	 * is chosen by its TypeCode. Any type not matched by a case throws ApplicationException naming
	 * the type, so the column sets of tables passed to the command builders must stay within these
	 * types.
	 */
	public static stProviderParamInfo GetParameterTypeInfo(DataColumn dcParameterCol, String sPrimaryKeyCol)
	{
		int iMaxChars;
		TypeCode typeCode;
		stProviderParamInfo stInfo = new stProviderParamInfo();
		iMaxChars = 0;
		typeCode = new TypeCode();
		stInfo  = new stProviderParamInfo();
		if (dcParameterCol.get_DataType().Equals(Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Guid"))))
		{
			stInfo.eType = (EDataType)EDataType.Guid.MemberwiseClone();
			stInfo.iLength = 36;
		}
		else
		if (dcParameterCol.get_DataType().Equals(Type.GetTypeFromHandle(new RuntimeTypeHandle("system.BYte[]"))))
		{
			stInfo.eType = (EDataType)EDataType.Image.MemberwiseClone();
			stInfo.iLength = 0;
		}
		else
		{
			// The switch reads the numeric value of the column's TypeCode; each case sets both the
			// EDataType and the length.
			typeCode = (TypeCode)Type.GetTypeCode(dcParameterCol.get_DataType()).MemberwiseClone();
			switch ((int)typeCode.value__)
			{
				case 3:
					stInfo.eType = (EDataType)EDataType.Boolean.MemberwiseClone();
					stInfo.iLength = 1;
				break;
				case 6:
					stInfo.eType = (EDataType)EDataType.TinyInt.MemberwiseClone();
					stInfo.iLength = 1;
					break;
				case 7:
					stInfo.eType = (EDataType)EDataType.SmallInt.MemberwiseClone();
					stInfo.iLength = 2;
					break;
				case 9:
					stInfo.eType = (EDataType)EDataType.Int.MemberwiseClone();
					stInfo.iLength = 4;
					break;
				case 11:
					stInfo.eType = (EDataType)EDataType.BigInt.MemberwiseClone();
					stInfo.iLength = 8;
					break;
				// Two type codes share this case and both map to Float with length 8.
				case 13:
				case 14:
					stInfo.eType = (EDataType)EDataType.Float.MemberwiseClone();
					stInfo.iLength = 8;
					break;
				case 15:
					stInfo.eType = (EDataType)EDataType.Decimal.MemberwiseClone();
					stInfo.iLength = 8;
					break;
				case 16:
					stInfo.eType = (EDataType)EDataType.DateTime.MemberwiseClone();
					stInfo.iLength = 8;
					break;
				case 18:
					stInfo.eType = (EDataType)EDataType.VarChar.MemberwiseClone();
					// VarChar length comes from MaxLength when it is positive. Otherwise it is 36
					// when the column is named exactly sPrimaryKeyCol (callers pass the table's
					// GUID column) and 100 for any other column. For example, an unlimited "Name"
					// column gets 100, and an unlimited "RowGuid" with sPrimaryKeyCol "RowGuid"
					// gets 36.
					if (dcParameterCol.get_MaxLength()>0)
					{
						iMaxChars = dcParameterCol.get_MaxLength();
					}
					else
					{
						// This name match is case-sensitive, unlike the case-insensitive matches
						// used in CreateCommandString.
						if (!string.op_Equality_Boolean(dcParameterCol.get_ColumnName(), sPrimaryKeyCol))
						{
							iMaxChars = 100;
						}
						else
						{
							iMaxChars = 36;
						}
					}
					stInfo.iLength = iMaxChars;
					break;
				default:
					throw new ApplicationException(string.Concat("GlobalDataAdapter - Data type not supported: ", dcParameterCol.get_DataType().ToString()));
			}
		}
		return (stProviderParamInfo)stInfo.MemberwiseClone();
	}

	/**
	 * Same as the full overload with an initial parameter id of 0.
	 */
	public static String CreateCommandString(enumCommandType eCommand, sConfigurationTable sTable, enumFilterType eFilter, ParameterCollection parameters)
	{
		return CreateCommandString(eCommand, (sConfigurationTable)sTable.MemberwiseClone(), eFilter, 0, parameters);
	}

	/**
	 * Returns the command text and appends parameters to the parameters collection in the order
	 * their "?" placeholders appear. Column parameters come first, then the filter parameter, then
	 * the parameters of any appended SELECT. For INSERT, an output parameter may take the place of
	 * the appended SELECT.
	 */
	public static String CreateCommandString(enumCommandType eCommand, sConfigurationTable sTable, enumFilterType eFilter, int iInitParamId, ParameterCollection parameters)
	{
		String sCommand;
		String sWhere;
		String sParam;
		String sPrefixParam;
		String sSelectCommand;
		boolean bUseCurrentValue;
		system.Enum eSelectFilter;
		sCommand = "";
		sWhere = "";
		sParam = "";
		sPrefixParam = "";
		int iParamId = 0;
		int iPos = 0;
		int iRelPos = 0;
		int iRel = 0;
		String[] sCols = null;
		String[] sVals = null;
		String[] sRelationCols = null;
		String[] sRelationIns = null;
		DataColumn selectColumn = null;
		DataColumn updateColumn = null;
		DataColumn insertColumn = null;
		sConfigurationRelation sRelationItem = new sConfigurationRelation();
		stProviderParamInfo updateInfo = new stProviderParamInfo();
		stProviderParamInfo insertInfo = new stProviderParamInfo();
		enumFilterType whereFilter = new enumFilterType();
		enumFilterType paramFilter = new enumFilterType();
		enumCommandType commandType = new enumCommandType();
		IEnumerator selectColumns = null;
		IEnumerator updateColumns = null;
		IEnumerator insertColumns = null;
		IDisposable selectDisposable = null;
		IDisposable updateDisposable = null;
		IDisposable insertDisposable = null;
		sConfigurationRelation[] relations = null;
		Object joinArguments[] = null;
		Object selectArguments[] = null;
		iParamId = iInitParamId;
		whereFilter = (enumFilterType)eFilter.MemberwiseClone();
		// The WHERE text depends only on the filter. NotNullGuid tests the GUID column, ByGuid and
		// ById compare against a "?" placeholder, and ByIdentity compares against the provider's
		// identity variable, so it needs no parameter.
		switch ((int)whereFilter.value__)
		{
			case 0:
				sWhere = "";
			break;
			case 1:
				sWhere = string.Format("{0}.{1} IS NOT NULL", sTable.dtTable.get_TableName(), sTable.sGuidColumn);
			break;
			case 2:
				sParam = "?";
				sWhere = string.Format("{0}.{1} = {2}", sTable.dtTable.get_TableName(), sTable.sGuidColumn, sParam);
			break;
			case 3:
				sParam = "?";
				sWhere = string.Format("{0}.{1} = {2}", sTable.dtTable.get_TableName(), sTable.sIdColumn, sParam);
			break;
			case 4:
				sParam = CDAUtil.get_DefaultDP().get_IdentityDbVar_IDataProvider();
				sWhere = string.Format("{0}.{1} = {2}", sTable.dtTable.get_TableName(), sTable.sIdColumn, sParam);
			break;
			default:
			break;
		}
		commandType = (enumCommandType)eCommand.MemberwiseClone();
		switch ((int)commandType.value__)
		{
			case 0:
				// sCols is sized to the full column count, but only the first iPos entries are
				// filled, and every Join below reads just those iPos entries.
				sCols = new String[sTable.dtTable.get_Columns().get_Count()];
				iPos = 0;
				selectColumns = sTable.dtTable.get_Columns().GetEnumerator();
				try
				{
					while (selectColumns.MoveNext_IEnumerator())
					{
						selectColumn = (DataColumn)selectColumns.get_Current_IEnumerator();
						// Columns whose name matches a relation's sGuidOrig are left out here
						// because the join supplies a value under that same name.
						if (sTable.ContainsGuidInRelation(selectColumn.get_ColumnName()))
						{
						}
						else
						{
							sCols[iPos] = string.Format("{0}.{1}", sTable.dtTable.get_TableName(), selectColumn.get_ColumnName());
							iPos++;
						}
					}
				}
				finally
				{
					// The column enumerator is disposed in finally whenever it implements
					// IDisposable, even if building a column entry throws.
					selectDisposable = selectColumns instanceof IDisposable ? (IDisposable)selectColumns : null;
					if (selectDisposable!=null){selectDisposable.Dispose_IDisposable();}
				}
				// With relations, each one adds a select column and a join. For example, main
				// table Orders with relation (Customer, Id, Guid, C, CustomerId, CustomerGuid)
				// yields "C.Guid AS CustomerGuid" and "LEFT OUTER JOIN Customer C ON
				// Orders.CustomerId = C.Id".
				if (sTable.sRelationList!=null&&sTable.sRelationList.length!=0)
				{
					sRelationCols = new String[sTable.sRelationList.length];
					sRelationIns = new String[sTable.sRelationList.length];
					iRelPos = 0;
					relations = sTable.sRelationList;
					iRel = 0;
					while (iRel<relations.length)
					{
						sRelationItem = (sConfigurationRelation)relations[iRel].MemberwiseClone();
						sRelationCols[iRelPos] = string.Format("{0}.{1} AS {2}", sRelationItem.sAliasTable, sRelationItem.sGuidColumn, sRelationItem.sGuidOrig);
						joinArguments = new Object[]{sRelationItem.sTableName, sRelationItem.sAliasTable, sTable.dtTable.get_TableName(), sRelationItem.sIdOrig, sRelationItem.sIdColumn};
						sRelationIns[iRelPos] = string.Format("LEFT OUTER JOIN {0} {1} ON {2}.{3} = {1}.{4}", joinArguments);
						iRelPos++;
						iRel++;
					}
					// Joined columns follow the main columns after a comma, and the join clauses
					// are separated by two spaces.
					selectArguments = new Object[]{string.Join(",", sCols, 0, iPos), string.Join(",", sRelationCols, 0, iRelPos), sTable.dtTable.get_TableName(), string.Join("  ", sRelationIns, 0, iRelPos), sWhere};
					sCommand = string.Format("SELECT {0},{1} FROM {2} {3} WHERE {4} ", selectArguments);
				}
				else
				{
					sCommand = string.Format("SELECT {0} FROM {1} WHERE {2}", string.Join(",", sCols, 0, iPos), sTable.dtTable.get_TableName(), sWhere);
				}
			break;
			case 1:
				sCols = new String[sTable.dtTable.get_Columns().get_Count()];
				iPos = 0;
				updateColumns = sTable.dtTable.get_Columns().GetEnumerator();
				try
				{
					while (updateColumns.MoveNext_IEnumerator())
					{
						updateColumn = (DataColumn)updateColumns.get_Current_IEnumerator();
						// && binds tighter than ||, so a column is skipped when it is both
						// auto-increment and named like the id column (case-insensitive), or when
						// it is a relation GUID column.
						if (updateColumn.get_AutoIncrement()&&string.Compare(updateColumn.get_ColumnName(), sTable.sIdColumn, true) == 0||sTable.ContainsGuidInRelation(updateColumn.get_ColumnName()))
						{
						}
						else
						{
							sParam = "?";
							sCols[iPos] = string.Format("{0} = {1}", updateColumn.get_ColumnName(), sParam);
							updateInfo = (stProviderParamInfo)GetParameterTypeInfo(updateColumn, sTable.sGuidColumn).MemberwiseClone();
							// Each SET placeholder gets a parameter named "@New_" plus the column
							// name, bound to that column, with true in the slot that the filter
							// parameter later fills with bUseCurrentValue.
							parameters.Add(CDAUtil.get_DefaultDP().CreateParameterObject_IDataProvider_U34(string.Concat("@New_", updateColumn.get_ColumnName()), updateInfo.eType, updateInfo.iLength, (byte)0, (byte)0, updateColumn.get_ColumnName(), true));
							iPos++;
						}
					}
				}
				finally
				{
					updateDisposable = updateColumns instanceof IDisposable ? (IDisposable)updateColumns : null;
					if (updateDisposable!=null){updateDisposable.Dispose_IDisposable();}
				}
				// The WHERE clause comes last, so the filter parameter added after this switch
				// follows every SET parameter, matching placeholder order.
				sCommand = string.Format(" UPDATE {0} SET {1} WHERE {2} ", sTable.dtTable.get_TableName(), string.Join(",", sCols, 0, iPos), sWhere);
			break;
			case 2:
				sCols = new String[sTable.dtTable.get_Columns().get_Count()];
				sVals = new String[sTable.dtTable.get_Columns().get_Count()];
				iPos = 0;
				insertColumns = sTable.dtTable.get_Columns().GetEnumerator();
				try
				{
					while (insertColumns.MoveNext_IEnumerator())
					{
						insertColumn = (DataColumn)insertColumns.get_Current_IEnumerator();
						// Uses the same skip rule as UPDATE, so an auto-increment id and relation
						// GUID columns are never inserted.
						if (insertColumn.get_AutoIncrement()&&string.Compare(insertColumn.get_ColumnName(), sTable.sIdColumn, true) == 0||sTable.ContainsGuidInRelation(insertColumn.get_ColumnName()))
						{
						}
						else
						{
							sCols[iPos] = string.Format("{0}", insertColumn.get_ColumnName());
							sParam = "?";
							sVals[iPos] = sParam;
							insertInfo = (stProviderParamInfo)GetParameterTypeInfo(insertColumn, sTable.sGuidColumn).MemberwiseClone();
							// Each column gets one "?" in VALUES and one "@New_" parameter, in the
							// same order as the column list.
							parameters.Add(CDAUtil.get_DefaultDP().CreateParameterObject_IDataProvider_U34(string.Concat("@New_", insertColumn.get_ColumnName()), insertInfo.eType, insertInfo.iLength, (byte)0, (byte)0, insertColumn.get_ColumnName(), true));
							iPos++;
						}
					}
				}
				finally
				{
					insertDisposable = insertColumns instanceof IDisposable ? (IDisposable)insertColumns : null;
					if (insertDisposable!=null){insertDisposable.Dispose_IDisposable();}
				}
				sCommand = string.Format(" INSERT INTO {0} ({1}) VALUES({2}) ", sTable.dtTable.get_TableName(), string.Join(",", sCols, 0, iPos), string.Join(",", sVals, 0, iPos));
				if (string.op_Inequality_Boolean(CDAUtil.get_DefaultDP().get_DatabaseProperties_IDataProvider().get_Item("EnabledSelectAfterChange"), "true"))
				{
					// Without a follow-up select the new identity is returned through an output parameter
					sCommand = string.Format("{0} RETURNING {1} INTO ? ", sCommand, sTable.sIdColumn);
					// Added after every value parameter, so it matches the final "?" of the
					// RETURNING clause.
					parameters.Add(CDAUtil.get_DefaultDP().CreateParameterObject_IDataProvider_U34("Out_Scope_Identity", EDataType.Int, 4, (byte)0, (byte)0, DBNull.Value, EParamDirection.Out));
				}
			break;
			case 3:
				// DELETE adds no column parameters, only the filter parameter below.
				sCommand = string.Format("DELETE FROM {0} WHERE {1}", sTable.dtTable.get_TableName(), sWhere);
			break;
			default:
			break;
		}
		// The filter parameter is added for every command except INSERT, whose text has no WHERE
		// clause.
		if (eCommand.value__ != GlobalDataAdapter.enumCommandType.InsertCommand.value__)
		{
			if (eCommand.value__ != GlobalDataAdapter.enumCommandType.SelectCommand.value__ && eCommand.value__ != GlobalDataAdapter.enumCommandType.DeleteCommand.value__)
			{
				// UPDATE parameters get the prefix "Old_", while SELECT and DELETE use the bare
				// column name. For example, UPDATE with ByGuid on "RowGuid" adds "@Old_RowGuid"
				// (VarChar, 36) with bUseCurrentValue false, and SELECT with ById on "Id" adds
				// "@Id" (Int, 4) with true.
				sPrefixParam = "Old_";
			}
			else
			{
				sPrefixParam = "";
			}
			bUseCurrentValue = eCommand.value__ == GlobalDataAdapter.enumCommandType.SelectCommand.value__ || eCommand.value__ == GlobalDataAdapter.enumCommandType.DeleteCommand.value__;
			paramFilter = (enumFilterType)eFilter.MemberwiseClone();
			// Only ByGuid and ById add a parameter. None, NotNullGuid and ByIdentity have no "?"
			// in their WHERE text.
			switch ((int)paramFilter.value__)
			{
				case 2:
					parameters.Add(CDAUtil.get_DefaultDP().CreateParameterObject_IDataProvider_U34(string.Format("@{0}{1}", sPrefixParam, sTable.sGuidColumn), EDataType.VarChar, 36, (byte)0, (byte)0, sTable.sGuidColumn, bUseCurrentValue));
				break;
				case 3:
					parameters.Add(CDAUtil.get_DefaultDP().CreateParameterObject_IDataProvider_U34(string.Format("@{0}{1}", sPrefixParam, sTable.sIdColumn), EDataType.Int, 4, (byte)0, (byte)0, sTable.sIdColumn, bUseCurrentValue));
				break;
				default:
				break;
			}
		}
		// When the provider enables select-after-change, an INSERT or UPDATE is followed by a
		// SELECT of the affected row. This is the case where INSERT skipped the RETURNING clause.
		if ((eCommand.value__ == GlobalDataAdapter.enumCommandType.InsertCommand.value__ || eCommand.value__ == GlobalDataAdapter.enumCommandType.UpdateCommand.value__) && string.op_Equality_Boolean(CDAUtil.get_DefaultDP().get_DatabaseProperties_IDataProvider().get_Item("EnabledSelectAfterChange"), "true"))
		{
			// After an insert filtered by id, the new row is reselected by its identity
			if (eCommand.value__ == GlobalDataAdapter.enumCommandType.InsertCommand.value__&&eFilter.value__ == GlobalDataAdapter.enumFilterType.ById.value__)
			{
				// 4 is the numeric value of ByIdentity, so the reselect compares the id with the
				// provider's identity variable and adds no parameter.
				eSelectFilter = new system.Enum(4L);
			}
			else
			{
				eSelectFilter = eFilter;
			}
			// The recursive SELECT appends its own filter parameter to the same collection after
			// the existing ones. Because a SELECT never reaches this branch, the recursion stops
			// after one level.
			sSelectCommand = CreateCommandString(enumCommandType.SelectCommand, (sConfigurationTable)sTable.MemberwiseClone(), new enumFilterType(eSelectFilter.value__), iParamId, parameters);
			sCommand = string.Format("{0} {1} ", sCommand, sSelectCommand);
		}
		return sCommand;
	}

	/**
	 * Always builds the SELECT: it uses NotNullGuid when only reading and ByGuid when write
	 * commands are requested. INSERT, UPDATE and DELETE always use ByGuid. Each command's text is
	 * built into that command's own parameter collection.
	 */
	public static ProviderAdapter CreateDataAdapter(sConfigurationTable sTableConfig, boolean bCreateUpdateInsetDelete)
	{
		int iFilter;
		ProviderAdapter dataAdapter = null;
		iFilter = 0;
		dataAdapter  = null;
		dataAdapter = new ProviderAdapter();
		if (!bCreateUpdateInsetDelete)
		{
			iFilter = 1;
		}
		else
		{
			iFilter = 2;
		}
		dataAdapter.get_SelectCommand().set_CommandText(CreateCommandString(enumCommandType.SelectCommand, (sConfigurationTable)sTableConfig.MemberwiseClone(), new enumFilterType(iFilter), dataAdapter.get_SelectCommand().get_Parameters()));
		if (bCreateUpdateInsetDelete)
		{
			dataAdapter.get_InsertCommand().set_CommandText(CreateCommandString(enumCommandType.InsertCommand, (sConfigurationTable)sTableConfig.MemberwiseClone(), enumFilterType.ByGuid, dataAdapter.get_InsertCommand().get_Parameters()));
			dataAdapter.get_UpdateCommand().set_CommandText(CreateCommandString(enumCommandType.UpdateCommand, (sConfigurationTable)sTableConfig.MemberwiseClone(), enumFilterType.ByGuid, dataAdapter.get_UpdateCommand().get_Parameters()));
			dataAdapter.get_DeleteCommand().set_CommandText(CreateCommandString(enumCommandType.DeleteCommand, (sConfigurationTable)sTableConfig.MemberwiseClone(), enumFilterType.ByGuid, dataAdapter.get_DeleteCommand().get_Parameters()));
		}
		return dataAdapter;
	}

	/**
	 * bFilterById switches all four commands between ById (3) and ByGuid (2). INSERT, UPDATE and
	 * DELETE are built only when bCreateSqlCommand is true, and the SELECT is always built.
	 */
	public static ProviderAdapter CreateDataAdapter(sConfigurationTable sTableConfig, boolean bCreateSqlCommand, boolean bFilterById)
	{
		int iSelectFilter;
		String sSelectCmd;
		int iInsertFilter;
		String sInsertCmd;
		int iUpdateFilter;
		String sUpdateCmd;
		int iDeleteFilter;
		String sDeleteCmd;
		ProviderAdapter dataAdapter = null;
		iSelectFilter = 0;
		sSelectCmd = null;
		iInsertFilter = 0;
		sInsertCmd = null;
		iUpdateFilter = 0;
		sUpdateCmd = null;
		iDeleteFilter = 0;
		sDeleteCmd = null;
		dataAdapter  = null;
		dataAdapter = new ProviderAdapter();
		if (!bFilterById)
		{
			iSelectFilter = 2;
		}
		else
		{
			iSelectFilter = 3;
		}
		sSelectCmd = CreateCommandString(enumCommandType.SelectCommand, (sConfigurationTable)sTableConfig.MemberwiseClone(), new enumFilterType(iSelectFilter), dataAdapter.get_SelectCommand().get_Parameters());
		dataAdapter.get_SelectCommand().set_CommandText(sSelectCmd);
		if (bCreateSqlCommand)
		{
			if (!bFilterById)
			{
				iInsertFilter = 2;
			}
			else
			{
				iInsertFilter = 3;
			}
			// For INSERT with ById and select-after-change enabled, CreateCommandString switches
			// the appended SELECT to ByIdentity, because the new row's id is not yet known to the
			// caller.
			sInsertCmd = CreateCommandString(enumCommandType.InsertCommand, (sConfigurationTable)sTableConfig.MemberwiseClone(), new enumFilterType(iInsertFilter), dataAdapter.get_InsertCommand().get_Parameters());
			dataAdapter.get_InsertCommand().set_CommandText(sInsertCmd);
			if (!bFilterById)
			{
				iUpdateFilter = 2;
			}
			else
			{
				iUpdateFilter = 3;
			}
			sUpdateCmd = CreateCommandString(enumCommandType.UpdateCommand, (sConfigurationTable)sTableConfig.MemberwiseClone(), new enumFilterType(iUpdateFilter), dataAdapter.get_UpdateCommand().get_Parameters());
			dataAdapter.get_UpdateCommand().set_CommandText(sUpdateCmd);
			if (!bFilterById)
			{
				iDeleteFilter = 2;
			}
			else
			{
				iDeleteFilter = 3;
			}
			sDeleteCmd = CreateCommandString(enumCommandType.DeleteCommand, (sConfigurationTable)sTableConfig.MemberwiseClone(), new enumFilterType(iDeleteFilter), dataAdapter.get_DeleteCommand().get_Parameters());
			dataAdapter.get_DeleteCommand().set_CommandText(sDeleteCmd);
		}
		return dataAdapter;
	}
}
