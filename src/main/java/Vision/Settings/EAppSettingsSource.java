/*
 * Lists the places a settings object may be loaded from; constructors record it.
 */
package Vision.Settings;

public enum EAppSettingsSource
{

   AppConfigFile,
   PreferencesFile,
   Registry,
   CommandLine,
   HashTable,
   None

}
