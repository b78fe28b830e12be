/*
 * Runs JPQL read queries for open work items, event work items, cases and assignment history, and
 * looks up workflow classes and categories through named queries. The four filter-driven methods
 * share one pattern. Each starts from a fixed base clause and appends an AND condition for every
 * filter field that is set, mostly with a named placeholder whose value goes into a parameter
 * table. It then creates the query on the injected EntityManager, binds each stored value by name
 * and returns the result list. Apart from the logger and the container-supplied EntityManager, the
 * bean keeps no state between calls.
 */
package PriroVan.bpm.soa.wfe;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.entities.AbstractWfcase;
import PriroVan.WFES.DA.entities.Assignationlog;
import PriroVan.WFES.DA.entities.Category;
import PriroVan.WFES.DA.entities.Wfclass;
import PriroVan.WFES.DA.entities.Workitem;
import PriroVan.bpm.soa.defs.AssignationLogFilter;
import PriroVan.bpm.soa.defs.CaseInfoFilter;
import PriroVan.bpm.soa.defs.ProcessStatus;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * As a stateless session bean, the container may route any call to any pooled instance, so the
 * methods rely only on their arguments and the injected EntityManager.
 */
@Stateless(name = "WorkflowDAFacadeBean")
public class WorkflowDAFacadeBean implements WorkflowDAFacade {

    /**
     * Shared by all instances; each public method passes its name to it on entry and again, with
     * its result, before returning.
     */
    private static final Logger log = LoggerFactory.getLogger(WorkflowDAFacadeBean.class);

    /**
     * Container-injected persistence context for the named unit; every query in this class is
     * created on it, and none of them writes.
     */
    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;

    @Override
    public List<Workitem> getWorkItems(CaseInfoFilter filter) {
        log.logParameters("getWorkItems", filter);

        // Collects placeholder names and their values as conditions are appended. A name goes in
        // only together with its condition, so each placeholder in the final query has a value to
        // bind.
        Hashtable<String, Object> parameters = new Hashtable<String, Object>();
        StringBuilder query = new StringBuilder();

        // Open work items
        query.append("SELECT OBJECT(workitem) FROM Workitem  workitem WHERE workitem.wiClosed = 0 ");

        // A null filter fails here with NullPointerException. A null or empty string leaves its
        // field unfiltered, as in the other string checks below.
        if (filter.getApplicationName() != null && !filter.getApplicationName().isEmpty()) {
            query.append("AND workitem.idCase.idWorkflow.idWFClass.idCategory.idApplication.appName = :appName ");
            parameters.put("appName", filter.getApplicationName());
        }

        if (filter.getIdCase() != null) {
            // The case id is written into the query text with %d instead of being bound; this
            // works for integral types and throws IllegalFormatConversionException for any other
            // type.
            query.append(String.format("AND workitem.idCase.idCase=%d ", filter.getIdCase()));
        }

        if (filter.getCategoryName() != null && !filter.getCategoryName().isEmpty()) {
            query.append("AND workitem.idCase.idWorkflow.idWFClass.idCategory.catName = :catName ");
            parameters.put("catName", filter.getCategoryName());
        }

        if (filter.getProcessName() != null && !filter.getProcessName().isEmpty()) {
            query.append("AND workitem.idCase.idWorkflow.idWFClass.wfClsName = :processName ");
            parameters.put("processName", filter.getProcessName());
        }

        if (filter.getRadNumber() != null && !filter.getRadNumber().isEmpty()) {
            query.append("AND workitem.idCase.radNumber = :radNumber ");
            parameters.put("radNumber", filter.getRadNumber());
        }

        // Creation date
        if (filter.getCreationdate() != null && filter.getCreationdate().getCreationDateFrom() != null) {
            // Both bounds are strict, so an item entered exactly at the from or to instant is
            // excluded. Either bound may be given alone, and a null creation-date holder skips
            // both.
            query.append("AND workitem.wiEntryDate > :wiEntryDateFrom ");
            parameters.put("wiEntryDateFrom", filter.getCreationdate().getCreationDateFrom());
        }
        if (filter.getCreationdate() != null && filter.getCreationdate().getCreationDateTo() != null) {
            query.append("AND workitem.wiEntryDate < :wiEntryDateTo ");
            parameters.put("wiEntryDateTo", filter.getCreationdate().getCreationDateTo());
        }

        // Expiration date
        if (filter.getExpirationDate() != null && filter.getExpirationDate().getExpirationDateFrom() != null) {
            query.append("AND workitem.wiEstimatedSolutionDate > :wiEstimatedSolutionDateFrom ");
            parameters.put("wiEstimatedSolutionDateFrom", filter.getExpirationDate().getExpirationDateFrom());
        }
        if (filter.getExpirationDate() != null && filter.getExpirationDate().getExpirationDateTo() != null) {
            query.append("AND workitem.wiEstimatedSolutionDate < :wiEstimatedSolutionDateTo ");
            parameters.put("wiEstimatedSolutionDateTo", filter.getExpirationDate().getExpirationDateTo());
        }

        // Assignation
        if (filter.getIdUser() > -1) {
            // A user id of -1 or lower disables this filter. Otherwise only items with a
            // current-assignee row for that user are kept; for example, idUser 7 keeps items whose
            // Currentassignee key pairs them with user 7.
            query.append("AND workitem.idWorkItem IN ( SELECT ca.currentassigneePK.idWorkItem "
                    + "FROM Currentassignee as ca "
                    + "where ca.currentassigneePK.idUser = :idUser)");
            parameters.put("idUser", filter.getIdUser());
        }

        Query qry = em.createQuery(query.toString());
        // Binding order does not matter because every parameter is named, and Hashtable iteration
        // order is not fixed.
        for (Map.Entry entry : parameters.entrySet()) {
            qry.setParameter(entry.getKey().toString(), entry.getValue());
        }

        // Unchecked conversion: the query returns a raw List, which holds the Workitem entities
        // selected above.
        List<Workitem> workitems = qry.getResultList();

        log.logReturnValue("getWorkItems", workitems);

        return workitems;

    }

