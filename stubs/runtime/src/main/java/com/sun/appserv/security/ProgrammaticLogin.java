// Replacement for the application server's com.sun.appserv.security.ProgrammaticLogin: hands on to the host's own class.
package com.sun.appserv.security;

/** Adapter over the host's com.sun.enterprise.security.ee.auth.login.ProgrammaticLogin. */
public class ProgrammaticLogin {
    private final com.sun.enterprise.security.ee.auth.login.ProgrammaticLogin delegate =
            new com.sun.enterprise.security.ee.auth.login.ProgrammaticLogin();

    public ProgrammaticLogin() {
    }

    public Boolean login(String user, String password) {
        return delegate.login(user, password);
    }

    public Boolean login(String user, String password, String realm, boolean errors) throws Exception {
        return delegate.login(user, password, realm, errors);
    }

    public Boolean logout() {
        return delegate.logout();
    }

    public Boolean logout(boolean errors) throws Exception {
        return delegate.logout(errors);
    }
}
