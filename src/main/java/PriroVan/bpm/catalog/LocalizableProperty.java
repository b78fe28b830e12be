/*
 * Holds one text property of an object, found by object id and uri, with its content and an
 * optional override. DBAttribute tags map each field to a column name and parameter type for the
 * dbaccess layer.
 */
package PriroVan.bpm.catalog;

import PriroVan.bpm.dbaccess.DBAttribute;
import PriroVan.bpm.dbaccess.ParameterType;

public class LocalizableProperty {

    @DBAttribute(name = "idObject", type = ParameterType.String)
    private java.util.UUID objectId;
    @DBAttribute(name = "uri", type = ParameterType.String)
    private String uri;
    /**
     * Both text fields are Clob columns, so long content is expected.
     */
    @DBAttribute(name = "objContent", type = ParameterType.Clob)
    private String content;
    @DBAttribute(name = "objOverride", type = ParameterType.Clob)
    private String overrideContent;

    public LocalizableProperty(java.util.UUID objectId, String uri, String content, String overrideContent) {
        this.objectId = objectId;
        this.uri = uri;
        this.content = content;
        this.overrideContent = overrideContent;
    }

    /**
     * Leaves overrideContent null, for a property that has no override.
     */
    public LocalizableProperty(java.util.UUID objectId, String uri, String content) {
        this(objectId, uri, content, null);
    }

    public LocalizableProperty() {
    }

    public java.util.UUID getObjectId() {
        return objectId;
    }

    public void setObjectId(java.util.UUID objectId) {
        this.objectId = objectId;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOverrideContent() {
        return overrideContent;
    }

    public void setOverrideContent(String overrideContent) {
        this.overrideContent = overrideContent;
    }

    @Override
    public String toString() {
        // Builds the class name, then one "name=value" line per declared field, for example
        // "...LocalizableProperty", "objectId=<id>", "uri=<uri>" and so on.
        final StringBuilder ret = new StringBuilder(this.getClass().getName());
        ret.append("\n");
        // getClass() gives the runtime class, so for a subclass only the subclass's own declared
        // fields are listed, not these four.
        for (final java.lang.reflect.Field field : this.getClass().getDeclaredFields()) {
            try {
                // Needed because the fields are private; without it field.get would throw
                // IllegalAccessException.
                field.setAccessible(true);
                ret.append(field.getName()).append("=").append(field.get(this)).append("\n");
            } catch (IllegalArgumentException ex) {
                // No newline is appended here, so the next field's text continues on the same
                // line.
                ret.append(field.getName()).append(": ").append(ex);
            } catch (IllegalAccessException ex) {
                ret.append(field.getName()).append(": ").append(ex);
            }
        }
        return ret.toString();
    }
}
