/*
 * Evaluates a decision table as a tree of cells walked one column at a time, starting from the
 * table's own cell list. A Get column builds a condition for each candidate from the column's
 * definition and the cell's operator and argument, and keeps the next cells of those that pass.
 * Any other column builds a set or action statement for each candidate, runs it, and keeps all
 * next cells. Each column's output replaces the candidate list, so a cell is reached only through
 * the path of its parent cells.
 */
package PriroVan.Rules.BusinessPolicies;

import PriroVan.Defs.BusinessPolicies.ActionExecutionStatementVO;
import PriroVan.Defs.BusinessPolicies.ArgumentVO;
import PriroVan.Defs.BusinessPolicies.CellVO;
import PriroVan.Defs.BusinessPolicies.ColumnVO;
import PriroVan.Defs.BusinessPolicies.ComplexPolicyObjectsAssembler;
import PriroVan.Defs.BusinessPolicies.ConditionFactory;
import PriroVan.Defs.BusinessPolicies.DecisionTableVO;
import PriroVan.Defs.BusinessPolicies.EDestinationUse;
import PriroVan.Defs.BusinessPolicies.EExecutionStatementType;
import PriroVan.Defs.BusinessPolicies.ExecutionStatementFactory;
import PriroVan.Defs.BusinessPolicies.Interfaces.IConditionVO;
import PriroVan.Defs.BusinessPolicies.Interfaces.IExecutionStatementVO;
import PriroVan.Defs.BusinessPolicies.NormalConditionVO;
import PriroVan.Defs.BusinessPolicies.OneParameterConditionVO;
import PriroVan.Defs.BusinessPolicies.PolicyLogger;
import PriroVan.Defs.BusinessPolicies.PolicyVersionVO;
import PriroVan.Defs.BusinessPolicies.SetExecutionStatementVO;
import PriroVan.Defs.BusinessPolicies.VocabularyData;
import PriroVan.Rules.BusinessPolicies.Condition.CCondition;
import PriroVan.Rules.BusinessPolicies.Condition.CConditionFactory;
import PriroVan.Rules.BusinessPolicies.ExecutionStatement.CExecutionStatement;
import PriroVan.Rules.BusinessPolicies.ExecutionStatement.CExecutionStatementFactory;

import java.util.ArrayList;
import java.util.HashMap;

import system.string;

/**
 * This class represents the DecisionTable business policy
 * 
 * 
 */
public class CDecisionTable extends CPolicyItem{

    public ArrayList rulesCode;
    public DecisionTableVO decisionTable;
    
    public CDecisionTable(){
    	
    }
    
    public CDecisionTable(DecisionTableVO decisionTable,PolicyVersionVO policyVersion){
        super(policyVersion);

        new ComplexPolicyObjectsAssembler();
        // The VO is also stored as policyItem, which internalGetUsedVocabulary reads.
        this.policyItem = decisionTable;
        this.decisionTable = decisionTable;
        this.rulesCode = new ArrayList();
        
    }
    
    /**
     * Validates the condition and execute the rule
     */
    @Override
    public void internalEval(CVocabulary vocabulary,PolicyLogger logger){
    	
    	ColumnVO column;
    	
    	//Cells still eligible for execution, narrowed down column by column
    	ArrayList<CellVO> alValidCells = decisionTable.getCells();
    	
    	// Columns must be walked in their stored order, because each column's candidates are the
    	// next cells returned for the previous column.
    	for(Object oColumn : decisionTable.getColumns() ){
    		column = (ColumnVO)oColumn; 
    		
    		if(column.getUse() == EDestinationUse.Get){
    			logger.addEvent(string.Format("Evaluating column {0}", column.getName()));
    			logger.addIndentation();
    			// When no cell passes, the list becomes empty and every later column, conditions
    			// and actions alike, sees no cells, so nothing further runs.
    			alValidCells = evalConditionsByColumn(vocabulary, logger, alValidCells, column);
    			logger.removeIndentation();
    		}else{
    			logger.addEvent(string.Format("Executing actions in column {0}", column.getName()));
    			logger.addIndentation();    			
    			// Action columns do not filter: every candidate's statement runs and all its next
    			// cells stay eligible.
    			alValidCells = executeActionsByColumn(vocabulary, logger, alValidCells, column);
    			logger.removeIndentation();
    		}    	
    	}

    }
    
    /**
     * Resolve the vocabulary used for the decision table conditions
     * @return
     */
    @Override
    public HashMap<String,VocabularyData> internalGetUsedVocabulary(){
    	return this.policyItem.getUsedVocabulary();
    }
    
