/*
 * Static helpers that turn database-style values (null or DBNull, as detected by isNull) into Java
 * and peer types with fallbacks, format values as literals, and read, build, transform and
 * validate XML through the system peer classes. They also encrypt and decrypt prefixed setting
 * values through PasswordEncrypter, append trace and log text to files in the temp directory, and
 * generate random passwords. The application and scheduler names are static and set once by their
 * Initialize methods; the matching getters throw until a non-empty name has been set. The
 * transform and validation helpers pass documents between steps as UTF-8 bytes in memory streams.
 */
package PriroVan.Defs;

import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.PasswordEncrypter;

import Vision.DA.CConfiguration;
import Vision.Defs.EProviderType;
import Vision.Settings.CSettingsFactory;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.SecureRandom;
import java.util.Date;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import system.AppDomain;
import system.ApplicationException;
import system.ArgumentNullException;
import system.BOolean;
import system.Buffer;
import system.Convert;
import system.DBNull;
import system.DateTime;
import system.Diagnostics.EventLogEntryType;
import system.Globalization.NumberFormatInfo;
import system.IO.Directory;
import system.IO.FileAccess;
import system.IO.FileMode;
import system.IO.FileShare;
import system.IO.FileStream;
import system.IO.MemoryStream;
import system.IO.Path;
import system.IO.Stream;
import system.IO.StreamReader;
import system.IO.StreamWriter;
import system.Int32;
import system.NullReferenceException;
import system.Objectpeer;
import system.Reflection.MethodInfo;
import system.Runtime.Serialization.Formatters.Binary.BinaryFormatter;
import system.Text.Encoding;
import system.Text.RegularExpressions.Regex;
import system.Text.RegularExpressions.RegexOptions;
import system.Type;
import system.TypeCode;
import system.Web.HttpContext;
import system.Xml.Schema.ValidationEventArgs;
import system.Xml.Schema.ValidationEventHandler;
import system.Xml.Schema.XmlSchemaCollection;
import system.Xml.Serialization.XmlSerializer;
import system.Xml.ValidationType;
import system.Xml.XPath.XPathDocument;
import system.Xml.XmlAttribute;
import system.Xml.XmlDocument;
import system.Xml.XmlNode;
import system.Xml.XmlNodeReader;
import system.Xml.XmlNodeType;
import system.Xml.XmlResolver;
import system.Xml.XmlTextReader;
import system.Xml.XmlTextWriter;
import system.Xml.XmlValidatingReader;
import system.Xml.XmlWriter;
import system.Xml.Xsl.XslTransform;
import system.Xml.Xsl.XsltArgumentList;
import system.array;
import system.environment;
import system.exception;
import system.string;

public class CUtil extends Objectpeer {

    public final static String AN_iNET = "prirovan.defs";

    public static String extractException(exception ex) {
        return ex.getMessage();
    }

    /**
     * Builds a path inside the GAC folder that sits next to the system directory. For example,
     * system directory C:\Windows\system32 and "Foo.dll" give the folder
     * C:\Windows\assembly\GAC\Foo. The subfolder whose name sorts last by string.CompareTo is
     * chosen, and "Foo.dll" is appended to it. The assembly name must contain ".dll", because the
     * folder name is cut at that point.
     */
    public static String getAssemblyPath(String assemblyName) {
    	
        String s32dir = "";
        String GACdir = "";
        String selected = "";
        String[] gacVersions = null;
        int i = 0;

        s32dir = environment.get_SystemDirectory();
        GACdir = string.Concat(
                string.Substring(s32dir, 0, string.LastIndexOf(s32dir, File.separator)),
                File.separator + "assembly" + File.separator + "GAC" + File.separator,
                string.Substring(assemblyName, 0, string.IndexOf(assemblyName, ".dll"))
        );
        // If the folder has no subdirectories, reading element 0 of the empty array throws.
        gacVersions = Directory.GetDirectories(GACdir);
        selected = gacVersions[0];

        for (i = 1; i < gacVersions.length; i++) 
        {

            if (string.CompareTo(selected,gacVersions[i]) < 0) 
            {
                selected = gacVersions[i];
            }
        }

        return string.Concat(
                selected, 
                File.separator,
                assemblyName
        );
    }

    /**
     * Null and DBNull both give an empty string; any other value gives its ToString.
     */
    public static String nullToStr(Object o) {
        if (isNull(o)) {
            return "";
        }
        return Objectpeer.ToString(o);
    }

    /**
     * Unlike nullToInt, this returns null for a missing value, so callers can tell a missing value
     * apart from 0.
     */
    public static Integer nullToInteger(Object o) {
        if (isNull(o)) {
            return null;
        }
        return Convert.ToInt32(o);
    }

    public static int nullToInt(Object o) {
        if (isNull(o)) {
            return 0;
        }
        return Convert.ToInt32(o);
    }

    public static int nullToInt(Object o, int iDefault) {
        int value = 0;
        if (isNull(o)) {
            value = iDefault;
        }
        else {
            value = Convert.ToInt32(o);
        }
        return value;
    }

    public static double nullToDbl(Object o) {
        if (isNull(o)) {
            return 0;
        }
        return Convert.ToDouble(o);
    }

    public static double nullToDbl(Object o, double dDefault) {
        double value = 0;
        if (isNull(o)) {
            value = dDefault;
        }
        else {
            value = Convert.ToDouble(o);
        }
        return value;
    }

    public static boolean nullToBool(Object o) {
        if (isNull(o)) {
            return false;
        }
        return Convert.ToBoolean(o);
    }

