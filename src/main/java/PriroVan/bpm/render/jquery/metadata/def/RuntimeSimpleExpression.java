package PriroVan.bpm.render.jquery.metadata.def;

import java.io.Serializable;

/**
 * A simple condition evaluated on the client: xpath, operator and argument with its type.
 */
public class RuntimeSimpleExpression extends RuntimeAbstractExpression {

    private String xpath;
    private String operator;
    private String argument;
    private String argumentType;

    public String getXpath() { return xpath; }
    public void setXpath(String xpath) { this.xpath = xpath; }
    public String getOperator() { return operator; }
    public void setOperator(String operator) { this.operator = operator; }
    public String getArgument() { return argument; }
    public void setArgument(String argument) { this.argument = argument; }
    public String getArgumentType() { return argumentType; }
    public void setArgumentType(String argumentType) { this.argumentType = argumentType; }
}
