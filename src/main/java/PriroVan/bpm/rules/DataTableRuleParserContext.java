/*
 * Answers rule lookups by treating the requested path as a column name of the table given at
 * construction.
 */
package PriroVan.bpm.rules;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import system.Data.DataTable;

	/**
	 * Rule parser context that reads values from the first row of a data table.
	 */
class DataTableRuleParserContext extends RuleParserContext
{

	private DataTable dataTable ;
	private static final Logger log = LoggerFactory.getLogger(DataTableRuleParserContext.class);
	
	DataTableRuleParserContext(DataTable dataTable)
	{
		log.logParameters("DataTableRuleParserContext", dataTable);
		this.dataTable = dataTable ;
	}
	
		@Override
		Object getValue(String xpath)
		{
			log.logParameters("getValue", xpath);
			Object value =null ;
			
			// An unknown column or an empty table gives null, and because && short-circuits, row 0
			// is read only after the row count is known to be above zero.
			if (dataTable.get_Columns().Contains(xpath) && dataTable.get_Rows().get_Count()>0)
			{
				value=dataTable.get_Rows().get_Item(0).get_Item(xpath);	
			}
			
		log.logParameters("getValue", value);
		return value ;
		}
		
	
}
