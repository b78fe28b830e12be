/*
 * Builds a nested XML-like trace of timed steps and work-item events in one shared buffer and
 * persists it per case. Every static entry point fetches the one instance stored in the operation
 * cache under "ELOG"/"ELogInstance", so all calls within an operation append to the same buffer.
 * Start/StartEvent push a timestamp, and End/EndEvent pop it to emit a duration and closing tag,
 * so the calls must nest in order. End(tag, idCase) and the logSub/logExitSub methods write only
 * when the global cache holds a "TST" entry for the case id.
 */
package PriroVan.Log.Extended;

import PriroVan.Log.Extended.DA.ExtendedLogDA;

import java.util.ArrayList;
import java.util.Date;

public class ExtendedLog {
	/**
	 * Accumulated markup; it is never cleared here, so each write sends everything logged so far.
	 */
	private StringBuffer sb = new StringBuffer();
	/**
	 * Stack of start times, one per open Start or StartEvent; write needs it empty, meaning every
	 * opened tag has been closed.
	 */
	private ArrayList times = new ArrayList();
	/**
	 * Work-item ids of open events; the same id may appear more than once.
	 */
	private ArrayList workItemIds = new ArrayList();
	
	
	public static void Start(String tag, String content) {
		ExtendedLog elog = (ExtendedLog)PriroVan.Cache.CCacheManager.get_OperationCache().GetData("ELOG" ,"ELogInstance");
		if ( elog == null) {
			elog = new ExtendedLog();
			PriroVan.Cache.CCacheManager.get_OperationCache().Add("ELOG" ,"ELogInstance", elog);
		}
		elog.log(tag, content);
	}
	
	/**
	 * Unlike the other entry points, this does not create an instance, so with nothing cached it
	 * is a no-op.
	 */
	public static void End(String tag) {
		ExtendedLog elog = (ExtendedLog)PriroVan.Cache.CCacheManager.get_OperationCache().GetData("ELOG" ,"ELogInstance");
		if ( elog != null) {
			elog.log(tag);
		}
	}
	
	/**
	 * Closes the tag and then tries to persist the whole buffer for the case.
	 */
	public static void End(String tag, int idCase) throws LogExtendedException {
		ExtendedLog elog = (ExtendedLog)PriroVan.Cache.CCacheManager.get_OperationCache().GetData("ELOG" ,"ELogInstance");
		if ( elog == null) {
			elog = new ExtendedLog();
			PriroVan.Cache.CCacheManager.get_OperationCache().Add("ELOG" ,"ELogInstance", elog);
		}
		
		elog.log(tag);
		elog.write( idCase );			
	}
	
	public static void StartEvent(String tag, String attributes, String elements, int workItemId) {
		ExtendedLog elog = (ExtendedLog)PriroVan.Cache.CCacheManager.get_OperationCache().GetData("ELOG" ,"ELogInstance");
		if ( elog == null) {
			elog = new ExtendedLog();
			PriroVan.Cache.CCacheManager.get_OperationCache().Add("ELOG" ,"ELogInstance", elog);
		}
		// If this work item already has an open logItem, that one is closed first, so a repeated
		// start never leaves the earlier item unclosed.
		elog.log(tag, attributes, elements, new Integer(workItemId));
	}
	
	public static void EndEvent(String tag, int workItemId) {
		ExtendedLog elog = (ExtendedLog)PriroVan.Cache.CCacheManager.get_OperationCache().GetData("ELOG" ,"ELogInstance");
		if ( elog == null) {
			elog = new ExtendedLog();
			PriroVan.Cache.CCacheManager.get_OperationCache().Add("ELOG" ,"ELogInstance", elog);
		}
		elog.log(tag, new Integer(workItemId));
	}
	
	
	public static void logSub(int idCase) {
		ExtendedLog elog = (ExtendedLog)PriroVan.Cache.CCacheManager.get_OperationCache().GetData("ELOG" ,"ELogInstance");
		if ( elog == null) {
			elog = new ExtendedLog();
			PriroVan.Cache.CCacheManager.get_OperationCache().Add("ELOG" ,"ELogInstance", elog);
		}
		logSub(idCase, elog.sb.toString());
	}

	protected static void logSub(int idCase, String data)
	{
		if(PriroVan.Cache.CCacheManager.get_GlobalCache().GetData("TST", new Integer(idCase).toString() ) != null){
			ExtendedLogDA logDA = new ExtendedLogDA();
			// The buffer must contain this opening marker for the case; otherwise indexOf returns
			// -1 and substring throws.
			data = data.substring(data.indexOf("<createProcessInstance processId=\"" + idCase + "\""));
			logDA.addToExtendedLog(idCase, data);
		}
	}
	
