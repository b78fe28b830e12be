/*
 * Contract for an execution statement that exposes its statement type, its vocabulary data keyed
 * by string and its text form. ActionExecutionStatementSerializer accepts it and casts it to the
 * action kind.
 */
package PriroVan.Defs.BusinessPolicies.Interfaces;

import PriroVan.Defs.BusinessPolicies.EExecutionStatementType;
import PriroVan.Defs.BusinessPolicies.VocabularyData;

import java.util.HashMap;

public interface IExecutionStatementVO
{
    public EExecutionStatementType getStatementType();
    
    public HashMap<String, VocabularyData> getVocabularyData();

    /**
     * Returns the string representation of the statement
     */
    public String getStringValue();
}
