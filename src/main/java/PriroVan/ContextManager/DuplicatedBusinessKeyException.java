package PriroVan.ContextManager;

/**
 * @description: Exception that indicates that the record has duplicated business keys, this exception just
 * stores the duplicated attribute names and the id entity
 */
public class DuplicatedBusinessKeyException extends RuntimeException {
    
    /**
     * Carries only the entity id and the names of the attributes that are duplicated, with no
     * message or cause. Both fields stay mutable through their setters.
     */
    private int idEntity; 
    /**
     * The caller's array is stored and returned as is, so changes to it are visible both ways.
     */
    private String[] attributeNames;
    
    public DuplicatedBusinessKeyException(int idEntity, String[] attributeNames) {
        this.idEntity = idEntity;
        this.attributeNames = attributeNames;
    }
    
    public int getIdEntity() {
        return idEntity;
    }

    public void setIdEntity(int idEntity) {
        this.idEntity = idEntity;
    }

    public String[] getAttributeNames() {
        return attributeNames;
    }

    public void setAttributeNames(String[] attributeNames) {
        this.attributeNames = attributeNames;
    }
}
