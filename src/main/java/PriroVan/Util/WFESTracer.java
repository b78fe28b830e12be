/*
 * Collects WFES error messages for the current operation and writes them to a stand-alone trace.
 * getCurrentTracer keeps one instance in the operation cache under the SLOG group, creating it on
 * first use, so add calls made anywhere in that operation go to the same list. WriteToTrace writes
 * the case info and the messages between Begin and End.
 */
package PriroVan.Util;

import PriroVan.Cache.CCacheManager;
import PriroVan.EntityManager.CSOALogger;
import PriroVan.bpm.util.trace.TraceManager;
import PriroVan.bpm.util.trace.Tracer;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects WFES error messages and writes them to a stand-alone trace.
 *
 */
public class WFESTracer {

	private static String WFESTRACERCACHEKEY = "WFESErrorTracer";

	private String m_caseInfo = null;
	public String getCaseInfo() {
		return m_caseInfo;
	}
	public void setCaseInfo(String value) {
		this.m_caseInfo = value;
	}
	
	private List<String> m_messages = new ArrayList<String>();

	private boolean isSOA() {
		return (CSOALogger.getSOALogger().get_FlagSOA() == 1);
	}

	public void add(String message) {
		m_messages.add(message);
	}

	/**
	 * Messages stay in the list after writing, so a second call writes them again.
	 */
	public void WriteToTrace(){
		Tracer tracer = TraceManager.getStandAloneTrace(WFESTRACERCACHEKEY);
		tracer.Begin("ERROR LOG WFES TRACER");
		tracer.writeLine("CaseInfo:" + m_caseInfo);
		for (String message : m_messages)
			tracer.writeLine(message);
		tracer.End();
	}

	public static  WFESTracer getCurrentTracer() {
		return getCurrentTracer(null);
	}
	public static  WFESTracer getCurrentTracer(String caseInfo) {

		WFESTracer tracer = (WFESTracer)CCacheManager.get_OperationCache().GetData("SLOG", WFESTRACERCACHEKEY);
		if(tracer == null) {
			tracer = new WFESTracer();
			CCacheManager.get_OperationCache().Add("SLOG", WFESTRACERCACHEKEY, tracer);
		}

		// A null caseInfo keeps whatever value is already stored.
		if(caseInfo != null)
			tracer.setCaseInfo(caseInfo);

		return tracer;
	}

	public static void replaceCurrentTracer(WFESTracer tracer) {
	}
}
