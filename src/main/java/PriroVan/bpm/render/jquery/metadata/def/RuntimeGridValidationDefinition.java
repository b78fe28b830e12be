/*
 * Server-side validation entry with an xpath expression, an xpath context and messages keyed by
 * string. getValidationMessage picks the message for a key, falling back to the "default" entry.
 */
package PriroVan.bpm.render.jquery.metadata.def;

import java.io.Serializable;
import java.util.HashMap;

public class RuntimeGridValidationDefinition implements Serializable {

    private HashMap<String, String> messages;
    private String xpathXpression;
    private String xpathContext;

    public RuntimeGridValidationDefinition() {
        messages = new HashMap<String, String>();
    }

    /**
     * The xpathXpression property
     */
    public String getXpathXpression() {
        return xpathXpression;
    }

    /**
     * The xpathXpression property
     */
    public void setXpathXpression(String xpathXpression) {
        this.xpathXpression = xpathXpression;
    }

    /**
     * The xpathContext property
     */
    public String getXpathContext() {
        return xpathContext;
    }

    /**
     * The xpathContext property
     */
    public void setXpathContext(String xpathContext) {
        this.xpathContext = xpathContext;
    }

    /**
     * The messages property
     */
    public HashMap<String, String> getMessages() {
        return messages;
    }

    /**
     * The messages property
     */
    public void setMessages(HashMap<String, String> messages) {
        this.messages = messages;
    }

    /**
     * Message for the given key, falling back to the "default" message
     */
    public String getValidationMessage(String key) {
        // Lookup order is an empty string first, then the "default" entry, then the exact key. For
        // example, with {default: "Required", en: "Field required"}, key "en" gives "Field
        // required", key "fr" gives "Required", and an empty map gives "". messages must not be
        // null.
        String message = "";
        if (messages.containsKey("default"))
            message = messages.get("default");

        if (messages.containsKey(key))
            message = messages.get(key);

        return message;
    }
}
