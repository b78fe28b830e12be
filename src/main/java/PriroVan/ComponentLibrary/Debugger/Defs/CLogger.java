/*
 * Static wrapper around one java.util.logging logger that writes to a file handler created at
 * class load. The logger is built on first use, and close detaches and closes that handler.
 */
package PriroVan.ComponentLibrary.Debugger.Defs;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class CLogger {
	private static Logger loggerInstance = null;
	
	private static FileHandler fileHandler = null;
	
	static {
		try {
			// %u becomes a unique number when the file is already locked; FileHandler writes XML
			// by default.
			fileHandler = new FileHandler("PriroVan.ComponentLibary.Log%u.xml");
		}
		catch (IOException ex) {
		}
	}
	
	private static Logger getLoggerInstance(){
		if (loggerInstance == null){
			loggerInstance = Logger.getLogger("PriroVan.ComponentLibrary");
			loggerInstance.addHandler(fileHandler);
			// Stops records from also reaching parent handlers such as the console.
			loggerInstance.setUseParentHandlers(false);
			
		}
		
		return loggerInstance;
	}
	
	public static void close(){
		getLoggerInstance().removeHandler(fileHandler);
		fileHandler.close();
	}
	
	private static void log(String message,Level level){
		getLoggerInstance().log(level,message);
	}
	
	public static void logSevere(String message){
    
	    // SEVERE messages also go to standard error, tagged with the calling thread's name.
	    System.err.println("SEVERE on " + Thread.currentThread().getName() + ": "  + message);
	    log(message,Level.SEVERE);
	}
	
	public static void logWarning(String message){
		log(message,Level.WARNING);
		
	}
	
	public static void logInfo(String message){
		log(message,Level.INFO);
	}
	
	public static void logConfig(String message){
		log(message,Level.CONFIG);
	}
}
