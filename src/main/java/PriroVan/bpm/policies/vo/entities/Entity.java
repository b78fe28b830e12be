package PriroVan.bpm.policies.vo.entities;

import PriroVan.Defs.EntityType;
import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.dbaccess.DBAttribute;
import PriroVan.bpm.dbaccess.DBTable;
import PriroVan.bpm.dbaccess.ParameterType;
import PriroVan.bpm.defs.ObjectType;

import java.util.UUID;

/**
 * Value object of entity.
 */
@DBTable(name = "ENTITY")
public class Entity extends MetadataObject
{
    private String displayName;

    private EntityType entityType;

    private long entTypeLong;

    /**
     * Constructor by default.
     */
    public Entity() {
        super();
    }

    /**
     * Constructor, sets parameters to class attributes.
     *
     * @param id
     * @param name
     */
    public Entity(final UUID id, final String name) {
        super(id, name);
    }

    /**
     * Constructor, sets parameters to class attributes.
     *
     * @param id
     * @param name
     * @param displayName
     */
    public Entity(final UUID id, final String name, final String displayName) {
        super(id, name);
        this.displayName = displayName;
    }

    /**
     * Get the entity display name.
     *
     * @return Entity's display name
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Sets the entity display name.
     *
     * @param displayName
     */
    @DBAttribute(name = "entDisplayName", type = ParameterType.String)
    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }

    /**
     * Gets the entity type.
     *
     * @return Entity's type
     */
    public EntityType getEntityType() {
        return entityType;
    }

    /**
     * Sets the entity type.
     *
     * @param entityType
     */
    public void setEntityType(final EntityType entityType) {
        this.entityType = entityType;
    }

    /**
     * Exposes the inherited id as text for the "guidEnt" column; fails if no id has been set yet.
     */
    public String getUuidEnt() {
        return super.getId().toString();
    }

    /**
     * Parses the column value with UUID.fromString, so a malformed or null string throws instead
     * of leaving the id unset.
     */
    @DBAttribute(name = "guidEnt", type = ParameterType.String)
    public void setUuidEnt(final String uuidEnt) {
        super.setId(UUID.fromString(uuidEnt));
    }

    public long getEntTypeLong() {
        return entTypeLong;
    }

    /**
     * The "entType" column is bound here as a raw number and is kept apart from entityType;
     * setting one never updates the other.
     */
    @DBAttribute(name = "entType", type = ParameterType.Int)
    public void setEntTypeLong(final long entTypeLong) {
        this.entTypeLong = entTypeLong;
    }

    /**
     * Fixed object kind for every instance, whatever entityType or entTypeLong hold.
     */
    @Override
    public ObjectType getType() {
        return ObjectType.Entity;
    }

    /**
     * Alias of the inherited name so the "entName" column can bind through its own setter pair.
     */
    public String getEntName() {
        return super.getName();
    }

    /**
     * Writes straight to the inherited name, so a row load overwrites any name given to the
     * constructor.
     */
    @DBAttribute(name = "entName", type = ParameterType.String)
    public void setEntName(final String entName) {
        super.setName(entName);
    }
}
