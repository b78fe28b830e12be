/*
 * Organization catalog object stored in ORG, with its id and name getters mapped to columns and an
 * unmapped list of positions. Both constructors set deployOnParent to true.
 */
package PriroVan.bpm.catalog.objects.organization;

import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.dbaccess.DBAttribute;
import PriroVan.bpm.dbaccess.DBTable;
import PriroVan.bpm.dbaccess.ParameterType;
import PriroVan.bpm.defs.ObjectType;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@DBTable(name = "ORG")
public class Organization extends MetadataObject {

    /**
     * Carries no DBAttribute, unlike the id and name, and stays null until getPositions or
     * setPositions is called.
     */
    private List<Position> positions;

    public Organization() {
        this.deployOnParent = true;
    }

    public Organization(final UUID id, final String name) {
        super(id, name);
        this.deployOnParent = true;
    }

    /**
     * Creates an empty list lazily, so callers can add to the returned list directly. After
     * setPositions(null), the next call creates a fresh list.
     */
    public List<Position> getPositions() {
        if (positions == null) {
            positions = new ArrayList<Position>();
        }
        return positions;
    }

    public void setPositions(final List<Position> positions) {
        this.positions = positions;
    }

    @DBAttribute(name = "guidOrganization", type = ParameterType.String)
    @Override
    public UUID getId() {
        return super.getId();
    }

    @DBAttribute(name = "orgName", type = ParameterType.String)
    @Override
    public String getName() {
        return super.getName();
    }

    @Override
    public ObjectType getType() {
        return ObjectType.Organization;
    }
}
