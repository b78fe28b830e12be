/*
 * Render definition for user fields that adds two wrapped XML lists to whatever RenderDefinition
 * binds: data types under dataTypes/dataType and extra form properties under
 * aditionalforms/aditionalform.
 */
package PriroVan.bpm.render.jquery.metadata.def;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Represents a user field definition
 */
@XmlRootElement(name = "userfield")
@XmlType(name = "userfield")
@XmlAccessorType(XmlAccessType.FIELD)
public class UserFieldDefinition extends RenderDefinition {
	/**
	 * Both lists start empty, so a freshly constructed instance returns an empty list rather than
	 * null. With no setters, callers change the content through the list the getter returns.
	 */
	@XmlElementWrapper(name = "dataTypes")
	@XmlElement(name = "dataType")
	private List<DataType> dataTypes = new ArrayList<DataType>();

	@XmlElementWrapper(name = "aditionalforms")
	@XmlElement(name = "aditionalform")
	private List<FormPropertyDefinition> aditionalForms = new ArrayList<FormPropertyDefinition>();

	public List<DataType> getDataTypes() {
		return dataTypes;
	}

	public List<FormPropertyDefinition> getAditionalForms() {
		return aditionalForms;
	}
}