    /**
     * A missing value gives DateTime.MinValue rather than null, so callers test for MinValue.
     */
    public static DateTime nullToDateTime(Object o) {
        DateTime result = new DateTime();
        if (isNull(o)) {
            result = (DateTime) DateTime.MinValue.MemberwiseClone();
            return result;
        }
        result = (DateTime) Convert.ToDateTime(o).MemberwiseClone();
        return result;
    }

    public static boolean nullToBool(Object o, boolean bDefault) {
        boolean value = false;
        if (isNull(o)) {
            value = bDefault;
        }
        else {
            value = Convert.ToBoolean(o);
        }
        return value;
    }

    /**
     * Renders a value as literal text: null and DBNull become "null", booleans become "0" or "1",
     * and chars and strings are wrapped in double quotes with inner quotes backslash-escaped.
     * DateTime is quoted without escaping. Numbers and all other types keep their plain ToString.
     */
    public static String getValue(Object oValue) {
        String sValue = "";
        TypeCode typeCode = new TypeCode();
        if (oValue == null) {
            return "null";
        }
        // A java.util.Date is converted before its type code is read, so the switch sees the
        // converted object's type code rather than the Java Date's.
        if (oValue instanceof Date) {
            oValue = BAPropertyUtils.java2net(oValue);
        }
        // Type codes that have no case fall to default and keep this plain text.
        sValue = Objectpeer.ToString(oValue);
        // Get a typecode.
        typeCode = (TypeCode) Type.GetTypeCode(Objectpeer.GetType(oValue)).MemberwiseClone();
        // Now branch on the type.
        switch ((int) typeCode.value__) {
            case 0:
            {
                // Empty
                sValue = Objectpeer.ToString(oValue);
                break;

            }
            case 3:
            {
                // Boolean
                String text = "";
                if (!Convert.ToBoolean(oValue)) {
                    text = "0";
                }
                else {
                    text = "1";
                }
                sValue = text;
                break;

            }
            case 4:
            {
                // Char
                sValue = string.Concat("\"", string.Replace(Objectpeer.ToString(oValue), "\"", "\\\""), "\"");
                break;

            }
            // Example: the text He said "hi" becomes "He said \"hi\"", quotes included.
            case 18:
            {
                // String
                sValue = string.Concat("\"", string.Replace(Objectpeer.ToString(oValue), "\"", "\\\""), "\"");
                break;

            }
            case 5:
            {
                // SByte
                sValue = Objectpeer.ToString(oValue);
                break;

            }
            case 6:
            {
                // Byte
                sValue = Objectpeer.ToString(oValue);
                break;

            }
            case 7:
            {
                // Int16
                sValue = Objectpeer.ToString(oValue);
                break;

            }
            case 8:
            {
                // UInt16
                sValue = Objectpeer.ToString(oValue);
                break;

            }
            case 9:
            {
                // Int32
                sValue = Objectpeer.ToString(oValue);
                break;

            }
            case 10:
            {
                // UInt32
                sValue = Objectpeer.ToString(oValue);
                break;

            }
            case 11:
            {
                // Int64
                sValue = Objectpeer.ToString(oValue);
                break;

            }
            case 12:
            {
                // UInt64
                sValue = Objectpeer.ToString(oValue);
                break;

            }
            case 13:
            {
                // Single
                sValue = Objectpeer.ToString(oValue);
                break;

            }
            case 14:
            {
                // Double
                sValue = Objectpeer.ToString(oValue);
                break;

            }
            case 15:
            {
                // Decimal
                sValue = Objectpeer.ToString(oValue);
                break;

            }
            case 16:
            {
                // DateTime
                sValue = string.Concat("\"", Objectpeer.ToString(oValue), "\"");
                break;

            }
            // DBNull is written as the same "null" that a Java null returns at the top.
            case 2:
            {
                // DBNull
                sValue = "null";
                break;

            }
            default:
            {
                break;

            }
        }
        return sValue;
    }

    /**
     * Treats null, DBNull.Value and any object whose simple class name is DBNull as missing; every
     * nullTo* helper, nullDefault and the isEmpty checks rely on this test.
     */
    public static boolean isNull(Object o) {
        if (o == null) {
            return true;
        }
        // The class-name test also catches DBNull objects that op_Equals does not match with
        // DBNull.Value.
        if (Objectpeer.op_Equals(o, DBNull.Value) || (o.getClass().getName().substring(o.getClass().getName().lastIndexOf(".") + 1).equals("DBNull"))) {
            return true;
        }
        return false;
    }

    /**
     * Whitespace-only text counts as empty because of trim, so "  " gives true. The number 0
     * prints as "0" and is not empty.
     */
    public static boolean isEmpty(Object o) {
        return isNull(o) || o.toString().trim().length() == 0;
    }

    /**
     * Unlike isEmpty, there is no trim here. Only zero-length text is empty, plus exactly one
     * space when the provider is Oracle; two spaces are not empty.
     */
    public static boolean isEmptyDB(Object o) {
        if (isNull(o)) {
            return true;
        }
        if ((CConfiguration.get_ProviderType().value__ == EProviderType.Oracle.value__) && string.op_Equality_Boolean(Objectpeer.ToString(o), " ")) {
            return true;
        }
        return string.get_Length(Objectpeer.ToString(o)) == 0;
    }

    /**
     * DBNull is replaced by oDefault just as null is.
     */
    public static Object nullDefault(Object o, Object oDefault) {
        Object value = null;
        if (isNull(o)) {
            value = oDefault;
        }
        else {
            value = o;
        }
        return value;
    }

    public static int boolToNumber(boolean o) {
        if (o) {
            return 1;
        }
        return 0;
    }

