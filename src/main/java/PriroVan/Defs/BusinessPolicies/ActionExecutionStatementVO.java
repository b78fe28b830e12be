/*
 * Describes an action statement: getStatementType always returns ACTION, while the vocabulary data
 * and string value come from the wrapped FunctionVO, so replacing it through setFunction changes
 * what both return.
 */
package PriroVan.Defs.BusinessPolicies;

import PriroVan.Defs.BusinessPolicies.Interfaces.IExecutionStatementVO;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Stores information about the execution of a <code>Action</code>.
 */
public class ActionExecutionStatementVO
        implements IExecutionStatementVO, Serializable {
    
    private FunctionVO function;
    
    /**
     * Default Constructor.
     */
    public ActionExecutionStatementVO() {
        // A fresh empty FunctionVO is created so the two delegating methods have an object to call
        // before setFunction runs.
        this.function = new FunctionVO();
    }
    
    @Override
    public EExecutionStatementType getStatementType() {
        return EExecutionStatementType.ACTION;
    }
    
    @Override
    public HashMap<String, VocabularyData> getVocabularyData() {
        return this.function.getVocabularyData();
    }
    
    @Override
    public String getStringValue() {
        
        return this.function.getStringValue();
    }
    
    /**
     * @return Returns the function.
     */
    public FunctionVO getFunction() {
        return function;
    }
    
    /**
     * @param function The function to set.
     */
    public void setFunction(FunctionVO function) {
        this.function = function;
    }
    
}
