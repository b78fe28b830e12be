/*
 * Mutable holder tying one indexed value to an object id, a tag type UUID and an index name. The
 * no-argument constructor and setters allow filling it field by field, while the four-argument
 * constructor sets all at once.
 */
package PriroVan.bpm.catalog;

public class IndexValue {

    private java.util.UUID objectId;
    private java.util.UUID tagType;
    private String indexName;
    /**
     * Whatever type the indexed value has, it is held here as text.
     */
    private String value;

    public IndexValue() {
    }

    public IndexValue(java.util.UUID objectId,
            java.util.UUID tagType, String indexName, String value) {
        this.objectId = objectId;
        this.tagType = tagType;
        this.indexName = indexName;
        this.value = value;
    }

    public java.util.UUID getObjectId() {
        return objectId;
    }

    public void setObjectId(java.util.UUID objectId) {
        this.objectId = objectId;
    }
    
    public java.util.UUID getTagType() {
        return tagType;
    }
    
    public void setTagType(java.util.UUID tagType) {
        this.tagType = tagType;
    }
    
    public String getIndexName() {
        return indexName;
    }
    
    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }
    
    public String getValue() {
        return value;
    }
    
    public void setValue(String value) {
        this.value = value;
    }
}
