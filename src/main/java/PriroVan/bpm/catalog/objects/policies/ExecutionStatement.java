/*
 * JAXB-bound execution statement of a policy, pairing a statement type with a definition and an
 * argument. Its function reference is XmlTransient, so it is absent from the XML.
 */
package PriroVan.bpm.catalog.objects.policies;

import PriroVan.Defs.BusinessPolicies.EExecutionStatementType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlAccessorType(XmlAccessType.FIELD)
public class ExecutionStatement {

    @XmlElement(name = "Definition")
    private Definition definition;
    @XmlElement(name = "Argument")
    private Argument argument;
    @XmlElement(name = "Type")
    private EExecutionStatementType executionStatementType;
    /**
     * Not marshalled, so after unmarshalling this is null until setFunction is called. Code that
     * needs the function must restore it after loading.
     */
    @XmlTransient
    private Function function;

    public Definition getDefinition() {
        return definition;
    }

    public void setDefinition(final Definition definition) {
        this.definition = definition;
    }

    public Argument getArgument() {
        return argument;
    }

    public void setArgument(final Argument argument) {
        this.argument = argument;
    }

    public EExecutionStatementType getExecutionStatementType() {
        return executionStatementType;
    }

    public void setExecutionStatementType(final EExecutionStatementType executionStatementType) {
        this.executionStatementType = executionStatementType;
    }

    public Function getFunction() {
        return function;
    }

    public void setFunction(final Function function) {
        this.function = function;
    }
}
