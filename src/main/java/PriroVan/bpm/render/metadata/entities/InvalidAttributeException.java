/*
 * Checked exception that names an entity and one of its attributes, either by id or by name.
 */
package PriroVan.bpm.render.metadata.entities;

public class InvalidAttributeException extends java.lang.Exception {
	private Integer idEntity;
	private Integer idAttribute;
	private String attributeName;

	/**
	 * Each constructor sets only one of idAttribute or attributeName and leaves the other null.
	 * Neither constructor passes a message to Exception.
	 */
	public InvalidAttributeException(int argIdEntity, int argIdAttribute) {
		idEntity = argIdEntity;
		idAttribute = argIdAttribute;
	}
	
	public InvalidAttributeException(int argIdEntity, String argAttributeName) {
		idEntity = argIdEntity;
		attributeName = argAttributeName;
	}

	public Integer getIdEntity() {
		return idEntity;
	}

	public Integer getIdAttribute() {
		return idAttribute;
	}
	
	public String getAttributeName() {
		return attributeName;
	}
}
