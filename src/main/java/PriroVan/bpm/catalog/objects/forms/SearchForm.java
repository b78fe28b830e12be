/*
 * Search form catalog object that inherits everything from Form and overrides only getType,
 * returning ObjectType.SearchForm.
 */
package PriroVan.bpm.catalog.objects.forms;

import PriroVan.bpm.defs.ObjectType;

import java.util.UUID;

public class SearchForm extends Form {

    public SearchForm() {
    }

    public SearchForm(final UUID id, final String name) {
        super(id, name);
    }

    public SearchForm(final String displayName, final UUID id, final String name) {
        super(displayName, id, name);
    }

    @Override
    public ObjectType getType() {
        return ObjectType.SearchForm;
    }
}
