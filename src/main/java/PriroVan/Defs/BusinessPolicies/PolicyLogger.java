/*
 * Collects the trace of one policy run for one case and writes it out as a single message. start()
 * and end() stamp times, and addEvent() stores lines prefixed by one tab per indentation level.
 * startChrono and endChrono add elapsed time per key into htChronos, while htCurrentTimers holds
 * each key's latest start. createFileLog() writes the times, events and a chrono summary as one
 * info-level message in its own trace session. Only the two-argument constructor creates the event
 * list and both tables, so event and chrono calls need an instance built that way.
 */
package PriroVan.Defs.BusinessPolicies;

import Vision.Trace.TraceManager;
import Vision.Trace.TraceType;
import Vision.Trace.Tracer;

import prirovan.utils.SysInfo;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.DateTime;
import system.Diagnostics.TraceLevel;
import system.Int32;
import system.Objectpeer;
import system.TimeSpan;
import system.environment;
import system.exception;
import system.string;

public class PolicyLogger extends Objectpeer
{

    public PolicyLogger(String _sPolicyName, int _idCase)
    {
        startTime = new DateTime();
        endTime = new DateTime();
        indentLevel = 0;
        htChronos = new hashtable();
        htCurrentTimers = new hashtable();
        policyName = _sPolicyName;
        idCase = _idCase;
        events = new arrayList();
    }

    /**
     * Only the timestamps are set here, so events, htChronos and htCurrentTimers stay null.
     */
    public PolicyLogger()
    {
        startTime = new DateTime();
        endTime = new DateTime();
    }

    public void start()
    {
        startTime = (DateTime)DateTime.get_Now().MemberwiseClone();
    }

    public void end()
    {
        endTime = (DateTime)DateTime.get_Now().MemberwiseClone();
    }

    /**
     * The first call for a key seeds a zero total. Each call, even while the key is already
     * running, moves its start to now.
     */
    public void startChrono(String key)
    {
        if(!htChronos.Contains(key))
            htChronos.Add(key, new TimeSpan(0, 0, 0, 0, 0));
        if(!htCurrentTimers.Contains(key))
            htCurrentTimers.Add(key, DateTime.get_Now());
        else
            htCurrentTimers.set_Item(key, DateTime.get_Now());
    }

    /**
     * Returns only the time since the key's latest start and adds it to the key's total, leaving
     * the start in place. For example, starting at 0 s and ending at 2 s returns 2 s (total 2 s),
     * and starting at 5 s and ending at 6 s returns 1 s (total 3 s). Ending twice without a new
     * start measures from the same start both times, so the overlap is counted twice in the total.
     * A key never started throws.
     */
    public TimeSpan endChrono(String key)
    {
        DateTime dtOld = null;
        TimeSpan span = null;
        TimeSpan acumSpan = null;
        TimeSpan result = null;
        if(htChronos.Contains(key) && htCurrentTimers.Contains(key))
        {
            dtOld = (DateTime)((DateTime)SysInfo.unbox("System.DateTime", htCurrentTimers.get_Item(key))).MemberwiseClone();
            span = (TimeSpan)DateTime.op_Subtraction_TimeSpan(DateTime.get_Now(), (DateTime)dtOld.MemberwiseClone()).MemberwiseClone();
            acumSpan = (TimeSpan)((TimeSpan)SysInfo.unbox("System.TimeSpan", htChronos.get_Item(key))).MemberwiseClone();
            htChronos.set_Item(key, TimeSpan.op_Addition_TimeSpan((TimeSpan)acumSpan.MemberwiseClone(), (TimeSpan)span.MemberwiseClone()));
            result = (TimeSpan)span.MemberwiseClone();
        } else
        {
            throw new exception(string.Concat("No Chrono registered with key ", key));
        }
        return result;
    }

    public void addIndentation()
    {
        indentLevel++;
    }

    public void removeIndentation()
    {
        // There is no lower bound, so the level can go negative, and getTabString then adds no
        // tabs until it climbs back above zero.
        indentLevel--;
    }

    public void resetIndentation()
    {
        indentLevel = 0;
    }

    public void addEvent(String sEvent)
    {
        events.Add(string.Concat(getTabString(), sEvent));
    }

    public void createFileLog(boolean _bSuceeded)
    {
    }

