package PriroVan.Util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.apache.log4j.Priority;

/**
 * Serializable wrapper around a log4j logger. Only the logger name goes into the stream, and the
 * logger is looked up again by that name when read back.
 */
public class Logger implements Serializable {
    
    /**
     * Transient because the log4j logger itself is not serialized. writeObject and readObject
     * carry its name instead.
     */
    private transient org.apache.log4j.Logger log;
    
    /**
     *
     * @param log org.apache.log4j.Logger
     */
    Logger(org.apache.log4j.Logger log) {
        this.log = log;
    }
    
    /**
     *
     * @return boolean
     */
    public boolean isDebugEnabled() {
        return log.isDebugEnabled();
    }
    
    /**
     *
     * @return boolean
     */
    public boolean isInfoEnabled() {
        return log.isInfoEnabled();
    }
    
    /**
     *
     * @param message Object
     */
    public void error(Object message) {
        log.error(message);
    }
    
    /**
     *
     * @param message Object
     * @param args Object
     */
    public void error(Object message,Object ... args) {

        // Only a String message is used as a format pattern. Any other object, including null, is
        // logged as is and the args are ignored. debug and info follow the same rule. A format
        // specifier without a matching argument makes String.format throw.
        if (message instanceof String)
            log.error(String.format((String)message, args));
        else
            error(message);
    }
    
    /**
     *
     * @param message Object
     */
    public void fatal(Object message) {
        log.fatal(message);
    }
    
    /**
     *
     * @param message Object
     */
    public void debug(Object message) {
        log.debug(message);
    }
    
    /**
     *
     * @param message Object
     * @param args Object
     */
    public void debug(Object message,Object ... args) {
    	
    	if (message instanceof String)
            log.debug(String.format((String)message, args));
        else
            debug(message);
    }
    
    /**
     *
     * @param message Object
     */
    public void info(Object message) {
        log.info(message);
    }
    
    /**
     *
     * @param message Object
     * @param args Object
     */
    public void info(Object message,Object ... args) {

        if (message instanceof String)
            log.info(String.format((String)message, args));
        else
            info(message);
    }
    
    /**
     *
     * @param level Priority
     * @return boolean
     */
    public boolean isEnabledFor(Priority level) {
        return log.isEnabledFor(level);
    }
    
    /**
     *
     * @param priority Priority
     * @param message Object
     */
    public void log(Priority priority,Object message) {
        log.log(priority,message);
    }
    
    /**
     *
     * @param message Object
     * @param t Throwable
     */
    public void error(Object message,Throwable t) {
        log.error(message,t);
    }
    
    /**
     *
     * @param message Object
     * @param t Throwable
     */
    public void fatal(Object message,Throwable t) {
        log.fatal(message,t);
    }
    
    /**
     *
     * @param message Object
     * @param t Throwable
     */
    public void debug(Object message,Throwable t) {
        log.debug(message,t);
    }
    
    /**
     *
     * @param message Object
     * @param t Throwable
     */
    public void info(Object message,Throwable t) {
        log.info(message,t);
    }
    
    /**
     *
     * @param priority Priority
     * @param message Object
     * @param t Throwable
     */
    public void log(Priority priority,Object message,Throwable t) {
        log.log(priority,message,t);
    }
    
    /**
     *
     * @param callerFQCN String
     * @param level Priority
     * @param message Object
     * @param t Throwable
     */
    public void log(String callerFQCN,Priority level,Object message,Throwable t) {
        log.log(callerFQCN,level,message,t);
    }
    
    /**
     *
     * @param methodName String
     */
    public void logParameters(String methodName){
        this.logParameters(methodName, new Object[] {});
    }
    
    /**
     *
     * @param methodName String
     * @param parameter Object
     */
    public void logParameters(String methodName, Object parameter){
        // Wrapping the argument in an array means an Object that is itself an array is logged as
        // one entry, not spread into several.
        this.logParameters(methodName, new Object[] {parameter});
    }
    
    /**
     *
     * @param methodName String
     * @param parameters Object
     */
    public void logParameters(String methodName, Object... parameters){
        
        // The text is built only when debug is enabled, so toString is never called on the
        // parameters otherwise. Example: logParameters("save", "a", null) logs "save.Parameters: "
        // followed by "\n[0]a" and "\n[1]null".
        if (this.isDebugEnabled()) {
            StringBuilder logInfo = new StringBuilder();
            logInfo.append(methodName);
            logInfo.append(".");
            logInfo.append("Parameters: ");
            
            // A null array logs only the header.
            if (parameters!=null)
                for(int i=0;i<parameters.length;i++){
                    
                    logInfo.append("\n");
                    logInfo.append("[");
                    logInfo.append(i);
                    logInfo.append("]");
                    
                    if (parameters[i] != null)
                        logInfo.append(parameters[i].toString());
                    else
                        logInfo.append("null");
                }
            
            log.debug(logInfo.toString());
        }
    }
    
    /**
     *
     * @param methodName String
     * @param ReturnValue Object
     */
    public void logReturnValue(String methodName, Object ReturnValue){
        
        if (this.isDebugEnabled()) {
            StringBuilder logInfo = new StringBuilder();
            logInfo.append(methodName);
            logInfo.append(".");
            logInfo.append("ReturnValue: ");
            
            if (ReturnValue!=null)
                logInfo.append(ReturnValue.toString());
            else
                logInfo.append("null");
            
            log.debug(logInfo.toString());
        }
    }
    
    /**
     *
     * @param os ObjectOutputStream
     * @throws IOException
     */
    private void writeObject(ObjectOutputStream os) throws IOException {
        // Writes only the logger name. readObject must read it back with readUTF in the same
        // order.
        os.writeUTF(log.getName());
    }
    
    /**
     *
     * @param is ObjectInputStream
     * @throws IOException
     */
    private void readObject(ObjectInputStream is) throws IOException {
        String className = is.readUTF();
        // Restores the transient logger from the stored name.
        log = org.apache.log4j.Logger.getLogger(className);        
     }
}
