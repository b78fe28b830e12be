package PriroVan.bpm.render.model.I18NAdmin;

import java.io.Serializable;

/**
 * A row of the attribute localization list.
 */
public class AttributeListRowTO implements Serializable {

    /**
     * The ids are Integer rather than int, so an unset id reads as null, not 0.
     */
    private Integer idLgEntityMetadata;
    private Integer idEntity;
    private String entityDisplayName;
    private String attributeName;
    private String attributeDisplayName;

    public Integer getIdLgEntityMetadata() { return idLgEntityMetadata; }
    public void setIdLgEntityMetadata(Integer idLgEntityMetadata) { this.idLgEntityMetadata = idLgEntityMetadata; }
    public Integer getIdEntity() { return idEntity; }
    public void setIdEntity(Integer idEntity) { this.idEntity = idEntity; }
    public String getEntityDisplayName() { return entityDisplayName; }
    public void setEntityDisplayName(String entityDisplayName) { this.entityDisplayName = entityDisplayName; }
    public String getAttributeName() { return attributeName; }
    public void setAttributeName(String attributeName) { this.attributeName = attributeName; }
    public String getAttributeDisplayName() { return attributeDisplayName; }
    public void setAttributeDisplayName(String attributeDisplayName) { this.attributeDisplayName = attributeDisplayName; }
}
