package PriroVan.bpm.render.jquery.metadata.def;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * Fields without annotations map to child elements under their own names. Only xPath is renamed to
 * "xpath".
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class RuntimeActionCommand implements Serializable {

    @XmlElement(name="xpath")
	private String xPath;
	private String command;
	private String argument;
	private String argumentType;
	private String container;

	/**
	 * The xPath property
	 */
	public String getxPath() {
		return xPath;
	}
	/**
	 * The xPath property
	 */
	public void setxPath( String xPath ) {
		this.xPath = xPath;
	}
	/**
	 * The command property
	 */
	public String getCommand() {
		return command;
	}
	/**
	 * The command property
	 */
	public void setCommand( String command ) {
		this.command = command;
	}
	/**
	 * The argument property
	 */
	public String getArgument() {
		return argument;
	}
	/**
	 * The argument property
	 */
	public void setArgument( String argument ) {
		this.argument = argument;
	}
	/**
	 * The argumentType property
	 */
	public String getArgumentType() {
		return argumentType;
	}
	/**
	 * The argumentType property
	 */
	public void setArgumentType( String argumentType ) {
		this.argumentType = argumentType;
	}
	/**
	 * The container property
	 */
	public String getContainer() {
		return container;
	}
	/**
	 * The container property
	 */
	public void setContainer( String container ) {
		this.container = container;
	}

}
