/*
 * Writes database access activity as SQL script text: chosen queries become inserts into
 * QueryLog_<suffix> and slow transactions become inserts into TransLog_<suffix>, each passed
 * through LogString to CLog.Write. Thresholds live in static fields that initStatic fills with
 * defaults and the getters overwrite once from the application settings on first use.
 * LogResultSet, LogExecuteQuery and LogError stamp a query's end time, decide whether it matters,
 * and either write it at once or add it to the provider's transaction log. LogCommit and
 * LogRollback later flush that transaction log through LogTransactionQueries, which decides per
 * query what to write and then disposes the log.
 */
package Vision.DA;

import Vision.Settings.CSettingsFactory;

import prirovan.utils.SysInfo;

import system.BOolean;
import system.BitConverter;
import system.Collections.IEnumerator;
import system.DBNull;
import system.DateTime;
import system.Globalization.DateTimeFormatInfo;
import system.Globalization.NumberFormatInfo;
import system.Int32;
import system.Objectpeer;
import system.Type;
import system.array;
import system.string;

/**
 * All members are static and share the threshold fields below, so every caller in the process sees
 * the same settings and the same table suffix.
 */
public class CDALogUtil extends system.Objectpeer {

  // Class to log querys

  public static final String AN_iNET = "vision.da";
  public static String m_sBreakLine;
  /**
   * Each ...UnLoaded flag pairs with the value field that follows it: true means the setting has
   * not been read yet, and the value still holds the default from initStatic.
   */
  public static boolean m_bLogDAQueriesUnLoaded;
  public static boolean m_bLogDAQueries;
  public static boolean m_bLogHugeResultSetsNumRowsUnLoaded;
  public static int m_iLogHugeResultSetsNumRows;
  public static boolean m_bLogHugeResultSetsBytesUnLoaded;
  public static int m_iLogHugeResultSetsBytes;
  public static boolean m_bLogSlowQueriesMillisecsUnLoaded;
  public static int m_iLogSlowQueriesMillisecs;
  public static boolean m_bLogSlowTransactionsMillisecsUnLoaded;
  public static int m_iLogSlowTransactionsMillisecs;
  /**
   * Set once in initStatic to the class-load time as yyyyMMdd_HHmmss, so every insert and the
   * schema script of one process target the same pair of tables.
   */
  public static String m_sTableSuffix;
  static {
    // Runs before any getter, so the UnLoaded flags start true and each threshold has its default
    // even if the setting is never present.
    initStatic();
  }


  /**
   * Reads the LogDAQueries setting only on the first call and caches it; on the first call that
   * finds it true it also writes the table schema script once.
   */
  public static boolean get_LogDAQueries() {
    if (m_bLogDAQueriesUnLoaded) {
      // A missing setting leaves the default false in place; the setting is fetched twice, once
      // for the null test and once for the conversion.
      if (CSettingsFactory.getSettings().get_Item_CAppSettings("LogDAQueries") != null) {
        m_bLogDAQueries = system.Convert.ToBoolean(Vision.Settings.CSettingsFactory.
                                                   getSettings().get_Item_CAppSettings("LogDAQueries"));
      }
      // Cleared before LogTablesSchema runs, so the schema is written only on this one call; it is
      // cleared even when the setting is absent, so it is never reread.
      m_bLogDAQueriesUnLoaded = false;

      if (m_bLogDAQueries) {
        LogTablesSchema();
      }
    }
    return m_bLogDAQueries;
  }

  /**
   * Lazy read of the row-count threshold, default 500; if ToInt32 throws on a non-numeric value
   * the flag stays true and the next call tries again.
   */
  public static int get_LogHugeResultSetsNumRows() {
    if (m_bLogHugeResultSetsNumRowsUnLoaded) {
      if (CSettingsFactory.getSettings().get_Item_CAppSettings("LogHugeResultSetsNumRows") !=
          null) {
        m_iLogHugeResultSetsNumRows = system.Convert.ToInt32(Vision.Settings.CSettingsFactory.
            getSettings().get_Item_CAppSettings("LogHugeResultSetsNumRows"));
      }
      m_bLogHugeResultSetsNumRowsUnLoaded = false;
    }
    return m_iLogHugeResultSetsNumRows;
  }

  /**
   * Lazy read of the byte-size threshold, default 10000, following the same read-once rule as the
   * row-count getter.
   */
  public static int get_LogHugeResultSetsBytes() {
    if (m_bLogHugeResultSetsBytesUnLoaded) {
      if (CSettingsFactory.getSettings().get_Item_CAppSettings("LogHugeResultSetsBytes") !=
          null) {
        m_iLogHugeResultSetsBytes = system.Convert.ToInt32(Vision.Settings.CSettingsFactory.
            getSettings().get_Item_CAppSettings("LogHugeResultSetsBytes"));
      }
      m_bLogHugeResultSetsBytesUnLoaded = false;
    }
    return m_iLogHugeResultSetsBytes;
  }

  /**
   * Lazy read of the slow-query threshold in milliseconds, default 1000, with the same read-once
   * rule.
   */
  public static int get_LogSlowQueriesMillisecs() {
    if (m_bLogSlowQueriesMillisecsUnLoaded) {
      if (CSettingsFactory.getSettings().get_Item_CAppSettings("LogSlowQueriesMillisecs") !=
          null) {
        m_iLogSlowQueriesMillisecs = system.Convert.ToInt32(Vision.Settings.CSettingsFactory.
            getSettings().get_Item_CAppSettings("LogSlowQueriesMillisecs"));
      }
      m_bLogSlowQueriesMillisecsUnLoaded = false;
    }
    return m_iLogSlowQueriesMillisecs;
  }

