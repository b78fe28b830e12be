package PriroVan.bpm.baas.exceptions;

/**
 * Failed authentication of a user, carrying the domain and user name of the attempt.
 */
public class AuthenticationException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String domain;
    private final String userName;

    public AuthenticationException(String domain, String userName) {
        super(String.format("Authentication failed for user %s\\%s", domain, userName));
        this.domain = domain;
        this.userName = userName;
    }

    /**
     * The caller's message replaces the default one, but the domain and user name are still kept.
     */
    public AuthenticationException(String domain, String userName, String message) {
        super(message);
        this.domain = domain;
        this.userName = userName;
    }

    public String getDomain() {
        return domain;
    }

    public String getUserName() {
        return userName;
    }
}
