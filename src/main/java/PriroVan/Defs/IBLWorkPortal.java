package PriroVan.Defs;

import system.Collections.arrayList;
import system.Collections.hashtable;
import system.Data.DataSet;
import system.Data.DataTable;
import system.Data.DataView;

/**
 * Prirovan Business Logic
 *
 * Contains all methods related to Work Portal security management
 * and internal data management
 */
public interface IBLWorkPortal
{
  // Assembly name
  public static final String AN_iNET = "prirovan.defs";

  /**
   * Gets the user field code
   *
   * @return String
   */
  String GetUserFieldCode_IBLWorkPortal(int idUser);

  /**
   * Gets the current theme for the application
   *
   * @return DataSet
   */
  DataSet GetCurrentTheme_IBLWorkPortal();

  /**
   * Gets the current settings
   *
   * @return DataTable
   */
  DataTable GetCurrentSettings_IBLWorkPortal();
  
  /**
  * Retrieve the collection of defined dictionaries for queries
  *
  * @return ArrayList
  */
  arrayList GetWPDataDictionary_IBLWorkPortal();

  /**
   * Retrieve the defined dictionary for queries of a given user
   *
   * @return Object
   */
  Object GetWPDataDictionary_IBLWorkPortal(int idUser);

  /**
  * Get the internal data for the work portal and a given customer
  *
  * @param customerCode
  * @param entityId
  * @return Hashtable  DATA
  */
  hashtable GetWPInternalData_IBLWorkPortal(String customerCode, int entityId);

  /**
  * Saves a WPQuery item into the defined entity
  *
  * @param oQuery
  */
  void SaveWPQuery_IBLWorkPortal(Object oQuery);

  /**
  * Saves a WPFolder item into the defined entity
  *
  * @param oQuery
  */
  void SaveWPFolder_IBLWorkPortal(Object oQuery);

  /*
  * Get a query information list
  */
  Object GetWPQuery_IBLWorkPortal(int idQuery);

  /*
  * Use the given query as a new query
  */
  void UseAsNewQuery_IBLWorkPortal(Object objQuery);

  /*
  * Get a folder information list
  */
  Object GetWPFolderInfo_IBLWorkPortal(int idQuery);

  /**
  * Saves the query string for a given entity
  */
  Object UpdateQPQueryString_IBLWorkPortal(Object objQuery);

  /**
  * Retrieve the collection of defined queries for a given user
  *
  * @return ArrayList
  */
  arrayList GetWPQueries_IBLWorkPortal(int idUser);

  /**
  * Retrieve the collection of defined folders for a given user
  *
  * @return ArrayList
  */
  arrayList GetWPFolders_IBLWorkPortal(int idUser);


  /**
  * Retrieve the collection of cases for a folder
  *
  * @return ArrayList
  */
  arrayList GetWPFolderCases_IBLWorkPortal(int idFolder);

  /**
  * Adds a process instance to a custom folder
  *
  * @return EAddFolderStatus
  */
  EAddFolderStatus AddWPFolderCase_IBLWorkPortal(int idFolder, int idCase);

  /**
  * Delete a process instance from a custom folder
  *
  * @return boolean
  */
  boolean DeleteWPFolderCase_IBLWorkPortal(int idFolder, int idCase);

  /**
  * Delete folder
  *
  * @return boolean
  */
  boolean DeleteWPCustomFolder_IBLWorkPortal(int idFolder);

  /**
  * Delete SmartLook folder
  *
  * @return boolean
  */
  boolean DeleteWPSmartFolder_IBLWorkPortal(int idFolder, int idUser);

  /*
   * Function Feed queries forms
   */
  DataView GetAllQueryForms_IBLWorkPortal();
  
  // Function that get query form by id algo creates an instance of thaT form type
   Object GetQueryFormInstance_IBLWorkPortal(int idWPQueryMagicForm, int idMagicForm);  
   
   /**
   * Retrieve the collection of defined cube Data
   *
   * @return ArrayList
   */
  arrayList GetCubes_IBLWorkPortal(Object objCredential, int idApplication); 
   
}
