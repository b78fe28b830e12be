/*
 * Sends LDAP log messages to a tracer that is fetched once and cached in a static field, writing
 * each message only when the tracer has the matching level enabled. The indented variant prefixes
 * one tab per indent level.
 */
package PriroVan.bpm.baas.ldap;

import PriroVan.bpm.util.trace.TraceManager;
import PriroVan.bpm.util.trace.Tracer;

import Vision.Trace.PriroVanTraces;

import system.Diagnostics.TraceLevel;

public class CLDAPLogger
{
    private static Tracer oTraceLDAP = null;

    /**
     * Looks up the tracer on first use and stores it in the shared static field; synchronized so
     * that first lookup runs under the class lock.
     */
    private static synchronized Tracer getTraceLDAP()
    {
        if (oTraceLDAP == null)
            oTraceLDAP = TraceManager.getTrace(Vision.Trace.PriroVanTraces.LDAP);
        return oTraceLDAP;
    }
    public static void setLDAPLogInfo(String sLog)
    {
    	if (oTraceLDAP == null)
 		   oTraceLDAP = getTraceLDAP();
       if (oTraceLDAP.isLevelEnabled(TraceLevel.Info))
       {
           oTraceLDAP.traceInformation(sLog);

       }
    }
    
    public static void setLDAPLogInfoIdent(String sLog, int iNumberSpaces)
    {
    	if (oTraceLDAP == null)
 		   oTraceLDAP = getTraceLDAP();
       if (oTraceLDAP.isLevelEnabled(TraceLevel.Info))
       {
           oTraceLDAP.traceInformation(getTabString(iNumberSpaces)+sLog);
       }
    }
  
    /**
     * Returns indentLevel tab characters, so 3 gives three tabs; zero or a negative level gives an
     * empty string.
     */
    private static String  getTabString(int indentLevel){
    	if(indentLevel <= 0){
    		return "";	
    	}else{
    	char[] cResult = new char[indentLevel];
    	for (int i = 0; i < indentLevel; i++) {
    		cResult[i] = '\t';
    	}

    	return new String(cResult);
    	}
    }
    
     public static void setLDAPLogError(String sLog)
    {    	
    	if (oTraceLDAP == null)
    		   oTraceLDAP = getTraceLDAP();
       if (oTraceLDAP.isLevelEnabled(TraceLevel.Error))
       {
           oTraceLDAP.traceError(sLog);

       }
    }
}
