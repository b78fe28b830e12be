package PriroVan.entitygenerator.builders;

/**
 * Enumerates the type of Entities (entity, base, closed, virtual)
 */
public enum BuilderType {
    /**
     * The constant order matters to nothing in the shown code, since each case is handled by name.
     */
    ENTITY, BASEENTITY, CLOSEDENTITY, VIRTUALENTITY;
}
