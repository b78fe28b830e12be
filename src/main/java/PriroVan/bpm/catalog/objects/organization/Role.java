package PriroVan.bpm.catalog.objects.organization;

import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.defs.ObjectType;

import java.util.UUID;

/**
 * A Role of the organization as a catalog object.
 */
public class Role extends MetadataObject {

    private String displayName;

    /**
     * Roles deploy with their parent by default. Both constructors set this, and setDeployOnParent
     * can still clear it.
     */
    public Role() {
        this.deployOnParent = true;
    }

    public Role(final UUID id, final String name, final String displayName) {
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
        return ObjectType.Role;
    }
}
