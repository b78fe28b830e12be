/*
 * Builds the SQL and bind values that list open work items of one task, or of a workflow's listed
 * task types, classed as on time, at risk or overdue against their estimated solution date.
 * buildParameters and buildQuery both test the task id and switch on the same status. That keeps
 * the number and order of bind values matched to the placeholders, so changing a branch in one
 * method without the other breaks the binding.
 */
package PriroVan.analysis.da.query.cases;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.analysis.ParameterTO;
import PriroVan.analysis.da.query.ParameterType;
import PriroVan.analysis.da.query.QueryParameter;
import PriroVan.analysis.da.query.WorkItemCaseQuery;
import PriroVan.bpm.entitymanager.deploy.ServerType;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

/**
 * Obtiene los workitems de una tarea que se encuentra en un estado específico en un proceso.
 *
 */
public class WorkItemCaseStatus extends WorkItemCaseQuery {

    private static final Logger log = LoggerFactory.getLogger(WorkItemCaseStatus.class);

    public WorkItemCaseStatus(ParameterTO parameters) {
        super(parameters);
    }

    @Override
    protected Collection<QueryParameter> buildParameters() {
    	log.logParameters("buildParameters");

        Collection<QueryParameter> params = new ArrayList<QueryParameter>();

        //1.- Agregamos el ID de la tarea o del proceso.
        if (this.getParameters().getIdTask() > 0) {
            // A positive task id selects by task; otherwise the workflow id is bound, matching the
            // same test in buildQuery.
            params.add(new QueryParameter(ParameterType.INT, this.getParameters().getIdTask()));
        } else {
            params.add(new QueryParameter(ParameterType.INT, this.getParameters().getIdWorkFlow()));
        }

        switch (this.getParameters().getCaseStatus()) {
            case ONTIME:
            case ONRISK:
                // Tomorrow is now plus one day on the JVM clock. It fills the single placeholder
                // of the ONTIME and ONRISK clauses, while OVERDUE has no placeholder and adds
                // nothing.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, 1);

                Date tomorrow = new Date(calendar.getTimeInMillis());

                params.add(new QueryParameter(ParameterType.DATE, tomorrow));
                break;
            case OVERDUE:
                break;
            default:
                throw new UnsupportedOperationException("Not supported");
        }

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
        String sGetDateOp = this.getServerType().equals(ServerType.ORACLE) ? "SYSDATE" : "GETDATE()";

        query.append(" select  wi.idCase, wi.idWorkItem, t.idtask, t.idTaskType,")
                .append(" t.tskDisplayName CurrentTask, wi.wientrydate,")
                .append(" wi.wiEstimatedSolutionDate, wiExtEstimatedSolutionDate,")                
                .append(" ( SELECT MAX (curassUser.userName)")
                .append(" FROM currentassignee curass INNER JOIN wfuser curassUser")
                .append(" ON curassUser.idUser = curass.idUser")
                .append(" WHERE curass.idWorkItem = wi.idWorkItem AND deleted = 0 ) as wassignees")
                .append(" from VWBA_WFE_WORKITEM wi ")
                .append(" inner join VWBA_WFE_WFCASE c on c.idCase = wi.idCase ")
                .append(joins)
                .append(" where ");

        //Revisamos si ya va a ser por tarea o proceso.
        if (this.getParameters().getIdTask() > 0) {
            query.append(" wi.idTask = ? ");
        } else {
            // The task type filter applies only when selecting by workflow, not when a specific
            // task is given.
            query.append(" t.idWorkflow = ? ");
            //Solamente los siguientes tipos de tareas
            query.append(" and t.idTaskType IN (2, 7, 14, 10) ");
        }

        // Work item states 4 and 7 are left out and only case states 1, 2, 3 and 6 are kept, the
        // same sets the overdue query uses.
        query.append(" and wi.idworkitemstate <> 4 and wi.idworkitemstate <> 7 ")
                .append(" and c.idcasestate IN (1, 2, 3, 6) ");

        // Worked example, with now being today at 10:00: an estimate two days ahead passes both
        // ONTIME bounds, an estimate today at 15:00 falls between now and tomorrow and is ONRISK,
        // and an estimate today at 09:00 is OVERDUE.
        switch (this.getParameters().getCaseStatus()) {
            case ONTIME:
                query.append(" and wi.wiEstimatedSolutionDate >= ").append(sGetDateOp)
                        .append(" and wi.wiEstimatedSolutionDate >= ? ");
                break;
            case ONRISK:
                query.append(" and wi.wiEstimatedSolutionDate >= ").append(sGetDateOp)
                        .append(" and wi.wiEstimatedSolutionDate < ? ");
                break;
            case OVERDUE:
                query.append(" and wi.wiEstimatedSolutionDate < ").append(sGetDateOp);
                break;
            default:
                throw new UnsupportedOperationException("Not supported");
        }

        query.append(conditions);

        return query.toString();
    }
}
