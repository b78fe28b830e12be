package PriroVan.EntityManager.Implementation;

import PriroVan.Defs.CUtil;
import PriroVan.EntityManager.Interfaces.CEntityClassInterfaceException;
import PriroVan.EntityManager.Interfaces.IEntityVirtualDA;
import PriroVan.EntityManager.Interfaces.IProviderVirtualDA;

import Vision.Settings.CSettingsFactory;

import prirovan.utils.SysInfo;

import system.ArgumentNullException;
import system.ArgumentOutOfRangeException;
import system.Collections.CaseInsensitiveComparer;
import system.Collections.DictionaryEntry;
import system.Collections.IComparer;
import system.Collections.IDictionaryEnumerator;
import system.Collections.IEnumerator;
import system.Collections.Specialized.HybridDictionary;
import system.Collections.hashtable;
import system.Convert;
import system.DBNull;
import system.Data.DataColumn;
import system.Data.DataSet;
import system.Data.DataTable;
import system.Data.OleDb.OleDbCommand;
import system.Data.OleDb.OleDbDataAdapter;
import system.Data.SchemaType;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Text.StringBuilder;
import system.exception;
import system.string;

/**
 * This is the OleDb implementation of IEntityVirtualDA. Each _IEntityVirtualDA method forwards to
 * the public method of the same name. Every operation takes its own command from the provider and
 * disposes it in finally.
 */
public class CEntityVirtualDAOleDb extends Objectpeer implements IEntityVirtualDA
{

	@Override
	public void Init_IEntityVirtualDA(IProviderVirtualDA objProvider ,HybridDictionary htMetadata )
	{
		Init(objProvider,htMetadata);
	}
	@Override
	public DataSet GetEntityInstance_IEntityVirtualDA(String sEntSource ,String []  arrsKeyColumns ,Object []  arroKeyValues ,String []  arrsColList )
	{
		return GetEntityInstance(sEntSource,arrsKeyColumns,arroKeyValues,arrsColList);
	}
	@Override
	public DataSet GetEntityInstancesTable_IEntityVirtualDA(String sEntSource ,String []  arrsKeyColumns ,String []  arrsColList ,String sFilterText ,boolean bFillSchema , int iTopReturnRows )
	{
		return GetEntityInstancesTable(sEntSource,arrsKeyColumns,arrsColList,sFilterText,bFillSchema,iTopReturnRows);
	}
	@Override
	public Object GetAttributeValue_IEntityVirtualDA(String sEntSource ,String []  arrsKeyColumns ,Object []  arroKeyValues ,String sAttrSource )
	{
		return GetAttributeValue(sEntSource,arrsKeyColumns,arroKeyValues,sAttrSource);
	}
	@Override
	public boolean ExistsEntityInstance_IEntityVirtualDA(String sEntSource ,String []  arrsKeyColumns ,Object []  arroKeyValues )
	{
		return ExistsEntityInstance(sEntSource,arrsKeyColumns,arroKeyValues);
	}
	
	@Override
	public int ExistsEntityInstance_IEntityVirtualDA(String sEntSource,String sColumn,Object oValue,String [] arrsKeyColumns,Object [] arroKeyValues)
	{
		return ExistsEntityInstance(sEntSource,sColumn,oValue,arrsKeyColumns,arroKeyValues);
	}
	
	@Override
	public hashtable AddEntity_IEntityVirtualDA(String sEntSource ,hashtable htAddCols ,String []  arrsKeyColumns ,Object []  arroKeyValues ,String []  arrsAutoColumns )
	{
		return AddEntity(sEntSource,htAddCols,arrsKeyColumns,arroKeyValues,arrsAutoColumns);
	}
	@Override
	public hashtable UpdateEntity_IEntityVirtualDA(String sEntSource ,String []  arrsKeyColumns ,Object []  arroKeyValues ,hashtable htUpdateCols ,String []  arrsAutoColumns )
	{
		return UpdateEntity(sEntSource,arrsKeyColumns,arroKeyValues,htUpdateCols,arrsAutoColumns);
	}
	@Override
	public boolean DeleteEntity_IEntityVirtualDA(String sEntSource ,String []  arrsKeyColumns ,Object []  arroKeyValues )
	{
		return DeleteEntity(sEntSource,arrsKeyColumns,arroKeyValues);
	}
	@Override
	public void Dispose_IDisposable() 
	{
		Dispose();
	}
	
	public IComparer keyComparer = new CaseInsensitiveComparer(); 
	
	static public final String AN_iNET = "prirovan.entitymanager";
	
	public CProviderVirtualDAOleDb m_objProvider;
	
	public boolean m_bDisposed;
	
	public HybridDictionary m_htMetadata;
	
	public static String InstancesTableName;
	
	public  boolean  get_TransactionEnabled()
	{
	  String sTransactionEnabled = "";
	  boolean bResult = false;
	  // 0 -> Disable Transaction
	  // 1 -> Enable Transaction
	  sTransactionEnabled = CSettingsFactory.getSettings().get_Item_CAppSettings("CEntityDAOleDbTransactionEnabled");
	  // An empty or missing setting enables transactions. Otherwise only the value 1 enables them,
	  // and a non-numeric value makes Int32.Parse throw.
	  if( !CUtil.isEmpty( sTransactionEnabled))
	  { 
		bResult  =  Int32.Parse( sTransactionEnabled) == 1;
	  }  
	  else
	  { 
		bResult= true; 
	  }
	  return bResult;
	}
	
