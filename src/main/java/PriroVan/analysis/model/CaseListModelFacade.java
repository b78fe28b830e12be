/*
 * Local EJB contract that returns the cases behind a report, chosen by query type and parameters.
 */
package PriroVan.analysis.model;

import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.query.vo.Case;
import PriroVan.analysis.defs.ReportQueryType;

import java.util.List;

import javax.ejb.Local;

@Local
public interface CaseListModelFacade {

	public List<Case> getCaseList(ReportQueryType queryTye, ParameterTO params);
}
