/*
 * Root form definition, a container with form-level metadata attributes and lists of actions,
 * client validations, server validations and buttons. The four list getters create an empty list
 * on first access when the field is null, so callers can add to the returned list directly. The
 * actions and validations fields and getters here are separate from RenderDefinition's private
 * fields of the same names.
 */
package PriroVan.bpm.render.jquery.metadata.def;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "form")
@XmlAccessorType(XmlAccessType.FIELD)
public class FormDefinition extends ContainerDefinition {

	@XmlAttribute
	private String name;

	@XmlAttribute
	private String description;

	@XmlAttribute
	private String entity;
	
	@XmlAttribute
	private String scopeDefinition;
	
	/**
	 * Boolean wrappers rather than primitives, so an absent attribute leaves the value null
	 * instead of false.
	 */
	@XmlAttribute
	private Boolean isAdministrable;
	
	@XmlAttribute
	private Boolean isReusable;

    /**
     * Each item under the actions wrapper becomes a RuntimeActionDefinition.
     */
    @XmlElementWrapper (name="actions")
    @XmlElement(name="item")
    private List<RuntimeActionDefinition> actions;

    @XmlElementWrapper (name="validations")
    @XmlElement(name="item")
    private List<RuntimeValidationDefinition> validations;

    @XmlElementWrapper (name="serverValidations")
    @XmlElement(name="item")
    private List<RuntimeGridValidationDefinition> serverValidations;

	/**
	 * Every button element is unmarshalled as a plain RenderDefinition, since no subtypes are
	 * listed for it.
	 */
	@XmlElementWrapper(name="buttons")
	@XmlElement(name="button")
	private List<RenderDefinition> buttons;
	/**
	 * The name property
	 */
	public String getName() {
		return name;
	}
	/**
	 * The name property
	 */
	public void setName( String name ) {
		this.name = name;
	}
	/**
	 * The description property
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * The description property
	 */
	public void setDescription( String description ) {
		this.description = description;
	}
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
	
	public String getScopeDefinition() {
		return scopeDefinition;
	}
	
	public void setScopeDefinition( String value ) {
		scopeDefinition = value;
	}
	
	/**
	 * The isAdministrable property
	 */
	public Boolean getIsAdministrable() {
		return isAdministrable;
	}
	
	/**
	 * The isAdministrable property
	 */
	public void setIsAdministrable( Boolean value ) {
		isAdministrable = value;
	}
	
	public Boolean getIsReusable() {
		return isReusable;
	}

	public void setIsReusable( Boolean value ) {
		isReusable = value;
	}

	/**
	 * The actions property
	 */
	public List<RuntimeActionDefinition> getActions() {
		// This overrides RenderDefinition.getActions and returns this class's own list. A null
		// field, for example after setActions(null), is replaced by a new empty list, so this
		// getter never returns null.
		if ( this.actions == null ){
			this.actions = new ArrayList<RuntimeActionDefinition>();
		}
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
		// Same lazy creation as getActions, so the validations getter never returns null.
		if ( validations == null) {
			validations = new ArrayList<RuntimeValidationDefinition>();
		}
		return validations;
	}
	/**
	 * The validations property
	 */
	public void setValidations( List<RuntimeValidationDefinition> validations ) {
		this.validations = validations;
	}
	/**
	 * The serverValidations property
	 */
	public List<RuntimeGridValidationDefinition> getServerValidations() {
		if ( serverValidations == null ) {
			serverValidations = new ArrayList<RuntimeGridValidationDefinition>();
		}
		return serverValidations;
	}
	/**
	 * The serverValidations property
	 */
	public void setServerValidations( List<RuntimeGridValidationDefinition> serverValidations ) {
		this.serverValidations = serverValidations;
	}
	/**
	 * The buttons property
	 */
	public List<RenderDefinition> getButtons() {
		
		// Buttons are created lazily the same way, so an absent buttons element yields an empty
		// list rather than null.
		if (buttons == null){
			buttons = new ArrayList<RenderDefinition>();
		}
		return buttons;
	}
	/**
	 * The buttons property
	 */
	public void setButtons( List<RenderDefinition> buttons ) {
		this.buttons = buttons;
	}

}