    /**
     * RuntimeExceptions raised while writing are caught and dropped, so they never reach the
     * caller.
     */
    public void createFileLog()
    {
        try
        {
        	m_oPolicyTrace = TraceManager.GetTrace(TraceType.Policy);
        	
            // Nothing is written unless the policy trace logs at info level
            if(!m_oPolicyTrace.IsLevelEnabled(TraceLevel.Info))
                return;
            
            // The session name has the form Policy.<policyName>.<idCase>.<stamp>.
            m_oPolicyTrace.StartSession("Policy." + policyName + "." + idCase + "." + getDateTimeStamp());
            StringBuilder _sbPolicyMessage = new StringBuilder();
            _sbPolicyMessage.append((new StringBuilder("Start Time --> ")).append(startTime).append(environment.get_NewLine()).toString());
            String _sEvents = string.Join(environment.get_NewLine(), (String[])events.ToArray());
            if(_sEvents != null && _sEvents.length() > 0)
                _sbPolicyMessage.append(_sEvents);
            _sbPolicyMessage.append((new StringBuilder(String.valueOf(environment.get_NewLine()))).append("End Time --> ").append(endTime).toString());
            StringBuilder _sChronos = new StringBuilder("Chrono Summary");
            IEnumerator enumerator = htChronos.get_Keys_IDictionary().GetEnumerator_IEnumerable();
            while(enumerator.MoveNext_IEnumerator()) 
            {
                Object key = enumerator.get_Current_IEnumerator();
                TimeSpan span = (TimeSpan)htChronos.get_Item(key);
                Object aobj[] = new Object[5];
                aobj[0] = key;
                aobj[1] = span.get_Minutes();
                aobj[2] = span.get_Seconds();
                aobj[3] = span.get_Milliseconds();
                aobj[4] = span.get_TotalMilliseconds();
                // The line shows the minutes, seconds and milliseconds components, then the total
                // in milliseconds. Whole hours are left out of the minutes, so a 1 h 2 min span
                // shows 2 while the total stays exact.
                _sChronos.append(environment.get_NewLine() + string.Format("Chrono {0} : {1}:{2}.{3} - {4}", aobj));
            }
            // The summary is added only when at least one chrono line follows the header.
            if(_sChronos.length() > "Chrono Summary".length())
                _sbPolicyMessage.append((new StringBuilder(String.valueOf(environment.get_NewLine()))).append(_sChronos.toString()).toString());
            m_oPolicyTrace.TraceInformation(_sbPolicyMessage.toString());
            m_oPolicyTrace.EndSession();
        }
        catch(RuntimeException runtimeexception) { }
    }

    /**
     * Year, month, day, hour, minute, second and millisecond are joined with no padding or
     * separators, so different times can give the same text. For example, month 1 day 12 and month
     * 11 day 2 both give 112 after the year.
     */
    public String getDateTimeStamp()
    {
        Object aobj[];
        aobj = null;
        DateTime now = (DateTime)DateTime.get_Now().MemberwiseClone();
        aobj = new Object[8];
        aobj[0] = "";
        aobj[1] = new Int32(now.get_Year());
        aobj[2] = new Int32(now.get_Month());
        aobj[3] = new Int32(now.get_Day());
        aobj[4] = new Int32(now.get_Hour());
        aobj[5] = new Int32(now.get_Minute());
        aobj[6] = new Int32(now.get_Second());
        aobj[7] = new Int32(now.get_Millisecond());
        return string.Concat(aobj);
    }

    /**
     * For example, indentLevel 2 yields two tab characters, and zero or a negative level yields an
     * empty string.
     */
    public String getTabString()
    {
        char ccResult[] = null;
        int i = 0;
        String sResult = "";
        if(indentLevel <= 0)
        {
            sResult = "";
        } else
        {
            ccResult = new char[indentLevel];
            for(i = 0; i < indentLevel; i++)
                ccResult[i] = '\t';

            sResult = (new string(ccResult)).value;
        }
        return sResult;
    }

    private static final String AN_iNET = "prirovan.defs";

    private Tracer m_oPolicyTrace;

    private int idCase;
    private DateTime startTime;
    private DateTime endTime;
    private String policyName;
    private arrayList events;
    private int indentLevel;
    private hashtable htChronos;
    private hashtable htCurrentTimers;

}
