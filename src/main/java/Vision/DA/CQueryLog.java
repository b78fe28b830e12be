/*
 * Records one SQL query execution for logging. The constructor takes a query id from a static
 * counter, stamps the start time and sets the remaining numeric fields to -1 until callers supply
 * them. SetQueryData and SetErrorData store text with single quotes doubled, and set_EndTime
 * derives the duration from the stored start time. GetNextId is the only code that advances the
 * shared counter, and it does so under a monitor on a static lock object, so ids are handed out
 * one at a time across threads.
 */
package Vision.DA;

import system.Convert;
import system.DateTime;
import system.Objectpeer;
import system.Threading.Monitor;
import system.TimeSpan;
import system.exception;
import system.string;

public class CQueryLog extends Objectpeer
{
    public static final String AN_iNET = "vision.da";
    /**
     * Assigned once in the constructor from GetNextId; there is no setter, so the id is fixed for
     * the life of the entry.
     */
    public int m_iIdQuery;
    public int get_IdQuery()
    {
        return m_iIdQuery;
    }

    /**
     * Stays -1 until set_IdTransaction is called, meaning the query is not tied to a transaction.
     */
    public int m_iIdTransaction;
    public int get_IdTransaction()
    {
        return m_iIdTransaction;
    }

    
    public void set_IdTransaction(int value)
    {
        
        m_iIdTransaction = value;
    }

    
    public String m_sSqlQuery;
    public String get_SqlQuery()
    {
        return m_sSqlQuery;
    }

    
    public String m_sSqlParams;
    public String get_SqlParams()
    {
        return m_sSqlParams;
    }

    
    public String m_sCallStack;
    public String get_CallStack()
    {
        return m_sCallStack;
    }

    
    /**
     * The constructor overwrites this with the current time; the getter returns a MemberwiseClone
     * rather than the field itself.
     */
    public DateTime m_dStartTime = new DateTime();
    public DateTime get_StartTime()
    {
        return (DateTime)m_dStartTime.MemberwiseClone();
    }

    public DateTime m_dEndTime = new DateTime();
    public DateTime get_EndTime()
    {
        return (DateTime)m_dEndTime.MemberwiseClone();
    }

    
    // Setting the end time also recomputes the duration in milliseconds
    public void set_EndTime(DateTime value)
    {
        TimeSpan oDummyTS = new TimeSpan();
        m_dEndTime = (DateTime)value.MemberwiseClone();
        oDummyTS = (TimeSpan)DateTime.op_Subtraction_TimeSpan(m_dEndTime, m_dStartTime).MemberwiseClone();
        // The end time minus the start time, in milliseconds; for example a start at 10:00:00.000
        // and an end at 10:00:01.250 give 1250. An end earlier than the start gives a negative
        // value.
        m_iDuration = Convert.ToInt32(oDummyTS.get_TotalMilliseconds());
    }

    /**
     * Remains -1 until set_EndTime computes it.
     */
    public int m_iDuration;
    public int get_Duration()
    {
        return m_iDuration;
    }

    
    public int m_iNumRows;
    public int get_NumRows()
    {
        return m_iNumRows;
    }

    public CResultSetSize m_oResultSetSize;
    public CResultSetSize get_ResultSetSize()
    {
        return m_oResultSetSize;
    }

    
    /**
     * -1 until the caller stores a value through set_DurationBetweenQrysInTran.
     */
    public int m_iDurationBetweenQrysInTran;
    public int get_DurationBetweenQrysInTran()
    {
        return m_iDurationBetweenQrysInTran;
    }

    
    public void set_DurationBetweenQrysInTran(int value)
    {
        
        m_iDurationBetweenQrysInTran = value;
    }

    
    public boolean m_bHasError;
    public boolean get_HasError()
    {
        return m_bHasError;
    }

    
    public String m_sErrorText;
    public String get_ErrorText()
    {
        return m_sErrorText;
    }

    
    /**
     * Next id to hand out, starting at 1 from static_inet and read and advanced only inside
     * GetNextId.
     */
    public static int m_iNextId;
    public static String m_sNextIdLockObj;
    
    /**
     * The -1 sentinels and the DateTime.MinValue end time mark values that are not known yet; the
     * duration measures from object creation, not from when the query is sent.
     */
    public CQueryLog()
    {
        m_iIdTransaction = -1;
        m_iDuration = -1;
        m_iNumRows = -1;
        m_oResultSetSize = null;
        m_iDurationBetweenQrysInTran = -1;
        m_bHasError = false;
        m_sErrorText = null;
        m_iIdQuery = GetNextId();
        m_dStartTime = (DateTime)DateTime.get_Now().MemberwiseClone();
        m_dEndTime = (DateTime)DateTime.MinValue.MemberwiseClone();
    }

    // Single quotes are doubled so the values can be embedded in SQL literals
    public void SetQueryData(String sSqlQuery, String sSqlParams, String sCallStack, int iNumRows, CResultSetSize oResultSetSize)
    {
        Object oDummySql = null;
        
        m_sSqlQuery = string.Replace(sSqlQuery, "'", "''");
        // Only the parameters are checked for null; the query text and call stack go straight to
        // string.Replace.
        if(sSqlParams == null)
        {
            oDummySql = null;
        }
        else
        {
            oDummySql = string.Replace(sSqlParams, "'", "''");
        }
        
        m_sSqlParams = (String)oDummySql;
        m_sCallStack = string.Replace(sCallStack, "'", "''");
        m_iNumRows = iNumRows;
        m_oResultSetSize = oResultSetSize;
    }

    public void SetErrorData(exception oException)
    {
        m_bHasError = true;
        // The message is escaped the same way as the query data, so it can be embedded in a SQL
        // literal too.
        m_sErrorText = string.Replace(oException.get_Message(), "'", "''");
    }

    /**
     * Returns the current counter value and increments it inside one locked section, so concurrent
     * callers get distinct ids: 1, then 2, then 3.
     */
    public static int GetNextId()
    {
        int _iResp = 0;
        int result = 0;
        String _sNextIdLockObj_CopyToLock = "";
        
        // Copying the lock object to a local first makes Enter and Exit run on the same object.
        _sNextIdLockObj_CopyToLock = m_sNextIdLockObj;
        Monitor.Enter(_sNextIdLockObj_CopyToLock);
        try
        {
            _iResp = m_iNextId;
            
            m_iNextId++;
        }
        finally
        {
            Monitor.Exit(_sNextIdLockObj_CopyToLock);
        }
        result = _iResp;
        
        return result;
    }

    
    /**
     * Run by the static initializer, so the counter and lock object are set before any instance is
     * built.
     */
    static void static_inet()
    {
        m_iNextId = 1;
        
        m_sNextIdLockObj = "";
    }

    static {
        static_inet();
    }
}
