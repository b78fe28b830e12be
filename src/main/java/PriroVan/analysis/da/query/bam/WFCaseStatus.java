/*
 * Computes a workflow's counts of running cases that are on time, at risk and overdue. It runs
 * three separate count queries over one connection instead of going through the query-building
 * hooks. Each build method writes the SQL for one band, and executeBaseQuery binds the workflow id
 * and, except for the overdue band, tomorrow's date, then reads the single count. The three counts
 * go into one Status tagged WORKFLOW, with the workflow id as its id. A failed query surfaces as a
 * PriroVanRuntimeException.
 */
package PriroVan.analysis.da.query.bam;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.query.GenericQuery;
import PriroVan.analysis.da.query.QueryParameter;
import PriroVan.analysis.da.query.vo.ItemType;
import PriroVan.analysis.da.query.vo.Status;
import PriroVan.bpm.entitymanager.deploy.ServerType;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Collection;

import javax.sql.DataSource;

public class WFCaseStatus extends GenericQuery {
    private static final Logger log = LoggerFactory.getLogger(WFCaseStatus.class);

    /** Tipos de query. */
    private enum QUERY_TYPE {
        ONTIME,
        ATRISK,
        OVERDUE
    };

    public WFCaseStatus(ParameterTO parameters) {
        super(parameters);
    }

    /**
     * executeQuery reads its own results, so this hook is not used and throws if called.
     */
    @Override
    protected Object buildResult(ResultSet rs) throws SQLException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Status executeQuery() {
    	log.logParameters("executeQuery");
        Status status = new Status();
        String query = null;
        // Joins and conditions are built once and shared by all three queries, so each band is
        // filtered the same way.
        String joins = createJoins(true, true);
        String conditions = createConditions();
        Connection connection = null;

        try {
            DataSource dataSource = findDataSource();
            // The single connection is reused for all three queries and closed in the finally
            // block whether or not they succeed.
            connection = dataSource.getConnection();

            // On time
            query = buildOnTimeQuery("count(*)", joins, conditions);
            if (log.isDebugEnabled()) {
            	log.debug(query);
            }

            int onTime = executeBaseQuery(connection, query, QUERY_TYPE.ONTIME);
            status.setOnTime( onTime );

            // At risk
            query = buildAtRiskQuery("count(*)", joins, conditions);
            if (log.isDebugEnabled()) {
            	log.debug(query);
            }

            int atRisk = executeBaseQuery(connection, query, QUERY_TYPE.ATRISK);
            status.setAtRisk( atRisk );

            // Overdue
            query = buildOverdueQuery("count(*)", joins, conditions);
            if (log.isDebugEnabled()) {
            	log.debug(query);
            }

            int overdue = executeBaseQuery(connection, query, QUERY_TYPE.OVERDUE);
            status.setOverdue( overdue );

        } catch( SQLException e ) {
            throw new PriroVanRuntimeException( e );
        } finally {
            // If close fails, its exception replaces any exception already thrown from the try
            // block, as Java does for a throw inside finally.
            if( connection != null ) {
                try {
                    connection.close();
                    connection = null;
                } catch (SQLException e) {
                    throw new PriroVanRuntimeException(e);
                }
            }
        }
        // These are set only after all three queries succeed; on error the method throws instead
        // of returning a partial status.
        status.setItemType(ItemType.WORKFLOW);
        status.setId(this.getParameters().getIdWorkFlow());
        
        log.logReturnValue("executeQuery",status);
        return status;
    }

    private String buildOnTimeQuery(String selectFields, String joins, String conditions) {
        StringBuilder query = new StringBuilder();
        String sGetDateOp = getServerType().equals(ServerType.ORACLE) ? "SYSDATE" : "GETDATE()";

        query.append(" SELECT ").append(selectFields);
        query.append(" FROM VWBA_WFE_WFCASE c ");
        query.append(joins);
        query.append(" WHERE c.idWorkflow = ? ");
        query.append(" AND c.idcasestate IN (1, 2, 3, 6) ");  // Running cases. 1:Started, 2:Populating, 3:Running, 6:Suspended
        // Together with the next line, the case must be due no earlier than both now and tomorrow,
        // which in effect means from tomorrow on.
        query.append(" AND c.casSolutionDate >= ").append(sGetDateOp);     // Estimated solution date >= now
        query.append(" AND c.casSolutionDate >= ? ");
        query.append(conditions);

        return query.toString();
    }

    private String buildAtRiskQuery(String selectFields, String joins, String conditions) {
        StringBuilder query = new StringBuilder();
        String sGetDateOp = getServerType().equals(ServerType.ORACLE) ? "SYSDATE" : "GETDATE()";

        query.append(" SELECT ").append(selectFields);
        query.append(" FROM VWBA_WFE_WFCASE c ");
        query.append(joins);
        query.append(" WHERE c.idWorkflow = ? ");
        query.append(" AND c.idcasestate IN (1, 2, 3, 6) ");  // Running cases. 1:Started, 2:Populating, 3:Running, 6:Suspended
        query.append(" AND c.casSolutionDate >= ").append(sGetDateOp);     // Estimated solution date >= now
        // At risk means due from now up to but not including tomorrow, the range just before the
        // on-time band, so no case is counted twice.
        query.append(" AND c.casSolutionDate < ? ");
        query.append(conditions);

        return query.toString();
    }

    private String buildOverdueQuery(String selectFields, String joins, String conditions) {
        StringBuilder query = new StringBuilder();
        String sGetDateOp = getServerType().equals(ServerType.ORACLE) ? "SYSDATE" : "GETDATE()";

        query.append(" SELECT ").append(selectFields);
        query.append(" FROM VWBA_WFE_WFCASE c ");
        query.append(joins);
        query.append(" WHERE c.idWorkflow = ? ");
        query.append(" AND c.idcasestate IN (1, 2, 3, 6) ");  // Running cases. 1:Started, 2:Populating, 3:Running, 6:Suspended
        // Only the workflow id is bound here, which is why executeBaseQuery skips the date for
        // OVERDUE.
        query.append(" AND c.casSolutionDate < ").append(sGetDateOp);      // Estimated solution date < now
        query.append(conditions);

        return query.toString();
    }

    private int executeBaseQuery(Connection connection, String query, QUERY_TYPE type) throws SQLException {
	int count = -1;
	PreparedStatement ps = null;
	ResultSet rs = null;
		
        try {
            ps = connection.prepareStatement(query);
            // Placeholder 1 is the workflow id because each build method writes c.idWorkflow = ?
            // before any other placeholder.
            ps.setInt(1, this.getParameters().getIdWorkFlow());
            // No parameter required for overdue test
            if (! type.equals(QUERY_TYPE.OVERDUE)) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, 1);
                // Tomorrow is now plus one day. At 10:00 on day D, a case due at 18:00 on D counts
                // as at risk and one due on D+3 as on time.
                Date tomorrow = new Date(calendar.getTimeInMillis());
                ps.setDate(2, tomorrow);            	
            }

            rs = ps.executeQuery();
            // A count(*) without GROUP BY returns exactly one row, so the result of next is not
            // checked.
            rs.next();
            count = rs.getInt(1);

        } finally {
            try{
		if(rs != null) {
                    rs.close();
                }
		
		if(ps != null) {
                    ps.close();
                }
            } catch ( SQLException e ) {
                // Close failures are wrapped in an unchecked exception, not a
                // PriroVanRuntimeException.
                throw new RuntimeException(e);
            }
            rs = null;
            ps = null;
        }

        return count;

    }

	@Override
	protected Collection<QueryParameter> buildParameters() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	protected String buildQuery() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

}
