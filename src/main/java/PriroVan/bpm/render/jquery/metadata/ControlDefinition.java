/*
 * Serializable holder of a control's metadata: its property definitions, the forms it references,
 * its search form and i18n definitions, an entity name and a free-form metadata string.
 */
package PriroVan.bpm.render.jquery.metadata;

import PriroVan.bpm.render.jquery.metadata.def.I18nDefinition;
import PriroVan.bpm.render.jquery.metadata.def.SearchFormsDefinition;
import PriroVan.bpm.render.jquery.model.controls.ControlPropertyDefinition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ControlDefinition implements Serializable {
    
    /**
     * Both lists start empty, and their getters return the live lists, so callers can add to them
     * in place; the setters replace the whole reference.
     */
    private List<ControlPropertyDefinition> properties = new ArrayList<ControlPropertyDefinition>();
    private List<ControlFormDefinition> forms = new ArrayList<ControlFormDefinition>();
    /**
     * searchForms, metaValue, entity and i18n stay null until set, so readers must handle null.
     */
    private SearchFormsDefinition searchForms;
    private String metaValue;
    private String entity;
    private I18nDefinition i18n;

    public String getEntity() {
	return entity;
    }

    public void setEntity(String entity) {
	this.entity = entity;
    }

    public List<ControlFormDefinition> getForms() {
	return forms;
    }

    public void setForms(List<ControlFormDefinition> forms) {
	this.forms = forms;
    }

    public String getMetaValue() {
	return metaValue;
    }

    public void setMetaValue(String metaValue) {
	this.metaValue = metaValue;
    }

    public List<ControlPropertyDefinition> getProperties() {
	return properties;
    }

    public void setProperties(List<ControlPropertyDefinition> properties) {
	this.properties = properties;
    }

    public SearchFormsDefinition getSearchForms() {
	return searchForms;
    }

    public void setSearchForms(SearchFormsDefinition searchForms) {
	this.searchForms = searchForms;
    }

    public I18nDefinition getI18n() {
	return i18n;
    }

    public void setI18n(I18nDefinition i18n) {
	this.i18n = i18n;
    }
}
