/*
 * Static helpers that route SQL value quoting, type mapping and connection-string building through
 * an IDataProvider, plus null-to-value conversions and a BLOB-to-file export. Most calls go
 * through get_DefaultDP, which creates the shared default provider from the factory on first use
 * and caches it in m_oDefaultDP; set_DefaultDP replaces it. The connection-string helpers instead
 * create a separate provider for the requested provider type and leave the cached default alone.
 */
package Vision.DA;

import Vision.Defs.EDBAuthenticationType;
import Vision.Defs.EDataType;
import Vision.Defs.EProviderType;

import system.Convert;
import system.DBNull;
import system.Data.CommandBehavior;
import system.Data.IDataReader;
import system.Data.IDbCommand;
import system.IO.BinaryWriter;
import system.IO.FileMode;
import system.IO.FileStream;
import system.IO.file;
import system.Objectpeer;
import system.Text.Encoding;
import system.Type;
import system.string;

public class CDAUtil extends Objectpeer
{
    public static final String AN_iNET = "vision.da";
    /**
     * Shared default provider: null until the first get_DefaultDP call, and after
     * set_DefaultDP(null) the next call builds a fresh one from the factory's parameterless
     * createDataProvider.
     */
    public static IDataProvider m_oDefaultDP;

    static
    {
        static_inet();
    }

    public static IDataProvider get_DefaultDP()
    {
        IDataProvider dataProvider = null;
        if (CDAUtil.m_oDefaultDP == null)
        {
            CDAUtil.m_oDefaultDP = CDataServiceFactory.getDatabaseFactory()
                                          .createDataProvider();
        }
        dataProvider = CDAUtil.m_oDefaultDP;

        return dataProvider;
    }

    public static void set_DefaultDP(IDataProvider value)
    {
        CDAUtil.m_oDefaultDP = value;
    }

    public static String GetQuotedValue(Object oValue)
    {
        return get_DefaultDP().GetQuotedValue_IDataProvider(oValue);
    }

    public static String GetInsertValue(Object oValue)
    {
        return get_DefaultDP().GetInsertValue_IDataProvider(oValue);
    }

    /**
     * True for Char, VarChar, Text, Binary, VarBinary and Image; every other EDataType yields
     * false.
     */
    public static boolean TypeHasLength(EDataType eType)
    {
        boolean bHasLength = false;
        boolean bResult = false;

        if ((eType.value__ == EDataType.Char.value__) || (eType.value__ == EDataType.VarChar.value__) ||
            (eType.value__ == EDataType.Text.value__) || (eType.value__ == EDataType.Binary.value__) ||
            (eType.value__ == EDataType.VarBinary.value__))
        {
            bHasLength = true;
        }
        else
        {
            bHasLength = eType.value__ == EDataType.Image.value__;
        }

        bResult = bHasLength;

        return bResult;
    }

    public static String GetDBType(EDataType eType)
    {
        return get_DefaultDP().GetDBType_IDataProvider(eType);
    }

    public static EDataType GetProviderType(String sDbType,
        Object iCharMaxLength, Object iNumPrecision, Object iNumScale)
    {
        EDataType eResult = new EDataType();

        // The provider's mapping result is member-wise cloned, so the caller receives its own copy
        // of the EDataType value.
        eResult = (EDataType) get_DefaultDP()
                                  .GetProviderType_IDataProvider(sDbType,
                iCharMaxLength, iNumPrecision, iNumScale).MemberwiseClone();

        return eResult;
    }

    /**
     * A DBNull.Value or Java null becomes -1, anything else goes through Convert.ToInt32, e.g. a
     * boxed 7 gives 7; a stored -1 and a null both come back as -1.
     */
    public static int NullToInt(Object o)
    {
        int iResult = 0;

        if (Objectpeer.op_Equals(o, DBNull.Value) || (o == null))
        {
            iResult = -1;
        }
        else
        {
            iResult = Convert.ToInt32(o);
        }

        return iResult;
    }

    // general function to convert a numeric value to an enum value.
    // Returns null when the value is not defined in the enumeration.
    public static Object ObjectToEnum(Type oEnumtype, Object oValue)
    {
        Object oTmpValue = null;
        Object oResult = null;

        // The value is converted to the enum's underlying type first because IsDefined and
        // ToObject are called with the converted value; e.g. a long 2 for an int-backed enum
        // becomes int 2 and returns the member with value 2 if one is defined, otherwise null.
        oTmpValue = Convert.ChangeType(oValue,
                system.Enum.GetUnderlyingType(oEnumtype));

        if ((oValue != null) && !Objectpeer.op_Equals(oValue, DBNull.Value) &&
            system.Enum.IsDefined(oEnumtype, oTmpValue))
        {
            oResult = system.Enum.ToObject(oEnumtype, oTmpValue);
        }
        else
        {
            oResult = null;
        }

        return oResult;
    }

