package PriroVan.analysis.da.query.analysis;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.query.GenericQuery;
import PriroVan.analysis.da.query.ParameterType;
import PriroVan.analysis.da.query.QueryParameter;
import PriroVan.analysis.da.query.vo.Case;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * This class groups the closed cases of a given workflow by the path of transitions they followed
 */
public class TaskFrequentPaths extends GenericQuery{
	private static final Logger log = LoggerFactory.getLogger(TaskFrequentPaths.class);
	
	public TaskFrequentPaths(ParameterTO parameters) {
		super(parameters);
	}

	@Override
	protected Collection<QueryParameter> buildParameters() {
		log.logParameters("buildParameters");

		Collection<QueryParameter> alParameters = new ArrayList<QueryParameter>();

		// Converts the java dates to sql dates.
		Date dateFrom = getParameters().getDateFrom();
		Date dateTo = getParameters().getDateTo();

		// The order matches the placeholders: the workflow id comes first in the WHERE clause,
		// then the solution date range.
		alParameters.add(new QueryParameter(ParameterType.INT, getParameters().getIdWorkFlow()));
		alParameters.add(new QueryParameter(ParameterType.DATE, new java.sql.Date(dateFrom.getTime())));
		alParameters.add(new QueryParameter(ParameterType.DATE, new java.sql.Date(dateTo.getTime())));

		return alParameters;
	}

	@Override
	protected String buildQuery() {
		log.logParameters("buildQuery");

		StringBuilder query = new StringBuilder();
		String joins = createJoins(true, true);
		String conditions = createConditions();
		
		query.append(" SELECT tl.idTransition , c.idCase, c.idWorkflow, c.idCaseState, c.caseClosed, radNumber, wfclsdisplayname, casCreationdate, casSolutionDate ");
		query.append(" FROM TRANSITIONLOG tl ");
		query.append(" INNER JOIN TRANSITION t ON t.idTransition = tl.idTransition ");
		query.append(" INNER JOIN VWBA_WFE_WFCASECL c ON c.idcase = tl.idcase ");
		query.append(" INNER JOIN WORKFLOW w ON w.idworkflow = c.idworkflow ");
		query.append(" INNER JOIN WFCLASS wf ON wf.idwfclass = w.idwfclass ");
		query.append(joins);
		query.append(" WHERE t.idWorkflow = ? ");		
		query.append(" AND c.idcasestate = 5 ");
		query.append(" AND casSolutionDate >= ? AND casSolutionDate <= ? ");
		query.append(conditions);	
		// Rows must be sorted by case and then by log id. buildResult finds case boundaries by a
		// change in idCase and builds each path in this row order.
		query.append(" ORDER BY c.idcase, tl.idTransitionLog ");		
		
		return query.toString();
	}

	@Override
	protected HashMap<String, List<Case>> buildResult(ResultSet rs) throws SQLException {
		log.logParameters("buildResult");
		
		int idCurCase = -1, idCase = -1, idTransition = -1;
		Case caseVO = null;
		// Case details are read only when a frequent path id is given (zero or more). Otherwise
		// each Case carries just its id.
		boolean loadCaseInfo = getParameters().getIdFreqPath() >= 0;
		
		HashMap<String, List<Case>> htAllPaths = new HashMap<String, List<Case>>();  
		Collection<Integer> alCurrentPath = new ArrayList<Integer>();
		
		while (rs.next()) {
			idTransition = rs.getInt(1);
			idCase = rs.getInt(2);					

			if (idCase != idCurCase){				
				// Register the path of the previous case
				registerCasePath(alCurrentPath, htAllPaths, caseVO);				

				caseVO = new Case();
				// This stays the current Case for every following row until idCase changes.
				caseVO.setIdCase(idCase); //For a new case we save the data
				
				if (loadCaseInfo){
					caseVO.setIdWorkflow(rs.getInt(3));
					caseVO.setCaseState(rs.getInt(4));
					caseVO.setIsClosed(rs.getBoolean(5));
					caseVO.setRadNumber(rs.getString(6));
					caseVO.setWfClassDisplayName(rs.getString(7));
					caseVO.setCreationDate(rs.getTimestamp(8));
					caseVO.setSolutionDate(rs.getTimestamp(9));
				}
				
				// Clean the array list to register the next path
				idCurCase = idCase;
				alCurrentPath.clear();
			}
			
			//Add each transition to the path
			alCurrentPath.add(idTransition);
		}
		
		// The last case has no following boundary, so it is registered here. With no rows
		// idCurCase stays -1 and nothing is added.
		if (idCurCase != -1){
			registerCasePath(alCurrentPath, htAllPaths, caseVO);
		}
		
		return htAllPaths;
	}
	
	/**
	 * Adds the list of transitions to the collection
	 * of paths to return
	 * 
	 * @param alCasePath List of transitions for the case
	 * @param htAllPaths Collection of paths in the workflow
	 * @param caseVO Case that followed the path
	 */
	private void registerCasePath(Collection<Integer> alCasePath, HashMap<String, List<Case>> htAllPaths, Case caseVO){
		// An empty path is never registered, so a null case from the first boundary never reaches
		// the map.
		if (alCasePath.size() > 0){
			//Create the path code to identify the path
			String sPath = buildCodedPath(alCasePath);
			
			//Create the case list the first time the path is found
			if (!htAllPaths.containsKey(sPath)){
				htAllPaths.put(sPath, new ArrayList<Case>());
			}
			
			//Add the current case to the path
			List<Case> caseList = htAllPaths.get(sPath);
			caseList.add(caseVO);
			htAllPaths.put(sPath, caseList);
		}
	}
	
	/**
	 * Builds a representative code of the given path
	 * 
	 * @param alTransitions Transitions of the path
	 * @return Transition ids joined by "-"
	 */
	private String buildCodedPath(Collection<Integer> alTransitions){
		
		// Transitions 3, 7, 9 give "3-7-9". Cases with the same transitions in the same order
		// share a key and end up in one list.
		StringBuilder sCodedPath = new StringBuilder("");
		boolean first = true;
		
		for (Integer i : alTransitions) {
			if (!first){
				sCodedPath.append("-");				
			}
			
			sCodedPath.append(i.toString());
			first = false;
		}
		
		return sCodedPath.toString();
	}
}
