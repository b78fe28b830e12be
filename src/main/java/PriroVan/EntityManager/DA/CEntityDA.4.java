package PriroVan.EntityManager.DA;
import PriroVan.Defs.CEntityManagerException;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EntityKeyType;
import PriroVan.Defs.EntityLogType;
import PriroVan.EntityManager.CAttribData;
import PriroVan.Log.CEntityLog;
import PriroVan.PAL.Util.BAKeyGenerator;
import Vision.DA.CKeyGenerator;
import Vision.DA.IDataProvider;
import Vision.Defs.EDataType;

import prirovan.utils.SysInfo;
import system.BOolean;
import system.Collections.CaseInsensitiveComparer;
import system.Collections.DictionaryEntry;
import system.Collections.IDictionaryEnumerator;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.DateTime;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.array;
import system.string;

public class CEntityDA extends Objectpeer implements IDisposable
{

	public static Object AddEntity(String sEntName, String sEntSource,
	hashtable htAddCols, String sKeyColumn, String sEntityKeySource,String[] arrsKeyColumns,
	Object oKeyValue, EntityKeyType eKeyType, boolean bAddExplicitSurrogateKey,
	boolean bHasDisabledFlag, boolean bDisabled, boolean bAddEntityCompositeKey, DateTime dtInstanceCacheDate)
	{
		int idNewEntity=0;
		system.Text.StringBuilder sbIntoList=null;
		system.Text.StringBuilder sbValuesList=null;
		system.Text.StringBuilder sbSQL=null;
		IDataProvider m_oDataProvider=null;
		boolean bEmptyInstance=false;
		IDictionaryEnumerator oAttribEnum=null;
		DictionaryEntry oAttrib=new DictionaryEntry();
		CAttribData attDataAdd=null;
		Object result=null;
		idNewEntity=0;
		sbIntoList=new system.Text.StringBuilder(htAddCols.get_Count()*10);
		sbValuesList=new system.Text.StringBuilder(htAddCols.get_Count()*10);
		m_oDataProvider=getDataProvider();
		try
		{
			
			//key type 4: composite key
			if(eKeyType.value__ == 4L && (bAddEntityCompositeKey))
			{
				idNewEntity=AddEntityCompositeKey(sEntSource,sKeyColumn,htAddCols,sEntityKeySource,
				arrsKeyColumns,oKeyValue,eKeyType,bAddExplicitSurrogateKey,bHasDisabledFlag,
				bDisabled,(DateTime)dtInstanceCacheDate.MemberwiseClone());
				// The surrogate key was already written to the key table by AddEntityCompositeKey,
				// so it is not added again to the entity INSERT below.
				bAddExplicitSurrogateKey=false;
			}
			bEmptyInstance=true;
			oAttribEnum=htAddCols.GetEnumerator();
			while(oAttribEnum.MoveNext_IEnumerator())
			{
				oAttrib=(DictionaryEntry)((DictionaryEntry)SysInfo.unbox("System.Collections.DictionaryEntry",oAttribEnum.get_Current_IEnumerator())).MemberwiseClone();
				attDataAdd=(CAttribData)(CAttribData)oAttrib.get_Value();
				
				// The key column is skipped because it is added in its own step below, or supplied
				// by an identity insert.
				if (string.op_Inequality_Boolean(Objectpeer.ToString(oAttrib.get_Key()),sKeyColumn))
				{			
					sbIntoList.Append((Object)oAttrib.get_Key());
					sbIntoList.Append(",");
					sbValuesList.AppendFormat("@{0}",attDataAdd.get_Source());
					sbValuesList.Append(",");
					AddParameter(m_oDataProvider,string.Concat("@",attDataAdd.get_Source()),attDataAdd);
					// The instance stays empty only while every non-key attribute value is null.
					// The empty case is handled after the SQL is built.
					if(bEmptyInstance && !CUtil.isNull(attDataAdd.get_Value()))
					{
						bEmptyInstance=false;
					}
				}
			}
			
			// For composite keys (type 4) the disabled flag is stored in the key table by
			// AddEntityCompositeKey, not in the entity table.
			if(bHasDisabledFlag && eKeyType.value__ != 4L)
			{
				sbIntoList.Append("dsbl");
				sbIntoList.Append(sEntSource);
				sbIntoList.Append(",");
				sbValuesList.AppendFormat("@{0}","dsbl");
				sbValuesList.Append(",");
				AddParameter(m_oDataProvider,"@dsbl",EDataType.Boolean,1,new BOolean(bDisabled));
				bEmptyInstance=false;
			}
			// Types 2 and 3 always write the key column. A null key is generated first from the
			// entity name, so the returned value is never null for these types.
			if(eKeyType.value__ == 2L || eKeyType.value__ == 3L || bAddExplicitSurrogateKey)
			{
				if(CUtil.isNull(oKeyValue))
				{
					oKeyValue=CKeyGenerator.getKey(sEntName);
				}
				sbIntoList.Append(sKeyColumn);
				sbIntoList.Append(",");
				sbValuesList.AppendFormat("@{0}",sKeyColumn);
				sbValuesList.Append(",");
				AddKeyColumnParameter(m_oDataProvider,string.Concat("@",sKeyColumn),oKeyValue,eKeyType);
			}
			// Empty lists would give "INSERT INTO t (  ) VALUES (  )". Because each list here is
			// non-empty, the trailing-comma trim below always removes a comma.
			if(sbIntoList.get_Length()==0 || sbValuesList.get_Length()==0)
			{
				throw new CEntityManagerException("CEntityDA - Nothing to insert.");
			}
			//****Run the SQL statement***
			sbSQL=new system.Text.StringBuilder();
			sbSQL.Append("INSERT INTO ");
			sbSQL.Append((m_oDataProvider.GetQuotedName_IDataProvider(sEntSource)));
			sbSQL.Append(" ( ");
			// Drops the trailing comma, e.g. "a,b," becomes "a,b".
			sbSQL.Append(sbIntoList.Remove(sbIntoList.get_Length() - 1, 1).ToString());
			sbSQL.Append(" ) VALUES ( ");
			sbSQL.Append(sbValuesList.Remove(sbValuesList.get_Length() - 1, 1).ToString());
			sbSQL.Append(" ) ");
			//use composite key and empty instance
			if(eKeyType.value__ == 4L && bEmptyInstance)
			{
				sbSQL.Remove(0, sbSQL.get_Length());
				sbSQL.Append(" DELETE FROM ");
				sbSQL.Append(sEntityKeySource);
				sbSQL.Append(" WHERE ");
				sbSQL.Append(sKeyColumn);
				sbSQL.Append(string.Concat(" = @",sKeyColumn));
				// The parameters added for the INSERT columns are dropped so that only @sKeyColumn
				// is bound to the DELETE.
				m_oDataProvider.ClearParameters_IDataProvider();
				AddKeyColumnParameter(m_oDataProvider,string.Concat("@",sKeyColumn),new Int32(idNewEntity),eKeyType);
				m_oDataProvider.RunQuery_IDataProvider(sbSQL.ToString());
			}
			else if(eKeyType.value__ == 1L)
			{
				idNewEntity=m_oDataProvider.RunInsertIdentity_IDataProvider(sbSQL.ToString(),sEntSource,sKeyColumn,bAddExplicitSurrogateKey);
			}
			else
			{
				m_oDataProvider.RunQuery_IDataProvider(sbSQL.ToString());
			}
			// Returns the supplied or generated key when there is one, and always for key types 2
			// and 3. Types 1 and 4 without a key fall through to the identity or composite value
			// in idNewEntity.
			if(!CUtil.isNull(oKeyValue) || (eKeyType.value__ != 1L && eKeyType.value__ != 4L))
			{
				result=oKeyValue;
				return result;
			}
			if(idNewEntity>0)
			{
				result=new Int32(idNewEntity);
				return result;
			}
			// Reached only when no key value exists and idNewEntity is 0 or less, for example when
			// the identity insert returned no value.
			throw new CEntityManagerException("CEntityDA - Row Inserted, but identity value is unknown.");
		}
  		finally
		{
			// The provider is disposed on every path, including the exceptions thrown above.
			DisposeDataProvider(m_oDataProvider);
		}
	}
	
