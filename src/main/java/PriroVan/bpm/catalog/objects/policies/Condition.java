package PriroVan.bpm.catalog.objects.policies;

import PriroVan.Defs.BusinessPolicies.EConditionType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

/**
 * A condition of a precondition or rule code: its kind, operator and arguments.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Condition {

    @XmlElement(name = "ConditionType")
    private EConditionType conditionType;
    @XmlElement(name = "Operator")
    private Operator operator;
    /**
     * Written as one Arguments wrapper element holding an Argument element for each entry.
     */
    @XmlElementWrapper(name = "Arguments")
    @XmlElement(name = "Argument")
    private List<Argument> arguments;

    public EConditionType getConditionType() { return conditionType; }
    public void setConditionType(EConditionType conditionType) { this.conditionType = conditionType; }
    public Operator getOperator() { return operator; }
    public void setOperator(Operator operator) { this.operator = operator; }

    public List<Argument> getArguments() {
        // Created on first read, so callers can add without a null check. A null passed to
        // setArguments is replaced by the next get.
        if (arguments == null)
            arguments = new ArrayList<Argument>();
        return arguments;
    }

    public void setArguments(List<Argument> arguments) { this.arguments = arguments; }
}
