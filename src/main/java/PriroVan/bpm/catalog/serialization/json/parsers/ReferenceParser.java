package PriroVan.bpm.catalog.serialization.json.parsers;

import PriroVan.bpm.catalog.CatalogObject;
import PriroVan.bpm.catalog.Reference;
import PriroVan.bpm.catalog.serialization.json.OutputValue;
import PriroVan.bpm.catalog.serialization.xml.parsers.IParserHelper;

import java.util.List;
import java.util.Map;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;

/**
 * Resolves stored pointers in JSON content: a string that is a reference pointer becomes the
 * referenced object's id, and a string holding pointers in their compact form (an XPath) is
 * turned back into names through the parser helper.
 */
public class ReferenceParser implements IParser {

    private final IParserHelper parserHelper;

    public ReferenceParser(IParserHelper parserHelper) {
        this.parserHelper = parserHelper;
    }

    @Override
    public void deserialize(CatalogObject cobject, OutputValue output) {
        // Without references the content is left untouched.
        List<Reference> references = cobject.getReferences();
        if (references == null || references.isEmpty()) {
            return;
        }
        // resolve edits objects and arrays in place and returns the same root, so the cast holds;
        // the object's content is then rewritten from it.
        output.setJson((JSONObject) resolve(output.getJson(), references));
        cobject.setContent(output.toString());
    }

    private Object resolve(Object value, List<Reference> references) {
        if (value instanceof JSONObject) {
            JSONObject obj = (JSONObject) value;
            // Replacing values through the entry while iterating leaves the key set unchanged.
            for (Map.Entry<String, Object> e : obj.entrySet()) {
                e.setValue(resolve(e.getValue(), references));
            }
            return obj;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.size(); i++) {
                array.set(i, resolve(array.get(i), references));
            }
            return array;
        }
        if (value instanceof String) {
            String text = (String) value;
            for (Reference reference : references) {
                // An exact match, ignoring case, replaces the whole string with the target's text;
                // String.valueOf yields "null" for a null target.
                if (reference.getPointer() != null && text.equalsIgnoreCase(reference.getPointer().toString())) {
                    return String.valueOf(reference.getObjectTarget());
                }
            }
            // The compact form is the pointer without hyphens, e.g. a 36-character UUID becomes 32
            // characters. A string containing any such form is passed whole to the helper once,
            // with all references.
            for (Reference reference : references) {
                if (reference.getPointer() != null && text.contains(reference.getPointer().toString().replace("-", ""))) {
                    return parserHelper.deserialize(text, references);
                }
            }
        }
        // Numbers, booleans, nulls and unmatched strings pass through unchanged.
        return value;
    }
}
