/*
 * Writes leveled trace lines to a dated log file per trace type in the trace temp folder. The
 * constructor derives the file name from a fixed prefix, a context taken from the key, and today's
 * date; deriving the context also stores it for the file header. The public write methods check
 * isListening, and most also check isLevelEnabled, both against the TracerSettings singleton for
 * this tracer's key. formatMessage then prefixes the level, module and submodule, and
 * writeLineFile appends the line, writing header lines first when the file is new.
 */
package PriroVan.bpm.util.trace;

import PriroVan.PAL.Util.BAFileUtil;
import PriroVan.PAL.Util.EProjectFolder;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.util.DateUtil;

import Vision.Trace.PriroVanTraces;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.logging.Level;

import system.Diagnostics.StackTrace;
import system.Diagnostics.TraceLevel;
import system.Diagnostics.TraceSwitch;

public class Tracer {

    private Logger log = LoggerFactory.getLogger(Tracer.class);
    /**
     * Prefix of every trace file name built by the constructor.
     */
    private String m_sPathFile = "BATrace_";
    private String context = "";
    private String pathFile = "";
    /**
     * Key this tracer was created with. It selects the setting in isListening and isLevelEnabled
     * and gives formatMessage its module and submodule.
     */
    private String m_eTraceType = "";
    /**
     * Twenty dashes appended to the module and submodule. It stands alone as the submodule when
     * the key has no underscore.
     */
    private String NoneTrace = "--------------------";

    /**
     * @return the pathFile
     */
    public String getPathFile() {
        return pathFile;
    }

    /**
     * @param pathFile the pathFile to set
     */
    public void setPathFile(String pathFile) {
        this.pathFile = pathFile;
    }

    /**
     * @return the m_sPathFile
     */
    public String getM_sPathFile() {
        return m_sPathFile;
    }

    /**
     * @return the context
     */
    public String getContext() {
        return context;
    }

    /**
     * @param context the context to set
     */
    public void setContext(String context) {
        this.context = context;
    }

    public Tracer() {
    }

    public Tracer(String sKey, Tracer oParent, TraceSwitch oSwitch) {
    	m_eTraceType = sKey;
        // getContext also stores the context for the header. For example the key
        // "Workflow_Assignment" gives "BATrace_Web_" plus the date as yyyyMMdd. A key such as
        // "Rules" maps to no context and gives "BATrace__" plus the date.
        String nameFile = this.getM_sPathFile() + this.getContext(sKey) + "_" + DateUtil.transformDateToString(Calendar.getInstance().getTime(),"yyyyMMdd"); 
        this.setPathFile(nameFile);        
    }

    /**
     * Obtiene el contexto de la consola, Scheduler o Web
     */
    public String getContext(String sKey) {

        String contexto = "";

        // An empty key leaves the context empty, and a null key throws. Scheduler and LDAP keys
        // map to "Scheduler", Workflow and Render keys to "Web", and any other key to "".
        if (!sKey.equals("")) {
            if (sKey.startsWith("Scheduler") || sKey.startsWith("LDAP")) {
                contexto = "Scheduler";
            } else if (sKey.startsWith("Workflow") || sKey.startsWith("Render")) {
                contexto = "Web";
            }
        }
        this.setContext(contexto);
        return contexto;
    }

    /**
     * A configured level enables the requested one and every more severe level, so a level set
     * to Verbose also enables Info and Error lines.
     */
    public boolean isLevelEnabled(TraceLevel eLevel) {
        // Without a settings instance nothing is enabled. Each key is checked only against its own
        // setting, and keys not listed here always return false.
        TracerSettings traceSetings = TracerSettings.getInstance();
        if (traceSetings != null) {
            if (m_eTraceType.equals(PriroVanTraces.Workflow.name()) && isAtLeast(traceSetings.getWorkflow(), eLevel)) {
                return true;
            } else if (m_eTraceType.equals(PriroVanTraces.Workflow_Assignment.name()) && isAtLeast(traceSetings.getWorkflow_Assignment(), eLevel)) {
                return true;
            } else if (m_eTraceType.equals(PriroVanTraces.Workflow_Interfaces.name()) && isAtLeast(traceSetings.getWorkflow_Interfaces(), eLevel)) {
                return true;
            } else if (m_eTraceType.equals(PriroVanTraces.Scheduler.name()) && isAtLeast(traceSetings.getScheduler(), eLevel)) {
                return true;
            } else if (m_eTraceType.equals(PriroVanTraces.LDAP.name()) && isAtLeast(traceSetings.getLDAP(), eLevel)) {
                return true;
            } else if (m_eTraceType.equals(PriroVanTraces.Render.name()) && isAtLeast(traceSetings.getRender(), eLevel)) {
                return true;
            } else if (m_eTraceType.equals(PriroVanTraces.Rules.name()) && isAtLeast(traceSetings.getRules(), eLevel)) {
                return true;
            } else if (m_eTraceType.equals(PriroVanTraces.Rules_Custom.name()) && isAtLeast(traceSetings.getRules_Custom(), eLevel)) {
                return true;
            }
        }
        return false;
    }

