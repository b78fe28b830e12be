package PriroVan.Util;

import Vision.Settings.CSettingsFactory;
import Vision.Settings.IAppSettings;

/**
 * Read access to the application settings (settings file merged with the database parameters, see
 * {@link CSettingsFactory}) with a default for a missing key.
 */
public class ApplicationSettings {

    private static final ApplicationSettings instance = new ApplicationSettings();

    private ApplicationSettings() {
    }

    public static ApplicationSettings getInstance() {
        return instance;
    }

    /**
     * @param key setting name
     * @return String the value, null when the setting is not defined
     */
    public String getValue(String key) {
        // Settings are fetched from CSettingsFactory on every call and are not cached here.
        IAppSettings settings = CSettingsFactory.getSettings();
        return settings == null ? null : settings.get_Item(key);
    }

    /**
     * @param key setting name
     * @param defaultValue value returned when the setting is not defined or empty
     * @return String
     */
    public String getValue(String key, String defaultValue) {
        String value = getValue(key);
        // An empty value counts as undefined, so a key set to "" still yields the default.
        return (value == null || value.length() == 0) ? defaultValue : value;
    }
}
