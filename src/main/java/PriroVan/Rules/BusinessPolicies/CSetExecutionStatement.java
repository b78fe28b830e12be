/*
 * Assigns a vocabulary entry keyed by the string form of a definition's UUID to the value its
 * argument resolves to when execute is called, timing the assignment in the logger.
 */
package PriroVan.Rules.BusinessPolicies;

import PriroVan.Defs.BusinessPolicies.Interfaces.IExecutionStatementVO;
import PriroVan.Defs.BusinessPolicies.PolicyLogger;
import PriroVan.Defs.BusinessPolicies.SetExecutionStatementVO;
import PriroVan.Rules.BusinessPolicies.ExecutionStatement.CExecutionStatement;

public class CSetExecutionStatement extends CExecutionStatement {

    //members
    public CArgument argument;
    
    //constructors
    public CSetExecutionStatement(){
    }
    
    public CSetExecutionStatement(IExecutionStatementVO executionStatement){
        super(executionStatement);

        // The constructor requires a SetExecutionStatementVO; any other statement type throws
        // ClassCastException.
        SetExecutionStatementVO setExecutionStatement = (SetExecutionStatementVO)executionStatement;
        this.argument = new CArgument(setExecutionStatement.getArgument());
    }    

    /**
     * Start the execution.
     * <br><br>
     * @param vocabulary vocabulary object.
     * @param logger policy logger object.
     */
    @Override
    public void execute(CVocabulary vocabulary, PolicyLogger logger) {
        SetExecutionStatementVO setExecutionStatement = (SetExecutionStatementVO) this.executionStatement;

        logger.startChrono("Setting definition");
        // The argument is resolved again on every execute call, so the result reflects the
        // vocabulary as it stands at that moment.
        vocabulary.setValue(setExecutionStatement.getDefinition().getUuid().toString(), this.argument.resolve(vocabulary,logger));
        // Uses the same label as startChrono so the logger can pair the two calls.
        logger.endChrono("Setting definition");
    }
}
