package PriroVan.bpm.catalog.objects.forms;

import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.defs.ObjectType;

import java.util.UUID;

/**
 * A form class: the catalog parent that groups the versions of a form.
 */
public class FormClass extends MetadataObject {

    public FormClass() {
    }

    public FormClass(final UUID id, final String name) {
        super(id, name);
    }

    @Override
    public ObjectType getType() {
        // Always FormClass; this getter ignores the inherited type field.
        return ObjectType.FormClass;
    }
}
