/*
 * Holds a precondition as a JAXB-mapped catalog object: conditions, contexts, an item,
 * documentation and an operator string, read and written straight from the fields because access
 * is FIELD. The getters return the stored references as they are, so a list or object that was
 * never set, or was absent from the XML, comes back null and callers must check for it.
 */
package PriroVan.bpm.catalog.objects.policies;

import PriroVan.bpm.defs.ObjectType;

import java.util.List;
import java.util.UUID;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * La condicion previa es un grupo de condiciones y definiciones de contexto, que se deben evaluar antes de ejecutar un bloque de reglas, un actividad o una API.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Precondition")
public class Precondition extends PolicyItem {

	/**
	 * Each list is written inside its wrapper element. A null list leaves the wrapper out, while
	 * an empty list writes an empty wrapper.
	 */
	@XmlElementWrapper(name = "Conditions")
	@XmlElement(name = "Condition")
	private List<Condition> conditions;

	@XmlElementWrapper(name = "Contexts")
	@XmlElement(name = "Context")
	private List<Context> contexts;

	@XmlElement(name = "Item")
	private Item item;

	@XmlElement(name = "Documentation")
	private PolicyDocumentation policyDocumentation;
	
	@XmlElement(name = "Operator")
	private String operator;

	public Precondition() {
		super();
	}

	public Precondition(UUID uuid, String name) {
		super(uuid, name);
		// Within this class, only this constructor sets deployOnParent; the no-argument one used
		// when unmarshalling keeps the superclass value.
		deployOnParent = true;
	}

	public List<Condition> getConditions() {
		return conditions;
	}

	public void setConditions(List<Condition> conditions) {
		this.conditions = conditions;
	}

	public List<Context> getContexts() {
		return contexts;
	}

	public void setContexts(List<Context> contexts) {
		this.contexts = contexts;
	}

	public Item getItem() {
		return item;
	}

	public void setItem(Item item) {
		this.item = item;
	}

	public PolicyDocumentation getPolicyDocumentation() {
		return policyDocumentation;
	}

	public void setPolicyDocumentation(PolicyDocumentation policyDocumentation) {
		this.policyDocumentation = policyDocumentation;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	@Override
	public ObjectType getType() {
		return ObjectType.Precondition;
	}
}
