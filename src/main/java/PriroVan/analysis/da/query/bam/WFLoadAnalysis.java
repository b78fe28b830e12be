/*
 * Builds one query that lists every active workflow with the counts of its running cases that are
 * on time, at risk and overdue, most overdue first. Three counting branches and a zero row per
 * workflow are joined with UNION ALL, then summed per workflow in an outer GROUP BY. It covers all
 * workflows, so no workflow id is bound and no extra joins or conditions are added.
 * buildParameters must list its two date values in the order of the ? placeholders written by
 * buildQuery.
 */
package PriroVan.analysis.da.query.bam;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.query.ParameterType;
import PriroVan.analysis.da.query.QueryParameter;
import PriroVan.analysis.da.query.StatusQuery;
import PriroVan.analysis.da.query.vo.ItemType;
import PriroVan.bpm.entitymanager.deploy.ServerType;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

public class WFLoadAnalysis extends StatusQuery {
    private static final Logger log = LoggerFactory.getLogger(WFLoadAnalysis.class);

    public WFLoadAnalysis(ParameterTO parameters) {
        super(parameters);
        // Result rows describe workflows, so the inherited item type is WORKFLOW.
        itemType = ItemType.WORKFLOW;
    }

    @Override
    protected Collection<QueryParameter> buildParameters() {
        log.logParameters("buildParameters");
        Collection<QueryParameter> params = new ArrayList<QueryParameter>();
        // Tomorrow is the current moment plus one day and separates the at-risk band from the
        // on-time band.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        Date tomorrow = new Date(calendar.getTimeInMillis());

        // On time
        params.add(new QueryParameter(ParameterType.DATE, tomorrow));
        // At risk
        params.add(new QueryParameter(ParameterType.DATE, tomorrow));

        // Two values: one for the on-time branch and one for the at-risk branch. The overdue and
        // workflow branches compare only against the server's current time.
        return params;
    }

    @Override
    protected String buildQuery() {
    	log.logParameters("buildQuery");
        StringBuilder query = new StringBuilder();
        // The current-time keyword is spliced into the text per server type: SYSDATE for Oracle,
        // GETDATE() otherwise.
        String sGetDateOp = getServerType().equals(ServerType.ORACLE) ? "SYSDATE" : "GETDATE()";

        query.append("SELECT idWorkflow, wfclsDisplayName, ");
        query.append("SUM(ontime) ontime, sum(onrisk) onrisk, sum(overdue) overdue ");
        query.append("FROM ");
        query.append("(");
        // On time
        query.append("(");
        query.append("    SELECT w.idWorkflow, wfc.wfclsDisplayName, count(*) ontime, 0 onrisk, 0 overdue ");
        query.append("    FROM VWBA_WFE_WFCASE c ");
        // Each counting branch joins the case to its workflow and class to get the display name
        // and to filter on wfActive.
        query.append("    INNER JOIN WORKFLOW w on w.idWorkflow = c.idworkflow ");
        query.append("    INNER JOIN WFCLASS wfc on wfc.idWfClass = w.idWfClass ");
        query.append("    WHERE c.idcasestate IN (1, 2, 3, 6) ");                   // Running cases. 1:Started, 2:Populating, 3:Running, 6:Suspended
        query.append("    AND w.wfActive = 1 ");                                    // Exclude inactive workflows
        query.append("    AND c.casSolutionDate >= " + sGetDateOp);             // Estimated solution date >= now
        // Due on or after both now and tomorrow, so in effect from tomorrow on; the at-risk branch
        // takes the range from now up to tomorrow.
        query.append("    AND c.casSolutionDate >= ? ");
        query.append("    GROUP BY wfc.wfclsDisplayName, w.idWorkflow ");
        query.append(")");
        // At risk
        query.append("UNION ALL");
        query.append("(");
        query.append("    SELECT w.idWorkflow, wfc.wfclsDisplayName, 0 ontime, count(*) onrisk, 0 overdue ");
        query.append("    FROM VWBA_WFE_WFCASE c ");
        query.append("    INNER JOIN WORKFLOW w ON w.idWorkflow = c.idworkflow ");
        query.append("    INNER JOIN WFCLASS wfc ON wfc.idWfClass = w.idWfClass ");
        query.append("    WHERE c.idcasestate IN (1, 2, 3, 6)");                   // Running cases. 1:Started, 2:Populating, 3:Running, 6:Suspended
        query.append("    AND w.wfActive = 1 ");                                    // Exclude inactive workflows
        query.append("    AND c.casSolutionDate >= " + sGetDateOp);             // Estimated solution date >= now
        query.append("    AND c.casSolutionDate < ? ");
        query.append("    GROUP BY wfc.wfclsDisplayName, w.idWorkflow ");
        query.append(")");
        // Overdue
        query.append("UNION ALL");
        query.append("(");
        query.append("    SELECT w.idWorkflow, wfc.wfclsDisplayName, 0 ontime, 0 onrisk, count(*) overdue ");
        query.append("    FROM VWBA_WFE_WFCASE c ");
        query.append("    INNER JOIN WORKFLOW w ON w.idWorkflow = c.idworkflow ");
        query.append("    INNER JOIN WFCLASS wfc ON wfc.idWfClass = w.idWfClass ");
        query.append("    WHERE c.idcasestate IN (1, 2, 3, 6) ");                   // Running cases. 1:Started, 2:Populating, 3:Running, 6:Suspended
        query.append("    AND w.wfActive = 1 ");                                    // Exclude inactive workflows
        // Overdue needs no bind value; a case due yesterday counts here regardless of tomorrow's
        // date.
        query.append("    AND c.casSolutionDate < " + sGetDateOp);              // Estimated solution date < now
        query.append("    GROUP BY wfc.wfclsDisplayName, w.idWorkflow ");
        query.append(")");
        // Workflows
        query.append("UNION ALL");
        query.append("(");
        // Zero rows for every active workflow keep workflows with no running cases in the list,
        // with all three sums at 0.
        query.append("    SELECT w.idWorkflow, wfc.wfclsDisplayName, 0 ontime, 0 onrisk, 0 overdue ");
        query.append("    FROM WORKFLOW w ");
        query.append("    INNER JOIN WFCLASS wfc ON wfc.idWfClass = w.idWfClass ");
        query.append("    WHERE w.wfActive = 1 ");                                  // Include only active workflows
        query.append(")");

        query.append(") SUBQUERY ");
        // Grouping on both name and id keeps workflows that share a display name as separate rows.
        query.append("GROUP BY wfclsDisplayName, idWorkflow  ");
        // Oracle sorts by the output aliases and other servers by the aggregate expressions; both
        // order by the same sums, overdue first with at-risk as the tie-break. For example, a
        // workflow with 5 overdue comes before one with 2 overdue and 9 at risk.
        if ( this.getServerType().equals(ServerType.ORACLE) ){
        	query.append("ORDER BY overdue DESC, onrisk DESC ");
        } else {
        	query.append("ORDER BY sum(overdue) DESC, sum(onrisk) DESC ");
        }

        return query.toString();
    }

}
