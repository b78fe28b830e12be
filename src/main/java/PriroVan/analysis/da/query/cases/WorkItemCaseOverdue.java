/*
 * Builds the SQL and bind values that list open work items of one workflow that fall due a given
 * number of days from today, with 9 standing for nine days or more. buildQuery picks date
 * expressions for the database dialect reported by getServerType. buildParameters binds the
 * workflow id and the day count in the order of the query's two placeholders.
 */
package PriroVan.analysis.da.query.cases;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.query.ParameterType;
import PriroVan.analysis.da.query.QueryParameter;
import PriroVan.analysis.da.query.WorkItemCaseQuery;
import PriroVan.bpm.entitymanager.deploy.ServerType;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Obtiene los workitems abiertos de un proceso que vencen dentro de un número de días dado.
 *
 */
public class WorkItemCaseOverdue extends WorkItemCaseQuery {

    private static final Logger log = LoggerFactory.getLogger(WorkItemCaseOverdue.class);

    public WorkItemCaseOverdue(ParameterTO parameters) {
        super(parameters);
    }

    @Override
    protected Collection<QueryParameter> buildParameters() {
    	log.logParameters("buildParameters");

        Collection<QueryParameter> params = new ArrayList<QueryParameter>();

        params.add(new QueryParameter(ParameterType.INT, this.getParameters().getIdWorkFlow()));
        // The same day count is bound whether the comparison is = or >=; buildQuery chooses the
        // operator from this value.
        params.add(new QueryParameter(ParameterType.INT, this.getParameters().getDays()));

        return params;
    }

    @Override
    protected String buildQuery() {
    	log.logParameters("buildQuery");

        StringBuilder query = new StringBuilder();
        String joins = " inner join TASK t on t.idtask = wi.idtask "
                + createJoins(true, true);
        String conditions = createConditions();

        //Obtenemos la expresion para las operaciones con fechas en el servidor de BD
        String dateDiffText = null;
        String sFutureDatesText = null;

        // Oracle subtracts truncated dates to get whole days. Every other server type gets SQL
        // Server syntax, where DATEDIFF with Day counts the day boundaries crossed between now and
        // the estimate.
        if (this.getServerType().equals(ServerType.ORACLE)) {

            dateDiffText = "TRUNC(wiestimatedsolutiondate) - TRUNC(SYSDATE)";
            // The fixed-width, year-first format makes string order match time order. This keeps
            // only items whose estimated time has not yet passed, even when the day difference is
            // zero.
            sFutureDatesText = "to_char(wi.wiestimatedsolutiondate, 'YYYY.MM.DD HH24:MI:SS') >= to_char(SYSDATE, 'YYYY.MM.DD HH24:MI:SS')";

        } else {

            dateDiffText = "DATEDIFF(Day, GETDATE(), wiestimatedsolutiondate)";
            sFutureDatesText = "GETDATE() <= wi.wiestimatedsolutiondate";
        }

        //El valor 9 agrupa los de nueve o mas dias
        if (this.getParameters().getDays() == 9) {
            // For example, days 9 gives a difference >= 9, while days 3 gives = 3, which keeps
            // only items due exactly three days from today.
            dateDiffText += " >= ?";
        } else {
            dateDiffText += " = ?";
        }

        query.append(" Select  wi.idCase, wi.idWorkItem, t.idtask, t.idTaskType,")
                .append(" t.tskDisplayName CurrentTask, wi.wientrydate,")
                .append(" wi.wiEstimatedSolutionDate, wiExtEstimatedSolutionDate,")
                .append(" ( SELECT MAX (curassUser.userName)")
                .append(" FROM currentassignee curass INNER JOIN wfuser curassUser")
                .append(" ON curassUser.idUser = curass.idUser")
                .append(" WHERE curass.idWorkItem = wi.idWorkItem AND deleted = 0 ) as wassignees")
                .append(" from VWBA_WFE_WORKITEM wi ")
                .append(" inner join VWBA_WFE_WFCASE c on c.idCase = wi.idCase ")
                .append(joins)
                .append(" where wi.idworkitemstate <> 4 and wi.idworkitemstate <> 7 ")
                .append(" and t.idWorkflow = ? ")
                //Solamente los siguientes tipos de tareas
                .append(" and t.idTaskType IN (2, 7, 14, 10) ")
                .append(" and c.idcasestate IN (1, 2, 3, 6) ")
                .append(" and ").append(dateDiffText)
                .append(" and ").append(sFutureDatesText)
                .append(conditions);

        return query.toString();
    }
}
