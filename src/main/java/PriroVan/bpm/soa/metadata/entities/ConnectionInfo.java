package PriroVan.bpm.soa.metadata.entities;

import java.io.Serializable;

/**
 * Connection data of an interface instance read from its environment parameters: the service
 * address (WSURL), the operation (WSMETHOD) and the credentials (WSUSERNAME, WSPASSWORD,
 * WSDOMAIN). Values not configured stay null.
 */
public class ConnectionInfo implements Serializable {

    /**
     * Fixed at 1, so serialized instances stay readable after recompiling, as long as changes to
     * the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Holds the WSURL value as configured; nothing here checks that it is a URL.
     */
    private String wsdlURL;
    private String methodName;
    private String userName;
    private String password;
    private String domain;

    public String getWsdlURL() { return wsdlURL; }
    public void setWsdlURL(String wsdlURL) { this.wsdlURL = wsdlURL; }
    public String getMethodName() { return methodName; }
    public void setMethodName(String methodName) { this.methodName = methodName; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getDomain() { return domain; }
    public void setDomain(String domain) { this.domain = domain; }

    @Override
    public String toString() {
        // the password is never written
        return String.format("{url:%s, method:%s, user:%s\\%s}", wsdlURL, methodName, domain, userName);
    }
}
