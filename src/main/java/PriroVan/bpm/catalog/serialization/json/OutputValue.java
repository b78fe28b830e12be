package PriroVan.bpm.catalog.serialization.json;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;
import net.minidev.json.parser.ParseException;

/**
 * The JSON content of a catalog object while the JSON parsers work on it, plus the property
 * values (index tag name to value) that they collect.
 */
public class OutputValue {

    private JSONObject json;
    /**
     * Insertion order keeps the properties in the order the parsers added them.
     */
    private final Map<String, Object> properties = new LinkedHashMap<String, Object>();

    /** Parses the content; null or empty content gives an empty object. */
    public OutputValue(String content) {
        try {
            // A top-level array or scalar parses but fails the cast with ClassCastException, not
            // IllegalArgumentException.
            this.json = content == null || content.trim().isEmpty()
                    ? new JSONObject() : (JSONObject) JSONValue.parseWithException(content);
        } catch (ParseException ex) {
            throw new IllegalArgumentException("The catalog content is not a JSON object.", ex);
        }
    }

    public JSONObject getJson() {
        return json;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    @Override
    public String toString() {
        // Writes the current object, which setJson may have replaced, not the text passed in.
        return json.toJSONString();
    }
}
