package PriroVan.EntityManager.DA;
import PriroVan.Defs.EntitySourceType;
import PriroVan.Defs.EntityType;
import PriroVan.EntityManager.CAttribData;
import Vision.DA.IDataProvider;
import Vision.Defs.EDataType;

import prirovan.utils.SysInfo;
import system.Collections.DictionaryEntry;
import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.Convert;
import system.Data.DataSet;
import system.Data.DataTable;
import system.DateTime;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Run;
import system.string;

/// <summary>
/// Provides data access to functions and services related to entities
/// </summary>

public class CEntityDA extends Objectpeer implements IDisposable {

  ///<summary>
  /// Gets log (attributes) data corresponding to an entity instance
  ///</summary>
  ///<param name="alWorkItems" type="system.Collections.arrayList" ></param>
  ///<param name="dtUndoFromDate" type="DateTime"></param>
  ///<returns>system.Data.DataSet</returns>
  public static DataSet GetEntityAttributeChanges (int idEntity,Object oKeyValue,arrayList alWorkItems,DateTime dtUndoFromDate) {
    Object entryDate = null;
    String sWorkItems = "";
    String sSQL = "";
    DataSet dsLogEntries = null;
    DataSet result = null;
    //Create a IDataProvider object
    IDataProvider m_oDataProvider = null;
    DataTable dtXPathLog = null;
    DataTable dtAttribLog = null;
    DataTable dtAttribCharLog = null;

    sWorkItems = JoinIDsList(alWorkItems);

    // Get data for each table inside an entity
    // Create and fill all required tables
    // Table 1: Current log entries (open-open)
    sSQL = string.Format("SELECT " + "ENTITYLOG.idEntityLog, " + "ENTITYLOG.idWorkItem, " + "ENTITYLOG.idEnt, " + "ENTITYLOG.idSurrogateKey, " + "ENTITYLOG.idEntLogOpType " + "FROM ENTITYLOG " + "WHERE ENTITYLOG.idEnt = @idEnt " + "AND ENTITYLOG.idSurrogateKey = @KeyValue " + "AND ENTITYLOG.idWorkItem IN ({0}) " + "AND ENTITYLOG.elEntryDate <= @EntryDate " + "ORDER BY " + "ENTITYLOG.elEntryDate DESC, " + "ENTITYLOG.idEntLogOpType DESC ", sWorkItems);

    m_oDataProvider = getDataProvider();

    try {
      // Add idEnt param
      m_oDataProvider.AddParameter_IDataProvider("@idEnt", EDataType.Int, 4, new Int32(idEntity));

      // Add Key Value param
      m_oDataProvider.AddParameter_IDataProvider("@KeyValue", EDataType.Int, 4,  oKeyValue);

      // Add EntryDate param
      if (!DateTime.op_Equality_Boolean((DateTime)dtUndoFromDate.MemberwiseClone(), DateTime.MinValue)) {
        entryDate = dtUndoFromDate;
      } else {
        //Assign a flag to the entry date to can take all the records
        entryDate = new DateTime(1900, 1, 1, 0, 0, 0);
      }
      m_oDataProvider.AddParameter_IDataProvider("@EntryDate", EDataType.DateTime, 4, entryDate);

      // Run query
      dsLogEntries = m_oDataProvider.RunQuery_IDataProvider(sSQL, "ENTITYLOG");

      // Table 2: Attributes in all log stored entries (open-close)
      sSQL = string.Format("SELECT " + "ATTRIBLOG.idAttribLog, " + "ATTRIBLOG.idEntityLog, " + "ATTRIBLOG.idAttrib, " + "ATTRIBLOG.alNewValue, " + "ENTITYLOG.elEntryDate blEntryDate " + "FROM ATTRIBLOG INNER JOIN ENTITYLOG " + "ON ATTRIBLOG.idEntityLog = ENTITYLOG.idEntityLog " + "WHERE ENTITYLOG.idEnt = @idEnt " + "AND ENTITYLOG.idSurrogateKey = @KeyValue " + "AND ATTRIBLOG.idAttrib IN ( " + "\tSELECT DISTINCT ATTRIBLOG.idAttrib " + "\tFROM ATTRIBLOG " + "\tINNER JOIN ENTITYLOG ON ATTRIBLOG.idEntityLog = ENTITYLOG.idEntityLog " + "\tWHERE ENTITYLOG.idEnt = @idEnt AND ENTITYLOG.idSurrogateKey = @KeyValue AND " + "\tENTITYLOG.idWorkItem IN ({0}) AND ENTITYLOG.elEntryDate <= @EntryDate " + "\tUNION " + "\tSELECT DISTINCT ATTRIBCHARLOG.idAttrib " + "\tFROM ATTRIBCHARLOG " + "\tINNER JOIN ENTITYLOG ON ATTRIBCHARLOG.idEntityLog = ENTITYLOG.idEntityLog " + "\tWHERE ENTITYLOG.idEnt = @idEnt AND ENTITYLOG.idSurrogateKey = @KeyValue AND " + "\tENTITYLOG.idWorkItem IN ({0}) AND ENTITYLOG.elEntryDate <= @EntryDate " + ") " + "ORDER BY " + "ENTITYLOG.elEntryDate DESC, " + "ENTITYLOG.idEntLogOpType DESC ", sWorkItems);

      // Add idEnt param
      m_oDataProvider.AddParameter_IDataProvider("@idEnt", EDataType.Int, 4, new Int32(idEntity));

      // Add Key Value param
      m_oDataProvider.AddParameter_IDataProvider("@KeyValue", EDataType.Int, 4,  oKeyValue);

      // Add EntryDate param
      if (!DateTime.op_Equality_Boolean((DateTime)dtUndoFromDate.MemberwiseClone(), DateTime.MinValue)) {
        entryDate = dtUndoFromDate;
      } else {
        //Assign a flag to the entry date to can take all the records
        entryDate = new DateTime(1900, 1, 1, 0, 0, 0);
      }
      m_oDataProvider.AddParameter_IDataProvider("@EntryDate", EDataType.DateTime, 4, entryDate);

      // Run query and append the DataTable to the DataSet
      Run.run(m_oDataProvider.RunQuery_IDataProvider(sSQL, "ATTRIBLOG", false, dsLogEntries));

      sSQL = string.Format("SELECT " + "ATTRIBCHARLOG.idAttribCharLog, " + "ATTRIBCHARLOG.idEntityLog, " + "ATTRIBCHARLOG.idAttrib, " + "ATTRIBCHARLOG.aclNewValue, " + "ENTITYLOG.elEntryDate blEntryDate " + "FROM ATTRIBCHARLOG INNER JOIN ENTITYLOG " + "ON ATTRIBCHARLOG.idEntityLog = ENTITYLOG.idEntityLog " + " WHERE ENTITYLOG.idEnt = @idEnt " + "AND ENTITYLOG.idSurrogateKey = @KeyValue " + "AND ATTRIBCHARLOG.idAttrib IN ( " + "\tSELECT DISTINCT ATTRIBLOG.idAttrib " + "\tFROM ATTRIBLOG " + "\tINNER JOIN ENTITYLOG ON ATTRIBLOG.idEntityLog = ENTITYLOG.idEntityLog " + "\tWHERE ENTITYLOG.idEnt = @idEnt AND ENTITYLOG.idSurrogateKey = @KeyValue AND " + "\tENTITYLOG.idWorkItem IN ({0}) AND ENTITYLOG.elEntryDate <= @EntryDate " + "\tUNION " + "\tSELECT DISTINCT ATTRIBCHARLOG.idAttrib " + "\tFROM ATTRIBCHARLOG " + "\tINNER JOIN ENTITYLOG ON ATTRIBCHARLOG.idEntityLog = ENTITYLOG.idEntityLog " + "\tWHERE ENTITYLOG.idEnt = @idEnt AND ENTITYLOG.idSurrogateKey = @KeyValue AND " + "\tENTITYLOG.idWorkItem IN ({0}) AND ENTITYLOG.elEntryDate <= @EntryDate " + ") " + "ORDER BY " + "ENTITYLOG.elEntryDate DESC, " + "ENTITYLOG.idEntLogOpType DESC ", sWorkItems);

      // Add idEnt param
      m_oDataProvider.AddParameter_IDataProvider("@idEnt", EDataType.Int, 4,  new Int32(idEntity) );

      // Add Key Value param
      m_oDataProvider.AddParameter_IDataProvider("@KeyValue", EDataType.Int, 4,  oKeyValue );

      // Add EntryDate param
      if (!DateTime.op_Equality_Boolean((DateTime)dtUndoFromDate.MemberwiseClone(), DateTime.MinValue)) {
        entryDate = dtUndoFromDate;
      } else {
        //Assign a flag to the entry date to can take all the records
        entryDate = new DateTime(1900, 1, 1, 0, 0, 0);
      }
      m_oDataProvider.AddParameter_IDataProvider("@EntryDate", EDataType.DateTime, 4, entryDate);

      // Run query and append the DataTable to the DataSet
      Run.run(m_oDataProvider.RunQuery_IDataProvider(sSQL, "ATTRIBCHARLOG", false, dsLogEntries));

      // Now join the three individual tables inside the DataSet
      dtXPathLog = dsLogEntries.get_Tables().get_Item("ENTITYLOG");
      dtAttribLog = dsLogEntries.get_Tables().get_Item("ATTRIBLOG");
      dtAttribCharLog = dsLogEntries.get_Tables().get_Item("ATTRIBCHARLOG");

      // Join first table to second one
      Run.run(dsLogEntries.get_Relations().Add("ENTITYLOG_ATTRIBLOG", 
        dtXPathLog.get_Columns().get_Item("idEntityLog"),
        dtAttribLog.get_Columns().get_Item("idEntityLog"), 
        false));

      // Join first table to third one
      Run.run(dsLogEntries.get_Relations().Add("ENTITYLOG_ATTRIBCHARLOG", 
        dtXPathLog.get_Columns().get_Item("idEntityLog"),
        dtAttribCharLog.get_Columns().get_Item("idEntityLog"), 
        false));

      // Return the resulting dataset
      result = dsLogEntries;
    } finally {
      // Release data provider
      DisposeDataProvider(m_oDataProvider);
    }
    return result;
  }

