/*
 * Builds an empty DataTable whose columns mirror an entity's database table, read through
 * DataBaseMetaData. Column names are replaced by bean property names and SQL types are mapped to
 * system types. Each built table is cached globally and callers get a clone, so the database is
 * read once per entity and column selection. An optional list of DataColumnProperty limits the
 * columns, and each entry is attached to its column for DataTableConverter.
 */
package PriroVan.Util;

import PriroVan.Cache.CCacheManager;

import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

import system.Data.DataColumn;
import system.Data.DataTable;
import system.RuntimeTypeHandle;
import system.Type;

public class DataTableHelper 
{
	
	private Logger log = LoggerFactory.getLogger(DataTableHelper.class);
	
	public static final String CACHE_PREFIX = "DataTableFactory";

	public DataTableHelper()
	{
		super();
	}
	
	public DataTable getDataTable(Class entityClass)
	{
		log.logParameters("getDataTable", entityClass );
		return getDataTable(entityClass, null);
	}
	
	public DataTable getDataTable(Class entityClass, ArrayList<DataColumnProperty> includeColumns)
	{
		return getDataTable(entityClass, includeColumns, true);
	}

	/**
	 * The table looked up is the class's simple name in upper case, e.g. class Order reads table
	 * ORDER.
	 */
	public DataTable getDataTable(Class entityClass, ArrayList<DataColumnProperty> includeColumns, boolean addPrimaryKey)
	{
		log.logParameters("getDataTable", entityClass );
		String entityName = entityClass.getSimpleName();
		entityName = entityName.toUpperCase();
		
		try
		{
			int cacheId = 0;
			// With no selection the cache id is 0, so the key for class Order is
			// "Entity:ORDERColumns:0". A selection uses the list's hash instead, which depends on
			// every entry's bean name, column name and path.
			if(includeColumns != null)
			{
				cacheId = includeColumns.hashCode();
			}
			
			DataTable datatable = (DataTable)CCacheManager.get_GlobalCache().GetData(CACHE_PREFIX, "Entity:" + entityName+"Columns:"+cacheId);
			if ( datatable == null )
			{
				datatable = new DataTable(entityName);
				datatable.set_CaseSensitive(false);
				
				DataBaseMetaData dbMetadata = new DataBaseMetaData(); 
				
				ArrayList<String> primaryKeyColumnNames = dbMetadata.getPrimaryKeys(entityName, entityClass);
				DataColumn[] pkColumns = new DataColumn[primaryKeyColumnNames.size()];
				int pkColumnIndex = 0;
				
				addDataTableColumns(datatable, entityClass, includeColumns);
				
				// Get primary key columns
				for (int i = 0; i < datatable.get_Columns().get_Count(); i++ )
				{
					DataColumn dc = datatable.get_Columns().get_Item(i);
					String columnName = dc.get_ColumnName(); 
					// Both lists hold bean property names, so key columns are found by exact name.
					if ( primaryKeyColumnNames.indexOf(columnName) != -1 )
					{
						pkColumns[ pkColumnIndex ] = dc;
						pkColumnIndex++;
					}
				}
				// The key is set only when every key column of the table made it into the
				// DataTable; a selection that leaves one out gives a table without a primary key.
				if(addPrimaryKey && pkColumnIndex == pkColumns.length){
					datatable.set_PrimaryKey(pkColumns);
				}
				
				CCacheManager.get_GlobalCache().Add(CACHE_PREFIX, "Entity:" + entityName +"Columns:"+cacheId, datatable);
			}				

			log.logReturnValue("getDataTable", datatable );
			// The cached table is never handed out directly; callers get a clone carrying its
			// columns and key, so adding rows to it leaves the cache unchanged.
			return datatable.Clone();
		}
		catch (SQLException ex) 
		{
			throw new PriroVanRuntimeException("Unable to get entity metadata", ex);
		}
	}
	
