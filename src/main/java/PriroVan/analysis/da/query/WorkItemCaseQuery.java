/*
 * Runs two linked queries for a case list and hands both result sets to CaseVOAssembler. A
 * subclass supplies the work-item query through buildQuery and its bind values through
 * buildParameters; the public WORKITEMLIST constants hold a column list and a task join that such
 * a query can use, plus the ordering appended here. executeQuery runs the work-item query ordered
 * by case id, then wraps the same text in a case query that keeps only the cases whose ids it
 * returns. Both statements receive the same parameter collection, and the statements, result sets
 * and connection are closed in the finally block.
 */
package PriroVan.analysis.da.query;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.query.vo.Case;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

import javax.sql.DataSource;

public abstract class WorkItemCaseQuery extends GenericQuery {
    
    private static final Logger log = LoggerFactory.getLogger(WorkItemCaseQuery.class);
    /**
     * Correlated subquery on wi.idWorkItem: MAX collapses several current assignees to one user
     * name per work item, and yields NULL when none match.
     */
    private static final String WORKITEMLIST_ASSIGNEES = " SELECT MAX (curassUser.userName) " +
                                                        "FROM currentassignee curass " +
                                                        "INNER JOIN wfuser curassUser ON curassUser.idUser = curass.idUser " +
                                                        "WHERE curass.idWorkItem = wi.idWorkItem AND deleted = 0 ";
    
    /**
     * This column list expects the work item aliased as wi and the task table joined as t, which
     * WORKITEMLIST_JOINPART provides; wi.idCase is the column that buildCaseQuery later selects
     * from the wrapped query.
     */
    public static final String WORKITEMLIST_SELECTFIELDS = " wi.idCase, wi.idWorkItem, t.idtask, t.idTaskType," +
            " t.tskDisplayName CurrentTask," +
            " wi.wientrydate, wi.wiEstimatedSolutionDate, wiExtEstimatedSolutionDate," +
            " (" + WORKITEMLIST_ASSIGNEES + ") as wassignees";
    
    public static final String WORKITEMLIST_JOINPART = " inner join TASK t on t.idtask = wi.idtask ";
    public static final String WORKITEMLIST_ORDERBY = " order by wi.idCase ";
    
	public WorkItemCaseQuery(ParameterTO parameters) {
		super(parameters);
	}
	
	@Override
	public Collection<Case> executeQuery() {
	    log.logParameters("executeQuery");
	    
		Collection<Case> caseList = null;
		Connection connection = null;
		PreparedStatement wiPs = null;
		PreparedStatement casePs = null;
		ResultSet wiRs = null;
		ResultSet caseRs = null;
		
		try {
			DataSource dataSource = findDataSource();
			connection = dataSource.getConnection();
			
			Collection<QueryParameter> queryParams = buildParameters();
			String query = buildQuery();
			// The ordering is appended only here; the case query below embeds the text without
			// this suffix.
			wiPs = connection.prepareStatement(query + WORKITEMLIST_ORDERBY);
			setQueryParameters(wiPs, queryParams);
			wiRs = wiPs.executeQuery();
			
			query = buildCaseQuery(query);
			casePs = connection.prepareStatement(query);
			setQueryParameters(casePs, queryParams);
			caseRs = casePs.executeQuery();
			
			CaseVOAssembler assembler = new CaseVOAssembler();
			// The assembler takes the case rows first and the work-item rows second; both sets are
			// still open here and are closed only in the finally block.
			caseList = assembler.assemble(caseRs, wiRs);
			
		} catch (SQLException e) {
			throw new PriroVanRuntimeException(e);
		} finally {
		    closeResources(wiRs, wiPs);
		    closeResources(caseRs, casePs);
			if (connection != null) {
				try {
					connection.close();
					connection = null;
				} catch (SQLException e) {
					throw new PriroVanRuntimeException(e);
				}
			}
		}
		
		return caseList;
	}
	
	private String buildCaseQuery(String innerQuery) {
	    log.logParameters("buildCaseQuery", innerQuery);
	    
	    String joins = " inner join WORKFLOW w on w.idworkflow = c.idworkflow " +
                        "inner join WFCLASS wf on wf.idwfclass = w.idwfclass " +
                        createJoins(true, true);
                        
        StringBuilder query = new StringBuilder();        
        query.append(" select  c.idCase, c.idWorkflow, c.idCaseState, c.caseClosed, radNumber, wfclsdisplayname, casCreationdate, casSolutionDate ");
        // Case rows come from the union of WFCASE and WFCASECL, so select * requires both tables
        // to share one column layout; the workflow and class joins provide wfclsdisplayname.
        query.append(" From (Select * from WFCASE UNION ALL Select * from WFCASECL) c ");
        query.append(joins);
        // The work-item query becomes the derived table SUB1, so it must expose an idcase column;
        // it is embedded without the ORDER BY suffix, which an IN subquery does not need.
        query.append(" where c.idCase in (select idcase from (");
        query.append(innerQuery);
        query.append(") SUB1) ");
        return query.toString();
	}

	/**
	 * Not supported; results are assembled in executeQuery.
	 * 
	 * @see PriroVan.analysis.da.query.GenericQuery#buildResult(java.sql.ResultSet)
	 */
	@Override
	protected Object buildResult(ResultSet rs) throws SQLException {
		throw new UnsupportedOperationException("Not supported yet.");
	}
	
	private void closeResources(ResultSet rs, PreparedStatement pstmt) {
	    if (rs != null) {
            try {
                rs.close();
                rs = null;
            } catch (SQLException e) {
                throw new PriroVanRuntimeException(e);
            }
        }
	    if (pstmt != null) {
            try {
                pstmt.close();
                pstmt = null;
            } catch (SQLException e) {
                throw new PriroVanRuntimeException(e);
            }
        }
	}
}
