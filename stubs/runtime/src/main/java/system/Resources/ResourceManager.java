// Replacement for .NET System.Resources.ResourceManager (culture-specific strings; read from .properties resource bundles): the members this application calls.
package system.Resources;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import system.Globalization.CultureInfo;

/**
 * Strings of the resource "baseName" are read from the properties bundle of that name on the
 * assembly's class path ("a.b.Text" is a/b/Text.properties, a/b/Text_es.properties, ...), looked up
 * for the culture, then its parent, then the neutral bundle. A name with no value gives null; when
 * no bundle of that name exists at all, every name gives null too.
 */
public class ResourceManager {
    protected String BaseNameField;
    private ClassLoader loader;

    protected ResourceManager() {
    }

    public ResourceManager(String baseName, system.Reflection.Assembly assembly) {
        if (baseName == null) throw new system.ArgumentNullException("baseName");
        if (assembly == null) throw new system.ArgumentNullException("assembly");
        this.BaseNameField = baseName;
        this.loader = assembly.getClassLoader();
    }

    public String get_BaseName() {
        return BaseNameField;
    }

    /** The string for the current UI culture, or null. */
    public String GetString(String name) {
        return GetString(name, null);
    }

    public String GetString(String name, CultureInfo culture) {
        if (name == null) throw new system.ArgumentNullException("name");
        Object v = GetObject(name, culture);
        // A value that is not a string is returned as its toString() here, where .NET GetString
        // throws InvalidOperationException.
        return v == null ? null : v.toString();
    }

    public Object GetObject(String name, CultureInfo culture) {
        if (name == null) throw new system.ArgumentNullException("name");
        if (BaseNameField == null) return null;
        if (culture == null) culture = CultureInfo.get_CurrentUICulture();
        Locale locale = culture.toLocale();
        ClassLoader cl = loader != null ? loader : ResourceManager.class.getClassLoader();
        ResourceBundle bundle;
        try {
            bundle = ResourceBundle.getBundle(BaseNameField, locale == null ? Locale.ROOT : locale, cl,
                    ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES));
        } catch (MissingResourceException e) {
            return null;
        }
        try {
            return bundle.getObject(name);
        } catch (MissingResourceException e) {
            return null;
        }
    }

    public void ReleaseAllResources() {
        ResourceBundle.clearCache(loader != null ? loader : ResourceManager.class.getClassLoader());
    }
}
