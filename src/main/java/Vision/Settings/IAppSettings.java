/*
 * Contract for reading settings by key, adding parameters and loading database parameters.
 */
package Vision.Settings;

public interface IAppSettings
{

   public String get_Item(String key);
   public String get_Item_CAppSettings(String key);
   public void addParameter(String key, String value);
   
   public void loadDBParameters();

}
