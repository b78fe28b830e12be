package PriroVan.bpm.catalog.schema.register;

import PriroVan.bpm.catalog.schema.SchemaFormat;
import PriroVan.bpm.catalog.schema.TagDefinition;
import PriroVan.bpm.catalog.schema.TagReference;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract class used to describe the needed methods for a schema register
 */
public abstract class AbstractSchemaRegister {

    /** Schema contents path */
    protected static final String SCHEMA_PATH = "/SchemaRepository/";
    /** Folding tag definitions */
    protected List<TagDefinition> tags;

    /**
     * Creates object instance
     */
    public AbstractSchemaRegister() {
        // Subclasses add their tags in their constructors after calling super, so the list must
        // exist before that.
        this.tags = new ArrayList<TagDefinition>();
    }

    /**
     * Gets the good practice internal tags collection
     *
     * @return
     */
    public List<TagDefinition> getInternalTags() {
        // A new list is built on every call, so changes to it never reach the register.
        List<TagDefinition> internalTags = new ArrayList<TagDefinition>();
        // These internal tags are references with no id; their name and source are the same.
        internalTags.add(new TagReference("Id", "Id"));
        internalTags.add(new TagReference("ParentId", "ParentId"));
        internalTags.add(new TagReference("Name", "Name"));
        internalTags.add(new TagReference("HasOverride", "HasOverride"));
        internalTags.add(new TagReference("DeployOnParent", "DeployOnParent"));
        internalTags.add(new TagReference("Type", "Type"));
        return internalTags;
    }

    /**
     * Gets the tag definition list
     *
     * @return
     */
    public List<TagDefinition> getTagsDefinition() {
        // Returns the live list, so any change a caller makes to it also changes the register.
        return tags;
    }

    /**
     * Gets schema format
     *
     * @return
     */
    public SchemaFormat getSchemaFormat() {
        // XML is the default; a subclass overrides this when it uses another format.
        return SchemaFormat.XML;
    }

    /**
     * Gets the schema version
     *
     * @return
     */
    public int getVersion() {
        // The default version is 0, so content must declare version 0 unless a subclass overrides
        // this.
        return 0;
    }

    /**
     * Gets the schema location
     *
     * @return
     */
    public abstract String getSchemaPath();
}