    /**
     * Evaluates the conditions defined on the DecisionTable
     * 
     * @param vocabulary
     * @param logger
     * @param alCells
     * @param column
     * @return
     */
    private ArrayList evalConditionsByColumn(CVocabulary vocabulary,PolicyLogger logger, ArrayList<CellVO> alCells, ColumnVO column){
    	// Candidates are gathered into a new list, so the list passed in is left as it was.
    	ArrayList<CellVO> alValidCells = new ArrayList<CellVO>();
    	CCondition condition;
    	boolean bConditionResult;
    	
    	for(CellVO cell : alCells){
    		
    		// A new condition object is created for each cell, since each cell may carry its own
    		// operator and argument.
    		condition = CConditionFactory.createCondition(createConditionVO(cell, column));
			bConditionResult = condition.resolve(vocabulary, logger);
			logger.addEvent(string.Format("Cell condition <{0}> result is {1}", condition.getStringValue(), Boolean.toString(bConditionResult).toUpperCase()));    			
			// Only a passing cell contributes its next cells, so a failing cell prunes its whole
			// subtree. Children of several passing cells are appended in cell order.
			if(bConditionResult){
				for(Object oCell: cell.getNextCells()){
					alValidCells.add((CellVO) oCell);
				}
			}
    		 
    	}
		
    	return alValidCells;
    }
    
    /**
     * Executes the actions set on the DesitionTable 
     * @param vocabulary
     * @param logger
     * @param alCells
     * @param column
     * @return
     */
    private ArrayList<CellVO> executeActionsByColumn(CVocabulary vocabulary ,PolicyLogger logger , ArrayList<CellVO> alCells , ColumnVO column){
		ArrayList<CellVO> alValidCells = new ArrayList<CellVO>();
		CExecutionStatement executionStatement;
    	for(CellVO cell : alCells){
    		// Statements here have no condition of their own; a cell reaches this column only
    		// through the conditions its parent cells passed.
    		executionStatement = CExecutionStatementFactory.createExecutionStatement(createExecutionStatementVO(cell, column));
    		logger.addEvent(string.Format("Executing <{0}>", executionStatement.getStringValue()));
    		executionStatement.execute(vocabulary, logger);
			for(Object oCell : cell.getNextCells()){				
				alValidCells.add((CellVO) oCell);
			}
        }

    	return alValidCells;
    }
    
    /**
     * Creates a COnditionVO object wit the data specified on the Cell and column
     * @param cell
     * @param column
     * @return
     */
    private IConditionVO createConditionVO(CellVO cell,ColumnVO column){
		// The cell operator decides the condition type, and the column definition becomes the
		// first argument. Two-argument conditions compare the column's vocabulary value against
		// the cell's argument, one-parameter conditions get only the column value, and other types
		// receive just the operator.
		IConditionVO conditionVO = ConditionFactory.createCondition(cell.getoOperator().getConditionType());
		conditionVO.setOperatorVO(cell.getoOperator());
		ArgumentVO argument1 = new ArgumentVO();
		argument1.setDefinition(column.getDefinition());
		if(conditionVO instanceof NormalConditionVO){
			((NormalConditionVO) conditionVO).setArgument1(argument1);
			((NormalConditionVO) conditionVO).setArgument2(cell.getArgument());
		}else if(conditionVO instanceof OneParameterConditionVO){
			((OneParameterConditionVO) conditionVO).setArgument1(argument1);
		}
		return conditionVO;
    }
    
    /**
     * Creates a IExecutionStatementVO merging column and cell data
     * @param cell
     * @param column
     * @return
     */
    private IExecutionStatementVO createExecutionStatementVO(CellVO cell,ColumnVO column){
    	EExecutionStatementType executionStatementType = null;
    	
    	// A column with a definition yields a SET statement that assigns the cell's argument to
    	// that definition. Without one, an ACTION statement runs the cell's function.
    	if(column.getDefinition() != null)
			executionStatementType = EExecutionStatementType.SET;
    	else
    		executionStatementType = EExecutionStatementType.ACTION;
    	
		IExecutionStatementVO executionStatementVO = ExecutionStatementFactory.createExecutionStatement(executionStatementType);
    	
		if(executionStatementVO instanceof SetExecutionStatementVO){
			((SetExecutionStatementVO) executionStatementVO).setDefinition(column.getDefinition());
			((SetExecutionStatementVO) executionStatementVO).setArgument(cell.getArgument());
		}else if(executionStatementVO instanceof ActionExecutionStatementVO){
			((ActionExecutionStatementVO)executionStatementVO).setFunction(cell.getFunction());
		}
		
		return executionStatementVO;
    }

}