  /**
   * Lazy read of the slow-transaction threshold in milliseconds, default 1000, used by
   * LogTransactionQueries and LogTransaction.
   */
  public static int get_LogSlowTransactionsMillisecs() {
    if (m_bLogSlowTransactionsMillisecsUnLoaded) {
      if (CSettingsFactory.getSettings().get_Item_CAppSettings(
          "LogSlowTransactionsMillisecs") != null) {
        m_iLogSlowTransactionsMillisecs = system.Convert.ToInt32(Vision.Settings.CSettingsFactory.
            getSettings().get_Item_CAppSettings("LogSlowTransactionsMillisecs"));
      }
      m_bLogSlowTransactionsMillisecsUnLoaded = false;
    }
    return m_iLogSlowTransactionsMillisecs;
  }


  /**
   * Passes bInTransaction as true, so the BeginTransaction entry is always added to the provider's
   * transaction log whatever its duration, and no SQL parameters are recorded.
   */
  public static void LogBeginTransaction(IDataProvider oProv,
                                         CQueryLog oQueryLog) {
    LogExecuteQuery("BeginTransaction", (String)null, oQueryLog, true,
                    oProv.get_TransactionQueriesLog_IDataProvider());
  }

  /**
   * The Commit entry is added to the transaction log first, so it is part of the queries that
   * LogTransactionQueries then writes and disposes.
   */
  public static void LogCommit(CQueryLog oQueryLog,
                               CTransactionLog oTransactionLog) {
    LogExecuteQuery("Commit", (String)null, oQueryLog, true, oTransactionLog);
    LogTransactionQueries(oTransactionLog);
  }

  public static void LogRollback(CQueryLog oQueryLog,
                                 CTransactionLog oTransactionLog) {
    // Must come before LogTransactionQueries, which reaches LogTransaction, so the endWithRollback
    // column is written as 1.
    oTransactionLog.set_EndWithRollback(true);
    LogExecuteQuery("Rollback", (String)null, oQueryLog, true, oTransactionLog);
    LogTransactionQueries(oTransactionLog);
  }

  /**
   * Like LogBeginTransaction but records the exception first through LogError; with bInTransaction
   * true the entry goes into the transaction log.
   */
  public static void LogBeginTransactionError(IDataProvider oProv,
                                              CQueryLog oQueryLog,
                                              system.exception ex) {
    LogError("BeginTransaction", (String)null, oQueryLog, ex, true,
             oProv.get_TransactionQueriesLog_IDataProvider());
  }

  public static void LogCommitError(CQueryLog oQueryLog,
                                    CTransactionLog oTransactionLog,
                                    system.exception ex) {
    // After the failed Commit entry is added, the whole transaction is still flushed and disposed.
    LogError("Commit", (String)null, oQueryLog, ex, true, oTransactionLog);
    LogTransactionQueries(oTransactionLog);
  }

  public static void LogRollbackError(CQueryLog oQueryLog,
                                      CTransactionLog oTransactionLog,
                                      system.exception ex) {
    // Marks the rollback before the error entry and the flush, matching LogRollback.
    oTransactionLog.set_EndWithRollback(true);
    LogError("Rollback", (String)null, oQueryLog, ex, true, oTransactionLog);
    LogTransactionQueries(oTransactionLog);
  }


  /**
   * Called after a query that fills a DataSet; measures the named table and logs the query if it
   * was slow, large, failed or ran inside a transaction.
   */
  public static void LogResultSet(system.Data.DataSet oDs,
                                  String sTableName,
                                  String sQuery, IDataProvider oProv,
                                  CQueryLog oQueryLog) {

    boolean bHugeByBytes = false;
    boolean bHugeByRowsOrBytes = false;
    boolean bLogAsSlowQuery = false;
    boolean bLogAsHugeResultSet = false;
    int iNumRows = 0;
    CResultSetSize oResultSetSize = null;

    // The end time must be set before get_Duration is read below, otherwise the slow test uses a
    // stale duration.
    oQueryLog.set_EndTime(system.DateTime.get_Now());

    // -1 means no row count is known, for example when oDs is null or has no table named
    // sTableName; LogQuery later writes that as SQL null.
    iNumRows = -1;
    oResultSetSize = null;
    if (oDs != null) {
      if (oDs.get_Tables().get_Item(sTableName) != null) {
        iNumRows = oDs.get_Tables().get_Item(sTableName).get_Rows().get_Count();
        oResultSetSize = new CResultSetSize(oDs.get_Tables().get_Item(
            sTableName));
      }
    }

    // At the threshold counts as slow: with the default 1000, a duration of exactly 1000 ms is
    // logged.
    bLogAsSlowQuery = !(oQueryLog.get_Duration() < get_LogSlowQueriesMillisecs());
    // Row test is inclusive, so 500 rows with the default threshold marks the set huge and skips
    // the byte test; -1 rows never passes with a positive threshold.
    if (iNumRows >= get_LogHugeResultSetsNumRows()) {
      bHugeByRowsOrBytes = true;
    } else {
      if (oResultSetSize != null) {
        // Byte test is strict here: a result of exactly 10000 bytes with the default is not huge,
        // though LogQuery's note uses >= for the same value.
        bHugeByBytes = oResultSetSize.get_TotalBytesSize() >
            get_LogHugeResultSetsBytes();
      } else {
        bHugeByBytes = false;
      }
      bHugeByRowsOrBytes = bHugeByBytes;
    }
    bLogAsHugeResultSet = bHugeByRowsOrBytes;

    if (bLogAsSlowQuery || bLogAsHugeResultSet ||
        oProv.get_InTransaction_IDataProvider() || oQueryLog.get_HasError()) {
      // Query text, parameters and the call stack are collected only for queries that will be
      // kept, so unremarkable queries cost no stack walk.
      oQueryLog.SetQueryData(sQuery, GetParameters(oProv), GetCallStack(),
                             iNumRows, oResultSetSize);
      // Inside a transaction every result-set query is parked in the transaction log whatever its
      // duration or size, and written later only if LogTransactionQueries selects it.
      if (oProv.get_InTransaction_IDataProvider()) {
        oProv.get_TransactionQueriesLog_IDataProvider().AddQueryLog(oQueryLog);
      } else {
        LogQuery(oQueryLog);
      }
    }

  }

