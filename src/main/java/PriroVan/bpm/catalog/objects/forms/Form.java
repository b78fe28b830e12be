package PriroVan.bpm.catalog.objects.forms;

import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.defs.ObjectType;

import java.util.UUID;

/**
 * A form kept in the catalog: its JSON definition, display name and the form class it belongs to
 * (its parent).
 */
public class Form extends MetadataObject {

    private String displayName;
    /** The JSON content; the JSON serializer fills this field by name. */
    private String definition;
    /**
     * Transient, so serialization skips it. After loading it stays null until it is set again.
     */
    private transient FormClass formClass;

    public Form() {
    }

    public Form(final UUID id, final String name) {
        super(id, name);
    }

    public Form(final String displayName, final UUID id, final String name) {
        super(id, name);
        this.displayName = displayName;
    }

    public String getDisplayName() { return displayName; }
    public void setDisplayName(final String displayName) { this.displayName = displayName; }
    public String getDefinition() { return definition; }
    public void setDefinition(final String definition) { this.definition = definition; }
    public FormClass getFormClass() { return formClass; }
    public void setFormClass(final FormClass formClass) { this.formClass = formClass; }

    @Override
    public ObjectType getType() {
        // Always Form, whatever setType stored in the inherited field.
        return ObjectType.Form;
    }
}