	/**
	 * Inserts the key-table row for a composite-key entity and returns its key as an int.
	 * arrsKeyColumns must not be null, since the loop below reads its length, and every key column
	 * must be present in htAddCols.
	 */
	public static int AddEntityCompositeKey(String sEntSource,String sKeyColumn,
	hashtable htAddCols,String sEntityKeySource,String[] arrsKeyColumns, Object oKeyValue, EntityKeyType eKeyType,
	boolean bAddExplicitSurrogateKey, boolean bHasDisabledFlag, boolean bDisabled, DateTime dtInstanceCacheDate)
	{
		int intoCapacity=0;
		int valuesCapacity=0;
		system.Text.StringBuilder sbKeyIntoList=null;
		system.Text.StringBuilder sbKeyValuesList=null;
		system.Text.StringBuilder sbSQL=null;
		IDataProvider m_oDataProvider=null;
		String sKeyCol="";
		CAttribData attDataKeyCol=null;
		int keyIndex=0;
		String[] keyColumnsArr=null;        
		
		if(arrsKeyColumns==null)
		{
			intoCapacity=0;
		}
		else
		{
			intoCapacity=(arrsKeyColumns.length)*(10);
		}
		sbKeyIntoList=new system.Text.StringBuilder(intoCapacity);
		if(arrsKeyColumns==null)
		{
			valuesCapacity=0;
		}
		else
		{
			valuesCapacity=(arrsKeyColumns.length)*(10);
		}
		sbKeyValuesList=new system.Text.StringBuilder(valuesCapacity);
		m_oDataProvider = getDataProvider();
		try
		{
			
			keyColumnsArr=arrsKeyColumns;
			for (keyIndex=0; keyIndex < keyColumnsArr.length; keyIndex++)
			{
				sKeyCol=keyColumnsArr[keyIndex];
				sbKeyIntoList.Append(sKeyCol);
				sbKeyIntoList.Append(",");
				attDataKeyCol=(CAttribData)(CAttribData)htAddCols.get_Item(sKeyCol);
				sbKeyValuesList.AppendFormat("@{0},",attDataKeyCol.get_Source());
		        AddParameter(m_oDataProvider,string.Concat("@",attDataKeyCol.get_Source()),attDataKeyCol);
			}
			
			// An explicit surrogate key must be supplied by the caller, and it is bound as an Int
			// parameter.
			if(bAddExplicitSurrogateKey)
			{
				if(CUtil.isEmpty(oKeyValue))
				{
					throw new CEntityManagerException(string.Concat("CEntityDA - Key column is not identity and key value was not supplied. Table:",sEntSource));
				}
				sbKeyIntoList.Append(sKeyColumn);
				sbKeyIntoList.Append(",");
				sbKeyValuesList.AppendFormat("@{0},",sKeyColumn);
        		AddParameter(m_oDataProvider,string.Concat("@",sKeyColumn),EDataType.Int,0,oKeyValue);
			}
			
			if(bHasDisabledFlag)
			{
				sbKeyIntoList.Append("dsbl");
				sbKeyIntoList.Append(sEntSource);
				sbKeyIntoList.Append(",");
				sbKeyValuesList.AppendFormat("@{0},","dsbl");
				AddParameter(m_oDataProvider,"@dsbl",EDataType.Boolean,1,new BOolean(bDisabled));
			}
			
			// The cache date columns are written only when a date later than DateTime.MinValue is
			// given. The virtual state is then always set to 100.
			if(DateTime.op_GreaterThan_Boolean((DateTime)dtInstanceCacheDate.MemberwiseClone(),DateTime.MinValue))
			{
				sbKeyIntoList.AppendFormat("{0},{1},", "BAInstanceCacheDate", "BAInstanceVirtualState");
				sbKeyValuesList.AppendFormat("@{0},@{1},", "BAInstanceCacheDate", "BAInstanceVirtualState");
        		AddParameter(m_oDataProvider,"@BAInstanceCacheDate",EDataType.DateTime,0,dtInstanceCacheDate);
				AddParameter(m_oDataProvider,"@BAInstanceVirtualState",EDataType.Int,0,new Int32(100));
			}
			
			//****Run the SQL statement***
			sbSQL=new system.Text.StringBuilder();  
			// Runs before the column lists are trimmed, so oKeyValue is set by the time it is
			// written as the first value after sKeyColumn.
			if(oKeyValue == null) oKeyValue = BAKeyGenerator.getKey(String.valueOf(oKeyValue));
			sbSQL.Append("INSERT INTO ");
			sbSQL.Append(sEntityKeySource);
			sbSQL.Append(" ( ");
			sbSQL.Append(sKeyColumn + ',');
			sbSQL.Append(sbKeyIntoList.Remove(sbKeyIntoList.get_Length() - 1, 1).ToString());
			sbSQL.Append(" ) VALUES ( ");	
			sbSQL.Append(oKeyValue + ", ");		
			sbSQL.Append(sbKeyValuesList.Remove(sbKeyValuesList.get_Length() - 1, 1).ToString());
			sbSQL.Append(" ) ");      
			m_oDataProvider.RunQuery_IDataProvider(sbSQL.ToString(),sEntityKeySource,sKeyColumn, bAddExplicitSurrogateKey);
        
			// The key value is returned as an int, so whatever oKeyValue holds here must be an
			// Integer; the caller keeps it as idNewEntity.
			return ((Integer)oKeyValue).intValue();
    
		}
		finally
		{
			DisposeDataProvider(m_oDataProvider);
		}
	}
	