  /**
   * Convenience overload for statements without a result set: takes parameters, transaction state
   * and transaction log from the provider.
   */
  public static void LogExecuteQuery(String sQuery,
                                     IDataProvider oProv,
                                     CQueryLog oQueryLog) {

    LogExecuteQuery(sQuery, GetParameters(oProv),
                    oQueryLog, oProv.get_InTransaction_IDataProvider(),
                    oProv.get_TransactionQueriesLog_IDataProvider());
  }

  /**
   * Core non-result-set logging: stamps the end time, keeps the query only if it is slow, failed
   * or in a transaction, with -1 rows and no size statistics.
   */
  public static void LogExecuteQuery(String sQuery,
                                     String sSqlParams,
                                     CQueryLog oQueryLog,
                                     boolean bInTransaction,
                                     CTransactionLog oTransactionLog) {

    boolean bLogAsSlowQuery = false;

    oQueryLog.set_EndTime(system.DateTime.get_Now());

    bLogAsSlowQuery = !(oQueryLog.get_Duration() < get_LogSlowQueriesMillisecs());
    // Huge-result tests are absent here because no result set exists for these statements.
    if (bLogAsSlowQuery || bInTransaction || oQueryLog.get_HasError()) {
      oQueryLog.SetQueryData(sQuery, sSqlParams, GetCallStack(), -1,
                             (CResultSetSize)null);
      if (bInTransaction) {
        oTransactionLog.AddQueryLog(oQueryLog);
      } else {
        LogQuery(oQueryLog);
      }
    }

  }


  /**
   * Convenience overload that pulls parameters and transaction state from the provider before
   * recording the exception.
   */
  public static void LogError(String sQuery,
                              IDataProvider oProv, CQueryLog oQueryLog,
                              system.exception ex) {
    LogError(sQuery, GetParameters(oProv), oQueryLog, ex,
             oProv.get_InTransaction_IDataProvider(),
             oProv.get_TransactionQueriesLog_IDataProvider());
  }

  public static void LogError(String sQuery,
                              String sSqlParams,
                              CQueryLog oQueryLog,
                              system.exception ex, boolean bInTransaction,
                              CTransactionLog oTransactionLog) {
    // Error details are stored on the query log before LogExecuteQuery stores the query data and
    // routes it to the transaction log or to LogQuery.
    oQueryLog.SetErrorData(ex);
    LogExecuteQuery(sQuery, sSqlParams, oQueryLog, bInTransaction,
                    oTransactionLog);
  }