  ///<summary>
  /// Returns the number of instances stored in the given table
  ///</summary>
  ///<returns>int</returns>
  public static int GetEntityInstancesCount (String sTableName,String sSurrogateKey) {
    //Create an IDataProvider object
    IDataProvider m_oDataProvider = null;
    int count = 0;

    m_oDataProvider = getDataProvider();

    try {
      // Run query

      count = Convert.ToInt32(m_oDataProvider.RunQueryScalar_IDataProvider(string.Format("SELECT COUNT({0}) FROM {1}", sSurrogateKey, m_oDataProvider.GetQuotedName_IDataProvider(sTableName)) ));
    } finally {
      // Release data provider
      DisposeDataProvider(m_oDataProvider);
    }

    // Return instance count
    return count;
  }

  ///<summary>
  /// Gets internal columns for an entity instance
  ///</summary>
  ///<param name="eSourceType" type="PriroVan.Defs.EntitySourceType"></param>
  ///<returns>DataTable</returns>
  public static DataTable GetInternalColumsForEntityInstance (String sEntSource,String sKeyColumn,Object oKeyValue,String sEntityKeySource,EntityType eType,EntitySourceType eSourceType) {
    String sColList = "";
    String sTableName = "";
    String sSQL = "";
    //Create an IDataProvider object
    IDataProvider m_oDataProvider = null;
    DataTable table = null;
    EntityType typeCopy = new EntityType();
    EntitySourceType sourceTypeCopy = new EntitySourceType();
    Object[] params = null;

    sColList = "";
    sTableName = "";

    // Get required fields
    typeCopy = (EntityType) (EntityType) eType.MemberwiseClone();
    switch ((int) typeCopy.value__) {
      case 2: 
		// Body part entities
        sColList = string.Concat(sColList, string.Format("{0}{1},", "dsbl", sEntSource));
        sColList = string.Concat(sColList, string.Format("{0}{1},", "guid", sEntSource));
        sColList = string.Concat(sColList, string.Format("{0}{1},", "dply", sEntSource));
        break;
      default: 
		break;
    }

    // Get source information
    sourceTypeCopy = (EntitySourceType) (EntitySourceType) eSourceType.MemberwiseClone();
    switch ((int) sourceTypeCopy.value__) {
      case 1: 
		sTableName = sEntSource;
        break;
      case 3: 
        // Get data from cache view
        sColList = string.Concat(sColList, "BAInstanceCacheDate,");
        sTableName = sEntityKeySource;
        break;
      default: 
		break;
    }

    // Check if anything can be retrieved
    if (string.get_Length(sColList) > 0) {
      // Remove last comma
      params = new Object[3];
      params[0] = string.Substring(sColList, 0, string.get_Length(sColList) - 1);
      params[1] = sTableName;
      params[2] = sKeyColumn;
      sSQL = string.Format("SELECT {0} FROM {1} WHERE {2} = @KeyValue", params);

      m_oDataProvider = getDataProvider();

      try {
        // Add Key Value param
        m_oDataProvider.AddParameter_IDataProvider("@KeyValue", EDataType.Int, 4, oKeyValue);

        // Run query
        table = m_oDataProvider.RunQuery_IDataProvider(sSQL, "ENTITYINTERNAL", false).get_Tables().get_Item(0);
      } finally {
        // Release data provider
        DisposeDataProvider(m_oDataProvider);
      }
    } else {
      table = null;
    }

    // Return internal datatable for entity instance
    return table;
  }