    /**
     * Converts oValue to the enum's underlying type and returns it as an enum only if that number
     * is a defined member. Otherwise it returns null.
     */
    public static Object nullToEnum(Type oEnumtype, Object oValue) {
        Object oTmpValue = null;
        if (isNull(oValue)) {
            return null;
        }
        // Verificar si el valor oValue es válido para el valor almacenado en el enum
        oTmpValue = Convert.ChangeType(oValue, system.Enum.GetUnderlyingType(oEnumtype));
        // Example: for an enum defining 0, 1 and 2, the input "5" converts to 5, is not defined,
        // and gives null instead of an undefined enum value.
        if (!system.Enum.IsDefined(oEnumtype, oTmpValue)) {
            return null;
        }
        return system.Enum.ToObject(oEnumtype, oTmpValue);
    }

    /**
     * Same check as the two-argument overload, but both a missing value and an undefined number
     * give oDefaultValue.
     */
    public static Object nullToEnum(Type oEnumtype, Object oValue, Object oDefaultValue) {
        Object oTmpValue = null;
        if (isNull(oValue)) {
            return oDefaultValue;
        }
        // Verificar si el valor oValue es válido para el valor almacenado en el enum
        oTmpValue = Convert.ChangeType(oValue, system.Enum.GetUnderlyingType(oEnumtype));
        if (!system.Enum.IsDefined(oEnumtype, oTmpValue)) {
            return oDefaultValue;
        }
        return system.Enum.ToObject(oEnumtype, oTmpValue);
    }

    /**
     * Uses invariant number formatting, so "1.5" converts to Double whatever the current culture
     * is. Any exception from the trial conversion means false.
     */
    public static boolean CanConvertToType(Type tType, Object oValue) {
        try {
            Convert.ChangeType(oValue, tType, NumberFormatInfo.get_InvariantInfo());
            return true;
        }
        catch (Exception e) {
            exception.GetException(e);
            return false;
        }
    }

    /**
     * A null-like input is returned as it is, so DBNull comes back as DBNull, not as null.
     */
    public static Object ConvertToInt32IfNotNull(Object oIntValue) {
        if (isNull(oIntValue)) {
            return oIntValue;
        }
        return new Int32(Convert.ToInt32(oIntValue));
    }

    public static Object ConvertToBoolIfNotNull(Object oBoolValue) {
        if (isNull(oBoolValue)) {
            return oBoolValue;
        }
        return new BOolean(Convert.ToBoolean(oBoolValue));
    }

    /**
     * Doubles single quotes for use inside SQL string literals: O'Brien becomes O''Brien.
     */
    public static String resolveQuote(String sValue) {
        return string.Replace(sValue, "\'", "\'\'");
    }

    /**
     * Compares only year, month and day, so two times on the same day are equal.
     */
    public static boolean isDateEqual(DateTime dt1, DateTime dt2) {
        if (dt1.get_Year() != dt2.get_Year()) {
            return false;
        }
        if (dt1.get_Month() != dt2.get_Month()) {
            return false;
        }
        if (dt1.get_Day() != dt2.get_Day()) {
            return false;
        }
        return true;
    }

    /**
     * Accepts identifier-style names: a letter or underscore first, then letters, digits or
     * underscores. "_a1" passes; "1a" and "" fail.
     */
    public static boolean isValidSourceName(String sName) {
        Regex regex = null;
        regex = new Regex("^[a-zA-Z_]([a-zA-Z0-9_])*$", RegexOptions.Compiled);
        return regex.IsMatch(sName);
    }

    public static void traceRule(String sText) {
        String sFileName = "";
        String sFilePath = "";
        FileStream fs = null;
        StreamWriter w = null;

        try {

            sFileName = "ruleTracing";
            sFilePath = string.Concat(Path.GetTempPath(), sFileName, ".txt");

            // FileShare.None: while another writer holds the file, this open throws. The catch
            // below swallows that exception, and the line is not written.
            fs = new FileStream(sFilePath, FileMode.Append, FileAccess.Write, FileShare.None);

            w = new StreamWriter(fs);

            // Each line holds the current time, the thread id and the text, separated by commas.
            w.WriteLine(string.Concat(new Object[] { DateTime.get_Now(), ",", new Int32(AppDomain.GetCurrentThreadId()), ",", string.ToString(sText), "" }));

            w.Close();
            fs.Close();
        }
        catch (Exception e) {
            exception.GetException(e);
        }

    }

    /**
     * Builds a log entry for a Throwable and its inner exceptions.
     *
     * @param ex the throw
     * @return the log entry
     */
    public static String extractException(Throwable ex) {
        StringBuilder sLogEntry = new StringBuilder();
        StringWriter javaLogEntry = new StringWriter();
        PrintWriter writer = new PrintWriter(javaLogEntry);
        // Walks the inner-exception chain and appends one block per peer exception: time, source,
        // message and stack trace, then a dashed separator.
        while (ex != null) {
            // The first throwable that is not a peer exception ends the walk. Its Java stack
            // trace, as printStackTrace writes it including its causes, is appended once.
            if (!(ex instanceof exception)) {
                ex.printStackTrace(writer);
                sLogEntry.append(javaLogEntry.toString());
                break;
            } else {
                exception palEx = (exception) ex;
                sLogEntry.append("Date Time:\r\n");
                sLogEntry.append(DateTime.get_Now().ToString());
                sLogEntry.append("\r\nSource:\r\n");
                sLogEntry.append(palEx.get_Source());
                sLogEntry.append("\r\nMessage:\r\n");
                sLogEntry.append(palEx.get_Message());
                sLogEntry.append("\r\nStack Trace:\r\n");
                sLogEntry.append(palEx.get_StackTrace());
                sLogEntry.append("\r\n");
                sLogEntry.append("-------------------------------------------------------");
                ex = palEx.get_InnerException();
            }


        }
        return sLogEntry.toString();
    }