  /**
   * Builds a SQL script with the two CREATE TABLE statements and a commented-out block of analysis
   * queries, fills in the suffix and thresholds, and writes it once through LogString.
   */
  public static void LogTablesSchema() {

    String vsPatternLog = "";
    String sRef = "";
    String[] sbText = null;

    // The array size must match the highest index filled below plus one; an unfilled slot stays
    // null in the joined text.
    sbText = new String[117];
    sbText[0] = "";

    sbText[1] = ("-- Table to log transactions");

    // {0} becomes m_sTableSuffix in the Format call below, so these names match the tables used by
    // LogQuery and LogTransaction.
    sbText[2] = ("create table TransLog_{0}");
    sbText[3] = ("(");
    sbText[4] = ("\tidTran int primary key clustered,");

    sbText[5] = ("\tstartTime datetime null, ");

    sbText[6] = ("\tendTime datetime null, ");

    sbText[7] = ("\tnumSqlQueries integer null,");

    sbText[8] = ("\tduration integer null, -- milliseconds");

    sbText[9] = ("\tdurationDB integer null, -- milliseconds");

    sbText[10] = ("\tdurationApp integer null, -- milliseconds");

    sbText[11] = ("\tendWithRollback bit null");

    sbText[12] = (")");
    sbText[13] = ("go");

    sbText[14] = ("");

    sbText[15] = ("-- Table to log Queries");

    sbText[16] = ("create table QueryLog_{0}");
    sbText[17] = ("(");
    sbText[18] = ("\tidQuery int primary key clustered,");

    sbText[19] = ("\tidTran int null,");

    sbText[20] = ("\tsqlText text null, ");

    sbText[21] = ("\tsqlParams text null,");

    sbText[22] = ("\tcallStack text null, ");

    sbText[23] = ("\tstartTime datetime null, ");

    sbText[24] = ("\tendTime datetime null, ");

    sbText[25] = ("\tduration integer null, -- milliseconds");

    sbText[26] = ("\tnumRows integer null,");

    sbText[27] = ("\tdurBetweenQrysInTran integer null, -- milliseconds");

    sbText[28] = ("\ttotalBytes integer null,");

    sbText[29] = ("\tavgRowSize integer null,");

    sbText[30] = ("\tconstRowSize integer null,");

    sbText[31] = ("\tminRowSize integer null,");

    sbText[32] = ("\tmaxRowSize integer null,");

    sbText[33] = ("\thasError bit null,");

    sbText[34] = ("\terrorText varchar(8000) null");

    sbText[35] = (")");
    sbText[36] = ("go");

    sbText[37] = ("");

    // Placeholders {1} to {4} carry the row, slow-query, slow-transaction and byte thresholds, in
    // the order of the Object array passed to Format below.
    sbText[38] = ("-- LogHugeResultSetsNumRows : {1}");

    sbText[39] = ("-- LogHugeResultSetsBytes : {4}");

    sbText[40] = ("-- LogSlowQueriesMillisecs : {2}");

    sbText[41] = ("-- LogSlowTransactionsMillisecs : {3}");

    sbText[42] = ("");

    sbText[43] = ("/*");

    sbText[44] = ("");

    sbText[45] = ("-- number of transactions logged");

    sbText[46] = ("select count(*)");
    sbText[47] = ("from TransLog_{0}");

    sbText[48] = ("");

    sbText[49] = ("-- number of queries logged");

    sbText[50] = ("select count(*)");
    sbText[51] = ("from QueryLog_{0}");

    sbText[52] = ("");

    sbText[53] =
        ("-- Queries out of transaction with too long execution time (slow response time)");

    sbText[54] = ("select duration, a.*");
    sbText[55] = ("from QueryLog_{0} a");
    sbText[56] = ("where duration > {2}  and  idTran is null");
    sbText[57] = ("order by duration desc");

    sbText[58] = ("");

    sbText[59] =
        ("-- Queries that return too many rows (affect memory in Web/Application servers)");

    sbText[60] = ("select numRows, a.*");
    sbText[61] = ("from QueryLog_{0} a");
    sbText[62] = ("where numRows > {1}");
    sbText[63] = ("order by numRows desc");

    sbText[64] = ("");

    sbText[65] =
        ("-- Queries that return too long memory size (affect memory in Web/Application servers)");

    sbText[66] =
        ("select totalBytes, numRows, avgRowSize, constRowSize, minRowSize, maxRowSize, a.*");
    sbText[67] = ("from QueryLog_{0} a");
    sbText[68] = ("where totalBytes > {4}");
    sbText[69] = ("order by totalBytes desc");

    sbText[70] = ("");

    sbText[71] =
        ("-- Queries in transaction with too long execution time (can generate locks and slow response time)");

    sbText[72] = ("select duration, a.*");
    sbText[73] = ("from QueryLog_{0} a");
    sbText[74] = ("where duration > {2}  and  idTran is not null");
    sbText[75] = ("order by duration desc");

    sbText[76] = ("");

    sbText[77] =
        ("-- Queries in transactions with too long time in PriroVan (can generate locks and slow response time)");

    sbText[78] = ("select durBetweenQrysInTran, a.*");
    sbText[79] = ("from QueryLog_{0} a");
    sbText[80] = ("where durBetweenQrysInTran > {2}");
    sbText[81] = ("order by durBetweenQrysInTran desc");

    sbText[82] = ("");

    sbText[83] =
        ("-- Queries in transactions and its previous query with too long time in PriroVan (can generate locks and slow response time)");

    sbText[84] = ("select b.durBetweenQrysInTran, b.*");
    sbText[85] = ("from QueryLog_{0} b left outer join (");
    sbText[86] =
        ("\t\tselect crcp.*, cr.durBetweenQrysInTran durBetweenQrysInTranNext");

    sbText[87] = ("\t\tfrom QueryLog_{0} cr  inner join  (");
    sbText[88] =
        ("\t\t\t\tselect curr.idQuery idQueryCurr, max(prv.idQuery) idQueryPrev");

    sbText[89] = ("\t\t\t\tfrom QueryLog_{0} curr, QueryLog_{0} prv");
    sbText[90] =
        ("\t\t\t\twhere curr.durBetweenQrysInTran > {2}  and  curr.idQuery > prv.idQuery");

    sbText[91] = ("\t\t\t\tgroup by curr.idQuery");
    sbText[92] = ("\t\t\t) crcp  on cr.idQuery = crcp.idQueryCurr");
    sbText[93] = ("\t) c on b.idQuery = c.idQueryPrev");
    sbText[94] =
        ("where c.idQueryPrev is not null  or  b.durBetweenQrysInTran > {2}");

    sbText[95] =
        ("order by case when c.idQueryPrev is null then b.durBetweenQrysInTran else c.durBetweenQrysInTranNext end desc, b.idQuery asc");

    sbText[96] = ("");

    sbText[97] =
        ("-- Transactions with too long execution time (can generate locks and slow response time)");

    sbText[98] = ("select duration, a.*");
    sbText[99] = ("from TransLog_{0} a");
    sbText[100] = ("where duration > {3}");
    sbText[101] = ("order by duration desc");

    sbText[102] = ("");

    sbText[103] =
        ("-- All Queries for Transaction with too long execution time (can generate locks and slow response time)");

    sbText[104] = ("select duration, durBetweenQrysInTran, a.*");
    sbText[105] = ("from QueryLog_{0} a");
    // <idTransaction> is left as literal text for the reader to replace; it is not a Format
    // placeholder.
    sbText[106] = ("where idTran = <idTransaction>");
    sbText[107] = ("order by idQuery asc");

    sbText[108] = ("");

    sbText[109] = ("-- Queries with errors");

    sbText[110] = ("select hasError, errorText, a.*");
    sbText[111] = ("from QueryLog_{0} a");
    sbText[112] = ("where hasError = 1");
    sbText[113] = ("order by idQuery asc");

    sbText[114] = ("");

    sbText[115] = ("*/");
    sbText[116] = ("");

    // Lines are joined with CRLF, so every line of the script, including the empty ones, stays a
    // separate line.
    vsPatternLog = string.Join("\r\n", sbText);

    sRef = "-- Tables for queries log";

    // Any literal brace in the joined text would be read as a Format item, so the script text must
    // use braces only for {0} to {4}.
    vsPatternLog = (string.Format(
        vsPatternLog, new Object[]{m_sTableSuffix, new Int32(get_LogHugeResultSetsNumRows()),
        new Int32(get_LogSlowQueriesMillisecs()),
        new Int32(get_LogSlowTransactionsMillisecs()),
        new Int32(get_LogHugeResultSetsBytes())}));

    LogString(vsPatternLog, sRef);

  }

