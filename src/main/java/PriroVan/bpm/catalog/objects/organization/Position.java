/*
 * Organizational position row from ORGPOSITION. It maps the guid, name, display name and parent
 * position id onto the MetadataObject fields and the local displayName. Unlike Organization and
 * Skill, its constructors leave deployOnParent at its inherited value.
 */
package PriroVan.bpm.catalog.objects.organization;

import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.dbaccess.DBAttribute;
import PriroVan.bpm.dbaccess.DBTable;
import PriroVan.bpm.dbaccess.ParameterType;
import PriroVan.bpm.defs.ObjectType;

import java.util.UUID;

@DBTable(name = "ORGPOSITION")
public class Position extends MetadataObject {

    @DBAttribute(name = "posDisplayName", type = ParameterType.String)
    private String displayName;

    public Position() {
    }

    public Position(final UUID id, final String name, final String displayName) {
        super(id, name);
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }

    @DBAttribute(name = "guidPosition", type = ParameterType.String)
    @Override
    public UUID getId() {
        return super.getId();
    }

    /**
     * The parent is read from idParentPosition, so a position's parent is another position.
     * Positions therefore form a tree rather than hanging directly off an organization.
     */
    @DBAttribute(name = "idParentPosition", type = ParameterType.String)
    @Override
    public UUID getParentId() {
        return super.getParentId();
    }

    @DBAttribute(name = "posName", type = ParameterType.String)
    @Override
    public String getName() {
        return super.getName();
    }

    @Override
    public ObjectType getType() {
        return ObjectType.Position;
    }
}
