/*
 * Maps the names of query configuration parameters to the names the query engine expects, and
 * records whether each one is forwarded at all. NameValueCollectionAssembler picks a constant with
 * valueOf on the upper-cased name, so an unknown name throws IllegalArgumentException.
 */
package PriroVan.bpm.soa.request;

/**
 * Hold the parameter type information for a query configuration parameter
 *
 */
public enum QueryConfigurationParameterType {
    PAGE("pag", true),
    PAGESIZE("h_pageSize", true),
    IDQUERYFORM("h_idQueryForm", true),
    IDENT("h_idEnt", true),
    /**
     * Never forwarded because include is false; the empty engine name is therefore not used.
     */
    CULTURE("", false),
    ALLAPPSSEARCH("h_AllAppsSearch", true);

    private String prirovanParameterName;
    private boolean include;

    private QueryConfigurationParameterType(String prirovanParameterName, boolean include) {
        this.prirovanParameterName = prirovanParameterName;
        this.include = include;
    }

    public String getPrirovanParameterName() {
        return prirovanParameterName;
    }

    /**
     * The setters change the single shared enum constant, which affects every later lookup in the
     * running JVM.
     */
    public void setPrirovanParameterName(String prirovanParameterName) {
        this.prirovanParameterName = prirovanParameterName;
    }

    public boolean getInclude() {
        return include;
    }

    public void setInclude(boolean include) {
        this.include = include;
    }
}
