/*
 * Gives case-listing queries a shared select list, join clause and row mapping. A subclass writes
 * its SQL from CASELIST_SELECTFIELDS and CASELIST_JOINPART, so the first eight columns come back
 * in the order buildResult reads them.
 */
package PriroVan.analysis.da.query;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.query.vo.Case;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Base class for queries that return a list of 
 * PriroVan.analysis.da.query.vo.Case, one per row of the result set.
 */
public abstract class CaseQuery extends GenericQuery {
	
	private static final Logger log = LoggerFactory.getLogger(CaseQuery.class); 
	
	// List Fields (c: Case) 
	public static final String CASELIST_SELECTFIELDS =  
		" c.idCase, c.idWorkflow, c.idCaseState, c.caseClosed, radNumber, wfclsdisplayname, casCreationdate, casSolutionDate ";
	
	// List Tables & Joins  (c: Case) 
	public static final String CASELIST_JOINPART = 
		" inner join WORKFLOW w on w.idworkflow = c.idworkflow " + 
		"inner join WFCLASS wf on wf.idwfclass = w.idwfclass "; 


	/**
	 * Passes the parameters up; the base constructor also reads the database server type from
	 * configuration.
	 */
	public CaseQuery(ParameterTO parameters) {
		super(parameters);
	}

	/** @see PriroVan.analysis.da.query.GenericQuery#executeQuery() */
	public Collection<Case> executeQuery() {
		log.logParameters("executeQuery");
		// Safe to narrow because buildResult below is the result builder, and it returns a List of
		// Case.
		Collection<Case> caseList = (Collection<Case>) super.executeQuery();
		return caseList;
	}

	/** @see PriroVan.analysis.da.query.GenericQuery#buildResult(java.sql.ResultSet) */
	protected List<Case> buildResult(ResultSet rs) throws SQLException {
		log.logParameters("buildResult");
		
		// An empty result set yields an empty list, not null.
		List<Case> caseList =  new ArrayList<Case>();
		Case caseVO = null;
		while (rs.next()) {
			caseVO = new Case();
			
			// The column indexes follow CASELIST_SELECTFIELDS, from idCase at 1 to casSolutionDate
			// at 8. Reordering that string breaks this mapping.
			caseVO.setIdCase(rs.getInt(1));
			caseVO.setIdWorkflow(rs.getInt(2));
			caseVO.setCaseState(rs.getInt(3));
			caseVO.setIsClosed(rs.getBoolean(4));
			caseVO.setRadNumber(rs.getString(5));
			caseVO.setWfClassDisplayName(rs.getString(6));
			caseVO.setCreationDate(rs.getTimestamp(7));
			caseVO.setSolutionDate(rs.getTimestamp(8));
			
			caseList.add(caseVO);
		}		
		return caseList;
	}
}
