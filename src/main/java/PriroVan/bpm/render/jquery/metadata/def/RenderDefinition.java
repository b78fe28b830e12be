/*
 * JAXB definition of a single UI render. It holds a type and guid as attributes, plus optional
 * metaValue text, search forms, property elements, form properties, actions and validations. List
 * fields start empty. addAction and addValidation recreate a list if a setter has stored null, so
 * adding always succeeds.
 */
package PriroVan.bpm.render.jquery.metadata.def;

import PriroVan.bpm.render.jquery.model.controls.ControlSearchFormsDefinition;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="render")
@XmlAccessorType(XmlAccessType.FIELD)
public class RenderDefinition {

    /**
     * This field has no annotation, so it is mapped as a metaValue child element.
     */
    private String metaValue;

	@XmlAttribute
    private String renderType;
	
	private ControlSearchFormsDefinition searchForms;

    @XmlAttribute
	private String guid;
    
    /**
     * Repeated property elements sit directly under the render, with no wrapper element.
     */
    @XmlElement(name="property")
    private List<PropertyDefinition> properties = new ArrayList<PropertyDefinition>();

    @XmlElement(name="form")
    private List<FormPropertyDefinition> formProperties = new ArrayList<FormPropertyDefinition>();

    /**
     * Unlike properties, actions and validations are nested in wrapper elements, with one item
     * element per entry.
     */
    @XmlElementWrapper (name="actions")
    @XmlElement(name="item")
    private List<RuntimeActionDefinition> actions = new ArrayList<RuntimeActionDefinition>();

    @XmlElementWrapper (name="validations")
    @XmlElement(name="item")
    private List<RuntimeValidationDefinition> validations = new ArrayList<RuntimeValidationDefinition>();
    
	/**
	 * The metaValue property
	 */
	public String getMetaValue() {
		return metaValue;
	}
	/**
	 * The metaValue property
	 */
	public void setMetaValue( String metaValue ) {
		this.metaValue = metaValue;
	}

    /**
     * The metaValue property as a CDATA
     */
    public String getMetaValueAsCData() {
        // For example, "abc" becomes "<![CDATA[abc]]>". A null or empty metaValue gives null
        // rather than an empty CDATA section.
        if(this.metaValue != null && !this.metaValue.isEmpty()){
            return String.format("<![CDATA[%s]]>", this.metaValue);
        }
        return null;
    }

    /**
	 * The renderType property
	 */
	public String getRenderType() {
		return renderType;
	}
	/**
	 * The renderType property
	 */
	public void setRenderType( String renderType ) {
		this.renderType = renderType;
	}
	/**
	 * The guid property
	 */
	public String getGuid() {
		return guid;
	}
	/**
	 * The guid property
	 */
	public void setGuid( String guid ) {
		this.guid = guid;
	}
	/**
	 * The properties property
	 */
	public List<PropertyDefinition> getProperties() {
		return properties;
	}
	/**
	 * The properties property
	 */
	public void setProperties( List<PropertyDefinition> properties ) {
		this.properties = properties;
	}
	/**
	 * The formProperties property
	 */
	public List<FormPropertyDefinition> getFormProperties() {
		return formProperties;
	}
	
	/**
	 * The formProperties property
	 */
	public void setFormProperties(List<FormPropertyDefinition> formProperties) {
		this.formProperties = formProperties;
	}
	
	/**
	 * The searchForms property
	 */
	public ControlSearchFormsDefinition getSearchForms() {
		return searchForms;
	}
	/**
	 * The searchForms property
	 */
	public void setSearchForms(ControlSearchFormsDefinition searchForms) {
		this.searchForms = searchForms;
	}
	/**
	 * The actions property
	 */
	public List<RuntimeActionDefinition> getActions() {
		return actions;
	}
	/**
	 * The actions property
	 */
	public void setActions( List<RuntimeActionDefinition> actions ) {
		this.actions = actions;
	}
	/**
	 * The validations property
	 */
	public List<RuntimeValidationDefinition> getValidations() {
		return validations;
	}
	/**
	 * The validations property
	 */
	public void setValidations( List<RuntimeValidationDefinition> validations ) {
		this.validations = validations;
	}
	
	/**
	 * Add the given action to the render
	 */
	public void addAction(RuntimeActionDefinition action){
		// The null check is needed because setActions may have stored null.
		if (this.actions == null)
			this.actions = new ArrayList<RuntimeActionDefinition>();
		
		this.actions.add(action);
	}
	
    /**
     * Add the given validation to the render
     */
	public void addValidation(RuntimeValidationDefinition validation){
		// The null check is needed because setValidations may have stored null.
		if (this.validations == null)
			this.validations = new ArrayList<RuntimeValidationDefinition>();
		
		this.validations.add(validation);
	}
}