  ///<summary>
  /// Returns a DataTable with a list of data related with the expression in the entity.
  /// sEntSource: Table that contain the data.
  /// eType: The type of the entity.
  /// sDisplayText: String with the columns to present in the listing.
  /// sFilterText: String containing the condition to filter the desired data from entity.
  /// sOrderText: String with the columns to order the results.
  /// htJoinEntities: Hashtable of the tables and conditions to perform a join.
  /// htParameters: Hashtable of parameters to add to the query.
  ///   </summary>
  ///<param name="htJoinEntities" type="system.Collections.hashtable"></param>
  ///<param name="htParameters" type="system.Collections.hashtable"></param>
  ///<returns>DataTable</returns>
  public static DataTable GetRelatedDataTable (String sEntSource,EntityType eType,String sDisplayText,String sFilterText,String sOrderText,hashtable htJoinEntities,hashtable htParameters) {
    String orderClause = null;
    system.Text.StringBuilder sbSQL = null;
    //Create an IDataProvider object
    IDataProvider m_oDataProvider = null;
    IEnumerator oEnum = null;
    IEnumerator myEnum = null;
    DictionaryEntry oEntry = new DictionaryEntry();
    DictionaryEntry oDicEntry = new DictionaryEntry();
    CAttribData attDataParam = null;
    DataTable dtEntities = null;
    DataTable result = null;

    // Build list entity query base
    sbSQL = new system.Text.StringBuilder();

    m_oDataProvider = getDataProvider();

    try {
      // Add columns

      Run.run(sbSQL.Append("SELECT "));
      Run.run(sbSQL.Append(sDisplayText));

      if (eType.value__ == 2L) {
        // Add key table
        Run.run(sbSQL.Append(","));
        Run.run(sbSQL.Append("<BAKeyTable>"));
        Run.run(sbSQL.Append("."));
        Run.run(sbSQL.Append(string.Concat("dsbl", sEntSource)));
      }

      // Add table
      Run.run(sbSQL.Append(" FROM "));
      Run.run(sbSQL.Append(sEntSource));

      // Add joins if necessary
      oEnum = htJoinEntities.GetEnumerator();
      while (oEnum.MoveNext_IEnumerator() == true) {
        oEntry = (DictionaryEntry) ((DictionaryEntry) SysInfo.unbox("System.Collections.DictionaryEntry", oEnum.get_Current_IEnumerator())).MemberwiseClone();
        Run.run(sbSQL.AppendFormat(" LEFT OUTER JOIN {0} ON {1} ", oEntry.get_Key(), oEntry.get_Value()));
      }

      // Add filter if necessary
      if (string.get_Length(sFilterText) > 0) {
        // If it is filtered by FK add parameter
        myEnum = htParameters.GetEnumerator();
        while (myEnum.MoveNext_IEnumerator() == true) {
          oDicEntry = (DictionaryEntry) ((DictionaryEntry) SysInfo.unbox("System.Collections.DictionaryEntry", myEnum.get_Current_IEnumerator())).MemberwiseClone();
          attDataParam = (CAttribData)oDicEntry.get_Value();
          AddParameter(m_oDataProvider, string.Concat("@", (Object)oDicEntry.get_Key()), attDataParam);
        }
        Run.run(sbSQL.AppendFormat(" WHERE {0}", sFilterText));
      }

      // Add order
      Run.run(sbSQL.Append(" ORDER BY "));
      if (string.get_Length(sOrderText) <= 0) {
        orderClause = "1";
      } else {
        orderClause = sOrderText;
      }
      Run.run(sbSQL.Append(orderClause));

      // Run query and add table to dataset
      dtEntities = m_oDataProvider.RunQuery_IDataProvider(sbSQL.ToString(), "ENTITYLIST", sEntSource, false).get_Tables().get_Item("ENTITYLIST");

      if (eType.value__ == 2L && dtEntities.get_Columns().Contains(string.Concat("guid", sEntSource))) {
        dtEntities.get_Columns().Remove(string.Concat("guid", sEntSource));
      }

      if (eType.value__ == 2L && dtEntities.get_Columns().Contains(string.Concat("dply", sEntSource))) {
        dtEntities.get_Columns().Remove(string.Concat("dply", sEntSource));
      }

      // Return the resulting table
      result = dtEntities;
    } finally {
      // Release data provider
      DisposeDataProvider(m_oDataProvider);
    }

    return result;
  }

