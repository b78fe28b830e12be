/*
 * Appends text to a log file, optionally prefixed with the thread name, thread id and provider id.
 * get_FileName resolves the path once per process, either from the VisionDALogFileName setting
 * with a timestamp added or from a fixed default, and creates the directory. Each Write call opens
 * the file for appending, writes the text and closes the file.
 */
package Vision.DA;

import Vision.Settings.CSettingsFactory;

import java.io.File;

import system.AppDomain;
import system.DateTime;
import system.Globalization.DateTimeFormatInfo;
import system.IO.Directory;
import system.IO.Path;
import system.IO.TextWriter;
import system.IO.file;
import system.Int32;
import system.Objectpeer;
import system.Run;
import system.Threading.thread;
import system.exception;
import system.string;

public class CLog extends Objectpeer
{
    public static final String AN_iNET = "vision.da";
    public static boolean m_bFileNameUnLoaded;
    public static String m_sFileName;

    static
    {
        static_inet();
    }

    public static String get_FileName()
    {
        String sFileName = "";
        String sResult = "";
        Object[] aoArgs = null;
        DateTime dtNow = new DateTime();

        // Runs only on the first call; clearing the flag fixes the name, so one timestamped file
        // serves the whole process. A setting of logs/da.txt becomes logs/da_ followed by the
        // yyyyMMdd_HHmmss time of that first call, then .txt.
        if (CLog.m_bFileNameUnLoaded)
        {
            sFileName = CSettingsFactory.getSettings().get_Item_CAppSettings("VisionDALogFileName");

            if ((sFileName != null) && (string.get_Length(sFileName) > 0))
            {
                CLog.m_sFileName = sFileName;

                aoArgs = new Object[4];

                aoArgs[0] = Path.GetDirectoryName(CLog.m_sFileName);
                aoArgs[1] = Path.GetFileNameWithoutExtension(CLog.m_sFileName);

                dtNow = (DateTime) DateTime.get_Now().MemberwiseClone();
                aoArgs[2] = dtNow.ToString("yyyyMMdd_HHmmss",
                        DateTimeFormatInfo.get_InvariantInfo());
                aoArgs[3] = Path.GetExtension(CLog.m_sFileName);

                CLog.m_sFileName = string.Format("{0}" + File.separator + "{1}_{2}{3}",
                        aoArgs);
            }

            CLog.m_bFileNameUnLoaded = false;

            // This also covers the default path when no setting is given.
            if (!Directory.Exists(Path.GetDirectoryName(CLog.m_sFileName)))
            {
                Directory.CreateDirectory(
                        Path.GetDirectoryName(CLog.m_sFileName));
            }
        }

        sResult = CLog.m_sFileName;

        return sResult;
    }

    public static void Write(String sLog, IDataProvider oProv)
    {
        Write(sLog, oProv, true);
    }

    public static void Write(String sLog, IDataProvider oProv,
        boolean bAddThreadInfo)
    {
        String[] asLog = null;

        asLog = new String[1];
        asLog[0] = sLog;

        Write(oProv, bAddThreadInfo, asLog);
    }

    public static void Write(IDataProvider oProv, boolean bAddThreadInfo,
        String[] asLog)
    {
        String sProviderId = null;
        String sLogPrefix = null;
        TextWriter logFile = null;

        String sLog = "";
        String[] asLogLines = null;
        int i = 0;

        logFile = null;

        // open the log file; a failure to open it is reported to the caller
        do
        {
            try
            {
                logFile = file.AppendText(get_FileName());
            }
            catch (Exception e)
            {
                // An open failure is passed to Run.run and rethrown wrapped in a RuntimeException,
                // so the loop repeats only when AppendText returns null without throwing.
                Exception converted = exception.GetException(e);

                Run.run(converted);

                throw new RuntimeException(converted);
            }

            thread.Sleep(1);
        }
        while (logFile == null);

        if (bAddThreadInfo)
        {
            if (oProv == null)
            {
                sProviderId = "-";
            }
            else
            {
                sProviderId = oProv.get_ProviderID_IDataProvider();
            }

            sLogPrefix = string.Concat(sProviderId, ":");

            // The prefix is the thread name, a space, the current thread id, a colon and a space,
            // then the provider id (or - when oProv is null) and a colon.
            logFile.Write("{0} {1}: {2}",
                thread.get_CurrentThread().get_Name(),
                new Int32(AppDomain.GetCurrentThreadId()), sLogPrefix);
        }

        asLogLines = asLog;

        for (i = 0; i < asLogLines.length; i++)
        {
            sLog = asLogLines[i];

            // Each entry goes out through Write, not WriteLine, so any line breaks must already be
            // part of the passed text.
            logFile.Write(sLog);
        }

        logFile.Close();
    }

    static void static_inet() {
        m_bFileNameUnLoaded = true;

        // Default path used when the setting is absent or empty.
        m_sFileName = "c:" + File.separator + "Log" + File.separator + "VisionDA.log";
    }
}