    public static java.lang.Exception convertJScriptException(java.lang.Exception ex) {
        return ex;
    }

    public static void writeErrorInEventLog(String sLogEntry) {
    }

    public static void writeErrorInEventLog(String eventName, String sLogEntry) {
        // not implemented.
    }

    public static void WriteEntryService(string sServiceName, string sMessage, EventLogEntryType oEntryType) {
    }

    /**
     * Base name of the persistence trace file. Every call appends to
     * PersistenceManagerLog.PersistenceTraceFile.txt in the temp directory.
     */
    private static String sPersistenceTraceFileName = "PersistenceManagerLog";

    /**
     * Log persistence trace.
     *
     * @param sMessage a trace line to write.
     */
    public static void logPersistenceTrace(string sMessage) {
        try {
            String sFilePath = Path.GetTempPath() + sPersistenceTraceFileName + ".PersistenceTraceFile.txt";
            FileStream fs = new FileStream(sFilePath, FileMode.Append, FileAccess.Write, FileShare.None);
            StreamWriter w = new StreamWriter(fs);
            w.WriteLine(sMessage);
            w.Close();
            fs.Close();
        }
        catch (Exception e) {
            // A failed write is only printed to standard error; the caller is not told and the
            // message is lost.
            e.printStackTrace();
        }
    }

    /**
     * Read application setting given it's name.
     *
     * @param sKey the name of the setting to read.
     * @return the property value if not exist return empty string.
     */
    public static String ReadAppSettings(String sKey) {
        String sValue = "";
        // A missing key and an empty value both end up as "", so callers cannot tell them apart.
        sValue = CSettingsFactory.getSettings().get_Item_CAppSettings(sKey);
        if (sValue == null || string.get_Length(sValue) == 0)
            sValue = "";
        return sValue;
    }

    /**
     * Decrypts a text if it carries the encryption prefix.
     *
     * @param sKey the name of the setting, used in the error message.
     * @param sValue encrypted value.
     * @return the decrypted value or the value itself if is not encrypted.
     */
    public static String DecryptString(String sKey, String sValue) {
        try {
            // Only failures are changed here. The message gains the setting name, as in "Unable to
            // get key setting 'X'. <cause>", and the original stays as the inner exception.
            return DecryptString(sValue);
        }
        catch (Exception e) {
            exception wrapped = exception.GetException(e);
            throw new exception(string.Format("Unable to get key setting '{0}'. {1}", sKey, wrapped.get_Message()), wrapped);
        }
    }

    /**
     * Decrypts a text if it carries the encryption prefix.
     *
     * @param sValue encrypted value
     * @return the decrypted value or the value itself if is not encrypted.
     */
    public static String DecryptString(String sValue) {
        // Only text that starts with m_sCryptPrefix reaches PasswordEncrypter. Plain and encrypted
        // setting values can therefore be read through the same call.
        if (IsEncrypted(sValue)) {
            PasswordEncrypter pwdEnc = new PasswordEncrypter();
            sValue = pwdEnc.decrypt(sValue);
            return sValue;
        }
        else {
            //return the plain string
            return sValue;
        }
    }

    /**
     * Encrypts a string.
     *
     * @param sValue Plain text to encrypt
     * @return Encrypted text
     */
    public static String EncryptString(String sValue) {
        // Any failure is rethrown as a peer exception whose message starts with "Unable to encrypt
        // text.", with the original as its inner exception.
        PasswordEncrypter pwdEnc = new PasswordEncrypter();
        try {
            return pwdEnc.encrypt(sValue);
        }
        catch (Exception e) {
            exception wrapped = exception.GetException(e);
            throw new exception(string.Format("Unable to encrypt text. {0}", wrapped.get_Message()), wrapped);
        }
    }

    /**
     * Verifies if a text is encrypted.
     *
     * @param sValue Encrypted text
     * @return true if the text starts with the encryption prefix
     */
    public static boolean IsEncrypted(String sValue) {
        boolean value = false;
        // The length check comes first, so Substring is never asked for more characters than
        // sValue holds. Text shorter than the prefix is never treated as encrypted.
        if (string.get_Length(sValue) >= string.get_Length(m_sCryptPrefix)) {
            value = string.op_Equality_Boolean(string.Substring(sValue, 0, string.get_Length(m_sCryptPrefix)), m_sCryptPrefix);
        }
        else
            value = false;
        return value;
    }

    public static String GenerateRandomPassword(int iMinLength, int iMaxLength) {
        SecureRandom oRnd = null;
        int iLength = 0;
        int i = 0;
        int iRnd = 0;
        char[] cPasswordArray = null;
        boolean bWriteNumber = false;
        boolean bUpperCase = false;
        oRnd = new SecureRandom();
        // Length between iMinLength and iMaxLength, both included
        iLength = (iMaxLength + 1 > iMinLength) ? iMinLength + oRnd.nextInt(iMaxLength + 1 - iMinLength) : iMinLength;
        cPasswordArray = new char[iLength];
        for (i = 0; i < iLength; i++) {
            // Draws 1 to 100. Values 1 to 9 choose a digit, so about 9% of characters are digits.
            iRnd = oRnd.nextInt(100) + 1;
            bWriteNumber = (iRnd < 10);
            if (bWriteNumber) {
                // Adding 0 to 9 to 48 gives the characters '0' through '9'.
                cPasswordArray[i] = (char) (48 + oRnd.nextInt(10));
            }
            else {
                // A second draw decides the letter's case. Values 51 to 100 set bUpperCase, which
                // adds 32 and so gives 'a' to 'z'; otherwise the code 65 plus 0 to 25 gives 'A' to
                // 'Z'.
                iRnd = oRnd.nextInt(100) + 1;
                bUpperCase = (iRnd > 50);
                int charCode = 65 + oRnd.nextInt(26) + (bUpperCase ? 32 : 0);
                cPasswordArray[i] = (char) charCode;
            }
        }
        return new string(cPasswordArray).value;
    }