  /**
   * Renders one query log as an INSERT into QueryLog_<suffix> followed by go, plus comment lines
   * naming which thresholds it exceeded, and writes both through LogString.
   */
  public static void LogQuery(CQueryLog oQueryLog) {

    String SqlQuery = "";
    String sRef = "";
    CResultSetSize oRSSize = null;
    DateTime dtStartTime = new DateTime();
    DateTime dtEndTime = new DateTime();
    String sIdTransaction = null;
    String sNumRows = null;
    String sSqlParams = null;
    String sDuration = null;
    String sHasError = null;
    String sErrorText = null;
    String sStartTime = "";
    String sEndTime = "";
    String sRSStatsColumns = "";
    String sRSStatsValues = "";
    Object[] oRSSizeStatics = null;

    // Times use yyyy-MM-dd HH:mm:ss.fff with invariant culture, which matches SQL Server convert
    // style 121 used in the insert.
    dtStartTime = (DateTime)oQueryLog.get_StartTime().MemberwiseClone();
    sStartTime = (dtStartTime.ToString(
        "yyyy-MM-dd HH:mm:ss.fff",
        DateTimeFormatInfo.get_InvariantInfo()));

    dtEndTime = (DateTime)oQueryLog.get_EndTime().MemberwiseClone();
    sEndTime = (dtEndTime.ToString(
        "yyyy-MM-dd HH:mm:ss.fff",
        DateTimeFormatInfo.get_InvariantInfo()));

    // Each -1 sentinel below becomes the unquoted word null, so the column gets SQL NULL instead
    // of -1.
    if (oQueryLog.get_NumRows() == -1) {
      sNumRows = "null";
    } else {
      sNumRows = (Int32.ToString(oQueryLog.get_NumRows()));
    }

    if (oQueryLog.get_IdTransaction() == -1) {
      sIdTransaction = "null";
    } else {
      sIdTransaction = (Int32.ToString(oQueryLog.get_IdTransaction()));
    }

    // Parameters are already rendered as text by GetParameters; they are quoted and escaped here,
    // and an empty or null string becomes SQL NULL.
    if (oQueryLog.get_SqlParams() != null) {
      if (string.get_Length(oQueryLog.get_SqlParams()) > 0) {
        sSqlParams = string.Concat("'", EscapeSqlText(oQueryLog.get_SqlParams()), "'");
      } else {
        sSqlParams = "null";
      }
    } else {
      sSqlParams = "null";
    }

    if (oQueryLog.get_DurationBetweenQrysInTran() == -1) {
      sDuration = "null";
    } else {
      sDuration = (Int32.ToString(oQueryLog.get_DurationBetweenQrysInTran()));
    }

    if (!oQueryLog.get_HasError()) {
      sHasError = "0";
    } else {
      sHasError = "1";
    }

    if (oQueryLog.get_ErrorText() != null) {
      if (string.get_Length(oQueryLog.get_ErrorText()) > 0) {
        sErrorText = string.Concat("'", EscapeSqlText(oQueryLog.get_ErrorText()), "'");
      } else {
        sErrorText = "null";
      }
    } else {
      sErrorText = "null";
    }

    // Without size statistics both fragments are a lone comma, so the insert reads
    // "durBetweenQrysInTran , hasError" and the five size columns are left out.
    sRSStatsColumns = ",";
    sRSStatsValues = ",";
    if (oQueryLog.get_ResultSetSize() != null) {
      oRSSize = oQueryLog.get_ResultSetSize();
      // This column fragment and sRSStatsValues must list the same five columns in the same order, or
      // values land in the wrong columns.
      sRSStatsColumns =
          ", totalBytes, avgRowSize, constRowSize, minRowSize, maxRowSize,";
      oRSSizeStatics = new Object[]{new Int32(oQueryLog.get_ResultSetSize().get_TotalBytesSize()),
          new Int32(oQueryLog.get_ResultSetSize().get_AvgRowBytesSize()),
          new Int32(oQueryLog.get_ResultSetSize().get_ConstRowBytesSize()),
          new Int32(oQueryLog.get_ResultSetSize().get_MinRowBytesSize()),
          new Int32(oQueryLog.get_ResultSetSize().get_MaxRowBytesSize())};
      // With statistics the values fragment becomes, for example, ", 12000, 40, 8, 16, 64," which
      // sits between durBetweenQrysInTran's value and hasError's value.
      sRSStatsValues = string.Format(
          ", {0}, {1}, {2}, {3}, {4},", oRSSizeStatics);
    }

    // Placeholder map: {0} CRLF, {1} suffix, {2} idQuery, {3} idTran, {4} SQL text, {5} params,
    // {6} call stack, {7} and {8} times, {9} duration, {10} rows, {11} gap between queries, {12}
    // and {13} size fragments, {14} and {15} error flag and text.
    SqlQuery =
      (string.Format(
      "insert into QueryLog_{1} (idQuery, idTran, sqlText, sqlParams, callStack, startTime, endTime, duration, numRows, durBetweenQrysInTran {12} hasError, errorText) {0}" +
      "   values ({2}, {3}, {0}{0}'{4}', {0}{0}{5}, {0}{0}'{6}', {0}{0}convert(datetime, '{7}', 121), {0}convert(datetime, '{8}', 121), {0}{9}, {10}, {11} {13} {14}, {15}){0}" +
          "go{0}", new Object[]{"\r\n", m_sTableSuffix,
          new Int32(oQueryLog.get_IdQuery()),
          sIdTransaction, EscapeSqlText(oQueryLog.get_SqlQuery()), sSqlParams,
          EscapeSqlText(oQueryLog.get_CallStack()), sStartTime, sEndTime,
          new Int32(oQueryLog.get_Duration()), sNumRows,
          sDuration, sRSStatsColumns, sRSStatsValues,
          sHasError, sErrorText}));

    // Starts empty; if no threshold is exceeded, as for a fast in-transaction or failed query,
    // LogString shows a bare "-- " line.
    sRef = "";

    // Thresholds are tested again here because LogQuery is also reached for queries kept only for
    // being in a transaction or for an error.
    if (oQueryLog.get_Duration() >= get_LogSlowQueriesMillisecs()) {
      sRef = string.Concat(sRef,
          (string.Format(
          "-- This query has long execution time: {0} millisecs{1}",
          new Int32(oQueryLog.get_Duration()), "\r\n")));
    }
    if (oQueryLog.get_NumRows() >= get_LogHugeResultSetsNumRows()) {
      sRef = string.Concat(sRef,
          (string.Format(
          "-- This query has returned too many rows: {0}{1}",
          new Int32(oQueryLog.get_NumRows()), "\r\n")));
    }
    if (oQueryLog.get_ResultSetSize() != null) {
      if (oQueryLog.get_ResultSetSize().get_TotalBytesSize() >=
          get_LogHugeResultSetsBytes()) {
        sRef = string.Concat(sRef,
            (string.Format(
            "-- This query has returned too long memory size: {0} bytes{1}",
            new Int32(oQueryLog.get_ResultSetSize().get_TotalBytesSize()), "\r\n")));
      }
    }

    LogString(SqlQuery, sRef);

  }

