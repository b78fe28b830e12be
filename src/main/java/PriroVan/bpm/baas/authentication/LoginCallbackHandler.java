package PriroVan.bpm.baas.authentication;

import java.io.IOException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * JAAS callback handler that answers the name and password callbacks of a login module with a
 * fixed user name and password.
 */
public class LoginCallbackHandler implements CallbackHandler {

    private final String userName;
    private final String password;

    public LoginCallbackHandler(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    @Override
    public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
        // Callbacks are answered in the order given. A null password is passed on as null, not as
        // an empty array.
        for (Callback callback : callbacks) {
            if (callback instanceof NameCallback) {
                ((NameCallback) callback).setName(userName);
            } else if (callback instanceof PasswordCallback) {
                ((PasswordCallback) callback).setPassword(password == null ? null : password.toCharArray());
            } else {
                // Any callback other than name or password makes the whole handle call fail.
                throw new UnsupportedCallbackException(callback);
            }
        }
    }
}