  ///<summary>
  /// Returns a table with the renders of a form, together with their attributes,
  /// facts and related entities.
  ///</summary>
  ///<returns>DataTable</returns>
  public static DataTable GetRendersFromForms (int iIdForm) {
    system.Text.StringBuilder sbSQL = null;
    //Create an IDataProvider object
    IDataProvider m_oDataProvider = null;
    DataTable dtRenderToForm = null;
    DataTable result = null;

    // Build list entity query base
    sbSQL = new system.Text.StringBuilder();

    m_oDataProvider = getDataProvider();

    try {
      // Add select sentence
      Run.run(sbSQL.Append(" SELECT ATTRIB.idAttrib, ATTRIB.attribName, ATTRIB.attribType, RENDER.idFact, RENDER.rdrRequired, RENDER.rdrEditable, RENDER.rdrVisible,  RENDER.rdrType, RENDER.idDisplayForm, FACT.factName, ENTITY.entName, ENTITY.idEnt "));
      // Add source
      Run.run(sbSQL.Append(" FROM ENTITY INNER JOIN FACT ON ENTITY.idEnt = FACT.idRightEntity RIGHT OUTER JOIN  RENDER ON FACT.idFact = RENDER.idFact LEFT OUTER JOIN  ATTRIB ON RENDER.idAttrib = ATTRIB.idAttrib "));

      // Find all renders to a form
      Run.run(sbSQL.AppendFormat(" WHERE RENDER.idForm = {0}", new Int32(iIdForm)));

      // Run query and add table to dataset
      dtRenderToForm = m_oDataProvider.RunQuery_IDataProvider(sbSQL.ToString(), "RENDERS").get_Tables().get_Item("RENDERS");

      // Return the resulting table
      result = dtRenderToForm;
    } finally {
      // Release data provider
      DisposeDataProvider(m_oDataProvider);
    }

    return result;
  }
}
