/*
 * Turns the sub-process customized result configured on a workflow class into a sorted list of
 * column descriptions. The int overload finds the workflow class. It delegates to the
 * Customizedresult overload only when a customized result exists and is not flagged to use
 * defaults; otherwise it returns null.
 */
package PriroVan.bpm.render.model;

import PriroVan.Defs.EInternalColumns;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.Wfclass;
import PriroVan.WFES.DA.entities.WfclassFacade;
import PriroVan.bpm.defs.InternalColumn;
import PriroVan.bpm.render.entities.Customizedresult;
import PriroVan.bpm.render.entities.Customizedresultcolumn;
import PriroVan.bpm.render.integration.vo.dataset.CustomizedColumnInfo;

import java.util.ArrayList;
import java.util.Collections;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;

import system.ArgumentException;

@Stateless(name = "CustomizedColumnsAssemblerBean")
@EJBs(
{
		@EJB(name = "ejb/WfclassFacade", beanInterface = WfclassFacade.class)
})
public class CustomizedColumnsAssemblerBean implements CustomizedColumnsAssembler
{
	private final Logger log = LoggerFactory.getLogger(CustomizedColumnsAssemblerBean.class);

	public ArrayList<CustomizedColumnInfo> GetSubProcessCustomizedColumns(int idWFClass)
	{
		log.logParameters("GetSubProcessCustomizedColumns", idWFClass);
		ArrayList<CustomizedColumnInfo> result = null;
		Wfclass wfclass = WorkFlowServiceLocator.getInstance().getWfclassFacade().find(idWFClass);
		if (wfclass.getIdSubProcessCustomizedResult() != null && wfclass.getIdSubProcessCustomizedResult().getCustResultUseDefault() != true)
			result = GetSubProcessCustomizedColumns(wfclass.getIdSubProcessCustomizedResult());
		log.logReturnValue("GetSubProcessCustomizedColumns", result);
		return result;
	}
	
	// Returns null, not an empty list, when the result has no columns. Each column is either an
	// internal column, mapped to creation or solution date, or a path column. A path column takes
	// its xpath from its BA definition when one is set, and from the column's own path otherwise.
	public ArrayList<CustomizedColumnInfo> GetSubProcessCustomizedColumns(Customizedresult customizedResult)
	{
		log.logParameters("GetSubProcessCustomizedColumns",customizedResult);
		ArrayList<CustomizedColumnInfo> result = null; 
		if (customizedResult.getCustomizedresultcolumnCollection().size() > 0)
			result = new ArrayList<CustomizedColumnInfo>();
		for (Customizedresultcolumn column : customizedResult.getCustomizedresultcolumnCollection())
		{
			CustomizedColumnInfo columnTO = new CustomizedColumnInfo();
			columnTO.setOrder(column.getCustResultColumnOrder());
			columnTO.setDisplayName(column.getCustResultColumnDisplayName());
			if (column.getIdInternalColumn() != null)
			{
				// An internal column id other than creation date or solution date raises
				// ArgumentException naming the column's id, and no list is returned.
				if ((int)EInternalColumns.CreationDate.value__ == column.getIdInternalColumn().intValue())
					columnTO.setInternalColumn(InternalColumn.CREATIONDATE);
				else if ((int)EInternalColumns.SolutionDate.value__ == column.getIdInternalColumn().intValue())
					columnTO.setInternalColumn(InternalColumn.SOLUTIONDATE);
				else
					throw new ArgumentException("Invalid internal column for customized result column:" + String.valueOf(column.getIdCustomizedResultColumn()));
			}
			else
			{
				String xpath = null;
				if (column.getIdBADefinition() != null)
					xpath = column.getIdBADefinition().getXPathExpression();
				else
					xpath = column.getCustResultColumnPath();
				columnTO.setXpath(xpath);
			}
			column.getCustResultColumnOrder();
			result.add(columnTO);
		}
		// Sorting uses CustomizedColumnInfo's natural ordering, so the result order follows its
		// compareTo rather than the collection order.
		if (result != null)
			Collections.sort(result);
		log.logReturnValue("GetSubProcessCustomizedColumns", result);
		return result;
	}
}
