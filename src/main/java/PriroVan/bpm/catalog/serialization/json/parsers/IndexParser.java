package PriroVan.bpm.catalog.serialization.json.parsers;

import PriroVan.bpm.catalog.CatalogObject;
import PriroVan.bpm.catalog.schema.ISchemaService;
import PriroVan.bpm.catalog.schema.TagDefinition;
import PriroVan.bpm.catalog.schema.TagType;
import PriroVan.bpm.catalog.serialization.json.OutputValue;

import com.jayway.jsonpath.JsonPath;
import com.jayway.jsonpath.PathNotFoundException;

/**
 * Reads the value of every index tag of the object type (its source is a JSON path) and keeps it,
 * converted to the tag's type, as a property of the output under the tag name.
 */
public class IndexParser implements IParser {

    private final ISchemaService schemaService;

    public IndexParser(ISchemaService schemaService) {
        this.schemaService = schemaService;
    }

    @Override
    public void deserialize(CatalogObject cobject, OutputValue output) {
        for (TagDefinition tag : schemaService.getTagDefinitionsByObjectAndTagType(cobject.getType(), TagType.Index)) {
            try {
                // A source without a leading $ is read from the root, e.g. "a.b" becomes "$.a.b".
                Object value = JsonPath.read(output.getJson(), tag.getSource().startsWith("$") ? tag.getSource() : "$." + tag.getSource());
                // A JSON null adds no property, just as a path missing from the content does;
                // resolve receives the value's toString text.
                if (value != null) {
                    output.getProperties().put(tag.getName(), tag.resolve(value.toString()));
                }
            } catch (PathNotFoundException ex) {
                // the object has no value for this index
            }
        }
    }
}
