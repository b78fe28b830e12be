/*
 * Writes SOA interface activity to disk in two ways. CSV rows built from SOALogParameter objects
 * are appended to a size-capped log file in the SOA temp directory. Full request, response and
 * SOAP message texts go to separate timestamped .txt trace files, but only while any interface
 * trace setting is not Off. One lazily created instance is shared; building it writes the header
 * row, and getCSVLogPath moves to a new numbered file once the current one passes 1 MB.
 */
package PriroVan.bpm.soa.logger;

import PriroVan.PAL.Util.BAFileUtil;
import PriroVan.PAL.Util.EProjectFolder;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CWorkItem;
import PriroVan.bpm.util.trace.TracerSettings;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SOALogger {
	/**
	 * Limit in bytes, checked against the current file's length before every CSV write.
	 */
	private final int MAX_FILE = 1048576; // = 1024 * 1024 = 1MB;
	private final String FILENAME = "log";
	private final String FILE_EXTENSION = ".csv";
	/**
	 * Holds the full path of the current CSV file, not a directory, and is null until the first
	 * write.
	 */
	private String logDir;
	private static SOALogger soaErrorLogger;
	private final String COLUMN_HEADERS = "DateTime;ErrorDescription;idCase;Task_Name;URL;Method_Name;InterfaceTime(MM:ss:mmm);Duration(Seconds)";
	/**
	 * Suffix for the next rollover file, giving log.csv, then log_1.csv, log_2.csv and so on.
	 */
	private int index = 1;
	private TracerSettings traceSetings = TracerSettings.getInstance();

	private static final Logger log = LoggerFactory
			.getLogger(SOALogger.class);

	/**
	 * @return the instance of the SOA logger
	 */
	public static SOALogger getInstance() {
		if (soaErrorLogger == null)
			soaErrorLogger = new SOALogger();
		return soaErrorLogger;
	}

	/**
	 * Private constructor
	 */
	private SOALogger() {
		// The header is appended to whatever file getCSVLogPath picks, so after a restart it can
		// land in the middle of an existing file still under the limit.
		initLogFile();
	}

	/**
	 * Creates the column headers in the log file
	 */
	private void initLogFile() {
		this.writeFile(COLUMN_HEADERS);
	}

	/**
	 * Adds one new entry to the current log file
	 * 
	 * @param entry
	 *            to append in the log file
	 */
	public void writeSOAlog(SOALogParameter entry) {
		this.writeFile(entry.toString());
	}

	/**
	 * Appends a new message in the end of the file
	 * 
	 * @param entry
	 *            the message to write in the file
	 */
	private void writeFile(String entry) {
		// The path is resolved again on every write, so a rollover takes effect on the first write
		// after the file passes the limit.
		try {
			FileWriter writer;

			// Open the log file in append mode
			writer = new FileWriter(getCSVLogPath(), true);

			// append the new entry and finish with a line separator
			writer.append(entry.toString());
			writer.append('\n');

			writer.flush();
			writer.close();
		} catch (Exception e) {
			// Any failure, such as a missing directory, is logged and rethrown unchecked, so it
			// reaches callers of writeSOAlog; from the constructor it escapes getInstance and
			// leaves the instance null.
			log.error(e.getMessage(), e);
			throw new PriroVanRuntimeException("Can not write in log file: "
					+ e.getMessage(), e);
		}
	}

	/**
	 * @return the path of the log
	 */
	public String getCSVLogPath() {

		if (logDir == null) {
			logDir = BAFileUtil.getTempDirectory(EProjectFolder.SOA)
					+ File.separator + FILENAME + FILE_EXTENSION;
		}

		// The recursion repeats the size check on each new name, skipping numbered files already
		// over the limit: if log.csv and log_1.csv are both full, the result is log_2.csv and
		// index is left at 3.
		if (isLogMaxSize()) {
			logDir = BAFileUtil.getTempDirectory(EProjectFolder.SOA)
					+ File.separator + FILENAME + "_" + index + FILE_EXTENSION;
			index++;
			return getCSVLogPath();
		}
		return logDir;
	}
	
	/**
	 * Puts trace files in the same SOA temp directory as the CSV log.
	 */
	public String getLogTracesPath(String prefix) {

		String tracePath = BAFileUtil.getTempDirectory(EProjectFolder.SOA)
				+ File.separator + prefix;
		return tracePath;
	}
	
	/**
	 * The file name joins case id, work item id, prefix and time: case 7, item 12 and prefix
	 * RequestSOAPMessage give 7_12_RequestSOAPMessage, then the date stamp and .txt. Without a
	 * work item, only an underscore precedes the prefix.
	 */
	public void trace(CWorkItem workItem, String sFilePrefix,String sText)
	{
		Date now=new Date();
		String strDate="";
		Object idwi=null;
		Integer idCase=null;
		
		if(workItem!=null)
		{
			idwi=workItem.get_Id();
			// Needs a work item to have a process; a null process throws here before any file is
			// written.
			idCase=workItem.get_Process().get_Id();
		}
		if(idCase!=null)
		{
			sFilePrefix=idwi!=null ? idCase.toString() +"_" + idwi.toString()+"_" +sFilePrefix : idCase.toString()+"_" +sFilePrefix;
		}
		else
		{
			sFilePrefix=idwi!=null ? idwi.toString()+"_" +sFilePrefix : "_" +sFilePrefix;
		}
		
		try {
			// k gives the hour as 1 to 24, and the minute, second and millisecond fields are
			// unpadded with no separators between them.
			Format formatter = new SimpleDateFormat("yyyy_MM_dd_kmsS");
			strDate = formatter.format(now);
			File file=new File(this.getLogTracesPath(sFilePrefix+strDate+".txt"));
			// Opened without append, so an existing file with the same name is replaced.
			FileOutputStream fos=new FileOutputStream(file); 
			OutputStreamWriter osw =	new OutputStreamWriter(fos);
			BufferedWriter bos=new BufferedWriter(osw);
			bos.write(sText);
			
			// Closing the BufferedWriter flushes it and also closes the wrapped writer and stream.
			bos.close();
			osw.close();
			
			
		} catch (IOException e2) {
			// trace failures are ignored
		}
		
		
	}

	/**
	 * @return true when the log file is greater that the max file size
	 */
	private boolean isLogMaxSize() {
		// A file that does not exist has length 0, so a new path never counts as full.
		File file = new File(logDir);
		if (file.length() > MAX_FILE)
			return true;
		return false;
	}

	public void logResponse(Object[] resultList, CWorkItem workItem,
			String responseType) {

		// Only the first element of resultList is traced, and only when it is non-null; an empty
		// array throws here.
		if (isSOATraceON() && resultList != null && resultList[0] != null) {

			String trace = resultList[0] != null ? resultList[0].toString(): "null";
			this.trace(workItem,responseType, trace);
		}

	}

	public void logRequest(String requestLogParameters, CWorkItem workItem,
			String requestType) {
		if (isSOATraceON()) {
			this.trace(workItem,requestType, requestLogParameters);
		}
	}

	public void logSOAPMessage(String soapMessage, String messageType) {

		if (isSOATraceON() ) {
			this.trace(null,messageType, soapMessage);
		}
	}
	
	public void logSOAPMessage(String soapMessage, String messageType,CWorkItem workItem) {
		
		if (isSOATraceON()) {
			this.trace(workItem,messageType, soapMessage);
		}
	}
	
	/**
	 * Tracing is on when any of the seven interface settings differs from the exact,
	 * case-sensitive string Off.
	 */
	public boolean isSOATraceON(){
		
		return   (!(traceSetings.getInterfaces()).equals("Off") 
				 ||!(traceSetings.getInterfaces_Request()).equals("Off")
				 ||!(traceSetings.getInterfaces_RequestTransformed()).equals("Off")
				 ||!(traceSetings.getInterfaces_Response()).equals("Off")
				 ||!(traceSetings.getInterfaces_ResponseTransformed()).equals("Off")
				  || !(traceSetings.getInterfaces_Soap_Request()).equals("Off")
				  || !(traceSetings.getInterfaces_Soap_Response()).equals("Off"));
	}
}
