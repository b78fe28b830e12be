package PriroVan.bpm.baas;

/**
 * Plain description of a user: id, domain and user name, full name, whether the account is
 * enabled, and the user acting as delegate, if any.
 */
public class User {

    private int id;
    private String domain;
    private String userName;
    private String fullName;
    private boolean enabled;
    /**
     * Holds another User, so delegates can chain; nothing here stops a user naming itself.
     */
    private User delegate;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getDomain() { return domain; }
    public void setDomain(String domain) { this.domain = domain; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getFullName() { return fullName; }
    public void setFullName(String fullName) { this.fullName = fullName; }
    public boolean getEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public User getDelegate() { return delegate; }
    public void setDelegate(User delegate) { this.delegate = delegate; }

    @Override
    public String toString() {
        return String.format("%s\\%s", domain, userName);
    }
}