	public CEntityVirtualDAOleDb()
	{
		m_bDisposed = false;
	}
	
	public void Dispose()
	{
		if (m_bDisposed )
		{
			return;
		}
		// Dispose only marks the instance as disposed; a second call returns at once.
		m_bDisposed = true;
	}
	
	//Inicializa el DA
	public  void Init(IProviderVirtualDA objProvider,HybridDictionary htMetadata)
	{
		// Only a CProviderVirtualDAOleDb works here; any other IProviderVirtualDA fails with a
		// ClassCastException.
		m_objProvider = (CProviderVirtualDAOleDb)objProvider;
		m_htMetadata = htMetadata;
		
	}
	
	//Retorna la instancia (registro) de la entidad
	public  DataSet GetEntityInstance(String sEntSource,String [] arrsKeyColumns,Object [] arroKeyValues,String [] arrsColList)
	{
		  OleDbCommand m_oledbCmd= null;
		  DataSet ds= null;
		  StringBuilder sbSQL =null;
		  String [] arrsKeyValues=null;
		  m_oledbCmd = null;
		  ds = null;
		try
		{
		  sbSQL = new StringBuilder();
		  sbSQL.Append(" SELECT "); //Inicia la cadena de consulta
		  sbSQL.Append(string.Join(",",arrsColList)); //Añade los atributos
		  sbSQL.Append(" FROM ");//Añade el FROM
		  sbSQL.Append(sEntSource);//Añade el nombre de la entidad
		  sbSQL.Append(" WHERE ");//Añade el WHERE
		  m_oledbCmd = m_objProvider.GetCommand();
	  
	   	  arrsKeyValues = m_objProvider.AddInstanceWhereClause(m_oledbCmd,
				  sbSQL,arrsKeyColumns,arroKeyValues);
	  
		  ds = new DataSet();
		  ds.get_Tables().Add(m_objProvider.RunEntityInstanceQuery(
				  m_oledbCmd,sbSQL.ToString(),
				  sEntSource,string.Join(",",arrsKeyValues)));
		  // The table is named "ENTITYINSTANCES", the same name that GetEntityInstancesTable
		  // fills.
		  ds.get_Tables().get_Item(0).set_TableName( "ENTITYINSTANCES"); 
		  return ds;//Retorna el dataset
		}
		finally
		{
			//Libera los recursos del cursor
			if (ds != null)
			   ds.Dispose();
			//Libera los recursos del command
			if (m_oledbCmd != null)
			{
				m_oledbCmd.Dispose();
				m_oledbCmd = null;
			}
		}
	}
	
