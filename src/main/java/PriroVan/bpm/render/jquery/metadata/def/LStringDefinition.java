/*
 * Localized string entry for one property of one object. Its identity is packed into a single key
 * attribute and its translations are held in value elements. Property access makes JAXB go through
 * getKey and setKey, so the three identity fields travel only inside the key string.
 */
package PriroVan.bpm.render.jquery.metadata.def;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement(name = "lstring")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class LStringDefinition implements Serializable {

	
	/**
	 * Marked transient so these are not written separately. getKey folds them into the key, and
	 * setKey unpacks them from it.
	 */
	@XmlTransient private UUID guid;
	@XmlTransient private UUID guidObject;
	@XmlTransient private String propertyName;
	private String key;
	private List<StringLanguageValue> values = new ArrayList<StringLanguageValue>();

	public LStringDefinition() {
	}

	public LStringDefinition(UUID guid, String propertyName) {
		this.guid = guid;
		this.propertyName = propertyName;
	}

	public UUID getGuid() {
		return guid;
	}

	public void setGuid(UUID guid) {
		this.guid = guid;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getKey() {
		// The key is rebuilt from the current fields on every call. For example, guidObject A,
		// guid B and propertyName "label" give "A,B:propName:label". A null part prints as "null".
		key = String.format("%s,%s:propName:%s", this.guidObject, guid, propertyName);
		return key;
	}

	/**
	 * Parses a key of the form "guidObject,guid:propName:propertyName"
	 */
	@XmlAttribute
	public void setKey(String key) {
		this.key = key;
		// tokens[0] must hold "guidObject,guid". A missing comma or a malformed UUID makes this
		// method throw.
		String[] tokens = this.key.split(":");

		String token = tokens[0];
		this.guidObject = UUID.fromString(token.split(",")[0]);
		this.guid = UUID.fromString(token.split(",")[1]);
		// Exactly three tokens means the property name has no colon. Otherwise the prefixes are
		// stripped from the whole key. For example, "A,B:propName:x:y" splits into four tokens and
		// leaves "x:y".
		if (tokens.length == 3) {
			this.propertyName = tokens[2];
		} else {
			this.propertyName = key.toString().replace(guidObject.toString() + ",", "").replace(guid.toString() + ":", "")
					.replace("propName:", "");
		}
	}

	@XmlElement(name = "value")
	public List<StringLanguageValue> getValues() {
		return values;
	}

	public void setValues(List<StringLanguageValue> values) {
		this.values = values;
	}
	
	public UUID getGuidObject() {
		return guidObject;
	}
	
	public void setGuidObject(UUID value) {
		guidObject = value;
	}
}