    @Override
    public List<Workitem> getEvents(CaseInfoFilter filter) {
        log.logParameters("getEvents", filter);

        Hashtable<String, Object> parameters = new Hashtable<String, Object>();
        StringBuilder query = new StringBuilder();

        // Three nested levels: the inner subquery picks open work items of task type 12 that match
        // the case filters, the middle one keeps current-assignee rows for those items, and the
        // outer query returns the Workitem entities whose ids survive both.
        query.append("SELECT wi FROM Workitem wi WHERE wi.idWorkItem IN ");
        query.append("( SELECT ca.currentassigneePK.idWorkItem FROM Currentassignee ca WHERE ca.currentassigneePK.idWorkItem IN ");
        query.append(" ( SELECT wiCase.idWorkItem FROM Workitem wiCase WHERE wiCase.wiClosed = 0 AND wiCase.idTask.idTaskType = 12 ");

        // Unlike getWorkItems, the case id is bound as a parameter here, and no application,
        // category or date filters are applied in this method.
        if (filter.getIdCase() != null) {
            query.append("AND wiCase.idCase.idCase = :idCase ");
            parameters.put("idCase", filter.getIdCase());
        }

        if (filter.getProcessName() != null && !filter.getProcessName().isEmpty()) {
            query.append("AND wiCase.idCase.idWorkflow.idWFClass.wfClsName = :processName ");
            parameters.put("processName", filter.getProcessName());
        }

        if (filter.getRadNumber() != null && !filter.getRadNumber().isEmpty()) {
            query.append("AND wiCase.idCase.radNumber = :radNumber ");
            parameters.put("radNumber", filter.getRadNumber());
        }
        
        // Closes the inner subquery, then drops assignee rows flagged as deleted, so an event
        // whose only assignments are deleted is not returned.
        query.append(") AND ca.deleted = 0 ");

        // The user condition sits in the middle subquery: with idUser 7, only events currently
        // assigned to user 7 come back, while -1 or below returns events for any assignee.
        if (filter.getIdUser() > -1) {
            query.append(" AND ca.currentassigneePK.idUser = :idUser");
            parameters.put("idUser", filter.getIdUser());
        }
        
        // Closes the middle subquery; the two parentheses opened in the base clauses must both be
        // balanced by this point.
        query.append(")");

        Query qry = em.createQuery(query.toString());
        for (Map.Entry entry : parameters.entrySet()) {
            qry.setParameter(entry.getKey().toString(), entry.getValue());
        }

        List<Workitem> workitems = qry.getResultList();

        log.logReturnValue("getEvents", workitems);

        return workitems;
    }

