/*
 * Builds a query that lists the active cases of one workflow whose solution date lies a given
 * number of days ahead. The date arithmetic is written one way for Oracle and another way for
 * other server types. buildParameters binds the workflow id and then the day count, the order in
 * which their two ? appear in the text.
 */
package PriroVan.analysis.da.query.cases;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.query.CaseQuery;
import PriroVan.analysis.da.query.ParameterType;
import PriroVan.analysis.da.query.QueryParameter;
import PriroVan.bpm.entitymanager.deploy.ServerType;

import java.util.ArrayList;
import java.util.Collection;

public class CaseOverdue extends CaseQuery {

    private static final Logger log = LoggerFactory.getLogger(CaseOverdue.class);

    public CaseOverdue (ParameterTO parameters) {
        super(parameters);
    }

    @Override
    protected Collection<QueryParameter> buildParameters() {
        log.logParameters("buildParameters");

        Collection<QueryParameter> params = new ArrayList<QueryParameter>();
        // WfCase
        params.add(new QueryParameter(ParameterType.INT,
                getParameters().getIdWorkFlow()));
        params.add(new QueryParameter(ParameterType.INT,
                getParameters().getDays()));

        return params;
    }

    @Override
    protected String buildQuery() {
        log.logParameters("buildQuery");

        StringBuilder query = new StringBuilder();
        String joins = " inner join WORKFLOW w on w.idworkflow = c.idworkflow" +
                " inner join WFCLASS wf on wf.idwfclass = w.idwfclass " + createJoins(true, true);
        String conditions = createConditions();

        // dateDiffText holds the whole-day gap between today and the solution date, and
        // sFutureDatesText keeps only solution dates that have not yet passed. Both expressions
        // use the database clock.
        String dateDiffText = null;
        String sFutureDatesText = null;
        if (getServerType().equals(ServerType.ORACLE))
        {
            dateDiffText = "TRUNC(cassolutiondate) - TRUNC(SYSDATE)";
            sFutureDatesText = "to_char(cassolutiondate, 'YYYY.MM.DD HH24:MI:SS') >= to_char(SYSDATE, 'YYYY.MM.DD HH24:MI:SS')";
        } else {
            dateDiffText = "DATEDIFF(Day, GETDATE(), cassolutiondate)";
            sFutureDatesText = "GETDATE() <= cassolutiondate";
        }
        // A day count of 9 matches gaps of nine days or more, and any other count matches that
        // exact gap. For example, days = 3 selects cases due three days from today.
        if (getParameters().getDays() == 9)
        {
            dateDiffText += " >= ?";
        }
        else
        {
            dateDiffText += " = ?";
        }



        query.append(" select  c.idCase, c.idWorkflow, c.idCaseState, c.caseClosed, radNumber, wfclsdisplayname, casCreationdate, casSolutionDate ");
        query.append(" from VWBA_WFE_WFCASE c ");
        query.append(joins);
        // The workflow id is the first ? and the day count in dateDiffText is the second, matching
        // the order of buildParameters.
        query.append(" where c.idWorkflow = ? ");
        query.append(" and c.idcasestate IN (1, 2, 3, 6) ");
        query.append(" and " + dateDiffText);
        query.append(" and " + sFutureDatesText);
        query.append(conditions);

        return query.toString();
    }

}
