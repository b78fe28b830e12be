/*
 * Turns a rule definition into executable parts and runs them. The constructor uses the condition
 * and statement factories to build condition objects, "then" statements and "else" statements,
 * each kept in the order the definition lists them. eval then resolves the conditions, joining
 * them with AND when the operator is 1 and with OR for any other value. It runs one branch's
 * statements against the vocabulary and writes each step to the logger. Only the constructor that
 * takes a RuleCodeVO fills the fields; after the no-argument constructor, eval and
 * getUsedVocabulary would dereference null.
 */
package PriroVan.Rules.BusinessPolicies;

import PriroVan.Defs.BusinessPolicies.Interfaces.IConditionVO;
import PriroVan.Defs.BusinessPolicies.Interfaces.IExecutionStatementVO;
import PriroVan.Defs.BusinessPolicies.PolicyLogger;
import PriroVan.Defs.BusinessPolicies.RuleCodeVO;
import PriroVan.Defs.BusinessPolicies.VocabularyData;
import PriroVan.Rules.BusinessPolicies.Condition.CCondition;
import PriroVan.Rules.BusinessPolicies.Condition.CConditionFactory;
import PriroVan.Rules.BusinessPolicies.ExecutionStatement.CExecutionStatement;
import PriroVan.Rules.BusinessPolicies.ExecutionStatement.CExecutionStatementFactory;

import java.util.ArrayList;
import java.util.HashMap;

public class CRuleCode {
    //members
    public RuleCodeVO ruleCode;
    public ArrayList <CCondition> conditions;
    public ArrayList <CExecutionStatement> thenExecutionStatements;
    public ArrayList <CExecutionStatement> elseExecutionStatements;
    
    //constructor
   public CRuleCode(){
   }    

    /**
     * Every condition and statement is built here, once, so later evals reuse the same objects.
     */
    public CRuleCode(RuleCodeVO ruleCode){
        this.ruleCode = ruleCode;
        //extract rule conditions
        this.conditions = new ArrayList<CCondition>();
        for (IConditionVO condition : ruleCode.getConditions()) {
            this.conditions.add(CConditionFactory.createCondition(condition));
        }

        //extract "then" execution statements
        this.thenExecutionStatements = new ArrayList<CExecutionStatement>();
        for (IExecutionStatementVO executionStatement : ruleCode.getExecutionStatements()) {
            this.thenExecutionStatements.add(CExecutionStatementFactory.createExecutionStatement(executionStatement));
        }

        //extract "else" execution statements
        this.elseExecutionStatements = new ArrayList<CExecutionStatement>();
        for (IExecutionStatementVO executionStatement : ruleCode.getElseExecutionStatements()) {
            this.elseExecutionStatements.add(CExecutionStatementFactory.createExecutionStatement(executionStatement));
        }
    }    

    /**
     * Check if the rule applies and if it applies then execute the related actions.
     * <br><br>
     * @param vocabulary vocabulary object.
     * @param logger policy logger object.
     */
    public void eval(CVocabulary vocabulary, PolicyLogger logger){
        // Aux
    	boolean bMustExecuteThen;

    	// First we need to check the conditions; operator 1 means AND
        boolean useAnd = this.ruleCode.getConditionsOperator() == 1;
        // Start from the identity of the chosen operator: AND assumes success until a condition
        // fails, and OR assumes failure until one succeeds. With no conditions, an AND rule runs
        // its "then" statements and an OR rule falls to "else".
        bMustExecuteThen = useAnd;
        
        logger.addEvent(String.format("Evaluating conditions with %s", useAnd ? "AND" : "OR"));
        logger.addIndentation();

        // Now we check conditions
        boolean bConditionResult;
        // Resolution stops at the first result that settles the outcome, so later conditions are
        // neither resolved nor logged. For example, AND with results true, false, true resolves
        // two conditions and ends false.
        for (CCondition condition : this.conditions) {
            bConditionResult = condition.resolve(vocabulary, logger);
            logger.addEvent(String.format("Condition <%s> result is %s", condition.getStringValue(), Boolean.toString(bConditionResult).toUpperCase()));
            
            if(useAnd){
            	if (bConditionResult){
            		continue;
            	}

            	bMustExecuteThen = false;
            }else{
                if(!bConditionResult){
                	continue;
                }

                bMustExecuteThen = true;
            }
            
            // Reached only when the current result decides the outcome: false under AND or true
            // under OR.
            break;
        }
        
        // Paired with the addIndentation above, so the logger's nesting returns to where it was
        // before the branch output.
        logger.removeIndentation();

        // If it can be executed
        if (bMustExecuteThen) {
            logger.addIndentation();
            logger.addEvent(String.format("Conditions successfully, executing actions"));
            // Statements run in list order against the same vocabulary, so a value one statement
            // sets is visible to the statements after it.
            for (CExecutionStatement executionStatement : this.thenExecutionStatements) {
                logger.addEvent(String.format("Executing <%s>", executionStatement.getStringValue()));
                executionStatement.execute(vocabulary, logger);
            }
            logger.removeIndentation();
        } else {
            // If not then we check the else operation
            if (this.elseExecutionStatements.size() > 0) {
                // Reached only when the else list is non-empty, so a rule without else statements
                // logs nothing after its conditions fail.
                logger.addIndentation();
                logger.addEvent(String.format("Conditions did not execute successfully, executing else actions"));

                // Action cycle
                for (CExecutionStatement executionStatement : this.elseExecutionStatements) {
                    logger.addEvent(String.format("Executing <%s>", executionStatement.getStringValue()));
                    executionStatement.execute(vocabulary, logger);
                }
                
                logger.removeIndentation();
            }
        }
    }
    
    /**
     * Return a hashmap with the vocabulary data that is used in the RuleCode object.
     * <br><br>
     * @return HashMap<String, VocabularyData>
     */
    public HashMap<String, VocabularyData> getUsedVocabulary() {
        // Comes straight from the definition; the built condition and statement objects are not
        // consulted.
        return this.ruleCode.getUsedVocabulary();
    }
   

}