    /** The levels' values rise from Error (1) to Verbose (4), so a setting reaches every level up to its own. */
    private boolean isAtLeast(String sSetting, TraceLevel eLevel) {
        // The setting text is matched against each level's toString. Unmatched text, including
        // "Off", enables nothing. For example, with a setting of "Info", Error passes (1 <= 3) but
        // Verbose does not (4 > 3).
        for (TraceLevel eSetting : new TraceLevel[] {TraceLevel.Error, TraceLevel.Warning, TraceLevel.Info, TraceLevel.Verbose}) {
            if (eSetting.toString().equals(sSetting)) {
                return eLevel.value__ > 0 && eLevel.value__ <= eSetting.value__;
            }
        }
        return false;
    }

    public void traceInformation(String message) {
        // An Info line needs the tracer to be listening and Info to be enabled, so settings of
        // Error or Warning suppress it.
        if (isListening() && isLevelEnabled(TraceLevel.Info)) {
            writeLineFile(getPathFile(), formatMessage(message, TraceLevel.Info) , false);
        }
    }

    public void EndSession() {
    }

    public void writeLine(String message) {
    	if(isListening() && isLevelEnabled(TraceLevel.Info)){
    		writeLineFile(getPathFile(), formatMessage(message, TraceLevel.Info), false);
    	}
    }

    public void traceError(String sLog) {
        if (isListening() && isLevelEnabled(TraceLevel.Error)) {
            // The stack taken at this call is appended to the log text and written at Error level.
            StackTrace oStack = new StackTrace(true);
            writeLineFile(getPathFile(), formatMessage(sLog + ": " +  oStack.ToString(), TraceLevel.Error), false);
        }
    }

    public void Begin(String sMessage) {
        // Begin and End check only isListening, so their markers appear at every configured level
        // except Off, even Error.
        if (isListening()) {
            writeLineFile(getPathFile(), formatMessage("BEGIN:" + sMessage, TraceLevel.Info), false);
        }
    }

    public void End() {
        if (isListening()) {
            writeLineFile(getPathFile(), formatMessage("END", TraceLevel.Info), false);
        }
    }

    public void StartSession() {
    }

    /**
     * A tracer listens when its trace type is configured to any level other than Off.
     */
    public boolean isListening() {
        TracerSettings traceSetings = TracerSettings.getInstance();
        // Each key is compared only with its own setting; keys not listed here never listen.
        if (m_eTraceType.equals(PriroVanTraces.Workflow.name()) && !traceSetings.getWorkflow().equals("Off")) {
            return true;
        } else if (m_eTraceType.equals(PriroVanTraces.Workflow_Assignment.name()) && !traceSetings.getWorkflow_Assignment().equals("Off")) {
            return true;
        } else if (m_eTraceType.equals(PriroVanTraces.Workflow_Interfaces.name()) && !traceSetings.getWorkflow_Interfaces().equals("Off")) {
            return true;
        } else if (m_eTraceType.equals(PriroVanTraces.Scheduler.name()) && !traceSetings.getScheduler().equals("Off")) {
            return true;
        } else if (m_eTraceType.equals(PriroVanTraces.LDAP.name()) && !traceSetings.getLDAP().equals("Off")) {
            return true;
        } else if (m_eTraceType.equals(PriroVanTraces.Render.name()) && !traceSetings.getRender().equals("Off")) {
            return true;
        } else if (m_eTraceType.equals(PriroVanTraces.Rules.name()) && !traceSetings.getRules().equals("Off")) {
            return true;
        } else if (m_eTraceType.equals(PriroVanTraces.Rules_Custom.name()) && !traceSetings.getRules_Custom().equals("Off")) {
            return true;
        }

        return false;
    }