    // general function to convert a numeric value to an enum value.
    // This differs from the other method with the extra parameter to
    // retrieve a default value in case of unexisting mapping.
    public static Object ObjectToEnum(Type oEnumtype, Object oValue,
        Object oDefaultValue)
    {
        Object oTmpValue = null;
        Object oResult = null;

        // Same conversion and checks as the two-argument overload, except that a null, DBNull or
        // undefined value returns oDefaultValue instead of null.
        oTmpValue = Convert.ChangeType(oValue,
                system.Enum.GetUnderlyingType(oEnumtype));

        if ((oValue != null) && !Objectpeer.op_Equals(oValue, DBNull.Value) &&
            system.Enum.IsDefined(oEnumtype, oTmpValue))
        {
            oResult = system.Enum.ToObject(oEnumtype, oTmpValue);
        }
        else
        {
            oResult = oDefaultValue;
        }

        return oResult;
    }

    // This function allows retrieving the default connection string for the
    // given ProviderType
    public static String GetDefaultConnString(EProviderType eProvType)
    {
        IDataProvider oDummyDP = null;
        String sResult = "";

        // A provider of the requested type is created only to read the "DefaultConnString" entry
        // of its database properties.
        oDummyDP = CDataServiceFactory.getDatabaseFactory()
                          .createDataProvider(eProvType);
        sResult = oDummyDP.get_DatabaseProperties_IDataProvider()
                          .get_Item("DefaultConnString");

        return sResult;
    }

    // Builds the connection string from its basic values
    public static String GetConnString(EProviderType eProvType, String sServer,
        EDBAuthenticationType edbAuthType, String sUser, String sPassword,
        String sDatabase)
    {
        IDataProvider oDummyDP = null;
        String sResult = "";

        oDummyDP = CDataServiceFactory.getDatabaseFactory()
                          .createDataProvider(eProvType);
        sResult = oDummyDP.GetConnString_IDataProvider(sServer, edbAuthType,
                sUser, sPassword, sDatabase);

        return sResult;
    }

    /**
     * Runs oCmd, expects one row with one column holding a BLOB, and streams it into sPath in
     * chunks of iBufferSize bytes; a database null leaves an empty file.
     */
    public static void SaveBlobQueryScalarToFile(IDbCommand oCmd, String sPath,
        int iBufferSize)
    {
        IDataReader oReader = null;
        FileStream oFileStreamOutput = null;
        BinaryWriter oWriter = null;
        byte[] abBuffer = null;
        long lBytes = 0;
        long lOffset = 0;

        oReader = oCmd.ExecuteReader_IDbCommand(new CommandBehavior(25));

        try
        {
            // Position the pointer on the first row
            if (!oReader.Read_IDataReader())
            {
                throw new ProviderException(string.Format(
                        "Error in SaveBlobQueryScalarToFile: No row returned ({0})",
                        oCmd.get_CommandText_IDbCommand()));
            }

            if (oReader.get_FieldCount_IDataRecord() > 1)
            {
                throw new ProviderException(string.Format(
                        "Error in SaveBlobQueryScalarToFile: More than one column returned ({0})",
                        oCmd.get_CommandText_IDbCommand()));
            }

            // Deleting first matters because OpenOrCreate does not truncate, so a shorter BLOB
            // would otherwise leave the old file's trailing bytes in place.
            if (file.Exists(sPath))
            {
                file.Delete(sPath);
            }

            oFileStreamOutput = new FileStream(sPath, FileMode.OpenOrCreate);

            try
            {
                // Create a writer on the file:

                oWriter = new BinaryWriter(oFileStreamOutput,
                        Encoding.get_Default());

                try
                {
                    // read blob in chunks of iBufferSize bytes

                    if (!oReader.IsDBNull_IDataRecord(0))
                    {
                        abBuffer = new byte[iBufferSize];

                        // GetBytes copies up to iBufferSize bytes from lOffset and returns the
                        // count; the loop advances by that count and stops at 0. With a buffer of
                        // 1000 and a 2500-byte BLOB it reads 1000, 1000 and 500 at offsets 0, 1000
                        // and 2000, then 0 at 2500.
                        for (lOffset = 0;
                                (lBytes = oReader.GetBytes_IDataRecord_U2(0,
                                lOffset, abBuffer, 0, iBufferSize)) > 0;
                                lOffset += lBytes)
                        {
                            // write to output stream the read bytes

                            oWriter.Write_U0(abBuffer, 0, (int) (lBytes));
                        }
                    }
                }
                finally
                {
                    // The writer is disposed before the stream it wraps, so its buffered bytes
                    // reach the stream before the outer finally disposes the stream.
                    if (oWriter != null)
                    {
                        oWriter.Dispose_IDisposable();
                    }
                }
            }
            finally
            {
                if (oFileStreamOutput != null)
                {
                    oFileStreamOutput.Dispose_IDisposable();
                }
            }

            // This check runs after the file is written and closed, so when it throws the file
            // already holds the first row's BLOB.
            if (oReader.Read_IDataReader())
            {
                throw new ProviderException(string.Format(
                        "Error in SaveBlobQueryScalarToFile: More than one row returned ({0})",
                        oCmd.get_CommandText_IDbCommand()));
            }
        }
        finally
        {
            if (oReader != null)
            {
                oReader.Dispose_IDisposable();
            }
        }
    }

    /**
     * No default provider at start, so the first get_DefaultDP call builds one.
     */
    static void static_inet()
    {
        m_oDefaultDP = null;
    }
}
