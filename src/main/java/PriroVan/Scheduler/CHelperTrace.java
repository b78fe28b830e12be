package PriroVan.Scheduler;

import PriroVan.bpm.util.trace.TraceManager;
import PriroVan.bpm.util.trace.Tracer;

import Vision.Trace.PriroVanTraces;

import system.Diagnostics.TraceLevel;

/**
 * Holds one shared Scheduler tracer for the whole process; every method below fetches it on first
 * use.
 */
public class CHelperTrace 
{
	private static Tracer oTraceSheduler = null;
	
	  /**
     * Gets the trace sheduler.
     *
     */
	private synchronized static Tracer getTraceSheduler()
	{
		// The tracer is fetched only once and then reused by all later calls.
		if(oTraceSheduler==null)
		{
			oTraceSheduler=TraceManager.getTrace(PriroVanTraces.Scheduler);
		}
		return oTraceSheduler;
	}
	
	  /**
     * Sets the scheduler log info.
     *
     * @param sLog the s log
     */
	public static void setSchedulerLogInfo(String sLog)
	{
		if(oTraceSheduler==null)
		{
			oTraceSheduler=getTraceSheduler();
		}
		// The message is written only when the Info level is enabled for the Scheduler trace.
		if(oTraceSheduler.isLevelEnabled(TraceLevel.Info))
		{
			oTraceSheduler.traceInformation(sLog);
		}
	}
	
	  /**
     * Sets the scheduler log error.
     *
     * @param sLog the s log
     */
	public static void setSchedulerLogError(String sLog)
	{
		if(oTraceSheduler==null)
		{
			oTraceSheduler=getTraceSheduler();
		}
		if(oTraceSheduler.isLevelEnabled(TraceLevel.Error))
		{
			oTraceSheduler.traceError(sLog);
		}
	}
	
	  /**
     * Sets the begin.
     *
     * @param sMessage the s message
     */
	public static void setBegin(String sMessage)
	{
		if(oTraceSheduler==null)
		{
			oTraceSheduler=getTraceSheduler();
		}
		// Begin is gated on the Info level, the same level used for informational messages.
		if(oTraceSheduler.isLevelEnabled(TraceLevel.Info))
		{
			oTraceSheduler.Begin(sMessage);
		}
	}
	
	  /**
     * Sets the end.
     *
     */
	public static void setEnd()
	{
		if(oTraceSheduler==null)
		{
			oTraceSheduler=getTraceSheduler();
		}
		oTraceSheduler.End();
	}
}
