package PriroVan.analysis.da.query;

import PriroVan.analysis.da.query.vo.Case;
import PriroVan.analysis.da.query.vo.Workitem;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Encapsulates the logic for building a list of 
 * PriroVan.analysis.da.query.vo.Case from a given 
 * result set.
 * 
 */
class CaseVOAssembler {

	/**
	 * Builds a Collection of PriroVan.analysis.da.query.vo.Case based 
	 * on the specified result set.
	 * 
	 * @param casesRS the ResultSet where the case information will be obtained.
	 * @param workitemsRS the ResultSet where the Workitem information will be obtained.
	 * 
	 * @return a Collection of PriroVan.analysis.da.query.vo.Case.
	 * 
	 * @throws SQLException
	 */
	Collection<Case> assemble (ResultSet casesRS, ResultSet workitemsRS) throws SQLException {
		Collection<Case> caseList = new ArrayList<Case>();
		
		Case caseVO  = null;
		Workitem workitem = null;
		
		int idCase = -1;
		int idCaseTemp = -1;
		
		while (casesRS.next()) {
			caseVO = buildCase(casesRS);
			idCase = caseVO.getIdCase();
			
			// adds the first workitem read in a previous Case
			if (workitem != null && workitem.getIdCase() == idCase) {
				caseVO.addWorkitem(workitem);					
				workitem = null;
			}
			
			boolean last = false;
			if (workitem == null) {
			do {
				last = workitemsRS.next();
				if (last) {
					workitem = buildWorkitem(workitemsRS);
					idCaseTemp = workitem.getIdCase();
					// Rows are read only when no row is carried; if ids
					// differ, that row is carried to the next case.
					if (idCase == idCaseTemp) {
						caseVO.addWorkitem(workitem);
						workitem = null;
					}					
				}
			} while (last && idCase == idCaseTemp);
			}
			
			caseList.add(caseVO);
		}
		return caseList;		
	}

	
	/**
	 * Creates a PriroVan.analysis.da.query.vo.Case from the current record
	 * in the specified casesRS.
	 * 
	 * @param rs
	 * @return the Case built from the current record.
	 * @throws SQLException
	 */
	private Case buildCase(ResultSet rs) throws SQLException {
		// Column positions match CaseQuery.buildResult, so both readers expect the same case
		// select list.
		Case caseVO = new Case();
		caseVO.setIdCase(rs.getInt(1));
		caseVO.setIdWorkflow(rs.getInt(2));
		caseVO.setCaseState(rs.getInt(3));
		caseVO.setIsClosed(rs.getBoolean(4));
		caseVO.setRadNumber(rs.getString(5));
		caseVO.setWfClassDisplayName(rs.getString(6));
		caseVO.setCreationDate(rs.getTimestamp(7));
		caseVO.setSolutionDate(rs.getTimestamp(8));
		return caseVO;
	}
	
	
	/**
	 * Creates a PriroVan.analysis.da.query.vo.Workitem from the current record
	 * in the workitemsRS.
	 * 
	 * @param rs 
	 * @return the Workitem built from the current record.
	 * @throws SQLException
	 */
	private Workitem buildWorkitem(ResultSet rs) throws SQLException {
		Workitem workitem = new Workitem();
		// Column 1 must be the case id, since assemble groups workitems by it.
		workitem.setIdCase(rs.getInt(1));
		workitem.setIdWorkitem(rs.getInt(2));
		workitem.setIdTask(rs.getInt(3));
		workitem.setIdTaskType(rs.getInt(4));
		workitem.setTaskDisplayName(rs.getString(5));
		workitem.setEntryDate(rs.getTimestamp(6));
		workitem.setEstimatedSolutionDate(rs.getTimestamp(7));
		workitem.setExtEstimatedSolutionDate(rs.getTimestamp(8));
		workitem.setCurrentAssignee(rs.getString(9));
		return workitem;
	}
}
