package PriroVan.bpm.render.jquery.metadata.def;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="property")
@XmlAccessorType(XmlAccessType.FIELD)
public class PropertyDefinition  {
	
	@XmlAttribute
	private String name;
	@XmlAttribute
	private String type;
	/**
	 * Not an attribute, so it maps to a child element.
	 */
	private String metaValue;
	@XmlAttribute
	private String async;
	@XmlAttribute
	private String overrideContext;
	
	@XmlElement(name = "param")
	private List<PropertyDefinitionParameter> parameters;
	
	/**
	 * Parameters start empty, so getParameters is non-null unless set to null.
	 */
	public PropertyDefinition(){
		this.parameters = new ArrayList<PropertyDefinitionParameter>();
	}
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
	 * The type property
	 */
	public String getType() {
		return type;
	}
	/**
	 * The type property
	 */
	public void setType( String type ) {
		this.type = type;
	}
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
	 * The async property
	 */
	public String getAsync() {
		return async;
	}
	/**
	 * The async property
	 */
	public void setAsync( String async ) {
		this.async = async;
	}
	/**
	 * The overrideContext property
	 */
	public String getOverrideContext() {
		return overrideContext;
	}
	/**
	 * The overrideContext property
	 */
	public void setOverrideContext( String overrideContext ) {
		this.overrideContext = overrideContext;
	}
	/**
	 * The parameters property
	 */
	public List<PropertyDefinitionParameter> getParameters() {
		return parameters;
	}
	/**
	 * The parameters property
	 */
	public void setParameters( List<PropertyDefinitionParameter> parameters ) {
		this.parameters = parameters;
	}
	/**
	 * The metaValue as a CData property
	 */
	public String getMetaValueAsCData() {
		// Null and empty values both give null, so no empty CDATA section is emitted. The value is
		// not escaped, so a "]]>" inside it ends the section early.
		if(this.metaValue != null && !this.metaValue.isEmpty()){
			return String.format("<![CDATA[%s]]>", this.metaValue);
		}
		return null;
	}
	
}
