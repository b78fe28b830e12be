package PriroVan.bpm.render.localization.resourceManager;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * ResourceBundle.Control that loads the database bundles: every base name is handed to
 * DBResourceBundleFactory for exactly the requested locale, without falling back to the
 * default locale.
 */
public class I18NResourceControl extends ResourceBundle.Control
{
    public static final String DB_FORMAT = "db";

    @Override
    public List<String> getFormats(String baseName)
    {
        if (baseName == null)
            throw new NullPointerException("baseName");
        return Collections.singletonList(DB_FORMAT);
    }

    @Override
    public List<Locale> getCandidateLocales(String baseName, Locale locale)
    {
        if (baseName == null || locale == null)
            throw new NullPointerException();
        return Collections.singletonList(locale);
    }

    @Override
    public Locale getFallbackLocale(String baseName, Locale locale)
    {
        if (baseName == null)
            throw new NullPointerException("baseName");
        return null;
    }

    @Override
    public ResourceBundle newBundle(String baseName, Locale locale, String format, ClassLoader loader, boolean reload)
    {
        if (!DB_FORMAT.equals(format))
            return null;
        return DBResourceBundleFactory.createDBResourceBundle(baseName, locale);
    }
}
