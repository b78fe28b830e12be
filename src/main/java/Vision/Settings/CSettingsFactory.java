package Vision.Settings;

/**
 *  Returns the application settings, loaded once on first use.
 */
public class CSettingsFactory
{

    private static IAppSettings settings;

    /**
     * The lock makes concurrent first calls create the settings only once. If the class can't be
     * created, settings stays null and the next call tries again. The settings are stored before
     * their database parameters load, because that load reads them; if it fails, later calls get
     * the settings without them.
     */
    public static IAppSettings getSettings()
    {

        synchronized (CSettingsFactory.class)
        {
            if (null == settings)
            {
                loadSettings();
            }

        }

        return settings;
    }

    private static void loadSettings()
    {
        try
        {
            // The implementation class is loaded by name, so it only has to be present at run
            // time.
            Class<?> bizClass = Class.forName("PriroVan.bpm.configuration.PrirovanSettings");
            settings = (IAppSettings)bizClass.newInstance();
            settings.loadDBParameters();
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

}
