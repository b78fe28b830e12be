package PriroVan.bpm.soa.defs;

/**
 * Filter of the getCategories operation: the name of the application whose categories are
 * listed, plus the optional user of the request.
 */
public class CategoryFilter {

    private String application;
    private String domain;
    private String userName;

    public String getApplication() { return application; }
    public void setApplication(String application) { this.application = application; }
    public String getDomain() { return domain; }
    public void setDomain(String domain) { this.domain = domain; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }

    @Override
    public String toString() {
        // Only the application is written, so the domain and user of the request never reach log
        // lines through this method.
        return String.format("{application:%s}", application);
    }
}