	public static void logExitSub(int idCase) {
		ExtendedLog elog = (ExtendedLog)PriroVan.Cache.CCacheManager.get_OperationCache().GetData("ELOG" ,"ELogInstance");
		if ( elog == null) {
			elog = new ExtendedLog();
			PriroVan.Cache.CCacheManager.get_OperationCache().Add("ELOG" ,"ELogInstance", elog);
		}
		logExitSub(idCase, elog.sb.toString());
	}
	
	protected static void logExitSub(int idCase, String data)
	{
		if(PriroVan.Cache.CCacheManager.get_GlobalCache().GetData("TST", new Integer(idCase).toString() ) != null){
			ExtendedLogDA logDA = new ExtendedLogDA();
			data = data.substring(data.indexOf("<parentProcess processId=\"" + idCase + "\""));
			// Renames every parentProcess tag to doWorkItem, case-sensitively, before wrapping the
			// text in ProcessButton.
			data = replaceAll( data, "parentProcess", "doWorkItem", false );
			
			data = "<ProcessButton>" + data + "</ProcessButton>";
			logDA.addToExtendedLog(idCase, data	);
		}
	}
	
	
	/**
	 * Replaces each match of old with value; when insensitive, it searches a lowercased copy and
	 * edits both strings alike so their indexes stay aligned. Example: "<parentProcess a>" with
	 * index 1 becomes "<doWorkItem a>", and the next search starts at 12 and finds nothing.
	 */
	private static String replaceAll(String str, String old, String value, boolean insensitive) {
		String searchText = str;
		
		if (insensitive) {
			searchText = str.toLowerCase();
			old = old.toLowerCase();
		}
		
		for( int index, lastIndex = 0;(searchText.indexOf(old, lastIndex)) > -1;lastIndex =  ((str.substring(0, index) + value).length() + 1)){
			index = searchText.indexOf(old, lastIndex);
			
			if (index > 0) {
			    str = str.substring(0, index) + value +
						   str.substring(index + old.length(), str.length());
			    
			    searchText = searchText.substring(0, index) + value +
				   searchText.substring(index + old.length(), searchText.length());
			} else {
				// A match at index 0 has no prefix, so value goes straight in front of the
				// remainder.
				str = value + str.substring(index + old.length(), str.length());
				searchText = value + searchText.substring(index + old.length(), searchText.length());
			}
		}
	    return str;
	}	

	protected void log(String tag, String content) {
		times.add(new Date());
		sb.append("<" + tag + ">").append(content);
	}
	
	protected void log(String tag, String attributes, String elements, Integer workItem) {
		if ( this.existsWorkItem(workItem) ) {
			this.log("logItem");
		}
		
		this.times.add(new Date());
		this.workItemIds.add(workItem);
		
		sb.append("<logItem type=\"" + tag + "\" " + attributes + ">").append(elements);
	}
	
	protected void log(String tag) {
		// getDuration pops the latest start time, so each call here closes the most recently
		// opened tag.
		sb.append("\t<duration>" + this.getDuration() + "</duration>");
		sb.append("</" + tag + ">");
	}
	
	protected void log(String tag, Integer workItem) {
		if ( this.existsWorkItem(workItem) ) {
			this.log("logItem");
		}
	}
	
	protected void write( int idCase ) throws LogExtendedException {
		
		// Writes only for a nonzero case with no open timed tags and a "TST" marker; otherwise the
		// buffer is kept unwritten.
		if ( idCase != 0 && this.times.size() == 0 && PriroVan.Cache.CCacheManager.get_GlobalCache().GetData("TST", new Integer(idCase).toString() ) != null) {
			
			ExtendedLogDA logDA = new ExtendedLogDA() ;
			logDA.addToExtendedLog( idCase, sb.toString()) ;
			
			XPathLog.saveLog();
			
		}
	}
	
	private long getDuration() {
		
		long returnValue = 0;
		
		if( !times.isEmpty() ) {
			// Elapsed milliseconds since the most recent start; with no pending start the duration
			// is 0.
			returnValue =  new Date().getTime() - ((Date)this.times.remove(this.times.size() - 1)).getTime(); 
		}
		
		return returnValue;
	}
	
	private boolean existsWorkItem(Integer workItem) {
		
		if ( workItemIds.contains(workItem)) {
			// Removes only the last occurrence, matching the most recently opened event for that
			// id.
			this.workItemIds.remove(this.workItemIds.lastIndexOf(workItem));
			return true;
		} else {
			return false;
		}
	}
	
}
