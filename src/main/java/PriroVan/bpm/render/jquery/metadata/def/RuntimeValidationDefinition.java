/*
 * JAXB definition of a validation rule made of a condition, keyed messages, an xpath focus, tokens
 * and two boolean flags. All object fields start initialized, so getters return non-null values
 * until a setter stores null. clone is shallow, so a copy shares the condition, messages and
 * tokens with the original.
 */
package PriroVan.bpm.render.jquery.metadata.def;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlTransient;

@XmlAccessorType(XmlAccessType.FIELD)
public class RuntimeValidationDefinition implements Serializable, Cloneable {

	/**
	 * Defaults to an empty condition rather than null.
	 */
	private RuntimeCondition condition = new RuntimeCondition();
	
	@XmlElement(name="message")
	private HashMap<String,String> messages = new HashMap<String, String>();
	
	/**
	 * This field has no annotation and is mapped as an xpathFocus child element. It stays null
	 * when that element is absent.
	 */
	private String xpathFocus = null;
	
	@XmlElementWrapper (name="tokens")
	@XmlElement(name="token")
	private List<String> tokens = new ArrayList<String>();
	
	/**
	 * Kept only in memory and not read from or written to XML.
	 */
	@XmlTransient
	private String xpathContext = null;
	
	/**
	 * Each boolean is mapped to its own attribute.
	 */
	@XmlAttribute
	private boolean serverValidation;
	
	/**
	 * Primitive booleans, so a missing attribute leaves the value false.
	 */
	@XmlAttribute(name="managedAsProperty")
	private boolean managedAsProperty;
	
	
	/**
	 * The condition property
	 */
	public RuntimeCondition getCondition() {
		return condition;
	}
	/**
	 * The condition property
	 */
	public void setCondition( RuntimeCondition condition ) {
		this.condition = condition;
	}
	/**
	 * The xpathFocus property
	 */
	public String getXpathFocus() {
		return xpathFocus;
	}
	/**
	 * The xpathFocus property
	 */
	public void setXpathFocus( String xpathFocus ) {
		this.xpathFocus = xpathFocus;
	}
	/**
	 * The tokens property
	 */
	public List<String> getTokens() {
		return tokens;
	}
	/**
	 * The tokens property
	 */
	public void setTokens( List<String> tokens ) {
		this.tokens = tokens;
	}
	/**
	 * The xpathContext property
	 */
	public String getXpathContext() {
		return xpathContext;
	}
	/**
	 * The xpathContext property
	 */
	public void setXpathContext( String xpathContext ) {
		this.xpathContext = xpathContext;
	}
	
	
	public boolean isServerValidation() {
		return serverValidation;
	}
	
	public void setServerValidation(boolean isServerValidation) {
		this.serverValidation = isServerValidation;
	}
	
	public boolean isManagedAsProperty() {
		return managedAsProperty;
	}
	
	public void setManagedAsProperty(boolean isManagedAsProperty) {
		this.managedAsProperty = isManagedAsProperty;
	}
	
	/**
	 * The messages property
	 */
	public HashMap<String, String> getMessages() {
		return messages;
	}
	/**
	 * The messages property
	 */
	public void setMessages( HashMap<String, String> messages ) {
		this.messages = messages;
	}
	
	/**
	 * The shallow copy means changes to the clone's messages or tokens also show in the original.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