  // Doubles single quotes so the text can be placed inside a SQL string literal
  private static String EscapeSqlText(String sText) {
    // Null passes through unchanged; for example it's becomes it''s, which reads back as it's
    // inside a quoted SQL literal.
    return sText == null ? null : string.Replace(sText, "'", "''");
  }

  /**
   * Flushes a finished transaction: writes the transaction row if it was slow, writes selected
   * queries, then disposes the transaction log, which callers must not use afterwards.
   */
  public static void LogTransactionQueries(CTransactionLog oTransactionLog) {
    boolean bLogAsSlowTransaction = false;
    CQueryLog oTransactionQuery = null;
    IEnumerator queryEnumerator = null;
    system.IDisposable queryDisposable = null;

    // The transaction ends at its last query's end time, so the duration below covers up to the
    // Commit or Rollback entry added just before this call.
    oTransactionLog.set_EndTime(oTransactionLog.get_LastQuery().get_EndTime());

    // Inclusive test: with the default 1000, a 1000 ms transaction counts as slow.
    bLogAsSlowTransaction = !(oTransactionLog.get_Duration() <
                              get_LogSlowTransactionsMillisecs());
    if (bLogAsSlowTransaction) {
      LogTransaction(oTransactionLog);
    }

    queryEnumerator = oTransactionLog.get_TransactionQueries().GetEnumerator();
    try {
      while (queryEnumerator.MoveNext_IEnumerator()) {
        oTransactionQuery = ((CQueryLog) queryEnumerator.get_Current_IEnumerator());
        // A slow transaction writes all its queries; otherwise only queries that were slow,
        // returned at least the row threshold, or failed are written, and the byte-size threshold
        // plays no part here.
        if (bLogAsSlowTransaction ||
            oTransactionQuery.get_Duration() >=
            get_LogSlowQueriesMillisecs() ||
            oTransactionQuery.get_NumRows() >= get_LogHugeResultSetsNumRows() ||
            oTransactionQuery.get_HasError()) {
          LogQuery(oTransactionQuery);
        }
      }
    } finally {
      // The enumerator is disposed only when it implements IDisposable, even if LogQuery throws
      // partway through the loop.
      queryDisposable = (queryEnumerator instanceof system.IDisposable ?
                         (system.IDisposable)queryEnumerator :
                         null);
      if (queryDisposable != null) {
        queryDisposable.Dispose_IDisposable();
      }
    }

    oTransactionLog.Dispose();
  }

