/*
 * Reads JDBC metadata for an entity's table: its columns with type and size, and its primary key
 * columns converted to the entity's bean property names. The connection is opened lazily from the
 * configured data source and kept in a field. Each public lookup closes it in a finally block, and
 * DataTableHelper creates a new instance for each lookup. Table names are folded to the case the
 * database stores unquoted identifiers in, and on Oracle the search is narrowed to the connected
 * user's schema.
 */
package PriroVan.Util;

import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.bpm.configuration.ConfigurationServiceLocator;
import PriroVan.bpm.entitymanager.deploy.ServerType;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class DataBaseMetaData
{
	private Connection connection = null;
	
	public DataBaseMetaData()
	{
		super();
	}
	
	/**
	 * Opens the connection on first use only; any failure is wrapped in PriroVanRuntimeException.
	 */
	private Connection getConnection()
	{
		if ( connection == null )
		{
			try
			{
				connection = ConfigurationServiceLocator.getInstance().getDataSource().getConnection();
			}
			catch (Exception ex)
			{
				throw new PriroVanRuntimeException("Unable to get database metadata", ex);
			}
		}
		return connection;		
	}
	
	/**
	 * Returns the connected user name as the schema on Oracle and null for every other server
	 * type; JDBC treats a null schema as not narrowing the search.
	 */
	private String getDataBaseSchema()
	{
		try 
		{
			String schemaName = null;
			DatabaseMetaData dbMetadata = getConnection().getMetaData();
			String productName = dbMetadata.getDatabaseProductName();
			ServerType type = ServerType.getServerType(productName);
			if (type.equals(ServerType.ORACLE))
			{
				schemaName = getConnection().getMetaData().getUserName();
			}		
			return schemaName;
		} 
		catch (Exception ex)
		{
			throw new PriroVanRuntimeException("Unable to load database metadata", ex);
		}
	}

	/**
	 * The table name in the case the database stores unquoted names in (metadata searches match it exactly).
	 */
	private String storedName(String name) throws SQLException
	{
		DatabaseMetaData dbMetadata = getConnection().getMetaData();
		// Example: "Order" becomes "order" where lower case is stored, "ORDER" where upper case is
		// stored, and stays "Order" otherwise.
		return dbMetadata.storesLowerCaseIdentifiers() ? name.toLowerCase() : dbMetadata.storesUpperCaseIdentifiers() ? name.toUpperCase() : name;
	}

	public ArrayList<Column> getColumns(String entityName)
	{		
		ArrayList<Column> columns = new ArrayList<Column>();
		try 
		{
			try
			{
				// Catalog and column pattern are null, so every column of the table is returned;
				// an unknown table gives an empty list rather than an error.
				ResultSet metadata = getConnection().getMetaData().getColumns(null, 
						getDataBaseSchema(), 
						storedName(entityName), 
						null);					
				while(metadata.next())
				{
					String columnName = metadata.getString("COLUMN_NAME");
					// DATA_TYPE is a java.sql.Types code, which DataTableHelper maps to a
					// DataTable column type.
					columns.add( new Column(columnName, metadata.getInt("DATA_TYPE"), metadata.getInt("COLUMN_SIZE")));							
				}					
			}
			catch(SQLException ex)	
			{
				throw new PriroVanRuntimeException("Unable to load database metadata", ex);
			}
		}
		finally
		{
			try 
			{
				getConnection().close();
			}
			catch (SQLException ex) 
			{
				throw new PriroVanRuntimeException("Unable to load database metadata", ex);
			}
		}
		return columns;
	}
	
	public ArrayList<String> getPrimaryKeys(String entityName, Class entityClass)
	{
		ArrayList<String> primaryKeyColumnNames = new ArrayList<String>();
		try 
		{
			try
			{
				String dbSchema = getDataBaseSchema();
				ResultSet primaryKeys = getConnection().getMetaData().getPrimaryKeys(null, dbSchema, storedName(entityName));	
				//Read primarykeys columns
				while(primaryKeys.next())
				{
					// Key column names become bean property names, so they can be compared with
					// DataTable column names built the same way.
					primaryKeyColumnNames.add(getEntityPropertyName(primaryKeys.getString("COLUMN_NAME"), entityClass));
				}								
			}
			catch(Exception ex)	
			{
				throw new PriroVanRuntimeException("Unable to load database metadata", ex);
			}
		}
		finally
		{
			try 
			{
				getConnection().close();
			}
			catch (SQLException ex) 
			{
				throw new PriroVanRuntimeException("Unable to load database metadata", ex);
			}
		}
		return primaryKeyColumnNames;

	}
	

	/**
	 * Matches the column to a property of entityClass ignoring case, e.g. column "NAME" to
	 * property "name". If none matches and the class is an EmbeddedKeyContainer, it instantiates
	 * the class through its no-argument constructor and searches the embedded key class
	 * recursively. A column that matches nowhere raises IllegalArgumentException.
	 */
	static public String getEntityPropertyName(String column, Class entityClass )
	{
        Collection<String> propertyNames = BAPropertyUtils.getPropertyNames(entityClass);
        for (String propertyName : propertyNames) 
        {
            if (column.equalsIgnoreCase(propertyName))
            {
                return propertyName;
            }
        }
        if (EmbeddedKeyContainer.class.isAssignableFrom(entityClass))
        {
            Class pkClass = null;
            try 
            {
                pkClass = ((EmbeddedKeyContainer)entityClass.newInstance()).getEmbeddedKeyClass();
            } 
            catch (InstantiationException ex) 
            {
                throw new PriroVanRuntimeException("Unable to get datatable property.", ex);
            } 
            catch (IllegalAccessException ex) 
            {
                throw new PriroVanRuntimeException("Unable to get datatable property.", ex);
            }
            return getEntityPropertyName( column, pkClass);
        }
        throw new IllegalArgumentException("Invalid column name");
	}
	
	/**
	 * One column's name, java.sql.Types code and size as read from the metadata result set.
	 */
	public static class Column
	{
		private String columnName; 
		private int dataType;
		private int columnSize;
		
		public Column( String columnName, int dataType, int columnSize )
		{
			this.columnName = columnName;
			this.dataType = dataType;
			this.columnSize = columnSize;
		}

		public String getColumnName() 
		{
			return columnName;
		}
		
		public int getDataType() 
		{
			return dataType;
		}

		public int getColumnSize() 
		{
			return columnSize;
		}
		
	}
}
