/*
 * Skill catalog object with a display name, and both constructors set deployOnParent to true.
 * Unlike Organization and Position, it carries no DBTable or DBAttribute annotations.
 */
package PriroVan.bpm.catalog.objects.organization;

import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.defs.ObjectType;

import java.util.UUID;

public class Skill extends MetadataObject {

    private String displayName;

    public Skill() {
        this.deployOnParent = true;
    }

    public Skill(final UUID id, final String name, final String displayName) {
        super(id, name);
        this.displayName = displayName;
        this.deployOnParent = true;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }

    @Override
    public ObjectType getType() {
        return ObjectType.Skill;
    }
}
