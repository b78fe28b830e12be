/*
 * JAXB-bound bean that says which search forms apply to an entity. It carries three XML attributes
 * (the entity, an all-searches flag and a default form name) plus a repeated searchForm element
 * list, all read and written through plain getters and setters.
 */
package PriroVan.bpm.render.jquery.metadata.def;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "searchForm")
@XmlAccessorType(XmlAccessType.FIELD)
public class SearchFormsDefinition implements Serializable{
	@XmlAttribute
	private String entity;
    
	/**
	 * A primitive boolean, so a missing attribute leaves it false.
	 */
	@XmlAttribute
	private boolean allEntitySearches;
	
	@XmlAttribute
	private String defaultSearchForm;
	
	/**
	 * Each nested searchForm element becomes one string, in document order. The field has no
	 * initializer, so on a directly constructed bean it stays null until setForms assigns it.
	 */
	@XmlElement(name = "searchForm")
	private List<String> forms;

	public String getEntity() {
		return entity;
	}

	public void setEntity(String entity) {
		this.entity = entity;
	}

	public boolean isAllEntitySearches() {
		return allEntitySearches;
	}

	public void setAllEntitySearches(boolean allEntitySearches) {
		this.allEntitySearches = allEntitySearches;
	}
	
	public String getDefaultSearchForm() {
		return defaultSearchForm;
	}

	public void setDefaultSearchForm(String defaultSearchForm) {
		this.defaultSearchForm = defaultSearchForm;
	}

	public List<String> getForms() {
		return forms;
	}

	public void setForms(List<String> forms) {
		this.forms = forms;
	}
}
