/*
 * Base class for the tag-driven XML parsers. It holds the tag definitions whose source expressions
 * each subclass selects, and redeclares both IParser conversions as abstract.
 */
package PriroVan.bpm.catalog.serialization.xml.parsers;

import PriroVan.bpm.catalog.CatalogObject;
import PriroVan.bpm.catalog.schema.TagDefinition;

import java.util.List;

public abstract class AbstractParser implements IParser{
    /**
     * The no-argument constructor leaves this null. Subclasses iterate over it, so it must be set
     * before either conversion runs.
     */
    protected List<TagDefinition> tags;
    
    public AbstractParser() {
    }
    
    public AbstractParser(List<TagDefinition> tags) {
        this.tags = tags;
    }

    public abstract String deserialize(CatalogObject cobject,String xml);
    
    public abstract String serialize(CatalogObject cobject,String xml);
    
}
