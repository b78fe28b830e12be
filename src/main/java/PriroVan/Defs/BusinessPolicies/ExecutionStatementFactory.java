/*
 * Builds a new, empty execution statement value object whose class matches the given statement
 * type.
 */
package PriroVan.Defs.BusinessPolicies;

import PriroVan.Defs.BusinessPolicies.Interfaces.IExecutionStatementVO;

public class ExecutionStatementFactory {

    public static IExecutionStatementVO createExecutionStatement(EExecutionStatementType executionStatementType){
        IExecutionStatementVO vo = null;
        // Only SET is matched, so ACTION falls to the default; a null argument makes the switch
        // throw NullPointerException.
        switch (executionStatementType) {
            case SET:
                vo = new SetExecutionStatementVO();
                break;
            default:
                vo = new ActionExecutionStatementVO();
        }

        return vo;
    }
}
