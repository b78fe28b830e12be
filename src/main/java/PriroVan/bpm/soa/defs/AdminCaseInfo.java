package PriroVan.bpm.soa.defs;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Request of the abort, suspend and resume operations: the acting user and the cases, read by
 * JAXB from the document that WorkflowXmlWrapper produces (Cases/Case elements).
 */
@XmlRootElement(name = "PriroVanWSParam")
@XmlAccessorType(XmlAccessType.FIELD)
public class AdminCaseInfo {

    private String domain;
    private String userName;
    private String password;

    /**
     * With FIELD access JAXB binds the fields, so each Case element sits inside a Cases wrapper
     * and renaming a field renames its element.
     */
    @XmlElementWrapper(name = "Cases")
    @XmlElement(name = "Case")
    private List<Case> cases = new ArrayList<Case>();

    public String getDomain() { return domain; }
    public void setDomain(String domain) { this.domain = domain; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public List<Case> getCases() { return cases; }
    public void setCases(List<Case> cases) { this.cases = cases; }
}
