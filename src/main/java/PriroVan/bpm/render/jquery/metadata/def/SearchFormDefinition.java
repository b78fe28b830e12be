/*
 * Search form definition, a container that adds an entity attribute and a result list describing
 * the result columns. It inherits the container's renders and i18n, so it holds both renders and
 * results.
 */
package PriroVan.bpm.render.jquery.metadata.def;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "searchForm")
@XmlAccessorType(XmlAccessType.FIELD)
public class SearchFormDefinition extends ContainerDefinition {

	@XmlAttribute
	private String entity;

	/**
	 * Result entries use column, container or userfield element names, and each name picks the
	 * Java type of that entry. The list has no initializer, so getResults returns null until
	 * results are set, added or read from XML.
	 */
	@XmlElementWrapper(name = "result")
	@XmlElements({
			@XmlElement(name = "column", type = RenderDefinition.class),
			@XmlElement(name = "container", type = ContainerDefinition.class),
			@XmlElement(name = "userfield", type = UserFieldDefinition.class) })
	private List<RenderDefinition> results;
	
	/**
	 * The entity property
	 */
	public String getEntity() {
		return entity;
	}
	/**
	 * The entity property
	 */
	public void setEntity( String entity ) {
		this.entity = entity;
	}
	/**
	 * The results property
	 */
	public List<RenderDefinition> getResults() {
		return results;
	}
	/**
	 * The results property
	 */
	public void setResults( List<RenderDefinition> results ) {
		this.results = results;
	}
	/**
	 * Add given render in search form
	 */
	public void addResult(RenderDefinition render) {
		// The list is created on the first add, so callers can add results without calling
		// setResults first.
		if (results == null)
			results = new ArrayList<RenderDefinition>();
		
		results.add(render);
	}
}
