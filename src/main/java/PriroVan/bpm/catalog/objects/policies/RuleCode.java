/*
 * Groups the conditions of one rule with the statements run when it holds, the else statements and
 * an operator string, all mapped to XML by field. Unlike the setters, each list getter creates an
 * empty list on first call when the field is null, so callers can add to it directly and never get
 * null.
 */
package PriroVan.bpm.catalog.objects.policies;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

/**
 * Es un grupo de condiciones y sentencias de ejecucion, las cuales son evaluadas y ejecutadas dentro de una tabla de reglas.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class RuleCode {

	@XmlElementWrapper(name = "Conditions")
	@XmlElement(name = "Condition")
	private List<Condition> conditions;

	@XmlElementWrapper(name = "ExecutionStatements")
	@XmlElement(name = "ExecutionStatement")
	private List<ExecutionStatement> executionStatements;

	/**
	 * Both statement lists use ExecutionStatement as the child name, so only the wrapper name
	 * tells the then and else branches apart when the XML is read.
	 */
	@XmlElementWrapper(name = "ElseExecutionStatements")
	@XmlElement(name = "ExecutionStatement")
	private List<ExecutionStatement> elseExecutionStatements;

	@XmlElement(name = "Operator")
	private String operator;

	public List<Condition> getConditions() {
		// Once this getter is called, a null list becomes empty, so marshalling then writes an
		// empty Conditions wrapper instead of omitting it.
		if (conditions == null)
			conditions = new ArrayList<Condition>();
		return conditions;
	}

	public void setConditions(List<Condition> conditions) {
		this.conditions = conditions;
	}

	public List<ExecutionStatement> getExecutionStatements() {
		if (executionStatements == null)
			executionStatements = new ArrayList<ExecutionStatement>();
		return executionStatements;
	}

	public void setExecutionStatements(List<ExecutionStatement> executionStatements) {
		this.executionStatements = executionStatements;
	}

	public List<ExecutionStatement> getElseExecutionStatements() {
		if (elseExecutionStatements == null)
			elseExecutionStatements = new ArrayList<ExecutionStatement>();
		return elseExecutionStatements;
	}

	public void setElseExecutionStatements(List<ExecutionStatement> elseExecutionStatements) {
		this.elseExecutionStatements = elseExecutionStatements;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}
}