    /**
     * Gets a specific parameter from a Xml document.
     *
     * @param doc The Xml document
     * @param sXPathExpression The XPATH expression to retrieves a parameter
     * @return Returns the text found within the element
     */
    public static String getParamFromXml(XmlNode doc, String sXPathExpression) {
        // Throws if the node is absent. If the node exists but has no child, it returns null.
        return getParamFromXml(doc, sXPathExpression, true, (String) null);
    }

    /**
     * Gets a specific parameter from a Xml document.
     *
     * @param doc The Xml document
     * @param sXPathExpression The XPATH expression to retrieves a parameter
     * @param bThrowExceptionIfNotPresent if true the exception will be thrown,
     * othewise the sDefaultValue will be returned
     * @param sDefaultValue The value to return if the element is empty
     * @return Returns the text found within the element or sDefaultValue param
     * if the element is empty
     */
    public static String getParamFromXml(XmlNode doc, String sXPathExpression, boolean bThrowExceptionIfNotPresent, String sDefaultValue) {
        String sRetVal = "";
        XmlNode nod = null;
        nod = doc.SelectSingleNode(sXPathExpression);
        if (nod == null && bThrowExceptionIfNotPresent) {
            throw new ApplicationException(string.Concat("Xml Parameter is not valid. Value searched: ", sXPathExpression));
        }
        // The default is used when a node is absent and throwing is off, or when the node has no
        // child at all, as with an empty element like <b/>.
        if ((nod == null && !bThrowExceptionIfNotPresent)
            || (nod != null && nod.get_FirstChild() == null)) {
            // nod = null value
            sRetVal = sDefaultValue;
        }
        else {
            // Returns the value of the first child only. For <b>x<c/></b> that value is "x".
            sRetVal = nod.get_FirstChild().get_Value();
        }
        return sRetVal;
    }

    public static XmlDocument toXmlDocument(XmlSerializer serializer, Object o) {
        XmlDocument doc = null;
        MemoryStream memStream = null;
        StreamReader sReader = null;
        system.Text.StringBuilder sXML = null;
        doc = new XmlDocument();
        memStream = new MemoryStream();
        sReader = new StreamReader(memStream, Encoding.get_UTF8());
        sXML = new system.Text.StringBuilder();

        serializer.Serialize(new StreamWriter(memStream), o);
        // The reader starts at the stream's current position, which serialization leaves at the
        // end, so the stream is rewound first.
        memStream.set_Position(0);

        // The serializer has escaped the text values already; only &#xE;, a character XML
        // does not allow, becomes a line break
        sXML.Append(sReader.ReadToEnd());
        sXML.Replace("&#xE;", "\n");
        doc.LoadXml(sXML.ToString());

        return doc;
    }

    public static XmlDocument toXmlDocument(String xmlString) {
        XmlDocument doc = null;
        doc = new XmlDocument();

        doc.LoadXml(xmlString);
        return doc;
    }

    /**
     * Builds a PriroVanWSError document holding ErrorCode with the fixed value 1 and ErrorMessage
     * with the exception text.
     */
    public static XmlDocument buildErrorXml(exception ex) {
        XmlDocument doc = null;
        XmlNode rootNode = null;
        XmlNode errorCodeNode = null;
        XmlNode errorCodeTextNode = null;
        XmlNode errorMessageNode = null;
        XmlNode errorMessageTextNode = null;
        exception e = null;
        String messageSuffix = null;
        try {
            // Se crea un XmlDocument
            doc = new XmlDocument();
            // Se crea la declaración
            doc.CreateXmlDeclaration("1.0", "utf-8", "");

            rootNode = doc.CreateNode(XmlNodeType.Element, "PriroVanWSError", "http://www.w3.org/2001/XMLSchema-instance");
            doc.AppendChild(rootNode);
            // Se crean los nodos para el código de error
            errorCodeNode = doc.CreateNode(XmlNodeType.Element, "ErrorCode", (String) null);
            errorCodeTextNode = doc.CreateNode(XmlNodeType.Text, (String) null, (String) null);
            errorCodeTextNode.set_Value("1");
            // Se relacionan los nodos anteriores
            errorCodeNode.AppendChild(errorCodeTextNode);
            // Se enganchan al XML Final en construcción
            rootNode.AppendChild(errorCodeNode);
            // Se realiza igual pero con los nodos para el texto
            errorMessageNode = doc.CreateNode(XmlNodeType.Element, "ErrorMessage", (String) null);
            errorMessageTextNode = doc.CreateNode(XmlNodeType.Text, (String) null, (String) null);

            // Only the first inner level is added. Message "Timeout" with inner "Socket closed"
            // gives "Timeout - Socket closed".
            if (ex.get_InnerException() != null)
                messageSuffix = string.Concat(" - ", ex.get_InnerException().get_Message());
            else
                messageSuffix = "";

            errorMessageTextNode.set_Value(string.Concat(ex.get_Message(), messageSuffix));
            errorMessageNode.AppendChild(errorMessageTextNode);
            rootNode.AppendChild(errorMessageNode);
            return doc;
        }
        catch (Exception e1) {
            // Any failure while building is rethrown as a peer exception through GetException.
            e = exception.GetException(e1);
            throw e;
        }
    }

