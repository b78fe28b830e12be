package PriroVan.bpm.catalog.objects.organization;

import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.defs.ObjectType;

import java.util.UUID;

/**
 * A UserGroup of the organization as a catalog object.
 */
public class UserGroup extends MetadataObject {

    private String displayName;

    /**
     * User groups start with deployOnParent true, set in both constructors. The setter can still
     * clear it afterwards.
     */
    public UserGroup() {
        this.deployOnParent = true;
    }

    public UserGroup(final UUID id, final String name, final String displayName) {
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
        return ObjectType.UserGroup;
    }
}
