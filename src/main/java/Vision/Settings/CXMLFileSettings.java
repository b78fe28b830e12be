/*
 * Keeps settings in an appsettings.xml file under the application base path, read into a DataSet
 * whose add table holds key and value columns, and mirrors them in the inherited name-value
 * collection. Loading copies each row into the collection, decrypting prefixed values. Add and
 * updateSetting change the DataSet, rewrite the whole file and then update the collection. Both
 * hold the instance's monitor so concurrent writers don't interleave. The file keeps values as
 * given, while the collection holds them decrypted.
 */
package Vision.Settings;

import system.Collections.IEnumerator;
import system.Collections.Specialized.NameValueCollection;
import system.Collections.hashtable;
import system.Data.DataRow;
import system.Data.DataSet;
import system.Data.XmlReadMode;
import system.IDisposable;
import system.Objectpeer;
import system.Threading.Monitor;
import system.string;

public class CXMLFileSettings extends CAppSettings
{

    public DataSet dsSettings;

    public static final String AN_iNET = "vision.settings";
    public static String FILE_NAME;

    public CXMLFileSettings()
    {

    }

    public CXMLFileSettings(EAppSettingsSource appSettingsSrc)
    {
        super(appSettingsSrc);
        // The DataSet must exist before loading, which reads into it; the no-argument constructor
        // leaves dsSettings null.
        dsSettings = new DataSet("Settings");
        loadAppSettingsFile();
    }

    @Override
    public String get_Item_CAppSettings(String name)
    {

        String strResult = "";
        Object oValue = null;

        if ((oValue = super.BaseGet(name)) == null)
        {
            strResult = null;
            return strResult;
        }

        strResult = Objectpeer.ToString((oValue));

        return strResult;

    }

    @Override
    public void set_Item_CAppSettings(String key, String value)
    {
        // Only existing keys change: updateSetting does nothing when no row matches, so new keys
        // need Add.
        updateSetting(key, value);

    }

    @Override
    public String get_Item_CAppSettings(int index)
    {
        String strResult = "";
        Object oValue = null;

        if ((oValue = super.BaseGet(index)) == null)
        {
            strResult = null;
            return strResult;
        }

        strResult = Objectpeer.ToString((oValue));

        return strResult;

    }

    @Override
    public void Add(String key, String value)
    {
        DataRow newSetting = null;
        CXMLFileSettings lockObject = null;

        lockObject = this;


        Monitor.Enter(this);
        try
        {
            // Rows go into the add table, which loading creates from the file. The file is written
            // before the collection is updated, so a write failure leaves the collection without
            // the new key.
            newSetting = dsSettings.get_Tables().get_Item("add").NewRow();
            newSetting.set_Item("key", key);
            newSetting.set_Item("value", value);
            dsSettings.get_Tables().get_Item("add").get_Rows().Add(newSetting);
            dsSettings.WriteXml( string.Concat(CAppSettings.get_APP_BASE_PATH() , "appsettings.xml"));

            super.BaseAdd(key, CAppSettings.DecryptString(key, value));

        }
        finally
        {
            // lockObject is this, so the monitor entered above is released even when a step
            // throws.
            Monitor.Exit(lockObject);
        }

    }

    public void updateSetting(String sKey, String sValue)
    {
        DataRow[] drEditRows = null;
        DataRow drEditRow = null;
        CXMLFileSettings lockObject = null;
        // quotes are doubled so the key stays a literal in the filter expression
        String sFilterKey = sKey == null ? null : string.Replace(sKey, "'", "''");

        lockObject = this;


        Monitor.Enter(this);
        try
        {
            // For key it's the filter reads key = 'it''s'; only the first matching row is edited.
            drEditRows = dsSettings.get_Tables().get_Item("add").Select( string.Concat("key = '" , sFilterKey , "'"));
            if (drEditRows.length > 0)
            {
                drEditRow = drEditRows[0];
                drEditRow.BeginEdit();
                drEditRow.set_Item("value", sValue);
                drEditRow.EndEdit();
                dsSettings.WriteXml( string.Concat(CAppSettings.get_APP_BASE_PATH() , "appsettings.xml"));

                // BaseSet replaces the stored value instead of adding a second entry for the key.
                super.BaseSet(sKey, CAppSettings.DecryptString(sKey, sValue));
            }

        }
        finally
        {
            Monitor.Exit(lockObject);
        }
    }

    public void loadAppSettingsFile()
    {
        DataRow drRow = null;
        IEnumerator enumerator = null;
        IDisposable disposable = null;
        // XmlReadMode.Auto lets the DataSet take its tables from the file's content.
        dsSettings.ReadXml( string.Concat(CAppSettings.get_APP_BASE_PATH() , "appsettings.xml"), XmlReadMode.Auto);

        // A file that yields no tables loads nothing; otherwise the add table is expected to
        // exist.
        if (dsSettings.get_Tables().get_Count() <= 0)
            return;

        enumerator = dsSettings.get_Tables().get_Item("add").get_Rows().GetEnumerator();

        try
        {
            while (enumerator.MoveNext_IEnumerator())
            {
                drRow = (DataRow) enumerator.get_Current_IEnumerator();
                // Key and value are read as text and the value is decrypted when prefixed, so a
                // row that fails to decrypt aborts the load.
                super.BaseAdd(Objectpeer.ToString((drRow.get_Item("key"))), CAppSettings.DecryptString(Objectpeer.ToString((drRow.get_Item("key"))),
                        Objectpeer.ToString((drRow.get_Item("value")))));
            }
        }
        finally
        {
            if (enumerator instanceof IDisposable)
                disposable = (IDisposable) enumerator;
            else
                disposable = null;
            if (disposable != null)
                disposable.Dispose_IDisposable();
        }
    }

    public void Add_CXMLFileSettings(NameValueCollection c)
    {
    }

    public void Clear_CXMLFileSettings()
    {
    }

    @Override
    public void AddHashTableParams(hashtable htParameters)
    {
    }

    public void Remove_CXMLFileSettings(String name)
    {
    }

    public void Set_CXMLFileSettings(String name, String value)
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