    /**
     * Runs the XSLT held in oXsl over the node's outer XML and parses the output as a new
     * XmlDocument. The output must be well-formed XML, or Load throws.
     */
    public static XmlDocument transformXml_U1(XmlNode xmlDoc, byte[] oXsl) {
        byte[] oXml = null;
        MemoryStream xslMemStream = null;
        MemoryStream xmlMemStream = null;
        XmlTextReader xslReader = null;
        XPathDocument xPathDocXml = null;
        XslTransform xslTrans = null;
        Stream resultStream = null;
        XmlWriter xmlWriter = null;
        XmlDocument resultXmlDoc = null;
        oXml = Encoding.get_UTF8().GetBytes(xmlDoc.get_OuterXml());
        xslMemStream = new MemoryStream(oXsl);
        xmlMemStream = new MemoryStream(oXml);
        
        xslReader = new XmlTextReader(xslMemStream);
        xPathDocXml = new XPathDocument(xmlMemStream);
        
        xslTrans = new XslTransform();
        
        // The null resolver means the stylesheet gets no resolver for external references.
        xslTrans.Load(xslReader, (XmlResolver) null, AppDomain.get_CurrentDomain().get_Evidence());
        
        resultStream = new MemoryStream();
        xmlWriter = new XmlTextWriter(resultStream, Encoding.get_UTF8());
        
        xslTrans.Transform(xPathDocXml, (XsltArgumentList) null, xmlWriter, (XmlResolver) null);
        // The writer buffers output, so it is flushed before the stream is rewound and read;
        // without the flush the document would be loaded from incomplete bytes.
        xmlWriter.Flush();
        
        
        resultStream.set_Position(0);
        
        resultXmlDoc = new XmlDocument();
        resultXmlDoc.Load(resultStream);
        
        return resultXmlDoc;
    }

    /**
     * Returns an XmlDocument when the output parses as XML and the raw text otherwise, so callers
     * must check the returned type.
     */
    public static Object transformXmlAsObject(XmlNode xmlDoc, XmlNode xslDoc) {
        byte[] oXsl = null;
        // If the response has a non-empty Entities element and the stylesheet text never mentions
        // PriroVanWSResponse, the transform runs on the Entities node, so the stylesheet's paths
        // start there instead of at the envelope.
        if ((xmlDoc.SelectSingleNode("/PriroVanWSResponse/Entities") != null) && (xmlDoc.SelectSingleNode("/PriroVanWSResponse/Entities").get_HasChildNodes()) && (xslDoc.get_OuterXml().indexOf("PriroVanWSResponse") < 0)) {
            xmlDoc = xmlDoc.SelectSingleNode("/PriroVanWSResponse/Entities");
        }
        oXsl = Encoding.get_UTF8().GetBytes(xslDoc.get_OuterXml());
        return transformXmlAsObject_U1(xmlDoc, oXsl);
    }

    public static Object transformXmlAsObject_U1(XmlNode xmlDoc, byte[] oXsl) {
        byte[] oXml = null;
        MemoryStream xslMemStream = null;
        MemoryStream xmlMemStream = null;
        XmlTextReader xslReader = null;
        XPathDocument xPathDocXml = null;
        XslTransform xslTrans = null;
        Stream resultStream = null;
        XmlWriter xmlWriter = null;
        XmlDocument resultXmlDoc = null;
        StreamReader resultReader = null;
        String sResultText = "";
        oXml = Encoding.get_UTF8().GetBytes(xmlDoc.get_OuterXml());
        xslMemStream = new MemoryStream(oXsl);
        xmlMemStream = new MemoryStream(oXml);
        xslReader = new XmlTextReader(xslMemStream);
        xPathDocXml = new XPathDocument(xmlMemStream);
        xslTrans = new XslTransform();
        xslTrans.Load(xslReader, (XmlResolver) null, AppDomain.get_CurrentDomain().get_Evidence());
        resultStream = new MemoryStream();
        xmlWriter = new XmlTextWriter(resultStream, Encoding.get_UTF8());
        xslTrans.Transform(xPathDocXml, (XsltArgumentList) null, xmlWriter, (XmlResolver) null);
        xmlWriter.Flush();
        resultStream.set_Position(0);
        // Output that is not well-formed XML, such as plain text, fails here. The stream is then
        // rewound and read again as text.
        try {
            resultXmlDoc = new XmlDocument();
            resultXmlDoc.Load(resultStream);
            return resultXmlDoc;
        }
        catch (Exception e) {
            exception.GetException(e);
            resultStream.set_Position(0);
            resultReader = new StreamReader(resultStream);
            sResultText = resultReader.ReadToEnd();
            return sResultText;
        }
    }

    /**
     * Same Entities narrowing as transformXmlAsObject, but the result must parse as XML.
     */
    public static XmlDocument transformXml(XmlNode xmlDoc, XmlNode xslDoc) {
        byte[] oXsl = null;
        if ((xmlDoc.SelectSingleNode("/PriroVanWSResponse/Entities") != null) && (xmlDoc.SelectSingleNode("/PriroVanWSResponse/Entities").get_HasChildNodes()) && (xslDoc.get_OuterXml().indexOf("PriroVanWSResponse") < 0)) {
            xmlDoc = xmlDoc.SelectSingleNode("/PriroVanWSResponse/Entities");
        }
        oXsl = Encoding.get_UTF8().GetBytes(xslDoc.get_OuterXml());
        return transformXml_U1(xmlDoc, oXsl);
    }

