/*
 * Policy table column that adds a Definition element and a Function element to GenericColumn.
 * Under field access, JAXB binds these private fields alongside whatever GenericColumn maps.
 */
package PriroVan.bpm.catalog.objects.policies;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class Column extends GenericColumn {

    @XmlElement(name = "Definition")
    private Definition definition;
    @XmlElement(name = "Function")
    private Function function;

    public Definition getDefinition() {
        return definition;
    }

    public void setDefinition(final Definition definition) {
        this.definition = definition;
    }

    public Function getFunction() {
        return function;
    }

    public void setFunction(final Function function) {
        this.function = function;
    }
}
