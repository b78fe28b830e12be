// Replacement for .NET System.Configuration.DefaultConfigurationSystem (where the configuration file is): the members this application calls.
package system.Configuration;

public final class DefaultConfigurationSystem {
    private DefaultConfigurationSystem() {
    }

    /** The path of the configuration file (see ConfigurationSettings); null when there is none. */
    public static String get_AppConfigPath() {
        java.io.File f = ConfigurationSettings.configFile();
        return f == null ? null : f.getAbsolutePath();
    }
}