    /**
     * Returns true only if the whole document reads without error against the schema. The caller's
     * document is left untouched, because the namespace change is made on a reparsed copy.
     */
    public static boolean validateXmlXsd(XmlDocument xml, XmlDocument xsd) {
        XmlDocument xmlClone = null;
        XmlNode xmlAsNode = null;
        boolean resp = false;
        String xsdTargetNameSpace = "";
        MemoryStream ms = null;
        XmlTextReader reader = null;
        XmlSchemaCollection xsc = null;
        XmlValidatingReader valReader = null;
        // Validate the item against the (dynamic) XSD schema
        xmlClone = new XmlDocument(); // Clonar el XML
        xmlAsNode = xml.Clone();
        xmlClone.LoadXml(xmlAsNode.get_OuterXml()); // Clonar el XML
        resp = false;
        xsdTargetNameSpace = "";
        // The schema's targetNamespace is read from the last child, which is the schema root when
        // an XML declaration comes first. With no such attribute, the empty namespace is used.
        if ((xsd.get_LastChild().get_Attributes() != null)
            && (xsd.get_LastChild().get_Attributes().get_ItemOf("targetNamespace") != null)) {
            xsdTargetNameSpace = xsd.get_LastChild().get_Attributes().get_ItemOf("targetNamespace").get_Value();
        }
        // The copy's root gets xmlns set to the schema's namespace. The copy is then serialized
        // and read again, so the reader sees its elements in that namespace.
        CUtil.XmlNameSpace(xmlClone, xsdTargetNameSpace);
        ms = new MemoryStream(Encoding.get_UTF8().GetBytes(xmlClone.get_OuterXml()));
        reader = new XmlTextReader(ms);
        xsc = new XmlSchemaCollection();
        xsc.Add(xsdTargetNameSpace, new XmlNodeReader(xsd));
        valReader = new XmlValidatingReader(reader);
        valReader.set_ValidationType(ValidationType.Schema);
        valReader.get_Schemas().Add(xsc);
        // Validation messages go to ValidationXmlXsdCallBack, which throws. The first schema error
        // therefore ends the read loop and leads to false.
        valReader.add_ValidationEventHandler(new ValidationEventHandler(
            null,
            MethodInfo.GetMethodInfo(CUtil.class, "ValidationXmlXsdCallBack", new Class[] { Object.class, ValidationEventArgs.class })));
        try {
            // Reading to the end is what drives validation. Every exception from the reader or the
            // callback is caught and turned into false.
            while (valReader.Read()) { ; }
            resp = true;
        }
        catch (Exception e) {
            exception.GetException(e);
            resp = false;
        }
        return resp;
    }

    public static void ValidationXmlXsdCallBack(Object sender, ValidationEventArgs args) {
        throw new exception(args.get_Exception().get_Message());
    }

    /**
     * Takes the last child as the root when the document starts with an XML declaration, and the
     * first child otherwise. An existing xmlns attribute is overwritten; if there is none, a new
     * one is appended.
     */
    public static void XmlNameSpace(XmlDocument xml, String nameSpace) {
        XmlNode root = null;
        XmlAttribute nsAtt = null;
        root = null;
        if (xml.get_FirstChild().get_NodeType().value__ == XmlNodeType.XmlDeclaration.value__) {
            root = xml.get_LastChild();
        }
        else {
            root = xml.get_FirstChild();
        }
        if (root == null) return;
        if ((root.get_Attributes() != null)
            && (root.get_Attributes().get_Count() > 0)
            && (root.get_Attributes().get_ItemOf("xmlns") != null)) {
            root.get_Attributes().get_ItemOf("xmlns").set_Value(nameSpace);
            return;
        }
        nsAtt = xml.CreateAttribute("xmlns");
        nsAtt.set_Value(nameSpace);
        root.get_Attributes().Append(nsAtt);
    }

    /**
     * Both array helpers take and return Java byte arrays, so each returns a new array of the same
     * length holding the same bytes.
     */
    public static byte[] ArrayConvertToSByte_U0(byte[] oBytes) {
        byte[] oSBytes = null;
        oSBytes = new byte[oBytes.length];
        Buffer.BlockCopy(new array(oBytes), 0, new array(oSBytes), 0, oSBytes.length);
        return oSBytes;
    }

    public static byte[] ArrayConvertToByte(byte[] oSBytes) {
        byte[] oBytes = null;
        oBytes = new byte[oSBytes.length];
        Buffer.BlockCopy(new array(oSBytes), 0, new array(oBytes), 0, oBytes.length);
        return oBytes;
    }

    public static void traceTransform(Stream stream, String sFilePrefix) {
        StreamReader reader = null;
        String sContent = "";
        // Without the setting EnableTrace equal to "1", nothing is read, so the stream position is
        // left as it was.
        if (!string.op_Equality_Boolean(CSettingsFactory.getSettings().get_Item_CAppSettings("EnableTrace"), "1")) return;
        reader = new StreamReader(stream);
        sContent = reader.ReadToEnd();
        // The stream is rewound to 0 after reading, so the caller can read it again from the
        // start. Reading itself begins at the current position.
        stream.set_Position(0);
        trace(sFilePrefix, sContent);
    }

    public static void trace(String sFilePrefix, String sText) {
        DateTime dtNow = new DateTime();
        String sFileName = "";
        String sFilePath = "";
        FileStream fs = null;
        StreamWriter w = null;
        try {
            if (string.op_Equality_Boolean(CSettingsFactory.getSettings().get_Item_CAppSettings("EnableTrace"), "1")) {
                dtNow = (DateTime) DateTime.get_Now().MemberwiseClone();
                // The name is the prefix plus each date and time part, written without padding or
                // separators, plus ".xml". Because the mode is Append, a name that repeats adds to
                // the existing file.
                sFileName = string.Concat(new Object[] { sFilePrefix, new Int32(dtNow.get_Year()), new Int32(dtNow.get_Month()), new Int32(dtNow.get_Day()), new Int32(dtNow.get_Hour()), new Int32(dtNow.get_Minute()), new Int32(dtNow.get_Second()), new Int32(dtNow.get_Millisecond()), ".xml" });
                sFilePath = string.Concat(Path.GetTempPath(), sFileName);
                fs = new FileStream(sFilePath, FileMode.Append, FileAccess.Write, FileShare.None);
                w = new StreamWriter(fs);
                w.WriteLine(sText);
                w.Close();
                fs.Close();
            }
        }
        catch (Exception e) {
            exception.GetException(e);
        }
    }

