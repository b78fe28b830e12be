/*
 * Maps a searchForms XML element through JAXB field access, where entity, allEntitySearches and
 * defaultSearchForm are read from attributes.
 */
package PriroVan.bpm.render.jquery.model.controls;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="searchForms")
@XmlAccessorType(XmlAccessType.FIELD)
public class ControlSearchFormsDefinition {
	
	@XmlAttribute
	private String entity;
	
	/**
	 * Kept as raw text rather than parsed into a boolean.
	 */
	@XmlAttribute
	private String allEntitySearches;
	
	/**
	 * Plain string, and nothing here checks that it matches an entry of searchForm.
	 */
	@XmlAttribute
	private String defaultSearchForm;
	
	/**
	 * Unannotated, so under FIELD access JAXB binds it as child elements named searchForm, with
	 * each element adding one string entry.
	 */
	private List<String> searchForm;

	public String getEntity() {
		return entity;
	}

	public void setEntity(String entity) {
		this.entity = entity;
	}

	public String getAllEntitySearches() {
		return allEntitySearches;
	}

	public void setAllEntitySearches(String allEntitySearches) {
		this.allEntitySearches = allEntitySearches;
	}

	public String getDefaultSearchForm() {
		return defaultSearchForm;
	}

	public void setDefaultSearchForm(String defaultSearchForm) {
		this.defaultSearchForm = defaultSearchForm;
	}

	public List<String> getSearchForm() {
		return searchForm;
	}

	public void setSearchForm(List<String> searchForm) {
		this.searchForm = searchForm;
	}
	
}
