/*
 * Evaluates one policy condition: the subclass supplies its argument list, each argument is
 * resolved against the vocabulary, and the resolved values are logged beside their source text.
 * The operator chosen at construction then decides the boolean result. The order of the argument
 * list is the order of the operator's parameters.
 */
package PriroVan.Rules.BusinessPolicies.Condition;

import PriroVan.Defs.BusinessPolicies.Interfaces.IConditionVO;
import PriroVan.Defs.BusinessPolicies.PolicyLogger;
import PriroVan.Rules.BusinessPolicies.CArgument;
import PriroVan.Rules.BusinessPolicies.COperator;
import PriroVan.Rules.BusinessPolicies.CVocabulary;
import PriroVan.Rules.BusinessPolicies.Operators.COperatorFactory;

import java.util.ArrayList;

import system.string;

public abstract class CCondition {
	public IConditionVO condition;
	public COperator oOperator;

	/**
	 * Leaves condition and operator null, so both must be set before resolve or getStringValue is
	 * called.
	 */
	public CCondition() {
	}

	public CCondition(IConditionVO condition) {
		this.condition = condition;
		this.oOperator = COperatorFactory
				.getOperator(condition.getOperatorVO());
	}

	public boolean resolve(CVocabulary theVocabulary, PolicyLogger logger) {        
        // Arguments are resolved before anything is logged here, so events raised while resolving
        // them appear ahead of the operator header.
        ArrayList resolvedArguments = this.resolveArguments(theVocabulary, logger);
        logger.addEvent(string.Format("Evaluating Operator {0} with the following parameters:", this.oOperator.getStringValue()));
        ArrayList alArguments = this.getArguments();
        int i = 0;
        for(Object resolvedArgument : resolvedArguments){
        	// Each value is paired with the argument at the same index, which relies on
        	// getArguments returning the same order it did inside resolveArguments.
        	CArgument argument = (CArgument)alArguments.get(i);
            logger.addEvent(String.format("Parameter %s --> [%s] --> [%s]", i, argument.getStringValue(), (resolvedArgument == null) ? "NULL" : resolvedArgument));
            i++;
        }
        return this.oOperator.resolve(resolvedArguments);
    }

    public String getStringValue() {
        return condition.getStringValue();
    }

    protected abstract ArrayList<CArgument> getArguments();

    protected ArrayList resolveArguments(CVocabulary theVocabulary, PolicyLogger logger) {
        ArrayList alResolvedValues = new ArrayList();
        ArrayList<CArgument> alArguments = this.getArguments();
        for(CArgument argument : alArguments){
        	alResolvedValues.add(argument.resolve(theVocabulary, logger));       
        }
        return alResolvedValues;
    }

}