  /**
   * Renders one transaction as an INSERT into TransLog_<suffix> followed by go, with a note when
   * its duration reached the slow-transaction threshold.
   */
  public static void LogTransaction(CTransactionLog oTransactionLog) {
    String SqlTransaction = "";
    String sRef = "";
    CTransactionLog oTransactionLogAux = null;
    DateTime dtStartTime = new DateTime();
    DateTime dtEndTime = new DateTime();
    String sEndWithRollback = null;
    String sStartTime = "";
    String sEndTime = "";

    oTransactionLogAux = oTransactionLog;

    dtStartTime = (DateTime)oTransactionLogAux.get_StartTime().MemberwiseClone();

    sStartTime = (dtStartTime.ToString(
        "yyyy-MM-dd HH:mm:ss.fff",
        DateTimeFormatInfo.get_InvariantInfo()));

    dtEndTime = (DateTime)oTransactionLogAux.get_EndTime().MemberwiseClone();

    sEndTime = (dtEndTime.ToString(
        "yyyy-MM-dd HH:mm:ss.fff",
        DateTimeFormatInfo.get_InvariantInfo()));

    if (!oTransactionLogAux.get_EndWithRollback()) {
      sEndWithRollback = "0";
    } else {
      sEndWithRollback = "1";
    }

    // Placeholders: {0} CRLF, {1} suffix, {2} id, {3} and {4} times, {5} query count, {6} total
    // duration, {7} database time, {8} application time, {9} rollback flag.
    SqlTransaction =
        (string.Format(
        "insert into TransLog_{1} (idTran, startTime, endTime, numSqlQueries, duration, durationDB, durationApp, endWithRollback) {0}" +
        "   values ({2}, convert(datetime, '{3}', 121), convert(datetime, '{4}', 121), {5}, {6}, {7}, {8}, {9}){0}" +
            "go{0}", new Object[]{"\r\n", m_sTableSuffix, new Int32(oTransactionLogAux.get_IdTransaction()),
            sStartTime, sEndTime,
            new Int32(oTransactionLogAux.get_TransactionQueries().get_Count()),
            new Int32(oTransactionLogAux.get_Duration()),
            new Int32(oTransactionLogAux.get_DurationDB()),
            new Int32(oTransactionLogAux.get_DurationApp()), sEndWithRollback}));

    sRef = "";

    // Repeats the slow test from LogTransactionQueries, so the note is present whenever this was
    // reached from there as a slow transaction.
    if (oTransactionLogAux.get_Duration() >=
        get_LogSlowTransactionsMillisecs()) {
      sRef = string.Concat(sRef,
          (string.Format(
          "-- This transaction has long execution time: {0} millisecs{1}",
          new Int32(oTransactionLogAux.get_Duration()), "\r\n")));
    }

    LogString(SqlTransaction, sRef);

  }


  /**
   * Builds a header of four blank lines, a dashed rule, the message as a SQL comment and a
   * timestamp line, then passes header and log text as a two-element array to CLog.Write.
   */
  public static void LogString(String sLog, String sMessage) {
    system.Text.StringBuilder oSb = null;
    DateTime varDate = new DateTime();
    String[] sParams = null;

    oSb = new system.Text.StringBuilder();

    oSb.Append("\r\n");
    oSb.Append("\r\n");
    oSb.Append("\r\n");
    oSb.Append("\r\n");
    oSb.Append("-----------------------------------------------------------------------");
    oSb.Append("\r\n");
    // Messages built from "-- ..." lines keep their own prefix; any other text, including an empty
    // message, is given "-- " so the header stays a SQL comment.
    if (!string.StartsWith(sMessage, "--")) {
      oSb.Append("-- ");
    }
    oSb.Append(sMessage);
    oSb.Append("\r\n");
    oSb.Append("-- ");

    varDate = (DateTime)DateTime.get_Now().MemberwiseClone();

    oSb.Append(varDate.ToString(
        "yyyy-MM-dd HH:mm:ss.fff",
        DateTimeFormatInfo.get_InvariantInfo()));

    oSb.Append("\r\n");

    sParams = new String[]{oSb.ToString(), sLog};

    CLog.Write((IDataProvider)null, false, sParams);

  }

  /**
   * Returns one line per stack frame as "DeclaringType.Name : method"; frames start at this
   * method, so the logging methods themselves appear at the top.
   */
  public static String GetCallStack() {
    system.Text.StringBuilder oCallSB = null;
    system.Diagnostics.StackTrace oStackTrace = null;
    int i = 0;
    system.Diagnostics.StackFrame oStackFrame = null;
    system.Reflection.MethodBase oMethodBase = null;

    oCallSB = new system.Text.StringBuilder();
    oStackTrace = new system.Diagnostics.StackTrace();

    for (i = 0; i <= oStackTrace.get_FrameCount() - 1; i++) {
      oStackFrame = oStackTrace.GetFrame(i);
      oMethodBase = oStackFrame.GetMethod();
      oCallSB.AppendFormat(string.Format(
          "{0}.{1} : {2}", oMethodBase.get_DeclaringType(), oMethodBase.get_Name(), oMethodBase),
          new Object[0]);
      oCallSB.Append("\r\n");
    }

    return oCallSB.ToString();
  }

  public static String GetParameters(IDataProvider oProv) {
    String sParams = "";
    system.Text.StringBuilder oParamsSb = null;
    IParameter oParam = null;
    IEnumerator paramEnumerator = null;
    system.IDisposable paramDisposable = null;

    sParams = null;
    if (oProv.get_Parameters_IDataProvider() != null) {
      if (oProv.get_Parameters_IDataProvider().get_Count() > 0) {
        oParamsSb = new system.Text.StringBuilder();
        paramEnumerator = oProv.get_Parameters_IDataProvider().GetEnumerator();
        try {
          while (paramEnumerator.MoveNext_IEnumerator()) {
            oParam = ((IParameter) paramEnumerator.get_Current_IEnumerator());
            oParamsSb.Append(oParam.get_ParameterName_IParameter());
            oParamsSb.Append(" : ");
            // Values are rendered as SQL literals so a logged query can be replayed with them.
            oParamsSb.Append(GetValueAsDbString(oParam.get_Value_IParameter()));
            oParamsSb.Append("\r\n");
          }
        } finally {
          paramDisposable = (paramEnumerator instanceof system.IDisposable ?
                          (system.IDisposable)paramEnumerator :
                          null);
          if (paramDisposable != null) {
            paramDisposable.Dispose_IDisposable();
          }
        }
        sParams = oParamsSb.ToString();
      }
    }

    return sParams;
  }

