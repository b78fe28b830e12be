/*
 * Shared base for settings sources: a name-value collection that also meets IAppSettings, plus
 * static helpers each source uses. EncryptString writes the encryption prefix followed by cipher
 * text, IsEncrypted recognises that prefix, and DecryptString strips it and decrypts the rest with
 * the static key, passing unprefixed text through. get_APP_BASE_PATH supplies the folder the XML
 * source reads its file from.
 */
package Vision.Settings;

import FE_SymmetricNamespace.FE_Symmetric;

import system.AppDomain;
import system.Char;
import system.Collections.Specialized.NameValueCollection;
import system.Collections.hashtable;
import system.IO.Path;
import system.exception;
import system.string;

public abstract class CAppSettings extends NameValueCollection implements IAppSettings
{


   public static final String AN_iNET = "vision.settings";

   public static String m_sAPP_BASE_PATH = null;
   public static String m_sCryptKey = "<crypt-key>";
   public static String m_sCryptPrefix = "CRYPT.1:";

   /**
    * Set only by the constructor that takes a source; the no-argument constructor leaves it null.
    */
   public EAppSettingsSource appSettingsSrc;



   /**
    * Computed once and cached in the static field. Example: base directory /opt/app/ and relative
    * search path bin give /opt/app/bin, which lacks a trailing separator, so one is added to get
    * /opt/app/bin/; callers append a file name directly.
    */
   public static String get_APP_BASE_PATH()
   {
      String strResult = "";

      if (m_sAPP_BASE_PATH == null)
      {
         m_sAPP_BASE_PATH = string.Concat(AppDomain.get_CurrentDomain().get_BaseDirectory(), AppDomain.get_CurrentDomain().get_RelativeSearchPath());
         if (string.get_Chars(m_sAPP_BASE_PATH, string.get_Length(m_sAPP_BASE_PATH) - 1) != Path.DirectorySeparatorChar)
         {
            m_sAPP_BASE_PATH = string.Concat(m_sAPP_BASE_PATH, Char.ToString(Path.DirectorySeparatorChar));
         }
      }

      strResult = m_sAPP_BASE_PATH;

      return strResult;
   }

   public CAppSettings()
   {
   }

   public CAppSettings(EAppSettingsSource appSettingsSrc)
   {
      this.appSettingsSrc = appSettingsSrc;

   }

   public abstract void set_Item_CAppSettings(String name, String value);

   public abstract String get_Item_CAppSettings(int index);

   public abstract void AddHashTableParams(hashtable htParameters);

   public hashtable htSections = null;

   /**
    * Wraps any decryption failure in an exception whose message names the setting key and carries
    * the original as its cause.
    */
   public static String DecryptString(String sKey, String sValue)
   {
      exception _e = null;
      String strResult = "";

      try
      {
         strResult = DecryptString(sValue);
      }
      catch (Exception _myException)
      {
         _e = exception.GetException(_myException);
         throw new exception(string.Format("Unable to get key setting '{0}'. {1}", sKey, _e.get_Message()), _e);
      }

      return strResult;
   }

   public static String DecryptString(String sValue)
   {
      FE_Symmetric _fsnEncryptService = null;
      String strResult = "";

      // Only prefixed text is decrypted; for CRYPT.1:abc the part after the prefix, abc, goes to
      // DecryptData.
      if (IsEncrypted(sValue))
      {
         _fsnEncryptService = new FE_Symmetric();
         strResult = _fsnEncryptService.DecryptData(m_sCryptKey, string.Substring(sValue, string.get_Length(m_sCryptPrefix)));
      }
      else
      {
         strResult = sValue;
      }
      return strResult;
   }

   public static String EncryptString(String sValue)
   {
      FE_Symmetric _fsnEncryptService = null;
      exception _e = null;
      String strResult = "";

      try
      {
         _fsnEncryptService = new FE_Symmetric();
         // The prefix goes in front of the cipher text so IsEncrypted and DecryptString recognise
         // the result.
         strResult = string.Concat(m_sCryptPrefix, _fsnEncryptService.EncryptData(m_sCryptKey, sValue));
      }
      catch (Exception _myException)
      {
         _e = exception.GetException(_myException);
         throw new exception(string.Format("Unable to encrypt text. {0}", _e.get_Message()), _e);
      }
      return strResult;
   }

   public static boolean IsEncrypted(String sValue)
   {
      boolean result = false;
      boolean blnResult = false;

      // Text shorter than the prefix counts as plain without taking a substring past its end; for
      // example CRYPT has 5 characters against the prefix's 8.
      if (string.get_Length(sValue) >= string.get_Length(m_sCryptPrefix))
         result = string.op_Equality_Boolean(string.Substring(sValue, 0, string.get_Length(m_sCryptPrefix)), m_sCryptPrefix);
      else
         result = false;

      blnResult = result;

      return blnResult;
   }

   static
   {
      m_sAPP_BASE_PATH = null;
      m_sCryptKey = "<crypt-key>";
      m_sCryptPrefix = "CRYPT.1:";
   }



}
