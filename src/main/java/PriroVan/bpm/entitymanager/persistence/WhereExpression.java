/*
 * Holds the text of a JPQL where clause together with the named parameter values to bind into it;
 * createParameter appends a value and returns the same object, so calls can be chained.
 */
package PriroVan.bpm.entitymanager.persistence;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.io.Serializable;
import java.util.ArrayList;

public class WhereExpression implements Serializable {
    private String expression;
    private ArrayList<WhereParameter> parameters;
    private Logger log = LoggerFactory.getLogger(WhereExpression.class);

    public WhereExpression(String expression) {
        this.expression = expression;
        this.parameters = new ArrayList<WhereParameter>();
    }
    
    public WhereExpression createParameter(String name, Object value) {
        log.logParameters("createParameter", name, value);
        // Duplicate names are kept as separate entries, in insertion order.
        getParameters().add(new WhereParameter(name, value));
        log.logReturnValue("createParameter", this);
        return this;
    }

    /**
     * @return the expression
     */
    public String getExpression() {
        return expression;
    }

    /**
     * @return the parameters
     */
    public ArrayList<WhereParameter> getParameters() {
        // Returns the live list, which createParameter also appends to.
        return parameters;
    }


}