    @Override
    public List<AbstractWfcase> getProcesses(CaseInfoFilter filter) {

        log.logParameters("getProcesses", filter);

        Hashtable<String, Object> parameters = new Hashtable<String, Object>();
        StringBuilder query = new StringBuilder();

        // The entity to query, switched below for one status, so open and closed cases can come
        // from different entities.
        String tableName = "Wfcase";

        query.append(" SELECT w ");

        if (filter.getProcessStatus() != null && filter.getProcessStatus().equals(ProcessStatus.Closed)) {
            tableName = "Wfcasecl";
        }

        // The entity name is formatted into the FROM clause, and it only ever comes from the two
        // constants above, never from the filter.
        query.append(String.format(" FROM %s w WHERE ", tableName));

        // Status mapping: null or any other status reads Wfcase with caseClosed = 0,
        // ClosedWorkItem reads Wfcase with caseClosed = 1, and Closed reads Wfcasecl with
        // caseClosed = 1.
        if (filter.getProcessStatus() != null && (filter.getProcessStatus().equals(ProcessStatus.Closed) || filter.getProcessStatus().equals(ProcessStatus.ClosedWorkItem))) {
            query.append("w.caseClosed = 1 ");
        } else {
            query.append("w.caseClosed = 0 ");
        }

        if (filter.getApplicationName() != null && !filter.getApplicationName().isEmpty()) {
            query.append("AND w.idWorkflow.idWFClass.idCategory.idApplication.appName = :appName ");
            parameters.put("appName", filter.getApplicationName());
        }

        if (filter.getCategoryName() != null && !filter.getCategoryName().isEmpty()) {
            query.append("AND w.idWorkflow.idWFClass.idCategory.catName = :catName ");
            parameters.put("catName", filter.getCategoryName());
        }

        if (filter.getProcessName() != null && !filter.getProcessName().isEmpty()) {
            query.append("AND w.idWorkflow.idWFClass.wfClsName = :processName ");
            parameters.put("processName", filter.getProcessName());
        }

        if (filter.getRadNumber() != null && !filter.getRadNumber().isEmpty()) {
            query.append("AND w.radNumber = :radNumber ");
            parameters.put("radNumber", filter.getRadNumber());
        }

        // Because w is the case itself, the case id is compared directly rather than through a
        // path as in the work-item queries.
        if (filter.getIdCase() != null) {
            query.append("AND w.idCase = :idCase ");
            parameters.put("idCase", filter.getIdCase());
        }

        // Creation date
        if (filter.getCreationdate() != null && filter.getCreationdate().getCreationDateFrom() != null) {
            query.append("AND w.casCreationDate > :casCreationDateFrom ");
            parameters.put("casCreationDateFrom", filter.getCreationdate().getCreationDateFrom());
        }
        if (filter.getCreationdate() != null && filter.getCreationdate().getCreationDateTo() != null) {
            query.append("AND w.casCreationDate < :casCreationDateTo ");
            parameters.put("casCreationDateTo", filter.getCreationdate().getCreationDateTo());
        }

        // Expiration date
        if (filter.getExpirationDate() != null && filter.getExpirationDate().getExpirationDateFrom() != null) {
            query.append("AND w.casSolutionDate > :casSolutionDateFrom ");
            parameters.put("casSolutionDateFrom", filter.getExpirationDate().getExpirationDateFrom());
        }
        if (filter.getExpirationDate() != null && filter.getExpirationDate().getExpirationDateTo() != null) {
            query.append("AND w.casSolutionDate < :casSolutionDateTo ");
            parameters.put("casSolutionDateTo", filter.getExpirationDate().getExpirationDateTo());
        }

        // Here the user filter matches the case creator, not a current assignee as in getWorkItems
        // and getEvents.
        if (filter.getIdUser() > -1) {
            query.append("AND w.idCreatorUser = :idUser");
            parameters.put("idUser", filter.getIdUser());
        }

        Query qry = em.createQuery(query.toString());
        for (Map.Entry entry : parameters.entrySet()) {
            qry.setParameter(entry.getKey().toString(), entry.getValue());
        }

        List<AbstractWfcase> processes = qry.getResultList();

        log.logReturnValue("getProcesses", processes);

        return processes;
    }

