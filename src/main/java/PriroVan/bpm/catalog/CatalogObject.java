package PriroVan.bpm.catalog;

import PriroVan.bpm.dbaccess.DBAttribute;
import PriroVan.bpm.dbaccess.ParameterType;
import PriroVan.bpm.defs.ObjectType;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A metadata object as it is stored in the catalog: the header columns, the serialized content,
 * the references it holds, its index values and its localizable properties, and the store
 * (base catalog or override) it was read from.
 */
public class CatalogObject {

    /** The store a catalog object was loaded from. */
    public static enum Source {
        Catalog, Override
    }

    /**
     * Both UUIDs are stored in String columns, so they pass through their text form.
     */
    @DBAttribute(name = "guidObject", type = ParameterType.String)
    private UUID id;
    @DBAttribute(name = "guidObjectParent", type = ParameterType.String)
    private UUID parentId;
    @DBAttribute(name = "objName", type = ParameterType.String)
    private String name;
    @DBAttribute(name = "objContent", type = ParameterType.Clob)
    private String content;
    /**
     * The enum is stored in an Int column.
     */
    @DBAttribute(name = "objType", type = ParameterType.Int)
    private ObjectType type;
    @DBAttribute(name = "deployOnParent", type = ParameterType.Boolean)
    private boolean deployOnParent;
    @DBAttribute(name = "mtdVersion", type = ParameterType.Int)
    private int version;

    /**
     * Not a column. It defaults to Catalog, so an object not marked otherwise counts as read from
     * the base catalog.
     */
    private Source source = Source.Catalog;
    /**
     * These lists are not columns either. They start empty, and the setters below keep them from
     * becoming null.
     */
    private List<Reference> references = new ArrayList<Reference>();
    private List<IndexValue> indexes = new ArrayList<IndexValue>();
    private List<LocalizableProperty> localizableProperties = new ArrayList<LocalizableProperty>();

    public CatalogObject() {
    }

    public UUID getId() { return id; }
    public void setId(UUID id) { this.id = id; }
    public UUID getParentId() { return parentId; }
    public void setParentId(UUID parentId) { this.parentId = parentId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public ObjectType getType() { return type; }
    public void setType(ObjectType type) { this.type = type; }
    public boolean isDeployOnParent() { return deployOnParent; }
    public void setDeployOnParent(boolean deployOnParent) { this.deployOnParent = deployOnParent; }
    public int getVersion() { return version; }
    public void setVersion(int version) { this.version = version; }
    public Source getSource() { return source; }
    public void setSource(Source source) { this.source = source; }

    /**
     * Returns the live list, so adding to it changes this object.
     */
    public List<Reference> getReferences() { return references; }

    /** A null list is kept as an empty one, so parsers can always add to it. */
    public void setReferences(List<Reference> references) {
        this.references = references != null ? references : new ArrayList<Reference>();
    }

    public List<IndexValue> getIndexes() { return indexes; }

    /**
     * Follows the same null-to-empty rule as setReferences.
     */
    public void setIndexes(List<IndexValue> indexes) {
        this.indexes = indexes != null ? indexes : new ArrayList<IndexValue>();
    }

    public List<LocalizableProperty> getLocalizableProperties() { return localizableProperties; }

    public void setLocalizableProperties(List<LocalizableProperty> localizableProperties) {
        this.localizableProperties = localizableProperties != null ? localizableProperties : new ArrayList<LocalizableProperty>();
    }
}
