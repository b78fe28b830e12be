/*
 * Builds a settings collection from fixed defaults and the application's configured app settings,
 * storing everything in the inherited name-value collection. Construction with a source runs the
 * load. Defaults go in first, including a provider type taken from the deployment facade. Then
 * every configured app setting is added, with values that carry the encryption prefix decrypted
 * before storage. AddHashTableParams can later merge a hash table in, but only for keys not yet
 * present, so values already loaded win.
 */
package Vision.Settings;

import PriroVan.Util.UtilServiceLocator;
import PriroVan.bpm.entitymanager.deploy.DeploymentFacade;

import system.Collections.IEnumerator;
import system.Collections.Specialized.NameValueCollection;
import system.Collections.hashtable;
import system.Configuration.ConfigurationSettings;
import system.IDisposable;
import system.Objectpeer;

public class CAppConfigFileSettings extends CAppSettings
{

   public static final String AN_iNET = "vision.settings";

   public CAppConfigFileSettings()
   {

   }

   public CAppConfigFileSettings(EAppSettingsSource appSettingsSrc)
   {
      super(appSettingsSrc);
      // Loading runs in the constructor, so an object built with a source is filled before it is
      // returned; the no-argument constructor leaves the collection empty.
      loadAppSettingsFile();
   }

   @Override
   public String get_Item_CAppSettings(String name)
   {
      String strResult = "";
      Object oValue = null;

      // A missing key yields null rather than an empty string, so callers can tell an absent
      // setting from an empty one; stored objects are turned into text.
      oValue = super.BaseGet(name);

      if (oValue == null)
         strResult = null;
      else
         strResult = Objectpeer.ToString((oValue));

      return strResult;
   }

   @Override
   public void set_Item_CAppSettings(String name, String value)
   {

   }

   @Override
   public String get_Item_CAppSettings(int index)
   {
      String strResult = "";
      Object oValue = null;

      oValue = super.BaseGet(index);

      if (oValue == null)
         strResult = null;
      else
         strResult = Objectpeer.ToString((oValue));

      return strResult;
   }

   public void Add_CAppConfigFileSettings(String key, String value)
   {

   }

   public void Add_CAppConfigFileSettings(NameValueCollection c)
   {

   }

   public void Clear_CAppConfigFileSettings()
   {

   }

   public void Remove_CAppConfigFileSettings(String name)
   {

   }

   public void Set_CAppConfigFileSettings(String name, String value)
   {

   }

   public void loadAppSettingsFile()
   {
      String valueToStore = null;
      String _sKey = "";
      String _sValue = "";
      IEnumerator enumerator = null;
      IDisposable disposable = null;
      String dataProvider = "";

      try
      {
         // get the database provider
         DeploymentFacade usl = UtilServiceLocator.getInstance().getDeploymentFacade();
         dataProvider = usl.getDatabaseProvider();
      }
      catch (Exception e)
      {
         // A failed lookup is only printed; dataProvider keeps its initial empty string and
         // loading goes on, so PROVIDERTYPE is still added with that empty value.
         e.printStackTrace();
      }

      // default settings
      super.BaseAdd("DSNDB", "Data Source=SettingsDb;User ID=settings_user;Password=<password>;Unicode=True;");
      // Provider names are mapped to client names: MICROSOFTSQLSERVER becomes MSSqlClient and
      // ORACLE becomes Oracle, while any other value, or null, passes through unchanged.
      if (dataProvider != null && dataProvider.equals("MICROSOFTSQLSERVER"))
         dataProvider = "MSSqlClient";

      if (dataProvider != null && dataProvider.equals("ORACLE"))
         dataProvider = "Oracle";

      super.BaseAdd("PROVIDERTYPE", dataProvider);
      super.BaseAdd("LaunchThreadForLog", "0");

      // Config file entries are added after the defaults above.
      enumerator = ConfigurationSettings.get_AppSettings().get_Keys().GetEnumerator();

      try
      {
         while (enumerator.MoveNext_IEnumerator())
         {
            _sKey = (String) enumerator.get_Current_IEnumerator();
            _sValue = ConfigurationSettings.get_AppSettings().get_Item(_sKey);

            // Only values starting with the encryption prefix are decrypted; a failed decryption
            // throws an exception naming the key and stops the rest of the load.
            if (CAppSettings.IsEncrypted(_sValue) == false)
            {
               valueToStore = _sValue;

            }
            else
            {
               valueToStore = CAppSettings.DecryptString(_sKey, _sValue);
            }

            super.BaseAdd(_sKey, valueToStore);
         }

      }
      finally
      {
         // The enumerator is disposed only when it implements IDisposable, and this still runs
         // when a decryption error ends the loop.
         if (enumerator instanceof IDisposable)
            disposable = ((IDisposable) enumerator);
         else
            disposable = null;
         if (disposable != null)
         {
            disposable.Dispose_IDisposable();
         }
      }
   }

   @Override
   public void AddHashTableParams(hashtable htParameters)
   {

      String valueToStore = null;
      IEnumerator oKeysEnumarator = null;
      String sKey = "";
      String _sValue = "";

      oKeysEnumarator = htParameters.get_Keys().GetEnumerator_IEnumerable();
      while (oKeysEnumarator.MoveNext_IEnumerator())
      {
         // Keys and values of any type are turned into text before they are checked and stored.
         sKey = Objectpeer.ToString(oKeysEnumarator.get_Current_IEnumerator());
         _sValue = Objectpeer.ToString(htParameters.get_Item(oKeysEnumarator.get_Current_IEnumerator()));

         // keys already loaded take precedence
         if (super.BaseGet(sKey) != null)
            continue;

         if (CAppSettings.IsEncrypted(_sValue) == false)
         {
            valueToStore = _sValue;
         }
         else
         {
            valueToStore = CAppSettings.DecryptString(sKey, _sValue);
         }

         super.BaseAdd(sKey, valueToStore);
      }

   }

   @Override
   public void addParameter(String key, String value)
   {

   }

   @Override
   public void loadDBParameters()
   {

   }
}