    public void writeLineFile(String sFileName, String sText, boolean error) {

        FileWriter fs = null;
        try {

            String path = BAFileUtil.getTempDirectory(EProjectFolder.Trace);
            String sFilePath = path + sFileName + ".log";

            File file = new File(sFilePath);

            // Si no existe el archivo lo crea
            if (!file.exists()) {
                // A newly created file gets the header lines before its first entry. An existing
                // file is only appended to.
                fs = new FileWriter(file, true);
                for (String encabezado : getHeader()) {
                    fs.append(encabezado + "\n");
                }

            } else {
                fs = new FileWriter(file, true);

            }
            // With error set, the text is written raw, with no timestamp, brackets or newline.
            // Otherwise it is timestamped and bracketed, and a null text is shown as "[null]".
            if (!error) {
                if ((sText != null)) {
                    fs.append(DateUtil.transformDateToString(Calendar.getInstance().getTime(),"yyyy-MM-dd hh:mm:ss.SSS") + ": [" + sText + "]" + "\n");
                } else {
                    fs.append(DateUtil.transformDateToString(Calendar.getInstance().getTime(),"yyyy-MM-dd hh:mm:ss.SSS") + ": [null]"+ "\n");
                }
            } else {
                fs.append(sText);
            }
        } catch (Exception ex) {
            // Failures are logged and never thrown, so tracing cannot break the caller.
            log.error(ex);
        } finally {
            if (fs != null) {
                //Vaciar cualquier dato pendiente en el buffer

                //Cerrar el archivo
                try {
                    fs.flush();
                    fs.close();
                } catch (IOException ex) {
                    log.error(ex);
                }
            }
        }
    }

    private String formatMessage(String msj, TraceLevel elevel) {
        String sModule = NoneTrace;
        String sSubModule = NoneTrace;
        // Only the first two underscore parts are used. For example "Workflow_Assignment" at Info
        // gives "INFO WORKFLOW" followed by the dashes, then " ASSIGNMENT" followed by the dashes,
        // then the message with no separator.
        String[] asEntry = m_eTraceType.split("_");

        if (asEntry.length > 1) {
            sModule = ((asEntry[0]) + sModule).toUpperCase();
            sSubModule = ((asEntry[1]) + sSubModule).toUpperCase();
        } else {
            sModule = (m_eTraceType + sModule).toUpperCase();
            sSubModule = (sSubModule).toUpperCase();
        }
        String mensaje = getFormattedLevel(elevel) + " " + sModule + " " + sSubModule + msj;
        return mensaje;
    }

    private String getFormattedLevel(TraceLevel eLevel) {

        // Any level not matched below, such as Off, is printed as "NONE".
        String _sLevelMessage = "NONE";

        if (eLevel == TraceLevel.Error) {
            _sLevelMessage = "ERROR";
        } else if (eLevel == TraceLevel.Info) {
            _sLevelMessage = "INFO";
        } else if (eLevel == TraceLevel.Verbose) {
            _sLevelMessage = "VERB";
        } else if (eLevel == TraceLevel.Warning) {
            _sLevelMessage = "WARN";
        }

        return _sLevelMessage;
    }

    public String getNameMachine() {

        String nameMahine = "";

        try {
            // If the host name cannot be resolved, the failure is logged through java.util.logging
            // and an empty name is returned.
            nameMahine = InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException ex) {
            java.util.logging.Logger.getLogger(Tracer.class.getName()).log(Level.SEVERE, null, ex);
        }

        return nameMahine;

    }

    private String[] getHeader() {
        // The context comes from the constructor's getContext call, so the header names the
        // Scheduler or Web context the key maps to.
        return new String[]{
                    "#Software: Prirovan " + getContext() + "",
                    "#Version: 10.0.0.2056",
                    "#OSVersion: " + System.getProperty("os.name") + "",
                    "#Machine: " + getNameMachine() + "",
                    "#Fields: date time session level module submodule message"
                };
    }
}
