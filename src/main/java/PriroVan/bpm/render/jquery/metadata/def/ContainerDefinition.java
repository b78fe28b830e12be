/*
 * JAXB-mapped render that groups child renders, each of which may itself be a container, so nested
 * containers form a tree. It also carries an optional i18n block. Because it extends
 * RenderDefinition, a container accepts the same attributes and child elements as any other
 * render.
 */
package PriroVan.bpm.render.jquery.metadata.def;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;

/**
 *
 * Wrapper for the renders
 *
 */
@XmlRootElement(name = "container")
@XmlAccessorType(XmlAccessType.FIELD)
public class ContainerDefinition extends RenderDefinition{

	/**
	 * The XML element name picks the Java type of each entry: render, container or userfield. The
	 * list keeps document order and can mix all three kinds. It has no initializer, so it stays
	 * null until it is set or filled from XML.
	 */
	@XmlElementWrapper (name="renders")
	@XmlElements(
	    {
			@XmlElement(name="render",type=RenderDefinition.class),
			@XmlElement(name="container",type=ContainerDefinition.class),
			@XmlElement(name="userfield",type=UserFieldDefinition.class)
	    }
	)
	private List<RenderDefinition> renders;

	/**
	 * This field has no annotation, so field access maps it as a child element named i18n.
	 */
	private I18nDefinition i18n;

	/**
	 * The renders property
	 */
	public List<RenderDefinition> getRenders() {
		return renders;
	}
	/**
	 * The renders property
	 */
	public void setRenders( List<RenderDefinition> renders ) {
		this.renders = renders;
	}
	
	/**
	 * The i18n property
	 */
	public I18nDefinition getI18n() {
		return i18n;
	}
	
	/**
	 * The i18n property
	 */
	public void setI18n( I18nDefinition value ) {
		i18n = value;
	}
}