	//Extrae (una lista de) instancias de una entidad
	public  DataSet GetEntityInstancesTable(String			sEntSource,
			  			  			   		String []		arrsKeyColumns,
			  			  			   		String []		arrsColList,
			  			  			   		String			sFilterText,
			  			  			   		boolean  		bFillSchema,
			  			  			   		int	iTopReturnRows   )
	{
		  String sWhereKeyword =null;;
		  Object oAppended = null;
		  OleDbCommand m_oledbCmd= null;
		  OleDbDataAdapter oleDbDa =null;;
		  DataSet ds= null;
		  StringBuilder sbSQL =null;
		  m_oledbCmd = null;
		  oleDbDa = null;
		  ds = null;
		try
		{
		  sbSQL = new StringBuilder();
		  sbSQL.Append("SELECT ");	//Inicia la cadena de consulta
		  //For TOP Clause  
		  if ( (iTopReturnRows > 0) && (string.op_Equality_Boolean(m_objProvider.get_GetOleDbProvider(), "SQLOLEDB")))
		  {
			// Row limiting applies only to SQLOLEDB (TOP) and MSDAORA (ROWNUM below). With any
			// other provider, or with iTopReturnRows <= 0, all matching rows are returned.
			sbSQL.Append("TOP ");
			sbSQL.Append(Int32.ToString(iTopReturnRows)); 
		    sbSQL.Append(" "); 
		  }
		  sbSQL.Append(string.Join( ",",arrsColList)); //Añade los atributos
	   	  sbSQL.Append(" FROM "); //Añade el FROM
	   	  sbSQL.Append(sEntSource);//Añane el nombre de la entidad
	 	 //For filterText 
		   if ( string.get_Length(sFilterText)>0)
		   {
			  sbSQL.Append(" WHERE ");
			  // sFilterText is appended as is, so it must be a complete SQL condition.
			  sbSQL.Append(sFilterText);
		   }
		   //For ROWNUM Clause  
		    if ( (iTopReturnRows > 0) && string.op_Equality_Boolean(m_objProvider.get_GetOleDbProvider() , "MSDAORA"))
		    { 
			  // When a filter is present, ROWNUM is joined to it with AND; without a filter,
			  // ROWNUM opens the WHERE clause. For example, filter "A=1" with limit 10 gives "...
			  // WHERE A=1 AND ROWNUM <= 10  ORDER BY K".
			  if ( string.get_Length(sFilterText)<=0){sWhereKeyword = " WHERE ";}else{sWhereKeyword = " AND ";}
			  oAppended = sbSQL.Append(sWhereKeyword);
			  sbSQL.Append("ROWNUM <= "); sbSQL.Append(Int32.ToString(iTopReturnRows)); sbSQL.Append(" ");
		    }
		   sbSQL.Append(" ORDER BY "); //Add criterio de ordenamiento
		   // Rows are always ordered by the key columns.
		   sbSQL.Append(string.Join( ",",arrsKeyColumns));
		   m_oledbCmd = m_objProvider.GetCommand();
		   m_oledbCmd.set_CommandText(sbSQL.ToString());
		   oleDbDa = new OleDbDataAdapter(m_oledbCmd); 
		   ds = new DataSet();

		   if (bFillSchema)
		   {
			  // FillSchema creates the table with the source column types and keys before Fill
			  // adds the rows.
			  oleDbDa.FillSchema(ds,SchemaType.Mapped,"ENTITYINSTANCES");
		   }
		   oleDbDa.Fill(ds , "ENTITYINSTANCES");
		   return ds;
		 }
		finally 
		{
		  //Libera todos los recursos del data set
		  if (ds != null)
		      ds.Dispose();
		  //Libera los recursos del dataadapter
		  if (oleDbDa != null)
		     oleDbDa.Dispose();
		  //libera los recursos del command
		  if (m_oledbCmd != null)
		  {
		     m_oledbCmd.Dispose();
		     m_oledbCmd = null;
		  }
		}
	}
	//Retorna el valor de un atributo
	public  Object GetAttributeValue(String sEntSource,String []  arrsKeyColumns,Object []  arroKeyValues,String sAttrSource)
	{
		OleDbCommand m_oledbCmd= null;
		StringBuilder sbSQL =null;
		String [] arrsKeyValues= null;
		m_oledbCmd = null;
		//Inicia la cadena de consulta
		try
		{
		  sbSQL = new StringBuilder();
		  sbSQL.Append("SELECT "); 
		  sbSQL.Append(sAttrSource);
		  sbSQL.Append(" FROM ");
		  sbSQL.Append(sEntSource);
		  sbSQL.Append(" WHERE "); 
		 //Crea objeto command
	  
		  m_oledbCmd = m_objProvider.GetCommand();
	  
		 arrsKeyValues = m_objProvider.AddInstanceWhereClause(m_oledbCmd,sbSQL,arrsKeyColumns, arroKeyValues);
	  
		 // This returns the first column of the first row, so the query must return at least one
		 // row.
		 return m_objProvider.RunEntityInstanceQuery(m_oledbCmd,sbSQL.ToString()
													, sEntSource, arrsKeyValues).get_Rows().get_Item(0).get_Item(0); 
		}
		finally 
		{
	 
		 if (m_oledbCmd != null)
		 {
			m_oledbCmd.Dispose();
			m_oledbCmd = null;
		 }
		} 
	}
	//Verifica si una (Instancias de) Entidad existe
	public  boolean ExistsEntityInstance(String sEntSource,String []  arrsKeyColumns,Object []  arroKeyValues)
	{
		OleDbCommand m_oledbCmd= null;
		StringBuilder sbSQL =null;
		String []    arrsKeyValues= null;
		CEntityClassInterfaceException e = null;
		boolean bExists;
		m_oledbCmd = null;
		bExists = false;
	  
		//Inicia la cadena de consulta
		try
		{
		    sbSQL = new StringBuilder();
		    sbSQL.Append(" SELECT "); 
			sbSQL.Append(string.Join( ",", arrsKeyColumns));
		  	sbSQL.Append(" FROM ");
		  	sbSQL.Append(sEntSource);
		  	sbSQL.Append(" WHERE ");
	  
		  	//Crea objeto command
		  	m_oledbCmd = m_objProvider.GetCommand();
	  	  
		  	arrsKeyValues = m_objProvider.AddInstanceWhereClause(m_oledbCmd,
					  	  sbSQL,arrsKeyColumns,arroKeyValues)  	;
			m_objProvider.RunEntityInstanceQuery(m_oledbCmd,
                    sbSQL.ToString(),sEntSource,string.Join(",",arrsKeyValues));
		  	// The instance counts as existing whenever the query does not throw; the row count is
		  	// not checked here.
		  	bExists = true;
		 	return bExists;  
		}
		catch (CEntityClassInterfaceException ex)
		{
			e = ex;
			// A CEntityClassInterfaceException whose inner exception is an ArgumentNullException
			// is read as "not found" and returns false. Any other cause is rethrown.
			if (	((e.get_InnerException() instanceof ArgumentNullException)?
				  (ArgumentNullException)(e.get_InnerException()):null)!=null)
			{
				bExists = false;
				return bExists;
			}
			else
				throw e;
		}
		finally 
		{
		  //Libera los recursos del command
		  if (m_oledbCmd != null)
		  {
			 m_oledbCmd.Dispose();
			 m_oledbCmd = null;
		  }
		} 
	}
	
