/*
 * Fills the inherited name-value collection from the process's command-line arguments when
 * constructed with a source. Each argument of the form /key:value is stored under the key without
 * its first character. In the value, &nbsp; is turned into a space and prefixed values are
 * decrypted; other arguments are skipped.
 */
package Vision.Settings;

import system.Collections.Specialized.NameValueCollection;
import system.Collections.hashtable;
import system.Objectpeer;
import system.environment;
import system.string;

public class CCommandLineSettings extends CAppSettings
{

   public static final String AN_iNET = "vision.settings";

   public String[] sArgs;

   public CCommandLineSettings()
   {

   }

   public CCommandLineSettings(EAppSettingsSource appSettingsSrc)
   {
      super(appSettingsSrc);
      loadAppSettings();
   }

   @Override
   public String get_Item_CAppSettings(String name)
   {
      Object oValue = null;

      // Returns null for an absent name, so callers can tell it from an empty value.
      if ((oValue = super.BaseGet(name)) == null)
      {
         return null;
      }
      return Objectpeer.ToString((oValue));

   }

   @Override
   public void set_Item_CAppSettings(String name, String value)
   {

   }

   @Override
   public String get_Item_CAppSettings(int index)
   {
      Object oValue = null;

      if ((oValue = super.BaseGet(index)) == null)
      {
         return null;
      }
      return Objectpeer.ToString((oValue));

   }

   public void loadAppSettings()
   {
      int i = 0;
      String[] arrArgTokens = null;
      String sKey = "";
      String sValue = "";
      char[] separators = null;

      sArgs = environment.GetCommandLineArgs();

      // With no argument array nothing is loaded.
      if (sArgs == null)
         return;

      // arguments of the form /key:value, skipping the program name
      for (i = 1; i <= sArgs.length - 1; i++)
      {
         separators = new char[1];
         separators[0] = ':';
         arrArgTokens = string.Split(sArgs[i], separators);
         if (arrArgTokens.length == 2 && string.IndexOf(arrArgTokens[0], "/") >= 0)
         {
            sKey = string.Substring(arrArgTokens[0], 1);
            // "&nbsp;" stands for a space, so a value with spaces can pass as one argument.
            sValue = string.Replace(arrArgTokens[1], "&nbsp;", " ");
            // A decryption failure throws an exception naming the key and ends the loop, leaving
            // later arguments unloaded.
            super.BaseAdd(sKey, CAppSettings.DecryptString(sKey, sValue));
         }
      }
   }

   public void Add_CCommandLineSettings(String key, String value)
   {

   }

   public void Add_CCommandLineSettings(NameValueCollection c)
   {

   }

   public void Clear_CCommandLineSettings()
   {

   }

   public void Remove_CCommandLineSettings(String name)
   {

   }

   @Override
   public void AddHashTableParams(hashtable htParameters)
   {

   }

   public void Set_CCommandLineSettings(String name, String value)
   {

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
