package PriroVan.bpm.soa.defs;

/**
 * Filter of the getWorkflowClasses operation: the name of the category whose workflow classes
 * are listed, plus the optional user of the request.
 */
public class WfClassFilter {

    private String category;
    private String domain;
    private String userName;

    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getDomain() { return domain; }
    public void setDomain(String domain) { this.domain = domain; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }

    @Override
    public String toString() {
        // Only the category is written, so the domain and user of the request never reach log
        // lines through this method.
        return String.format("{category:%s}", category);
    }
}
