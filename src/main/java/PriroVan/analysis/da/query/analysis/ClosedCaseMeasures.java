/*
 * Loads closed cases solved within the requested dates, for one workflow or a whole workflow
 * class, and returns them as Case objects with their durations. buildParameters supplies the two
 * date bounds for the only placeholders that buildQuery writes, and buildResult fills any zero
 * duration from a working-time calculation.
 */
package PriroVan.analysis.da.query.analysis;

import PriroVan.Organization.CUserPreference;
import PriroVan.Organization.CWorkingTimeSchema;
import PriroVan.Organization.WorkingTime.CWorkingTimeManager;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.query.GenericQuery;
import PriroVan.analysis.da.query.ParameterType;
import PriroVan.analysis.da.query.QueryParameter;
import PriroVan.analysis.da.query.vo.Case;
import PriroVan.bpm.entitymanager.deploy.ServerType;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import system.Convert;
import system.DateTime;

public class ClosedCaseMeasures extends GenericQuery {
    
    private static final Logger log = LoggerFactory.getLogger(ClosedCaseMeasures.class);
    
	public ClosedCaseMeasures(ParameterTO parameters) {
		super(parameters);
	}

	@Override
	protected Collection<QueryParameter> buildParameters() {
	    log.logParameters("buildParameters");
	    
		Collection<QueryParameter> params = new ArrayList<QueryParameter>();
		Date dateFrom = getParameters().getDateFrom();
		
		// Half-open range: dateFrom and the day after dateTo, compared with >= and <, so the whole
		// end day is included.
		params.add(new QueryParameter(ParameterType.DATE, new java.sql.Date(dateFrom.getTime())));
		params.add(new QueryParameter(ParameterType.DATE, new java.sql.Date(getDayAfterDateTo().getTime())));
		return params;
	}

	@Override
	protected String buildQuery() {
	    log.logParameters("buildQuery");
	    
		StringBuilder query = new StringBuilder();
		String joins = createJoins(true, true);
		String conditions = createConditions();
		// On Oracle the duration is truncated to six decimals; other servers return it unchanged,
		// in both cases under the alias minutes.
		String sAvgDurationText = getServerType().equals(ServerType.ORACLE)  ? "TRUNC(c.duration, 6)" : "c.duration";
		
		query.append("SELECT c.idCase, c.casCreationDate, c.casSolutionDate, c.casEstimatedSolutionDate,  ");
		query.append(sAvgDurationText);
		query.append(" as minutes ");
		query.append(" FROM VWBA_WFE_WFCASECL c ");
		query.append(" INNER JOIN WORKFLOW w ON w.idworkflow = c.idworkflow ");
		query.append(joins);
		query.append(" WHERE idcasestate = 5 ");
		query.append(" AND casSolutionDate >= ? AND casSolutionDate < ? ");
				
		// A positive workflow id narrows the result to that workflow, e.g. 12 gives AND
		// w.idWorkflow = 12; zero or less falls back to the class id. Both ids are written into
		// the text, so the bind list stays at two dates.
		if(getParameters().getIdWorkFlow() > 0 )
			query.append(" AND w.idWorkflow = " + getParameters().getIdWorkFlow());
		else
			query.append(" AND w.idWfclass = " + getParameters().getIdWFClass());

		query.append(conditions);
		
		return query.toString();
	}

	@Override
	protected Collection<Case> buildResult(ResultSet rs) throws SQLException {
	    log.logParameters("buildResult");
	    
		int idWorkingTimeSchema = 1;//Default Schema
		int idHolidaySchema = 1;//Default Holiday Schema
		Collection<Case> caseList = new ArrayList<Case>();
		// Working-time schema 1 and holiday schema 1 are fixed; the schema is loaded once and
		// reused for every row.
		CWorkingTimeSchema schema = CUserPreference.getWorkingTimeSchema(idWorkingTimeSchema);
		int duration = 0;
		
		Case caseVO = null;
		while (rs.next()) {
			caseVO = new Case();
			caseVO.setIdCase(rs.getInt(1));
			caseVO.setCreationDate(rs.getTimestamp(2));
			caseVO.setSolutionDate(rs.getTimestamp(3));
			caseVO.setEstimatedSolutionDate(rs.getTimestamp(4));
			caseVO.setDuration(rs.getInt(5));
			
			// No stored duration: compute it from the working time schema
			if(caseVO.getDuration() == 0){
				// getInt also returns 0 for a NULL duration, so such cases get the working-time
				// duration between creation and solution date too, after both dates are converted
				// to the DateTime type the manager takes.
				DateTime dtmFrom = (DateTime)BAPropertyUtils.java2net(caseVO.getCreationDate());
				DateTime dtmTo = (DateTime)BAPropertyUtils.java2net(caseVO.getSolutionDate());
				
				duration = Convert.ToInt32(CWorkingTimeManager.getEffectiveDuration(dtmFrom, dtmTo, schema, idHolidaySchema));
				caseVO.setDuration(duration);
			}
			caseList.add(caseVO);
			
		}
		
		return caseList;
	}
}