	/**
	 * Writes one entity log entry, then one attribute log entry for each non-key column with a
	 * non-null value. Nothing is logged when CheckForSaveLog returns false.
	 */
	public static void LogAddEntity(hashtable htAddCols,String sKeyColumn,Object oKeyValue,
	int idEntity, int idWorkitem,
	int idUser, boolean bNewDisabled)
	{
		arrayList sbLogList=null;
		CEntityLog entityLog=null;
		IDictionaryEnumerator oAttribEnum=null;
		DictionaryEntry oAttrib=new DictionaryEntry();
		CAttribData attData=null;
		sbLogList=new arrayList(htAddCols.get_Count());
		if(!CheckForSaveLog(idWorkitem, idUser))
		{
			return;
		}
		entityLog=RunEntityLogClause(idEntity,oKeyValue,idWorkitem,idUser,EntityLogType.Add,true,bNewDisabled);
		oAttribEnum=htAddCols.GetEnumerator();
		while(oAttribEnum.MoveNext_IEnumerator())
		{
			oAttrib=(DictionaryEntry)((DictionaryEntry)SysInfo.unbox("System.Collections.DictionaryEntry",oAttribEnum.get_Current_IEnumerator())).MemberwiseClone();
			attData=(CAttribData)(CAttribData)oAttrib.get_Value();
			if(string.op_Inequality_Boolean(Objectpeer.ToString(oAttrib.get_Key()),sKeyColumn) && !CUtil.isNull(attData.get_Value()))
			{
				RunAttribLogClause(attData.get_Id(),attData.get_Value(),entityLog);
			}
		}
	}
	
