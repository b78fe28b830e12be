package PriroVan.bpm.render.integration.vo.summary;

import java.io.Serializable;

/**
 * A user shown in a case summary.
 */
public class UserSummary implements Serializable {

    /**
     * id is an int defaulting to 0; username, domain and fullName are separate strings, none of
     * them required here.
     */
    private int id;
    private String username;
    private String domain;
    private String fullName;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getDomain() { return domain; }
    public void setDomain(String domain) { this.domain = domain; }
    public String getFullName() { return fullName; }
    public void setFullName(String fullName) { this.fullName = fullName; }
}
