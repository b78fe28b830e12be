/*
 * Turns Java beans into DataTable rows. The columns are built from the first bean's class by
 * DataTableHelper, then each bean in the collection fills one row. Each column value is read from
 * the bean by property path, and entity references are replaced by their id. The value is then
 * converted with BAPropertyUtils.java2net before it is stored. An empty collection, or a null
 * single element, gives an empty DataTable with no columns.
 */
package PriroVan.Util;

import PriroVan.PAL.BeanUtils.BABeanUtilsException;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.IBaseEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import system.Data.DataColumn;
import system.Data.DataRow;
import system.Data.DataTable;

public class DataTableConverter 
{
	private Logger log = LoggerFactory.getLogger(DataTableConverter.class);		
	
	public DataTableConverter()
	{
		super();
	}
		
	public DataTable getDataTable(Collection beans )
	{
		log.logParameters("getDataTable", beans);
		DataTable dataTable = null;
		DataTableHelper dataTableHelper = new DataTableHelper();

		if (beans.size() > 0)
		{
			Iterator<Object> it = beans.iterator();			
			// Get DataTable with metadata from 1st element and fill values with all elements
			Object bean = it.next();
			dataTable = dataTableHelper.getDataTable(bean.getClass());
			completeDataTable(dataTable, beans);
		}
		else
		{
			dataTable = new DataTable();
		}
		
		log.logReturnValue("getDataTable", dataTable);
		return dataTable;				
	}
	
	public void completeDataTable( DataTable dataTable, Collection beans )
	{
		log.logParameters("completeDataTable", dataTable, beans);
		int rowIndex = 0;
		DataColumn[] primaryKey = dataTable.get_PrimaryKey();
		
		if (beans.size() > 0)
		{
			Iterator<Object> it = beans.iterator();
			while(it.hasNext())
			{
				Object bean = it.next();
				DataRow row = null;
				// Reuse existing rows first, append new ones only when the table runs out
				boolean newRow = false;
				// Bean n fills existing row n when there is one; beyond the current row count a
				// new row is created. For example, three beans filled into a table with one row
				// overwrite that row and append two more.
				if( rowIndex >= dataTable.get_Rows().get_Count())
				{
					row = dataTable.NewRow();
					newRow = true;
				}
				else
				{
					row = dataTable.get_Rows().get_Item(rowIndex);
				}
				rowIndex ++;

				//Loop in All DataTable fields to assign values
				for(int i=0; i < dataTable.get_Columns().get_Count(); i++)
				{
					try
					{
						DataColumn column = dataTable.get_Columns().get_Item(i);
						String columnName = column.get_ColumnName();
						String xpath = columnName;
						DataColumnProperty columnProperty = (DataColumnProperty)dataTable.get_ExtendedProperties().get_Item(columnName);
						if ( columnProperty != null )
						{					
							// Columns tagged for a different bean class, compared by simple name
							// ignoring case, are left untouched for this bean.
							if (!columnProperty.getBeanName().equalsIgnoreCase(bean.getClass().getSimpleName()))
								continue;

							xpath = columnProperty.getXPath();
						}
						
						// The primary key column of a base entity is read from its "id" property
						if (bean instanceof IBaseEntity && primaryKey[0].get_ColumnName().toLowerCase().equals(xpath.toLowerCase()))
						{							
							// Reaching this test reads primaryKey[0], so a table filled with
							// IBaseEntity beans must have a primary key of at least one column.
							xpath = "id";												
						}
						Object columnValue = BAPropertyUtils.getPropertyXPath(bean, xpath);
						if ( columnValue instanceof Identifyable )
						{
							columnValue = ((Identifyable)columnValue).getId();
						}
						
						columnValue = BAPropertyUtils.java2net(columnValue);
						
						row.set_Item(column, columnValue );
					}
					catch (BABeanUtilsException ex)
					{
						throw new PriroVanRuntimeException(ex);
					}
					
				}
				if(newRow)
				{
					// A new row is added only after all of its columns are set.
					dataTable.get_Rows().Add(row);
				}				
			}
		}	
	

	}

	
	public DataTable getDataTable(Object element)
	{
		log.logParameters("getDataTable", element);
		
		// Put element in Collection and call getDataTable( Collection )
		Collection<Object> beans = new ArrayList<Object>();
		if (element != null)
		{
			beans.add( element );
		}
		return getDataTable( beans );
	}
	
}