	/**
	 * Builds one statement block that can hold two UPDATEs: the entity table, and the key table
	 * when key columns, the composite disabled flag or the cache date change. Returns false
	 * without running anything when neither has columns.
	 */
	public static boolean UpdateEntity(String sEntSource,String sKeyColumn,String sEntityKeySource,String[] arrsKeyColumns,
	Object oKeyValue,EntityKeyType eKeyType,CAttribData[] arrKeyAttribsData,hashtable htUpdateCols,
	boolean bDisabledChange,boolean bNewDisabled,DateTime dtInstanceCacheDate)
	{
		int capacity=0;
		Object selectedList=null;
		system.Text.StringBuilder sbColsList=null;
		system.Text.StringBuilder sbKeyColsList=null;
		system.Text.StringBuilder sbDsblColsList=null;
		system.Text.StringBuilder sbSQL=null;
		CaseInsensitiveComparer keyCompare=null;
		IDataProvider m_oDataProvider=null;
		String[] arrsSortedKeyColumns=null;
		IDictionaryEnumerator oAttribEnum=null;
		DictionaryEntry oAttrib=new DictionaryEntry();
		CAttribData attDataUpdate=null;
		String sUpdateColumn="";
		boolean result=false;
		sbColsList=new system.Text.StringBuilder(htUpdateCols.get_Count()*(10));
		if(arrsKeyColumns==null)
		{
			capacity=0;
		}
		else
		{
			capacity=(arrsKeyColumns.length)*(10);
		}
		sbKeyColsList=new system.Text.StringBuilder(capacity);
		keyCompare=new CaseInsensitiveComparer();
		m_oDataProvider = getDataProvider();
		try
		{
			
			//Search every key column to detect if any key should be updated
			arrsSortedKeyColumns=null;
			if(arrsKeyColumns!=null)
			{
				// The key columns are sorted on a copy so the caller's array keeps its order.
				// BinarySearch below needs the same case-insensitive comparer that was used for
				// sorting.
				arrsSortedKeyColumns=(String[])(String[])array.toRawArray(array.Clone(arrsKeyColumns));
				array.Sort(new array(arrsSortedKeyColumns),keyCompare);
			}
			oAttribEnum=htUpdateCols.GetEnumerator();
			while(oAttribEnum.MoveNext_IEnumerator())
			{
				oAttrib=(DictionaryEntry)((DictionaryEntry)SysInfo.unbox("System.Collections.DictionaryEntry",oAttribEnum.get_Current_IEnumerator())).MemberwiseClone();
				attDataUpdate=(CAttribData)(CAttribData)oAttrib.get_Value();
				sUpdateColumn=attDataUpdate.get_Source();
				if(string.op_Inequality_Boolean(sUpdateColumn,sKeyColumn))
				{
					sbColsList.Append((Object)oAttrib.get_Key());
					sbColsList.AppendFormat("= @{0}",sUpdateColumn);
					sbColsList.Append(",");
					AddParameter(m_oDataProvider,string.Concat("@",sUpdateColumn),attDataUpdate);
					// A changed column that is also a key column is written to both tables, so the
					// key table stays in step with the entity table.
					if((arrsSortedKeyColumns!=null) && (array.BinarySearch(new array(arrsSortedKeyColumns), sUpdateColumn, keyCompare)>=0))
					{
						sbKeyColsList.Append((Object)oAttrib.get_Key());
						sbKeyColsList.AppendFormat("=@{0}",sUpdateColumn);
						sbKeyColsList.Append(",");
					}
				}
			}
			//Detect Disabled instance change
			if(bDisabledChange)
			{
				// For composite keys the disabled flag belongs to the key table, so it goes to the
				// key-table SET list.
				if(eKeyType.value__ != 4L)
				{
					selectedList=sbColsList;
				}
				else
				{
					selectedList=sbKeyColsList;
				}
				sbDsblColsList=(system.Text.StringBuilder)selectedList;
				sbDsblColsList.Append("dsbl");
				sbDsblColsList.Append(sEntSource);
				sbDsblColsList.Append("=");
				sbDsblColsList.AppendFormat("@{0}","dsbl");
				sbDsblColsList.Append(",");
				AddParameter(m_oDataProvider,"@dsbl",EDataType.Boolean,1,new BOolean(bNewDisabled));
			}
			// The cache date is always applied to the key table, even for non-composite key types.
			if (DateTime.op_GreaterThan_Boolean((DateTime)dtInstanceCacheDate.MemberwiseClone(), DateTime.MinValue))
			{
				sbKeyColsList.Append("BAInstanceCacheDate");
				sbKeyColsList.AppendFormat("= @{0}","BAInstanceCacheDate");
				sbKeyColsList.Append(",");
				AddParameter(m_oDataProvider,"@BAInstanceCacheDate",EDataType.DateTime,0,dtInstanceCacheDate);  
			}
			//Run SQL Statement
			if(sbColsList.get_Length()>0 || sbKeyColsList.get_Length()>0)
			{
				sbSQL=new system.Text.StringBuilder();
				// BeginStatementBlock and EndStatementBlock come from the provider's database
				// properties, so the two UPDATEs run as one command.
				sbSQL.Append(m_oDataProvider.get_DatabaseProperties_IDataProvider().get_Item("BeginStatementBlock"));
				//Normal update
				if(sbColsList.get_Length()>0)
				{
					sbColsList.Remove(sbColsList.get_Length() - 1, 1);
					sbSQL.Append(" UPDATE ");
					sbSQL.Append(m_oDataProvider.GetQuotedName_IDataProvider(sEntSource));
					sbSQL.Append(" SET ");
					sbSQL.Append(sbColsList.ToString());
					sbSQL.Append(" WHERE ");
					//normal update (use Key Column)
					if(eKeyType.value__ != 4L)
					{
						sbSQL.Append(sKeyColumn);
						sbSQL.AppendFormat("= @KeyColumn", new Object[0]);
						AddKeyColumnParameter(m_oDataProvider,"@KeyColumn",oKeyValue,eKeyType);
					}
					else 
					{
						//composite key update (use key attributes)
						AddEntityKeyWhereClauses(m_oDataProvider,sbSQL,sEntSource, arrsKeyColumns,arrKeyAttribsData);
					}
					sbSQL.Append(" ; ");
				}
				//Update key columns if any
				if(sbKeyColsList.get_Length() > 0)
				{
					sbKeyColsList.Remove(sbKeyColsList.get_Length() - 1, 1);
					sbSQL.Append(" UPDATE ");
					sbSQL.Append(sEntityKeySource);
					sbSQL.Append(" SET ");
					sbSQL.Append(sbKeyColsList.ToString());
					sbSQL.Append(" WHERE ");
					sbSQL.Append(sKeyColumn);
					sbSQL.AppendFormat("= @KeyColumn", new Object[0]);
					sbSQL.Append(" ; ");
					// @KeyColumn may already be bound by the entity-table UPDATE. Both statements
					// use the same oKeyValue.
					AddKeyColumnParameter(m_oDataProvider,"@KeyColumn",oKeyValue,eKeyType);
				}
				//close the statement block opened above
				sbSQL.Append(m_oDataProvider.get_DatabaseProperties_IDataProvider().get_Item("EndStatementBlock"));
				m_oDataProvider.RunQuery_IDataProvider(sbSQL.ToString());
				result=true;
				return result;
			}
			result=false;
			return result;
		}
  
		finally
		{
			DisposeDataProvider(m_oDataProvider);
		}
	}
}
