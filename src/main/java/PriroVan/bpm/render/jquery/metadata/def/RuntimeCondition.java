/*
 * Node of a condition tree that holds an operator string and an ordered list of child expressions.
 * Each child is either a simple expression or another RuntimeCondition, and the element name picks
 * the type, so conditions nest to any depth.
 */
package PriroVan.bpm.render.jquery.metadata.def;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlElements;

@XmlAccessorType(XmlAccessType.FIELD)
public class RuntimeCondition extends RuntimeAbstractExpression {
	
	/**
	 * This field has no annotation, so field access maps the operator as a child element.
	 */
	private String operator;
	
	@XmlElementWrapper (name="expressions")
	@XmlElements({
				  // The simpleExpression and complexExpression element names decide which subclass
				  // each child becomes.
				  @XmlElement(name="simpleExpression",type=RuntimeSimpleExpression.class),
				  @XmlElement(name="complexExpression",type=RuntimeCondition.class)
			    })
	private List<RuntimeAbstractExpression> expressions ;

	/**
	 * Starts with an empty list so a condition without children still has a non-null list.
	 */
	public RuntimeCondition(){
		this.expressions = new ArrayList<RuntimeAbstractExpression>();
	}
	/**
	 * The operator property
	 */
	public String getOperator() {
		return operator;
	}
	/**
	 * The operator property
	 */
	public void setOperator( String operator ) {
		this.operator = operator;
	}
	/**
	 * The expressions property
	 */
	public List<RuntimeAbstractExpression> getExpressions() {
		return expressions;
	}
	/**
	 * The expressions property
	 */
	public void setExpressions( List<RuntimeAbstractExpression> expressions ) {
		this.expressions = expressions;
	}

}
