package Vision.DA;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.DateTime;
import system.IDisposable;
import system.Objectpeer;
import system.Threading.Monitor;
import system.TimeSpan;

/** 
 *  
 * Description: This class represents an instance of a transaction in DB.
 *              Contains information about the start and end time of the transaction.
 *                 information about the duration in milliseconds of this transaction. 
 *                 the transaction contains a list of querys that is executed during 
 *                 the time lapsed in the transaction.
 *                 If the transaction finished with a rollback or commit.
 * */
public class CTransactionLog extends Objectpeer implements IDisposable {
	
	/** To signalize this class as part of ROOT.vision.da. */
	public final static String AN_iNET = "vision.da";
	
	/** Id to identify the transaction in the log file. This ID is sequential*/
	public int m_iIdTransaction;
	
	/** Time when the transaction begins*/
	public DateTime m_dStartTime = new DateTime();
	
	/** Time when the transaction ends*/
	public DateTime m_dEndTime = new DateTime();
	
	/** Time used from the start to the end of the transaction in MS*/
	public int m_iDuration = -1;
	
	/** Indicates if the transaction Ends with RollBack--> true, commit--> false*/
	public boolean m_bEndWithRollback = false;
	
	/** List of the querys that are executed during the lapse between start and end of the transaction. */
	public arrayList m_olTransactionQueries = new arrayList();

	/** Next sequential transaction id*/
	public static int m_iNextId;
	
	public static String m_sNextIdLockObj;
	
	static {
		static_inet();
	}

	@Override
	public void Dispose_IDisposable() {
		Dispose();
	}

	/** Getter for m_iIdTransaction. */
	
	public int get_IdTransaction() {
		return m_iIdTransaction;
	}

	/** Getter for m_dStartTime. */
	
	public DateTime get_StartTime() {
		return (DateTime) m_dStartTime.MemberwiseClone();
	}

	/** Getter for m_dEndTime. */
	
	public DateTime get_EndTime() {
		return  (DateTime) m_dEndTime.MemberwiseClone();
	}


	/// <summary> Setter for datetime that has been end this transaction.                                     <br></br>
	///           Also update the value of the propery duration (amount of time spent on this transaction).
	/// </summary>
	public void set_EndTime(DateTime value) {
		TimeSpan span = new TimeSpan();
		
		m_dEndTime =  (DateTime) value.MemberwiseClone();
		// The duration is measured from the start time set in the constructor. The value passed in
		// should not be earlier than that start, or the duration becomes negative.
		span = (TimeSpan) DateTime.op_Subtraction_TimeSpan(m_dEndTime, m_dStartTime).MemberwiseClone();
		// Convert.ToInt32 rounds the fractional milliseconds and throws if the span does not fit
		// in an int.
		m_iDuration = Convert.ToInt32(span.get_TotalMilliseconds());
	}


	/** Getter for duration. */
	
	public int get_Duration() {
		return m_iDuration;
	}


	/** Getter for m_olTransactionQueries. */
	
	public arrayList get_TransactionQueries() {
		return m_olTransactionQueries;
	}


	/** Getter for m_bEndWithRollback. */
	
	public boolean get_EndWithRollback() {
		return m_bEndWithRollback;
	}

	/** Setter for m_bEndWithRollback. */
	
	public void set_EndWithRollback(boolean value) {
		
		m_bEndWithRollback = value;
	}


	/**
	 * This property is used for retrieve the amount of time wasted in executing the transaction queries to the database.     <br></br>
	 * At this time is retrieving for each query its time to execute and adding together all times lapsed in each query.    <br></br>
	 *    
	 */

	public int get_DurationDB() {
		int _iResp = 0;
		CQueryLog _oQueryLog = null;
		IEnumerator enumerator = null;
		IDisposable disposable = null;
		
		_iResp = 0;
		enumerator = m_olTransactionQueries.GetEnumerator();
		try {
			while ( (enumerator.MoveNext_IEnumerator()) ) {
				_oQueryLog = (CQueryLog) enumerator.get_Current_IEnumerator();
				// Only positive durations are added, so unset or negative durations such as -1 do
				// not reduce the total.
				if (_oQueryLog.get_Duration() > 0) {
					_iResp = _iResp + _oQueryLog.get_Duration();		
				}
			}
		} finally {
			disposable = (IDisposable) ((enumerator instanceof IDisposable) ? enumerator : null);
			if (disposable != null) {
				disposable.Dispose_IDisposable();
			}
		}
		return _iResp;
	}


	/** Adds together the positive times lapsed between consecutive queries of the transaction. */

	public int get_DurationApp() {
		int _iResp = 0;
		CQueryLog _oQueryLog = null;
		IEnumerator enumerator = null;
		IDisposable disposable = null;
		
		_iResp = 0;
		enumerator = m_olTransactionQueries.GetEnumerator();
		try {
			while ( (enumerator.MoveNext_IEnumerator()) ) {
				_oQueryLog = (CQueryLog) enumerator.get_Current_IEnumerator();
				// Skips the -1 stored for the first query and any negative gap from overlapping
				// queries.
				if (_oQueryLog.get_DurationBetweenQrysInTran() > 0) {
					_iResp = _iResp + _oQueryLog.get_DurationBetweenQrysInTran();
				}				
			}
		} finally {
			disposable = (IDisposable) ((enumerator instanceof IDisposable) ? enumerator : null);
			if (disposable != null) {
				disposable.Dispose_IDisposable();
			}
		}
		return _iResp;
	}