  /**
   * Renders a value as a SQL literal: null or DBNull gives the word null, integers plain text,
   * decimals with an invariant dot, strings quoted with doubled quotes, booleans 0 or 1.
   */
  public static String GetValueAsDbString(Object oValue) {

    String sValue = "";
    Type t = null;
    boolean bValue = false;
    DateTime dValue = new DateTime();
    byte[] aData = null;
    String sBitValue = null;

    sValue = null;
    if (!(oValue == null || Objectpeer.Equals(oValue, DBNull.Value))) {
      t = Objectpeer.GetType(oValue);
      if (t.Equals(Type.GetTypeFromHandle(new system.RuntimeTypeHandle(
          "system.BYte"))) ||
          t.Equals(Type.GetTypeFromHandle(new system.RuntimeTypeHandle(
          "system.SByte"))) ||
          t.Equals(Type.GetTypeFromHandle(new system.RuntimeTypeHandle(
          "system.Int16"))) ||
          t.Equals(Type.GetTypeFromHandle(new system.RuntimeTypeHandle(
          "system.Int32"))) ||
          t.Equals(Type.GetTypeFromHandle(new system.RuntimeTypeHandle(
          "system.Int64"))) ||
          t.Equals(Type.GetTypeFromHandle(new system.RuntimeTypeHandle(
          "system.UInt16"))) ||
          t.Equals(Type.GetTypeFromHandle(new system.RuntimeTypeHandle(
          "system.UInt32"))) ||
          t.Equals(Type.GetTypeFromHandle(new system.RuntimeTypeHandle(
          "system.UInt64")))) {
        sValue = (Objectpeer.ToString(oValue));
      } else if (t.Equals(Type.GetTypeFromHandle(new system.RuntimeTypeHandle(
          "system.Decimal"))) ||
                 t.Equals(Type.GetTypeFromHandle(new system.RuntimeTypeHandle(
          "system.DOuble"))) ||
                 t.Equals(Type.GetTypeFromHandle(new system.RuntimeTypeHandle(
          "system.Single")))) {
        // Invariant formatting keeps the decimal separator a dot whatever the machine culture, so
        // 1.5 never becomes 1,5.
        sValue = (system.Convert.ToString(oValue, NumberFormatInfo.get_InvariantInfo()));
      } else if (t.Equals(Type.GetTypeFromHandle(new system.RuntimeTypeHandle(
          "system.string")))) {
        sValue = string.Concat("'", string.Replace(Objectpeer.ToString(oValue),
                                                   "'", "''"), "'");
      } else if (t.Equals(Type.GetTypeFromHandle(new system.RuntimeTypeHandle(
          "system.BOolean")))) {
        bValue = ((BOolean)SysInfo.unbox("System.Boolean", oValue)).value;
        if (!bValue) {
          sBitValue = "0";
        } else {
          sBitValue = "1";
        }
        sValue = sBitValue;
      } else if (t.Equals(Type.GetTypeFromHandle(new system.RuntimeTypeHandle(
          "system.DateTime")))) {
        // DateTime values use the unseparated yyyyMMdd form in quotes, not the dashed form used
        // for the log columns.
        dValue = (DateTime)((DateTime)SysInfo.unbox("System.DateTime", oValue)).MemberwiseClone();
        sValue = string.Concat("'",
                               dValue.ToString("yyyyMMdd HH:mm:ss.fff",
            DateTimeFormatInfo.get_InvariantInfo()), "'");
      } else if (t.Equals(Type.GetTypeFromHandle(new system.RuntimeTypeHandle(
          "system.Guid")))) {
        // A Guid is uppercased and wrapped in braces and quotes, giving '{...}' as text.
        sValue = ((string.Concat("'{", string.ToUpper(Objectpeer.ToString(oValue)),
                                 "}'")));
      } else if (t.Equals(Type.GetTypeFromHandle(new system.RuntimeTypeHandle(
          "system.BYte[]")))) {
        // Byte arrays become a hex literal: bytes 0A and FF give 0x0AFF once BitConverter's dashes
        // are removed.
        aData = ((byte[])array.toRawArray(oValue));
        sValue = string.Concat("0x",
                               (string.Replace(
            BitConverter.ToString_U0(aData), "-", "")));
      } else {
        // Any other type falls back to its ToString text without quotes.
        sValue = Objectpeer.ToString(oValue);
      }
    } else {
      sValue = "null";
    }

    return sValue;
  }

  /**
   * Sets every UnLoaded flag to true and each threshold to its default: queries off, 500 rows,
   * 10000 bytes, 1000 ms for queries and 1000 ms for transactions.
   */
  static void initStatic() {
    DateTime now = new DateTime();

    m_bLogDAQueriesUnLoaded = true;
    m_bLogDAQueries = false;
    m_bLogHugeResultSetsNumRowsUnLoaded = true;
    m_iLogHugeResultSetsNumRows = 500;
    m_bLogHugeResultSetsBytesUnLoaded = true;
    m_iLogHugeResultSetsBytes = 10000;
    m_bLogSlowQueriesMillisecsUnLoaded = true;
    m_iLogSlowQueriesMillisecs = 1000;
    m_bLogSlowTransactionsMillisecsUnLoaded = true;
    m_iLogSlowTransactionsMillisecs = 1000;
    // The suffix is fixed here at class load and never changes, so a long-running process writes
    // all its entries to one pair of tables.
    now = (DateTime)DateTime.get_Now().MemberwiseClone();
    m_sTableSuffix = now.ToString(
        "yyyyMMdd_HHmmss",
        DateTimeFormatInfo.get_InvariantInfo());
  }

}
