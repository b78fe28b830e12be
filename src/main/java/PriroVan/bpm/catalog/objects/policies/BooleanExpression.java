/*
 * Boolean expression catalog object that only fixes its type to ObjectType.BooleanExpression and
 * leaves construction to MetadataObject.
 */
package PriroVan.bpm.catalog.objects.policies;

import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.defs.ObjectType;

import java.util.UUID;

public class BooleanExpression extends MetadataObject {

    private ObjectType type;

    public BooleanExpression() {
    }

    public BooleanExpression(final UUID id, final String name) {
        super(id, name);
    }

    @Override
    public ObjectType getType() {
        return ObjectType.BooleanExpression;
    }
}
