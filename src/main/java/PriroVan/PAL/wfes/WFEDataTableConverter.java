/*
 * Builds a DataTable from a collection of beans or from a single bean. The column layout comes
 * from WFEDataTableFactory: it follows the first bean's class unless a custom table is named. The
 * inherited completeDataTable then fills it. With no beans, the EMPTY table or the named custom
 * table is returned without being filled.
 */
package PriroVan.PAL.wfes;

import PriroVan.Util.DataTableConverter;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import system.Data.DataTable;

public class WFEDataTableConverter extends DataTableConverter{
	private Logger log = LoggerFactory.getLogger(WFEDataTableConverter.class);
	
    public DataTable getDataTable(Collection beans, WFEDataTableFactory.CustomDataTables customDataTable){
    	log.logParameters("getDataTable", beans, customDataTable);
    	DataTable dataTable = null;
        if(beans.size() > 0){
            if(customDataTable == null ){
            	Iterator it = beans.iterator();
            	// Only the first bean's class chooses the layout, even when later beans in the
            	// collection have other classes.
            	Object bean = it.next();
                dataTable = new WFEDataTableFactory().getDataTable(bean.getClass());
            }
            else{
                dataTable = new WFEDataTableFactory().getCustomDataTable(customDataTable);
            }
            completeDataTable(dataTable, beans);            
        }
        else{
            // With no beans, completeDataTable is never called, so the result has only the chosen
            // layout.
            if(customDataTable == null ){
                dataTable = new WFEDataTableFactory().getCustomDataTable(WFEDataTableFactory.CustomDataTables.EMPTY);
            }
            else{
                dataTable = new WFEDataTableFactory().getCustomDataTable(customDataTable);
            }
        }
        log.logReturnValue("getDataTable", dataTable);
        return dataTable;
    }
    
    /**
	 * Creates a DataTable from a single element
	 * 
	 * @param element
	 *            The element to be captured, may be null
	 * @return The corresponding data table
	 */
	public DataTable getDataTable(Object element, WFEDataTableFactory.CustomDataTables customDataTable) {
		log.logParameters("getDataTable", element, customDataTable);
		Collection<Object> beans = new ArrayList<Object>();
		// A null element leaves the collection empty, so the call takes the empty-table branch.
		if (element != null) {
			beans.add(element);
		}
		return getDataTable(beans, customDataTable);
	}
    
}
