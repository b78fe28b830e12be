/*
 * Policy rule, marshalled as a PolicyRule root element, that extends PolicyItem with an item,
 * contexts, documentation and rule code. All contexts go inside a single Contexts wrapper element,
 * one Context child each.
 */
package PriroVan.bpm.catalog.objects.policies;

import PriroVan.bpm.defs.ObjectType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "PolicyRule")
public class PolicyRule extends PolicyItem {

    @XmlElement(name = "Item")
    private Item item;
    /**
     * Because of the wrapper, a null list writes no Contexts element at all, while an empty list
     * writes an empty Contexts wrapper.
     */
    @XmlElementWrapper(name = "Contexts")
    @XmlElement(name = "Context")
    private List<Context> contexts;
    @XmlElement(name = "PolicyDocumentation")
    private PolicyDocumentation policyDocumentation;
    @XmlElement(name = "RuleCode")
    private RuleCode ruleCode;

    /**
     * Creates an empty list on first access, so callers can add contexts to the returned list
     * directly. After this call, marshalling emits the Contexts wrapper even when no contexts were
     * added.
     */
    public List<Context> getContexts() {
        if (contexts == null) {
            contexts = new ArrayList<Context>();
        }
        return contexts;
    }

    public void setContexts(final List<Context> contexts) {
        this.contexts = contexts;
    }

    public Item getItem() {
        return item;
    }

    public void setItem(final Item item) {
        this.item = item;
    }

    public PolicyDocumentation getPolicyDocumentation() {
        return policyDocumentation;
    }

    public void setPolicyDocumentation(final PolicyDocumentation policyDocumentation) {
        this.policyDocumentation = policyDocumentation;
    }

    public RuleCode getRuleCode() {
        return ruleCode;
    }

    public void setRuleCode(final RuleCode ruleCode) {
        this.ruleCode = ruleCode;
    }

    @Override
    public ObjectType getType() {
        return ObjectType.PolicyRule;
    }
}