	/// <summary>
	/// Verifica si una (Instancias de) Entidad existe
	/// </summary>
	/// <param name="sEntSource">Source de la entidad.</param>
	/// <param name="arrsKeyColumns">Columnas llave.</param>
	/// <param name="arroKeyValues">Valores llave.</param>
	/// <returns>Indica que si la instancia existe</returns>
	public  int ExistsEntityInstance(String sEntSource,
						String sColumn,
						Object oValue,
    					String [] arrsKeyColumns,
    					Object [] arroKeyValues)
	{
		OleDbCommand m_oledbCmd= null;
		DataTable dtInstance = null;
		StringBuilder sbSQL=null;
		Object [] oKeyValues= null;
		int iKeyValueIdx;
		// Valor del resultado
		int iResult;
		DataColumn dcKeyColumn = null;
		exception e = null;
		IEnumerator enumColumns  = null;
		IDisposable disposableEnum;
		m_oledbCmd = null;
		dtInstance = null;
		iResult = 0;
		
		//Inicia la cadena de consulta
		try 
		{
		  	sbSQL = new StringBuilder();
	
		  	sbSQL.Append(" SELECT "); 
		  	sbSQL.Append(string.Join(",", arrsKeyColumns));
		  	sbSQL.Append(" FROM ");
		  	sbSQL.Append(sEntSource);
		  	sbSQL.Append(" WHERE ");
		  	sbSQL.Append(sColumn);
	  
			// Only one parameter is bound, so this single ? takes oValue.
			sbSQL.Append(" = ? ");
	  
		  	// Crea objeto command
		  	m_oledbCmd = m_objProvider.GetCommand();
						
		  	// Añade el parametro de la consulta
		  	m_oledbCmd.get_Parameters().Add("ExistsParam", oValue);
	  
		  	// The query runs before the arroKeyValues checks, so a failure raised by the query is
		  	// the one the catch below maps to a result.
		  	dtInstance = m_objProvider.RunEntityInstanceQuery(m_oledbCmd,
					  	  sbSQL.ToString(),sEntSource, string.Format("Column {0} Value {1}", 
													  		sColumn, oValue));

		  	//Verifica si el parametro es nulo
			if (arroKeyValues == null)
			   throw new ArgumentNullException( "arroKeyValues" ,"Please pass an empty object array");
	  
			//Verifica que el tamaño del parametro sea correcto
			if (arroKeyValues.length != arrsKeyColumns.length)
			   throw new ArgumentOutOfRangeException( "arroKeyValues" , 
						 "Please pass an object array with same length as key columns array");
	  
			//Inicializa el vector con los valores
			oKeyValues = new Object[arrsKeyColumns.length];
			
			//Encera el indice para recorrer el vector
			iKeyValueIdx = 0;
	  
			//Inicia el enumerador sobre las columnas de la tabla
			enumColumns = dtInstance.get_Columns().GetEnumerator();
			// This fills the caller's arroKeyValues in place from the first row, in the order of
			// the result's columns. Because the SELECT lists arrsKeyColumns, the column count
			// matches the length check above. A first row must exist.
			try 
			{
			  	//Indexa el siguiente indice de la columna
			  	//y verifica si es el último valor
				while (enumColumns.MoveNext_IEnumerator())
				{
					//Extrae el valor de la columna actual
					dcKeyColumn = (DataColumn)enumColumns.get_Current_IEnumerator();
		  	  
					//Asigna el valor de la columna en el vector
					arroKeyValues[iKeyValueIdx] = 
						  dtInstance.get_Rows().get_Item(0).get_Item(dcKeyColumn.get_ColumnName());
			
					//Incrementa el valor de la columna const			  			
					iKeyValueIdx++;
				}
			}
	  		finally 
	  		{
				//Libera definitivamente el enumerador de las columnas
				disposableEnum = (IDisposable)((enumColumns  instanceof IDisposable)?enumColumns:null);
				if (disposableEnum != null)
				   disposableEnum.Dispose_IDisposable();
			}
			// A result of 1 means the row was found and arroKeyValues was filled.
			iResult = 1;
		 	return iResult;  
		}
		catch (Exception ex)
		{
			e = exception.GetException(ex);
			if (	(((Object)(e.get_InnerException()) instanceof ArgumentOutOfRangeException)?
			 		(ArgumentOutOfRangeException)(e.get_InnerException()):null)!=null)
			{
	 	  		// When the inner cause is an ArgumentOutOfRangeException, its ActualValue becomes
	 	  		// the result, so that value must box an Int32.
	 	  		iResult = ((Int32)(SysInfo.unbox("System.Int32", 
	 			    ((ArgumentOutOfRangeException)(e.get_InnerException())).get_ActualValue()))).value;
	 	  		return iResult;
			}
			if (	(((Object)(e.get_InnerException()) instanceof ArgumentNullException)?
			  		(ArgumentNullException)(e.get_InnerException()):null)!=null)
			{
	   	  		// When the inner cause is an ArgumentNullException, the result is 0. Anything else
	   	  		// is rethrown.
	   	  		iResult = 0;
	   	  		return iResult;
			}
			else
			{   
				throw e;
			}
		}
		finally 
		{
		  	//Libera los recursos del command
		  	if (m_oledbCmd != null)
		  	{
		    	m_oledbCmd.Dispose();
		    	m_oledbCmd = null;
		  	}
		  	if (dtInstance != null)
		     	dtInstance.Dispose();
		} 
	}
	