    /**
     * Replacing & comes first, so the & inside the entities added later is not escaped again:
     * "a<b" becomes "a&lt;b". With bUseCDATA set, the text is wrapped in a CDATA section and not
     * escaped.
     */
    public static String ToXmlChars(String sData, boolean bUseCDATA) {
        if (!bUseCDATA) {
            sData = string.Replace(sData, "&", "&amp;");
            sData = string.Replace(sData, "<", "&lt;");
            sData = string.Replace(sData, ">", "&gt;");
            sData = string.Replace(sData, "\'", "&apos;");
            sData = string.Replace(sData, "\"", "&quot;");
        }
        else {
            sData = string.Concat("<![CDATA[", sData, "]]>");
        }
        return sData;
    }

    /**
     * Object2ByteArray and ByteArray2Object_U0 round-trip an object through BinaryFormatter, so
     * the object's type must be serializable by it.
     */
    public static byte[] Object2ByteArray(Object o) {
        MemoryStream ms = null;
        BinaryFormatter bf = null;
        ms = new MemoryStream();
        bf = new BinaryFormatter();
        bf.Serialize(ms, o);
        return ms.ToArray();
    }

    public static Object ByteArray2Object_U0(byte[] b) {
        MemoryStream ms = null;
        BinaryFormatter bf = null;
        ms = new MemoryStream(b);
        bf = new BinaryFormatter();
        ms.set_Position(0);
        return bf.Deserialize(ms);
    }

    public static String m_sCryptKey = "CRYPT_KEY_PLACEHOLDER";
    /**
     * IsEncrypted compares the start of a value with this prefix, and DecryptString decrypts only
     * values that carry it.
     */
    public static String m_sCryptPrefix = "CRYPT.1.PRIROVAN:";

    public static UUID nullToUuid(Object value) {
        return CUtil.nullToUuid(value, null);
    }

    /**
     * A null or DBNull value gives defaultValue. Any other value is parsed from its toString by
     * UUID.fromString, which throws IllegalArgumentException on malformed text.
     */
    public static UUID nullToUuid(Object value, UUID defaultValue) {
        return isNull(value) ? defaultValue : UUID.fromString(value.toString());
    }

    /**
     * Both names are set by the first Initialize call that finds them null, and later calls leave
     * them unchanged.
     */
    private static String m_sApplicationName = null;
    private static String m_sSchedulerServiceName = null;

    /**
     * Initialize Application Name.
     *
     * @param oContext the http context of the application.
     */

    public static void InitializeApplicationName(HttpContext oContext) {
        if (m_sApplicationName == null) {
            if (oContext == null)
                throw new ArgumentNullException("oContext");
            if (oContext.get_Request() == null || oContext.get_Request().get_ApplicationPath() == null || oContext.get_Request().get_ApplicationPath().isEmpty())
                throw new PriroVanRuntimeException("Cannot initialize Application Name");
            String _sApplicationPath = oContext.get_Request().get_ApplicationPath();
            // Trims '/' and '.' from both ends, then turns the inner slashes into underscores:
            // "/apps/shop" becomes "apps/shop", then "apps_shop".
            _sApplicationPath = string.Trim(_sApplicationPath, new char[]{'/', '.'});
            _sApplicationPath = _sApplicationPath.replace("/", "_");
            InitializeApplicationName(_sApplicationPath);
        }
    }

    /**
     * Initialize Application Name.
     *
     * @param sApplicationName the name of the application.
     */

    public static void InitializeApplicationName(String sApplicationName) {
        // Only the first call stores a name, and any later call is ignored.
        if (m_sApplicationName == null)
            m_sApplicationName = sApplicationName;
    }

    /**
     * Returns the Application Name.
     *
     *
     */
    public static String GetApplicationName() {
        // An unset name and an empty name both throw here.
        if ((m_sApplicationName != null) && (!m_sApplicationName.isEmpty()))
            return m_sApplicationName;
        else
            throw new NullReferenceException("Application Name was not initialized");
    }


    /**
     * Initialize Scheduler Name.
     *
     *
     */
    public static void InitializeSchedulerName(String sSchedulerName) {
        // Only the first call stores a name, and any later call is ignored.
        if (m_sSchedulerServiceName == null)
            m_sSchedulerServiceName = sSchedulerName;
    }


    /**
     * Returns the Scheduler Service Name.
     *
     *
     */
    public static String GetSchedulerServiceName() {
        // An unset name and an empty name both throw here.
        if ((m_sSchedulerServiceName != null) && (!m_sSchedulerServiceName.isEmpty()))
            return m_sSchedulerServiceName;
        else
            throw new NullReferenceException("Scheduler Name was not initialized");
    }

    /**
     * Match an email address against a simple regular expression
     *
     * @param emailAddress a string to evaluate
     * @return true if a match, false otherwise.
     */

    public static boolean isValidEmailAddress(String emailAddress)
    {
        String expression = "^[\\w\\-]([\\.\\w])+[\\w]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        CharSequence inputStr = emailAddress;
        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);
        return matcher.matches();
    }
}
