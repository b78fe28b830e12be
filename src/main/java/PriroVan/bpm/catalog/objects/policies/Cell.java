/*
 * One JAXB-bound cell of a policy table, holding an argument, a function and an operator as child
 * elements. Each one is optional; when its element is absent from the XML, its getter returns
 * null.
 */
package PriroVan.bpm.catalog.objects.policies;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class Cell {

    @XmlElement(name = "Argument")
    private Argument argument;
    @XmlElement(name = "Function")
    private Function function;
    @XmlElement(name = "Operator")
    private Operator operator;

    public Argument getArgument() {
        return argument;
    }

    public void setArgument(final Argument argument) {
        this.argument = argument;
    }

    public Function getFunction() {
        return function;
    }

    public void setFunction(final Function function) {
        this.function = function;
    }

    public Operator getOperator() {
        return operator;
    }

    public void setOperator(final Operator operator) {
        this.operator = operator;
    }
}