	//Crea una (Nueva Instancias de) Entidad
	public  hashtable AddEntity(String sEntSource,hashtable htAddCols,String [] arrsKeyColumns
								,Object [] arroKeyValues,String [] arrsAutoColumns)
	{
		
		OleDbCommand m_oledbCmd= null; ;
		hashtable htResult= null; 
		hashtable htReturn= null;; 
		int iIdentity, iAttribIdx, iKeyIndex, iKeyIndexInside, iSelectIdx, iWhereIdx, iResultIdx;
		boolean bKeyAuto;
		String sKeyAutoName;
		String sProvider=""; 
		DataTable dtAutoAttribValues= null; 
		Object oReturn=null;
		StringBuilder sbIntoList,sbValuesList,sbSQL,sbSQLSelectCols;
		iAttribIdx=0;
		iKeyIndex=0;
		iKeyIndexInside=0;
		iSelectIdx=0;
		iWhereIdx=0;
		iResultIdx=0;
		iIdentity=0;
		bKeyAuto=false; 
		sKeyAutoName= "";
		dtAutoAttribValues=new DataTable();
		m_oledbCmd = null;
		htResult = new hashtable();
		oReturn = null;
		IDictionaryEnumerator dictEnum=null;
		DictionaryEntry oEntry=new DictionaryEntry();
		IDisposable disposableDict;
		
		try 
		{
		  //contiene los parametros del insert
		  sbIntoList = new StringBuilder(htAddCols.get_Count() * 10);
		  
		  //contiene los valores del insert
		  sbValuesList = new StringBuilder(htAddCols.get_Count() * 10);
		 //Crea objeto command
		 m_oledbCmd = m_objProvider.GetCommand();
	  
		 //Inicia el enumerador de los atributos
		 iAttribIdx = 0;
		 dictEnum = htAddCols.GetEnumerator();
		 try 
		 {
			while (dictEnum.MoveNext_IEnumerator())
			{
				oEntry =  (DictionaryEntry)((DictionaryEntry)(SysInfo.unbox("System.Collections.DictionaryEntry",dictEnum.get_Current_IEnumerator()))).MemberwiseClone();
				//Add la columna a la lista de into
				sbIntoList.Append(oEntry.get_Key());
				// Each column name and its parameter are added in the same loop pass, so the
				// positional ? placeholders line up with the columns in whatever order the
				// hashtable yields them. For example, {A=1, B=2} gives "INSERT INTO T ( A,B )
				// VALUES ( ?,? ) ".
				sbIntoList.Append(",");
				//Add el parametro al values del into
				sbValuesList.Append("?,");
				//Asigna el parametro en el command
				m_oledbCmd.get_Parameters().Add(string.Concat("InsertParam", new Int32(iAttribIdx)) , oEntry.get_Value());
				//Indexa la columna de insercion
				iAttribIdx++;
		    }
		 }
		 finally 
		 {
			//Libera el enumerador
			disposableDict = (IDisposable)((dictEnum instanceof IDisposable)?dictEnum:null);
			if (disposableDict != null)
				 disposableDict.Dispose_IDisposable();
		 }
	  
		 //Verifica si hay valores
		 if ( (sbIntoList.get_Length() == 0) || (sbValuesList.get_Length() == 0))
		 {
			// An empty htAddCols ends here with this exception, before any SQL is sent.
			throw new CEntityClassInterfaceException("Nothing to insert.");
		 }
	  
		 sbSQL = new StringBuilder();
		 sbSQLSelectCols = new StringBuilder();
	  
		 sbSQL.Append("INSERT INTO ");
		 sbSQL.Append(sEntSource);
		 sbSQL.Append(" ( ");
		 sbSQL.Append(sbIntoList.Remove(sbIntoList.get_Length() - 1, 1).ToString()); // Elimina la , del final
		 sbSQL.Append(" ) VALUES ( ") ;
		 sbSQL.Append(sbValuesList.Remove(sbValuesList.get_Length() - 1, 1).ToString()); // Elimina la , del final
		 sbSQL.Append(" ) ");
		//Verifica si exite un valor identity
		 for (iKeyIndex = 0; iKeyIndex < arrsKeyColumns.length; iKeyIndex++)
		 {
			for (iKeyIndexInside = 0; iKeyIndexInside < arrsAutoColumns.length; iKeyIndexInside++)
			{
				if (string.op_Equality_Boolean(string.ToString(arrsAutoColumns[iKeyIndexInside]), string.ToString(arrsKeyColumns[iKeyIndex])))
				{
					bKeyAuto = true;
					sKeyAutoName = string.ToString(arrsKeyColumns[iKeyIndex]);
					break;
				}
			}
	
			if (bKeyAuto)
				break;
	    }
	  
	    //Verifica si contiene un auto increment.
	    if (bKeyAuto)
	    {
	     //Tipo de proveedor 
		 sProvider = m_objProvider.get_GetOleDbProvider();
		 if (sProvider != null)
		 {
			sProvider = (string.IsInterned(sProvider) != null) ? string.IsInterned(sProvider) : sProvider;
			//Proveedor SQL Server 
			if (sProvider.equals("SQLOLEDB"))
			{
				sbSQL.Append(" SELECT SCOPE_IDENTITY() ");

				// SCOPE_IDENTITY() is appended to the INSERT text so both statements run as one
				// batch in the same scope. Run as a separate command, it would not return the
				// identity generated by this insert.
				m_oledbCmd.set_CommandText(sbSQL.ToString());
				oReturn = m_oledbCmd.ExecuteScalar();
				if ((oReturn != null) && (!Objectpeer.op_Equals(oReturn, DBNull.Value)))
				{
					// Convert.ToInt32 requires the identity to fit in 32 bits. A null or DBNull
					// result leaves iIdentity at 0, and that 0 is then used as the key value in
					// the re-query below.
					iIdentity = Convert.ToInt32(oReturn);
				}
			}
			// Si la coneccion es oracle
			else if (sProvider.equals("MSDAORA"))
			{
				// Ejecuta la consulta sin valor de retorno
				m_oledbCmd.set_CommandText(sbSQL.ToString());
				m_oledbCmd.ExecuteNonQuery();

				// Reinicia el query
				sbSQL.Remove(0, sbSQL.get_Length());
				// Añade la funcion que retorna el identity
				sbSQL.Append(" SELECT aaIdentity() FROM DUAL ");
				// Ejecuta la consulta para obtener el valor del identity
				m_oledbCmd.set_CommandText(sbSQL.ToString());
				oReturn = m_oledbCmd.ExecuteScalar();
				// Verifica si retorno valor
				if ((oReturn != null) && (!Objectpeer.op_Equals(oReturn, DBNull.Value)))
				{					  
					iIdentity =  Convert.ToInt32(oReturn);
				}
			}
			else
			{
				// Ejecuta la consulta sin valor de retorno
				m_oledbCmd.set_CommandText(sbSQL.ToString());
				// For any provider other than SQLOLEDB and MSDAORA, and when the provider name is
				// null, no identity is read and iIdentity stays 0.
				m_oledbCmd.ExecuteNonQuery();
			}
		  }
		  else
		  {
			// Ejecuta la consulta sin valor de retorno
			m_oledbCmd.set_CommandText(sbSQL.ToString());
			m_oledbCmd.ExecuteNonQuery();
		  }
	  	}  
	  	else
	  	{
		  	//Ejecuta la consicion sin valor de retorno
		  	m_oledbCmd.set_CommandText(sbSQL.ToString());
		  	m_oledbCmd.ExecuteNonQuery();
	  	}
	  
	  	// Clearing is needed because the follow-up SELECT starts its ? placeholders from the first
	  	// position again. The INSERT parameters left in place would bind to the wrong positions.
	  	m_oledbCmd.get_Parameters().Clear();
	  	//Verifica si tiene columnas auto, de ser así las carga en el retorno
	  	if (arrsAutoColumns.length > 0)
	  	{
			//Reinicia el query 
			sbSQL.Remove(0, sbSQL.get_Length());
	  
	  		//Inicia el query para obtener los datos
	  		sbSQL.Append("SELECT "); 
	  
		  	// The identity key is left out of the SELECT because its value is already held in
		  	// iIdentity. It is stored in the result under its own name afterwards. If every auto
		  	// column is the identity key, no re-query runs and dtAutoAttribValues stays empty.
		  	for (iSelectIdx = 0; iSelectIdx < arrsAutoColumns.length; iSelectIdx++)
		  	{
		  		//Incluye el campo si no es la clave identity
		    	if (string.op_Inequality_Boolean(string.ToString(arrsAutoColumns[iSelectIdx]), sKeyAutoName))
		    	{
		      		sbSQLSelectCols.Append(arrsAutoColumns[iSelectIdx]);
		      		//add the column separation
		      		sbSQLSelectCols.Append(", ");
		    	}
		  	}
	  
	  		//Verifica si se añadieron campos para enviar a través del query
		  	if (sbSQLSelectCols.get_Length() > 0)
			{
				//Remueve la coma extra
				sbSQLSelectCols.Remove(sbSQLSelectCols.get_Length() - 2, 1);
				sbSQL.Append(sbSQLSelectCols.ToString());
					
				//Add el nombre de la entidad
				sbSQL.Append("FROM ");
				sbSQL.Append(sEntSource);
					
				//Añade la condicion where
				sbSQL.Append(" WHERE ");
					
				for (iWhereIdx = 0; iWhereIdx < arrsKeyColumns.length; iWhereIdx++)
				{
					//Añade la condicion
					sbSQL.Append(arrsKeyColumns[iWhereIdx]);
					//Add el símbolo =
					sbSQL.Append("= ? AND ");
						
					// The identity key is matched against the value just read from the database.
					// Other key columns use the value that was inserted, looked up by column name
					// in htAddCols.
					if (string.op_Equality_Boolean(string.ToString(arrsKeyColumns[iWhereIdx]), sKeyAutoName))
					{
						 m_oledbCmd.get_Parameters().Add(string.Concat("InstanceParam", new Int32(iWhereIdx)), new Int32(iIdentity));
					}
					else
					{
						 m_oledbCmd.get_Parameters().Add(string.Concat("InstanceParam", new Int32(iWhereIdx)), htAddCols.get_Item(string.ToString(arrsKeyColumns[iWhereIdx])));
					}
					
				}

				// Borra el último AND
				sbSQL.Remove(sbSQL.get_Length() - 5, 4);

				// Ejecuta la consulta para obtener los valores de las columnas identificadas
				// como auto en BDatos
				dtAutoAttribValues = m_objProvider.RunEntityInstanceQuery(m_oledbCmd,sbSQL.ToString(), sEntSource,(Object)null);
			}	
			
			// Almacena los valores del resultado
			for (iResultIdx = 0; iResultIdx < arrsAutoColumns.length; iResultIdx++)	
			{
				// Verifica si el valor es el autoincrement
				if (string.op_Equality_Boolean(string.ToString(arrsAutoColumns[iResultIdx]), sKeyAutoName))
				{
			  		// Almacena el valor del identity
			  		htResult.Add(string.ToString(arrsAutoColumns[iResultIdx]), new Int32(iIdentity));
				}
				else
				{
					//Verifica si exiten datos en el resultado
					if (dtAutoAttribValues.get_Rows().get_Count() > 0)
					{
						//Almacena el resultado de la consulta
						htResult.Add(string.ToString(arrsAutoColumns[iResultIdx]), 
						dtAutoAttribValues.get_Rows().get_Item(0).get_Item(arrsAutoColumns[iResultIdx]));
					}
				}
			}
		}

		// retorna el resultado
		htReturn = htResult;
		// The result holds only auto columns. It is empty when arrsAutoColumns is empty, and a
		// non-identity column is missing when the re-query returned no row.
		return htReturn;
	  }
	  finally 
	  {
		   	//Libera los recursos del datatable
		   	if (dtAutoAttribValues != null)
		       dtAutoAttribValues.Dispose();
		   
		   	//Libera los recursos del command
		   	if (m_oledbCmd != null)
		   	{
				m_oledbCmd.Dispose();
				m_oledbCmd = null;
		   	}
	  }
	}
	//Actualiza una (Instancias de) Entidad
	public  hashtable UpdateEntity(String sEntSource,String []		arrsKeyColumns,
								 Object []  arroKeyValues,hashtable htUpdateCols,
								 String []  arrsAutoColumns)
	{
	  OleDbCommand m_oledbCmd= null;
	  hashtable htResult= null;
	  hashtable htReturn=null;; 
	  boolean bKeyAuto;
	  String sKeyAutoName;
	  
	  StringBuilder sbColsList,sbSQL,sbSQLSelectCols;
	  int iAttribIdx, iKeyIndex, iKeyIndexInside, iSelectIdx, iWhereIdx, iResultIdx;
	  DataTable dtAutoAttribValues= null;
	  DictionaryEntry oEntry=new DictionaryEntry();
	  
	  iKeyIndex=0;
	  iAttribIdx=0;
	  iKeyIndexInside=0;
	  iSelectIdx=0;
	  iWhereIdx=0;
	  iResultIdx=0;
	  m_oledbCmd = null;
	  htResult = new hashtable();
	  bKeyAuto = false;
	  IDictionaryEnumerator dictEnum=null;;
	  IDisposable disposableDict;
	  
	  sKeyAutoName = "";
	  dtAutoAttribValues = new DataTable();
	  try 
	  {
	    // Contiene los datos para el update SQL
	    sbColsList = new StringBuilder(htUpdateCols.get_Count() * 10);
	    
	    //Crea objeto command
	    m_oledbCmd = m_objProvider.GetCommand();
	    
	    //Inicia el enumerador de los atributos
	    iAttribIdx = 0;
	    dictEnum = htUpdateCols.GetEnumerator();
	    try 
	    {
		  while (dictEnum.MoveNext_IEnumerator())
		  {
		    oEntry = (DictionaryEntry)((DictionaryEntry)(SysInfo.unbox("System.Collections.DictionaryEntry",dictEnum.get_Current_IEnumerator()))).MemberwiseClone();
		    //Add la columna a la lista del update
		    sbColsList.Append(oEntry.get_Key());
		    // SET parameters are added before AddInstanceWhereClause adds the key parameters,
		    // matching the order of the ? placeholders in the text. For example, {A=1, B=2} gives
		    // "A=? ,B=? ,", and the final comma is removed below.
		    sbColsList.Append("=? ,");
		    //Asigna el parametro en el command
		    m_oledbCmd.get_Parameters().Add(string.Concat("UpdateParam", new Int32(iAttribIdx)) , oEntry.get_Value());
		    //Indexa la columna de insercion
		    iAttribIdx++;
		  }
	    }
	    finally 
	    {
	      // Libera el diccionario
 	      disposableDict = (IDisposable)((dictEnum instanceof IDisposable)?dictEnum:null);
		  if (disposableDict != null)
		     disposableDict.Dispose_IDisposable();
	    }
	  
	    // When there are no columns to update, nothing is sent to the database and an empty
	    // hashtable is returned.
	    if ( (htUpdateCols.get_Count() > 0) && (sbColsList.get_Length() > 0))
	    {    
	      // Elimina la coma final
	      sbColsList.Remove(sbColsList.get_Length() - 1, 1);
	      sbSQL = new StringBuilder();
	      sbSQLSelectCols = new StringBuilder();
	  
	      sbSQL.Append(" UPDATE ");
	      sbSQL.Append(sEntSource);
	      sbSQL.Append(" SET ");
	      sbSQL.Append(sbColsList.ToString());
	      sbSQL.Append(" WHERE ");
	  
		  // Add the instance where clause
		  m_objProvider.AddInstanceWhereClause(m_oledbCmd,sbSQL,arrsKeyColumns,arroKeyValues);

	      // Set the update SQL
	      m_oledbCmd.set_CommandText(sbSQL.ToString());
		  
		  // Ejecuta el command
		  m_oledbCmd.ExecuteNonQuery();
	  
	      // The parameters are cleared so the re-query's placeholders bind from the first
	      // parameter again.
	      m_oledbCmd.get_Parameters().Clear();
			
		  // Obtiene el nombre de la llave primaria
		  for (iKeyIndex = 0; iKeyIndex < arrsKeyColumns.length; iKeyIndex++)
		  {
		    // This is the same identity-key search as in AddEntity. Here the key's name is only
		    // used to leave that column out of the re-query and out of the result.
		    for (iKeyIndexInside = 0; iKeyIndexInside < arrsAutoColumns.length; iKeyIndexInside++)
		    {
		      if (string.op_Equality_Boolean(string.ToString(arrsAutoColumns[iKeyIndexInside]), 
				string.ToString(arrsKeyColumns[iKeyIndex])))
				{
				  bKeyAuto = true;
				  sKeyAutoName = 
				    string.ToString(arrsKeyColumns[iKeyIndex]);
				  break;
				}
		    }
		  
		    if (bKeyAuto)
		      break;
		  }
	  
	      // Si hay columnas auto las trae
	      if (arrsAutoColumns.length > 0)
	      {
				// Reinicia el command
				sbSQL.Remove(0, sbSQL.get_Length());

				// Recrea el query para obtener datos
				sbSQL.Append("SELECT "); 
		 
				for (iSelectIdx = 0; iSelectIdx < arrsAutoColumns.length; iSelectIdx++)
				{
					// Añade el campo para enviar si no es la clave auto increment
					if (string.op_Inequality_Boolean(string.ToString(arrsAutoColumns[iSelectIdx]), sKeyAutoName))
					{
						sbSQLSelectCols.Append(arrsAutoColumns[iSelectIdx]);
						// Add the column separation
						sbSQLSelectCols.Append(", ");
					}
				}
			 
				// Verifica si hay columnas
				if(sbSQLSelectCols.get_Length() > 0)
				{
					// Remueve la coma extra
					sbSQLSelectCols.Remove(sbSQLSelectCols.get_Length() - 2, 1);
					sbSQL.Append(sbSQLSelectCols.ToString());

					// Add the entity name
					sbSQL.Append("FROM ");
					sbSQL.Append(sEntSource);

					// Add the where clause
					sbSQL.Append(" WHERE ");

					for (iWhereIdx = 0; iWhereIdx < arrsKeyColumns.length; iWhereIdx++)
					{
						// Add the clause condition
						sbSQL.Append(arrsKeyColumns[iWhereIdx]);
						
						// Add the equals symbol
						sbSQL.Append("= ? AND ");
						
						// When a key column was itself updated, its new value from htUpdateCols is
						// used, so the re-query finds the row under its new key. Otherwise the
						// value at the same index of arroKeyValues is used, so that array must be
						// aligned with arrsKeyColumns.
						if(htUpdateCols.ContainsKey(arrsKeyColumns[iWhereIdx]))
						{
							m_oledbCmd.get_Parameters().Add(string.Concat("InstanceParam", new Int32(iWhereIdx)) , htUpdateCols.get_Item(string.ToString(arrsKeyColumns[iWhereIdx])));
						}
						else
						{
							m_oledbCmd.get_Parameters().Add(string.Concat("InstanceParam", new Int32(iWhereIdx)) , arroKeyValues[iWhereIdx]);
						}
					}

					// Elimina el AND extra
					sbSQL.Remove(sbSQL.get_Length() - 5, 4);

					// Ejecuta la consulta para obtener los valores de las columnas identificadas
					// como auto increment en BDatos
					dtAutoAttribValues = m_objProvider.RunEntityInstanceQuery(m_oledbCmd, 
						sbSQL.ToString(), sEntSource,(Object)null);

					// Stores the result values
					for (iResultIdx = 0; iResultIdx < arrsAutoColumns.length; iResultIdx++)	
					{	
						// verifica si existe la clave autoincrementable
						if (string.op_Inequality_Boolean(string.ToString(arrsAutoColumns[iResultIdx]), sKeyAutoName))
						{
						  // Alamacena el resultado de la consulta de datos a través de la columna
						  htResult.Add(string.ToString(arrsAutoColumns[iResultIdx]), dtAutoAttribValues.get_Rows().get_Item(0).get_Item(arrsAutoColumns[iResultIdx]));
						}
					}
				}
			}
		  }
	 
		// Retorna el resultado el resultado
		htReturn = htResult;
		// The result holds the non-identity auto columns read back after the update. It is empty
		// when there are none or when nothing was updated.
		return htReturn;
	  }
	  finally 
	  {
	    //Libera los recursos del datatable
	    if (dtAutoAttribValues != null)
	       dtAutoAttribValues.Dispose();
	    
		if (m_oledbCmd != null)
		{
	       m_oledbCmd.Dispose();
	       m_oledbCmd = null;
		}
	  }
	}
	
