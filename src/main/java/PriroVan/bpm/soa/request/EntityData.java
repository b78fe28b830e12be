/*
 * Holder for the entity name and the filter text of a GetEntities request.
 * GetEntitiesRequest.validate only requires the name to be non-null.
 */
package PriroVan.bpm.soa.request;

/**
 * EntityData class used by GetEntities operation
 *
 */
public class EntityData {
    private String entityName;
    /**
     * Starts as true rather than null, so a request that never sets it still reports filters as
     * disabled.
     */
    private Boolean filterDisabled = true;
    private String filters;

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public Boolean getFilterDisabled() {
        return filterDisabled;
    }

    public void setFilterDisabled(Boolean filterDisabled) {
        this.filterDisabled = filterDisabled;
    }

    public String getFilters() {
        return filters;
    }

    public void setFilters(String filters) {
        this.filters = filters;
    }
}