	/** Indicates the first query executed on transaction, if there is no query in transaction return null. */
	
	public CQueryLog get_FirstQuery() {
		Object query = null;
		
		// An empty list gives null instead of an index error. A non-CQueryLog entry also gives
		// null.
		if (m_olTransactionQueries.get_Count() <= 0) {
			query = null;
		} else {
			Object item = m_olTransactionQueries.get_Item(0);
			query = (CQueryLog) ((item instanceof CQueryLog) ? item : null);
		}
		return (CQueryLog) query;
	}


	/** Indicates the last query executed on transaction, if there is no query in transaction return null. */
	
	public CQueryLog get_LastQuery() {
		Object query = null;
		
		if (m_olTransactionQueries.get_Count() <= 0) {
			query = null;
		} else {
			Object item = m_olTransactionQueries.get_Item(m_olTransactionQueries.get_Count() - 1);
			query = (CQueryLog) ((item instanceof CQueryLog) ? item : null);
		}		
		return (CQueryLog) query;
	}


	/**
	 * Construct for class. 
	 */
	public CTransactionLog() {
		super();
		
		m_iIdTransaction = GetNextId();
		m_dStartTime =  (DateTime) DateTime.get_Now().MemberwiseClone();
		// MinValue marks a transaction that has not ended yet. m_iDuration stays -1 until
		// set_EndTime is called.
		m_dEndTime =  (DateTime) DateTime.MinValue.MemberwiseClone();
	}

	public void Finalize() {
		
		try {
			// Finalize still calls the base finalization even if Dispose throws.
			Dispose();
		}
		
		finally {
			
			Objectpeer.Finalize(this);
		}
	}


	/**
	 * Free all references from the object.
	 */
	public void Dispose() {
		
		// Returning early when the list is null makes repeated Dispose calls harmless, for example
		// one explicit call followed by Finalize. After disposal, every method that uses the query
		// list will fail.
		if (m_olTransactionQueries == null) {
			return;
		}
		m_olTransactionQueries.Clear();
		m_olTransactionQueries = null;
	}


	/** Add a new query in this transaction and make the calculation of the time lapsed since the previous query. */
	public void AddQueryLog(CQueryLog oQueryLog) {
		Object lastItem = null;
		int duration = 0;
		CQueryLog _oLastQueryLog = null;
		TimeSpan span = new TimeSpan();
		
		// The query is stamped with this transaction's id before it is stored, so every logged
		// query can be traced back to its transaction.
		oQueryLog.set_IdTransaction(get_IdTransaction());
		if (m_olTransactionQueries.get_Count() <= 0) {
			lastItem = null;
		} else {
			Object item = m_olTransactionQueries.get_Item(m_olTransactionQueries.get_Count() - 1);
			lastItem = (CQueryLog) ((item instanceof CQueryLog) ? item : null);
		}
		_oLastQueryLog = (CQueryLog) lastItem;
		if (_oLastQueryLog == null) {
			// The first query of a transaction has no predecessor, so it gets -1, which
			// get_DurationApp then skips.
			duration = -1;			
		} else {
			// The gap is this query's start minus the previous query's end. For example, if the
			// previous query ended at 10:00:00.200 and this one starts at 10:00:00.450, the gap is
			// 250 ms. It can be negative if the two overlap.
			span = (TimeSpan) DateTime.op_Subtraction_TimeSpan(oQueryLog.get_StartTime(), _oLastQueryLog.get_EndTime()).MemberwiseClone();
			duration = Convert.ToInt32(span.get_TotalMilliseconds());
		}
		oQueryLog.set_DurationBetweenQrysInTran(duration);
		// The list is kept in call order, which get_FirstQuery, get_LastQuery and the gap
		// calculation all rely on.
		m_olTransactionQueries.Add(oQueryLog);
	}


	/**
	 * This method will return the id for the next CTransactionLog object.
	 * 
	 */
	
	public static int GetNextId() {
		int _iResp = 0;
		String lockTarget = "";
		String lockObj = m_sNextIdLockObj;
		
		lockTarget = lockObj;
		// The counter is read and incremented under one lock, so concurrent constructors never
		// receive the same id. The lock object is the shared string set in static_inet.
		Monitor.Enter(lockObj);
		try {
			_iResp = m_iNextId;
			m_iNextId = m_iNextId+1;
		} finally {
			Monitor.Exit(lockTarget);
		}
		return _iResp;
	}

	static void static_inet() {
		
		// Ids start at 1 and increase by one for each new CTransactionLog during the process
		// lifetime.
		m_iNextId = 1;
		m_sNextIdLockObj = "";
	}

}