    @Override
    public List<Assignationlog> getAssignationLog(AssignationLogFilter filter) {

        log.logParameters("getAssignationLog", filter);

        // Tracks whether a condition already follows WHERE, so that later ones get an AND prefix;
        // for example, idCase 5 and idWorkItem 9 give WHERE al.idCase = :idCase AND al.idWorkItem
        // = :idWorkItem.
        boolean isFirstParam = true;

        Hashtable<String, Object> parameters = new Hashtable<String, Object>();
        StringBuilder query = new StringBuilder();

        query.append("SELECT al FROM Assignationlog al WHERE");

        if (filter.getIdCase() != null) {
            query.append(" al.idCase = :idCase");
            parameters.put("idCase", filter.getIdCase());
            isFirstParam = false;
        }
        if (filter.getIdTask() != null) {
            if (isFirstParam) {
                query.append(" al.idTask = :idTask");
                isFirstParam = false;
            } else {
                query.append(" AND al.idTask = :idTask");
            }
            parameters.put("idTask", filter.getIdTask());
        }
        if (filter.getIdWorkItem() != null) {
            if (isFirstParam) {
                query.append(" al.idWorkItem = :idWorkItem");
            } else {
                query.append(" AND al.idWorkItem = :idWorkItem");
            }
            parameters.put("idWorkItem", filter.getIdWorkItem());
        }
        // Sorts by case, then work item, then assignation log type, so the entries of one work
        // item come out together.
        query.append(" ORDER BY al.idCase, al.idWorkItem, al.idAssignationLogType");

        Query qry = em.createQuery(query.toString());
        for (Map.Entry entry : parameters.entrySet()) {
            qry.setParameter(entry.getKey().toString(), entry.getValue());
        }

        List<Assignationlog> assignations = qry.getResultList();

        log.logReturnValue("getAssignationLog", assignations);

        return assignations;
    }

    @Override
    public List<Wfclass> getWorkflowClasses(String categoryName) {
        log.logParameters("getWorkflowClasses");

        // The parameter name set below must match the one declared in the named query
        // Wfclass.findByCategoryName.
        Query qry = em.createNamedQuery("Wfclass.findByCategoryName");
        qry.setParameter("categoryName", categoryName);
        List<Wfclass> wfclasses = qry.getResultList();

        log.logReturnValue("getWorkflowClasses", wfclasses);
        return wfclasses;
    }

    @Override
    public List<Category> getCategories(String appName) {
        log.logParameters("getCategories");

        Query qry = em.createNamedQuery("Category.findByApplicationName");
        qry.setParameter("appName", appName);
        List<Category> categories = qry.getResultList();

        log.logReturnValue("getCategories", categories);
        return categories;
    }

    @Override
    public Wfclass getWfClass(String wfclassName) {
        log.logParameters("getWfClass");

        // Expects at most one class per name. No match returns null, while more than one match
        // makes getSingleResult throw NonUniqueResultException, which propagates to the caller.
        Query qry = em.createNamedQuery("Wfclass.findByWfClsName");
        qry.setParameter("wfClsName", wfclassName);

        Wfclass wfClass = null;
        try {
            wfClass = (Wfclass) qry.getSingleResult();
        } catch (NoResultException ex) {
            wfClass = null;
        }

        log.logReturnValue("getWfClass", wfClass);

        return wfClass;
    }

}
