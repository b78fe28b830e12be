/*
 * Writes details of a failed rule to a separate error file on the rules trace, but only when that
 * trace's Error level is enabled. logError builds a CRLF-separated report and hands it to the
 * tracer under a timestamped file name. The report holds the date, message, rule text, exception
 * description, and the current case, workitem, task, user and rule ids read from the operational
 * cache.
 */
package PriroVan.Util;

import PriroVan.Cache.PriroVanCache;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.CValidationException;
import PriroVan.bpm.util.DateUtil;
import PriroVan.bpm.util.trace.TraceManager;
import PriroVan.bpm.util.trace.Tracer;

import Vision.Trace.PriroVanTraces;

import java.util.Calendar;

import system.Diagnostics.TraceLevel;

/**
 * Log the rule errors.
 */
public class RulesTraceError {
	
	/**
	 * Set when the class loads, and getTraceRule fetches it again if it is null.
	 */
	private static Tracer ruleTraceError = TraceManager.getTrace(PriroVanTraces.Rules);
	
	private static synchronized Tracer getTraceRule(){
		
		if (ruleTraceError == null) {
			ruleTraceError = TraceManager.getTrace(PriroVanTraces.Rules);	
		}
		
		return ruleTraceError;
	}
	
	/**
	 * Logs the error of the rule to an error trace file, unless it is a validation error.
	 * 
	 * @param sRule Rule`s xml.
	 * @param err Runtime exception.
	 */
	public static void logError(String sRule,RuntimeException err){
		
		// Fills in a missing shared tracer through the synchronized getter before use.
		if (ruleTraceError == null) {
			ruleTraceError = getTraceRule();
		}
		
		if (ruleTraceError.isLevelEnabled(TraceLevel.Error)) {
			
			String sErrNumber = "";
			// String.valueOf turns a null exception message into the text null, so the prefix
			// check below cannot fail on null.
			String sErrMessage = String.valueOf(err.getMessage());
			String sFileName = DateUtil.transformDateToString(Calendar.getInstance().getTime(),"yyyyMMddhhmmssSSS") + ".Error";
			
			// This is a prefix match, not equality: any message beginning with the validation text
			// is skipped entirely.
			if (!sErrMessage.startsWith(CValidationException.get_ValidationExceptionMessage())) {
			    StringBuilder sErrorInfo = new StringBuilder();
			    sErrorInfo.append("Error Date:\r\n");
			    sErrorInfo.append(DateUtil.transformDateToString(Calendar.getInstance().getTime(),"yyyy-MM-dd hh:mm:ss"));
			    sErrorInfo.append("\r\n");
			    sErrorInfo.append("Error Message:\r\n");
			    sErrorInfo.append(sErrMessage);
			    sErrorInfo.append("\r\n");
			    sErrorInfo.append("Rule:\r\n");
			    sErrorInfo.append(sRule);
			    sErrorInfo.append("\r\n\r\n");
			    String errorDescription = CUtil.extractException(err);
			    sErrorInfo.append(errorDescription);
			    sErrorInfo.append(RulesTraceError.getAditionalInformation());
			    ruleTraceError.writeLineFile(sFileName,sErrorInfo.toString(),true);
			}
		}
  }
	
	/**
	 * Gets the case, workitem, task, user and rule ids stored in the operational cache.
	 * @return Message trace.
	 */
	public static String getAditionalInformation() {
		
		String sLogError = "";
		// Each id is converted by CUtil.nullToInt with 0 as fallback, and only these ints appear
		// in the returned text.
		int idCase		= CUtil.nullToInt(PriroVanCache.getInstance().getOperationalCacheData("CCID", "0"),0);
		int idWorkitem	= CUtil.nullToInt(PriroVanCache.getInstance().getOperationalCacheData("CWI", "CWI"), 0);
		int idTask 		= CUtil.nullToInt(PriroVanCache.getInstance().getOperationalCacheData("CTI", "CTI"), 0);
		int idUser 		= CUtil.nullToInt(PriroVanCache.getInstance().getOperationalCacheData("CUS", "CUS"), 0);
		int idRule 		= CUtil.nullToInt(PriroVanCache.getInstance().getOperationalCacheData("CRI", "CRI"), 0);
		
		sLogError = 
					"\r\n---------Aditional Information -----------\r\n" +
					"idCase = " + idCase + "\r\n" +
					"idWorkitem = " + idWorkitem + "\r\n" +
					"idTask = " + idTask + "\r\n" +
					"idUser = " + idUser + "\r\n" +
					"idRule = " + idRule;
		return sLogError;
	}
}
