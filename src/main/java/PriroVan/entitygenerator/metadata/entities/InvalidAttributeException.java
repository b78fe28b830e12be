/*
 * Checked exception carrying the entity id and either a numeric attribute id or a name, depending
 * on the constructor used. Entity's lookups throw it for attributes and, using the name form, for
 * facts; the field not set by the chosen constructor stays null.
 */
package PriroVan.entitygenerator.metadata.entities;

public class InvalidAttributeException extends Exception {
    
    private Integer idEntity;
    private Integer idAttribute;
    private String attributeName;
    
    /**
     * Used by the numeric-id lookup; attributeName stays null.
     */
    public InvalidAttributeException(int idEntity, int idAttribute) {
        this.idEntity = idEntity;
        this.idAttribute = idAttribute;
    }
    
    /**
     * Used by the name and external-source lookups; idAttribute stays null.
     */
    public InvalidAttributeException(int idEntity, String attributeName) {
        this.idEntity = idEntity;
        this.attributeName = attributeName;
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