	//Borra una (Instancias de) Entidad
	public  boolean DeleteEntity(String sEntSource,String []		arrsKeyColumns,
					 Object []  arroKeyValues)
	{
	  OleDbCommand m_oledbCmd= null;
	  StringBuilder sbSQL= null;
	  boolean bDeleted;
	  m_oledbCmd = null;
	  bDeleted = false;
	  
	  try 
	  {
	    //Inicia el query para borrar
	    sbSQL = new StringBuilder();
	    sbSQL.Append("DELETE FROM ");
	    sbSQL.Append(sEntSource);
	    sbSQL.Append(" WHERE ");
	    
	    //Crea objeto command
	    m_oledbCmd = m_objProvider.GetCommand();
	  
	    // Add the instance where clause
	    m_objProvider.AddInstanceWhereClause(m_oledbCmd,
	      sbSQL,arrsKeyColumns,arroKeyValues);
	  
	      m_oledbCmd.set_CommandText(sbSQL.ToString());
		
		// Ejecuta la consulta
	      bDeleted = m_oledbCmd.ExecuteNonQuery() > 0;
	    
		return bDeleted;
	  }
	  finally 
	  {
	    if (m_oledbCmd != null)
	    {
	      m_oledbCmd.Dispose();
	      m_oledbCmd = null;
	    }
	  } 
	}
}