	protected void addDataTableColumns( DataTable datatable, Class entityClass, ArrayList<DataColumnProperty> includeColumns) throws SQLException 
	{
		String entityName = entityClass.getSimpleName();
		entityName = entityName.toUpperCase();	
		
		DataBaseMetaData dbMetadata = new DataBaseMetaData(); 
		ArrayList<DataBaseMetaData.Column> columns = dbMetadata.getColumns(entityName);
		for( DataBaseMetaData.Column column : columns )
		{
			DataColumnProperty dataColumnProperty = null;
			// With a selection, database columns not named in it (matched ignoring case) are
			// skipped. Each matching entry is stored in the table's extended properties under the
			// new column name.
			if ( includeColumns != null )
			{
				dataColumnProperty = getColumnProperty(column.getColumnName(), includeColumns);
				if ( dataColumnProperty == null )
				{
					continue;
				}
			}
			
			String columnName = DataBaseMetaData.getEntityPropertyName(column.getColumnName(), entityClass);
			int dbColumnType = column.getDataType();
			int columnSize = column.getColumnSize();

			DataColumn dc = getColumn(columnName, dbColumnType, columnSize);					 

			if (dc != null)
			{
				if ( dataColumnProperty != null )
				{
					datatable.get_ExtendedProperties().Add(dc.get_ColumnName(), dataColumnProperty);
				}
				datatable.get_Columns().Add(dc);
			}
		}		
	}

	protected DataColumnProperty getColumnProperty(String columnName, ArrayList<DataColumnProperty> includeColumns)
	{
		DataColumnProperty columnProperty = null;
		for(DataColumnProperty property:includeColumns)
		{
			if(property.getColumnName().equalsIgnoreCase(columnName))
			{
				columnProperty = property;
				break;
			}
		}
		return columnProperty;
	}
	
	/**
	 * CHAR wider than one character becomes a string column, e.g. CHAR(10) gives a string with
	 * MaxLength 10, while CHAR(1) gives a Char column.
	 */
	private DataColumn getColumn( String columnname, int dbColumnType, int columnSize )
	{
		log.logParameters("getColumn", columnname, dbColumnType, columnSize  );
		DataColumn dc = null;
		
		Type columnType = this.getType(dbColumnType);

		// A CHAR wider than one character is handled as a string
		if (dbColumnType == Types.CHAR && columnSize > 1)
		{
			dbColumnType = Types.VARCHAR;
			columnType = this.getType(dbColumnType);
		}
		
		if (columnType != null)
		{
			dc = new DataColumn(columnname, columnType);
			switch(dbColumnType)
			{
				case Types.NVARCHAR:
				case Types.CHAR:
				case Types.VARCHAR:
							dc.set_MaxLength(columnSize);							
							break;
			}  	
		}
		log.logReturnValue("getColumn", dc );
		return dc;
	}
	
	/**
	 * DECIMAL maps to Double, narrower than the database type.
	 * BIGINT maps to Int64 and NUMERIC maps to Decimal.
	 */
	private Type getType( int dbColumnType )
	{
		log.logParameters("getType", dbColumnType );
		Type type = null;
		
		// Any type code without a case here, e.g. BLOB or CLOB, raises PriroVanRuntimeException
		// and stops the whole table from being built.
		switch(dbColumnType)
		{
			case Types.NVARCHAR:
			case Types.VARCHAR:			
				type = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string"));
			break;

			case Types.BIT:
			case Types.BOOLEAN:
				type = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.BOolean"));
			break;

			case Types.TINYINT:
			case Types.SMALLINT:
				type = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Int16"));
			break;

			case Types.BIGINT:
				type = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Int64"));
			break;

			case Types.INTEGER:
				type = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Int32"));
			break;

			case Types.CHAR:
				type = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Char"));
			break;
			
			case Types.NUMERIC:
				type = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Decimal"));
			break;

			case Types.DECIMAL:
			case Types.FLOAT:
				type = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.DOuble"));
			break;

			case Types.DATE:
			case Types.TIMESTAMP:			
				type = Type.GetTypeFromHandle(new RuntimeTypeHandle("system.DateTime"));
			break;
			
			default:
				throw new PriroVanRuntimeException( "Unable to map sql db type to datatable type:" + dbColumnType);
		}
		
		log.logReturnValue("getType", type );
		return type;
	}	

}
