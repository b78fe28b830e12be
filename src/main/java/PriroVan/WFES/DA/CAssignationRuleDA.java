package PriroVan.WFES.DA;

import PriroVan.PAL.wfes.WFEDataTableConverter;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.entities.AssignationruleFacade;
import PriroVan.WFES.DA.entities.Assignee;
import PriroVan.WFES.DA.entities.AssigneeFacade;
import PriroVan.WFES.DA.entities.AssigneeOperation;
import PriroVan.WFES.DA.entities.AssigneeOperationFacade;
import PriroVan.WFES.DA.entities.AssigneeRule;
import PriroVan.WFES.DA.entities.AssigneeRuleFacade;

import java.util.List;

import system.Data.DataRow;
import system.Data.DataTable;
import system.Objectpeer;

/**
 * Data access for assignation rules, their candidates, assignee operations and assignee rules.
 */
public class CAssignationRuleDA extends Objectpeer {
    private static final Logger log = LoggerFactory
            .getLogger(CAssignationRuleDA.class);

    /**
     * Gets the candidates that are part of this assignation rule.
     * @param iAssignationRuleId Assignation rule Id to get the candidates.
     * @return Candidates that are part of this assignation rule.
     */
    public DataTable getCandidates(int iAssignationRuleId) {
        log.logParameters("getCandidates", iAssignationRuleId);

        AssigneeFacade assigneeFacade = WorkFlowServiceLocator.getInstance().getAssigneeFacade();
        List<Assignee> result = assigneeFacade.findByIdAssigRule(iAssignationRuleId);

    	// The converter turns the entity list into a table, so its columns follow the Assignee
    	// properties.
    	DataTable datatable = new WFEDataTableConverter().getDataTable(result);

    	log.logReturnValue("getCandidates", datatable);

        return datatable;
    }

    /**
     * Gets the assignee operations that are part of this assignation rule.
     * @param iAssignationRuleId Assignation rule Id to get the assignee operations.
     * @return Assignee operations that are part of this assignation rule.
     */
    public DataTable getAssigneeOperations(int iAssignationRuleId) {
        log.logParameters("getAssigneeOperations", iAssignationRuleId);

        AssigneeOperationFacade assigneeOperationFacade = WorkFlowServiceLocator.getInstance().getAssigneeOperationFacade();
        
        // The operations table is built straight from the facade result, with columns following
        // the AssigneeOperation properties.
        DataTable datatable = new WFEDataTableConverter().getDataTable(assigneeOperationFacade.findByIdAssigRule(iAssignationRuleId));

        log.logReturnValue("getAssigneeOperations", datatable);

        return datatable;
    }    

    /**
     * Gets the assignee rules (definition rules) that are part an assignee operation.
     * @param iAssigneeOperationId Assignee operation Id to get the assignee rules.
     * @return Assignee rules (definition rules) that are part an assignee operation.
     */
    public DataTable getAssigneeRules(int iAssigneeOperationId) {
        log.logParameters("getAssigneeRules", iAssigneeOperationId);

        AssigneeRuleFacade assigneeRuleFacade = WorkFlowServiceLocator.getInstance().getAssigneeRuleFacade();
        AssigneeOperationFacade assigneeOperationFacade = WorkFlowServiceLocator.getInstance().getAssigneeOperationFacade();

        // The operation is loaded first because the rule lookup works on the entity, not on its
        // id.
        AssigneeOperation assigneeOperation = assigneeOperationFacade.find(iAssigneeOperationId);
        
        List<AssigneeRule> result = assigneeRuleFacade.findByIdAssigneeOperation(assigneeOperation);
        
        DataTable datatable = new WFEDataTableConverter().getDataTable(result);
        
        log.logReturnValue("getAssigneeRules", datatable);
        
        return datatable;

    }

    /**
     * Gets the candidate user ids matching the given query parts.
     * @return Table with one "idUser" column holding the candidate user ids.
     */
    public DataTable getCandidates(String sTables, String sJoinInfo, String sOuterJoinInfo, String sFilters, String sTempTablesCreationQuery, String sTempTablesDeletionQuery) {
        log.logParameters("getCandidates", sTables, sJoinInfo, sOuterJoinInfo, sFilters, sTempTablesCreationQuery, sTempTablesDeletionQuery);

        AssignationruleFacade assignationruleFacade = WorkFlowServiceLocator.getInstance().getAssignationruleFacade();
        // The query text is assembled from the given table, join, filter and temporary table
        // fragments, and each one ends up inside SQL, so callers must build them from rule
        // definitions and not from raw user input.
        List<Integer> resultList = assignationruleFacade.getCandidates(sTables, sJoinInfo, sOuterJoinInfo, sFilters, sTempTablesCreationQuery, sTempTablesDeletionQuery);
        
        DataTable dtResult = new DataTable();
        // The column is added without a type, so its values are stored as the Integer objects
        // returned by the query.
        dtResult.get_Columns().Add("idUser");
        
        // One row per candidate id, kept in query order; duplicates are not removed and an empty
        // list gives an empty table.
        for (Integer idUser : resultList) {
            DataRow row = dtResult.NewEmptyRow();
            row.set_Item("idUser", idUser);
            dtResult.AddRow(row);
        }

        log.logReturnValue("getCandidates", dtResult);

        return dtResult;
     }
    
    /**
     * Only logs; this class holds no resources to release.
     */
    public void Dispose() {
        log.logParameters("Dispose");
    }
}
