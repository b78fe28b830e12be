package PriroVan.bpm.soa.request;

/**
 * A filter of a query request: an exact or approximate value, or a From/To range, and whether
 * the filtered column is included in the output and how it is sorted (ASC or DESC).
 */
public abstract class SOAQueryParam {

    private String value;
    private String from;
    private String to;
    private String sort;
    /**
     * Both flags default to false, so an unset include leaves the column out of the output and an
     * unset approx asks for an exact match.
     */
    private boolean include;
    private boolean approx;

    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public String getFrom() { return from; }
    public void setFrom(String from) { this.from = from; }
    public String getTo() { return to; }
    public void setTo(String to) { this.to = to; }
    public String getSort() { return sort; }
    public void setSort(String sort) { this.sort = sort; }
    public boolean getInclude() { return include; }
    public void setInclude(boolean include) { this.include = include; }
    public boolean getApprox() { return approx; }
    public void setApprox(boolean approx) { this.approx = approx; }

    @Override
    public String toString() {
        // An unset filter prints as {value:null, from:null, to:null, sort:null, include:false,
        // approx:false}.
        return String.format("{value:%s, from:%s, to:%s, sort:%s, include:%s, approx:%s}", value, from, to, sort, include, approx);
    }
}
