/*
 * Extracts and restores i18n blocks in JSON documents using the JsonPath deep scan $..i18n.
 * Extraction turns each block it finds into a LocalizableProperty holding that block's default
 * text and languages. It then clears the block in place and leaves only its uri, so the input JSON
 * keeps just a reference. Restoration finds each block and refills it from the property with a
 * matching uri, merging any per-language overrides over the stored languages. The whole document
 * is then returned as a string.
 */
package PriroVan.bpm.catalog.serialization.json;

import PriroVan.bpm.catalog.LocalizableProperty;

import com.jayway.jsonpath.JsonPath;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;
import net.minidev.json.parser.ParseException;

public class LocalizationManager implements ILocalizationManager {

    @Override
    public List<LocalizableProperty> getLocalizationContent(UUID guid, JSONObject jsonInput, JSONObject jsonResult) {
        try {
            List<LocalizableProperty> localizableProperties = new ArrayList<LocalizableProperty>();
            @SuppressWarnings("unchecked")
            List<Object> values = (List<Object>) JsonPath.compile("$..i18n").read(jsonInput);
            for (Object value : values) {
                JSONObject i18nToken = (JSONObject) value;
                LocalizableProperty localizableProperty = buildLocalizableProperty(guid, i18nToken);
                localizableProperties.add(localizableProperty);

                // The replacement is built by parsing text, so a uri containing a quote or
                // backslash ends in ParseException and the RuntimeException below. A null uri
                // becomes the string "null".
                JSONObject onlyUri = (JSONObject) JSONValue.parseWithException("{\"uri\" : \"" + localizableProperty.getUri() + "\" }");
                // Clearing and refilling the same object changes jsonInput in place, and it also
                // affects any document that shares this block.
                i18nToken.clear();
                i18nToken.putAll(onlyUri);
            }
            return localizableProperties;

        } catch (ParseException ex) {
            throw new RuntimeException("An exception ocurred while getting the i18n information.", ex);
        }
    }

    @Override
    public String setLocalizationContent(JSONObject jsonLoaded, List<LocalizableProperty> localizableProperties) {
        @SuppressWarnings("unchecked")
        List<Object> values = (List<Object>) JsonPath.compile("$..i18n").read(jsonLoaded);
        for (Object value : values) {
            JSONObject i18ntoken = (JSONObject) value;
            String uri = (String) i18ntoken.get("uri");
            for (LocalizableProperty property : localizableProperties) {
                // A block without a uri gives null here, which never equals a property uri;
                // property.getUri() itself must be non-null.
                if (property.getUri().equals(uri)) {
                    setLocalizableContent(property, i18ntoken);
                }
            }
        }
        return jsonLoaded.toJSONString();
    }

    /**
     * Rebuilds a block from the property's stored content, which is expected to have the default
     * and languages shape that buildLocalizableProperty writes.
     */
    private void setLocalizableContent(LocalizableProperty property, JSONObject json) {
        try {
            JSONObject localizationContent = (JSONObject) JSONValue.parseWithException(property.getContent());

            json.put("uri", property.getUri());
            json.put("default", localizationContent.get("default"));
            JSONObject languages = (JSONObject) localizationContent.get("languages");

            // Overrides are applied only when the override text is non-empty; null or empty
            // override text leaves the stored languages unchanged.
            if (property.getOverrideContent() != null && !property.getOverrideContent().isEmpty()) {
                languages = mergeOverrideContent(languages, property);
            }
            json.put("languages", languages);

        } catch (ParseException ex) {
            throw new RuntimeException("An exception ocurred while building the localization content.", ex);
        }
    }

    /**
     * The content is stored as a JSON object with default and languages, while the uri is kept on
     * the property itself. A missing key is stored as a null entry.
     */
    private LocalizableProperty buildLocalizableProperty(UUID guid, JSONObject i18nToken) {
        String uri = (String) i18nToken.get("uri");
        String defaultValue = (String) i18nToken.get("default");
        JSONObject languages = (JSONObject) i18nToken.get("languages");

        JSONObject content = new JSONObject();
        content.put("default", defaultValue);
        content.put("languages", languages);
        return new LocalizableProperty(guid, uri, content.toJSONString());
    }

    /**
     * Copies the stored languages into a new object, then lets each override language replace or
     * add an entry. Example: stored {en: A, es: B} with override languages {es: C} gives {en: A,
     * es: C}. The override text must contain a languages object, or keySet is called on null.
     */
    private JSONObject mergeOverrideContent(JSONObject languages, LocalizableProperty property) {
        try {
            JSONObject mergeLanguages = new JSONObject();
            if (languages != null) {
                mergeLanguages.putAll(languages);
            }

            JSONObject localizationOverrideContent = (JSONObject) JSONValue.parseWithException(property.getOverrideContent());

            JSONObject languageOverrides = (JSONObject) localizationOverrideContent.get("languages");
            for (String language : languageOverrides.keySet()) {
                mergeLanguages.put(language, languageOverrides.get(language));
            }

            return mergeLanguages;
        } catch (ParseException ex) {
            throw new RuntimeException("An exception ocurred while merging the localization override content.", ex);
        }
    }
}
