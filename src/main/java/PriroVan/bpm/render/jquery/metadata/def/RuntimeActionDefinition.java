/*
 * JAXB definition of a runtime action made of an optional condition, a command list and an else
 * command list. It also holds xpath dependencies and a render attribute. The constructor makes all
 * three lists non-null. clone is shallow, so a copy shares its lists and condition with the
 * original.
 */
package PriroVan.bpm.render.jquery.metadata.def;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlTransient;

@XmlAccessorType(XmlAccessType.FIELD)
public class RuntimeActionDefinition implements  Serializable, Cloneable{
	
	/**
	 * Both command lists use actionCommand items and are told apart only by their wrapper names,
	 * actionCommands and elseCommands.
	 */
	@XmlElementWrapper (name="actionCommands")
	@XmlElement(name="actionCommand")
	private List<RuntimeActionCommand> commands;
	
	@XmlElementWrapper (name="elseCommands")
	@XmlElement(name="actionCommand")
	private List<RuntimeActionCommand> elseActionCommands;
	
	private RuntimeCondition condition;
	
	/**
	 * Kept only in memory and never written to or read from XML.
	 */
	@XmlTransient
	private String xpathContext;
	
	/**
	 * Each dependency is stored as the text of an xpath element inside the dependencies wrapper.
	 */
	@XmlElementWrapper (name="dependencies")
	@XmlElement(name="xpath")
	private List<String> dependencies;

	@XmlAttribute
	private String render;

	public RuntimeActionDefinition(){
		this.commands = new ArrayList<RuntimeActionCommand>();
		this.elseActionCommands = new ArrayList<RuntimeActionCommand>();
		this.dependencies = new ArrayList<String>();
	}

	/**
	 * The commands property
	 */
	public List<RuntimeActionCommand> getCommands() {
		return commands;
	}
	/**
	 * The commands property
	 */
	public void setCommands( List<RuntimeActionCommand> commands ) {
		this.commands = commands;
	}
	/**
	 * The elseActionCommands property
	 */
	public List<RuntimeActionCommand> getElseActionCommands() {
		return elseActionCommands;
	}
	/**
	 * The elseActionCommands property
	 */
	public void setElseActionCommands( List<RuntimeActionCommand> elseActionCommands ) {
		this.elseActionCommands = elseActionCommands;
	}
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
	/**
	 * The dependencies property
	 */
	public List<String> getDependencies() {
		return dependencies;
	}
	/**
	 * The dependencies property
	 */
	public void setDependencies( List<String> dependencies ) {
		this.dependencies = dependencies;
	}
	/**
	 * The render property
	 */
	public String getRender() {
		return render;
	}
	/**
	 * The render property
	 */
	public void setRender( String render ) {
		this.render = render;
	}

	/**
	 * Object.clone copies field references only. Adding to the clone's command or dependency lists
	 * also changes the original's lists.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
