// Replacement for .NET System.Configuration.ConfigurationException: the members this application calls.
package system.Configuration;

public class ConfigurationException extends system.SystemException {
    private static final long serialVersionUID = 1L;

    public ConfigurationException(String message) {
        super(message);
    }

    public ConfigurationException(String message, Throwable inner) {
        super(message, inner);
    }
}
