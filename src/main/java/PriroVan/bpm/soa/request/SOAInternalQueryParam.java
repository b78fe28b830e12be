package PriroVan.bpm.soa.request;

/**
 * Query filter on an internal column of the case query, addressed by name (for example USERS or
 * PROCESSSTATE).
 */
public class SOAInternalQueryParam extends SOAQueryParam {

    private String name;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    @Override
    public String toString() {
        // The prefix tells internal filters from xpath filters in logs, for example internal USERS
        // {value:...}.
        return "internal " + name + " " + super.toString();
    }
}
