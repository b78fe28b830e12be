/*
 * JAXB-bound operand of a policy expression, with each field written as a child element. Its
 * setters store values as given, and any combination of definition, element and function may be
 * set at once; which one applies is left to the code that reads it.
 */
package PriroVan.bpm.catalog.objects.policies;

import PriroVan.bpm.defs.DataType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * FIELD access makes JAXB read and write the private fields directly, so these getters and setters
 * are not involved in marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Argument {

    @XmlElement(name = "Definition")
    private Definition definition;
    @XmlElement(name = "Element")
    private Element element;
    @XmlElement(name = "Function")
    private Function function;
    @XmlElement(name = "DataType")
    private DataType dataType;
    @XmlElement(name = "DisplayName")
    private String displayName;

    public Definition getDefinition() {
        return definition;
    }

    public void setDefinition(final Definition definition) {
        this.definition = definition;
    }

    public Element getElement() {
        return element;
    }

    public void setElement(final Element element) {
        this.element = element;
    }

    public Function getFunction() {
        return function;
    }

    public void setFunction(final Function function) {
        this.function = function;
    }

    public DataType getDataType() {
        return dataType;
    }

    public void setDataType(final DataType dataType) {
        this.dataType = dataType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }
}
