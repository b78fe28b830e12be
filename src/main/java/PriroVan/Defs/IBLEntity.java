package PriroVan.Defs;

import java.util.Locale;

import system.Data.DataSet;
import system.Data.DataTable;

/**
 * Prirovan Business Logic
 *
 * To manage business entity processes
 */
public interface IBLEntity
{
  // Assembly name
  static final String AN_iNET = "prirovan.defs";

  /**
   * Retrieves the collection of defined entities for the actual application
   *
   * @return DataTable
   */
  DataTable GetAllEntities_IBLEntity();

  /**
   * Retrieves the collection of administrable defined entities for the actual application
   *
   * @return DataTable
   */
  DataTable GetAdministrableEntities_IBLEntity();

  /**
   * Saves a favorite for a user
   */
  void SaveFavoriteForUser_IBLEntity(int idUser, int idEntity, int idView, String fieldIds);

  /**
   * Gets the user favorites data
   *
   * @param   idUser          User identifier
   * @param   viewType        View type
   * @param   filterText      Filter Text
   * @param   privateFlags    Private Flags
   * @param   status          Status
   * @param   dateFrom        Date from
   * @param   dateTo          Date to
   *
   * @return  DataTable       Contains the Favorites Data
   */
  DataTable GetFavoriteData_IBLEntity(int idUser, String viewType, String filterText, String privateFlags, String status, String dateFrom, String dateTo, String searchGUID, String param8);

  /**
   * Get the records that match the search criteria on a join
   *
   * @param   idJoin Identification of the join to use for the search
   * @param   filterText Search criteria
   * @return  Tabulated data structure with the required information
   */
  DataSet GetJoinSearchData_IBLEntity(int idEntity, int idJoin, String filterText);

  /**
   * Save an uploaded file
   */
  String SaveUploadedFile_IBLEntity_U0(byte[] fileContent, String guid, boolean toExportation);

  /**
   * Updates the upload attribute of a record
   */
  void UpdateUploadAttrib_IBLEntity(int idEntity, int idAttribute, int idRecord, boolean hasUploadedFile);

  /**
   * Get the file content from a given scope (id entity, scope, and peg identifier)
   */
  byte[] GetUploadedFileFromScope_IBLEntity(int pegId, String scope, String guid);
  /**
   * Same as the three-argument overload, with a MIME type added.
   */
  byte[] GetUploadedFileFromScope_IBLEntity(int pegId, String scope, String guid, String mimeType);
  /**
   * Gets a file by entity, record and attribute, rather than by the peg identifier used by the
   * overloads above.
   */
  byte[] GetUploadedFile_IBLEntity(int idEntity, String scope, String guid, int idRecord, int idAttribute);


  /**
   * Delete the file content from a given scope (id entity, scope, and peg identifier)
   */
  void DeleteUploadedFile_IBLEntity(int idEntity, int idRecord, String scope, String filename, int idAttribute, int idserver);
  /**
   * Same as the six-argument overload, with a MIME type added.
   */
  void DeleteUploadedFile_IBLEntity(int idEntity, int idRecord, String scope, String filename, int idAttribute, int idserver, String mimeType);

  /**
   * Get records of a given entity id
   */
  DataTable GetDataTable_IBLEntity(int idEntity, String filter, String orderBy);

  /**
   * Gets the CDJS Data of a given entity
   */
  String GetCDJSData_IBLEntity(int vIdEntity, int vIdParameter, String vTypeAction, Locale oLanguage);

  /**
   * The entity is identified by a String and returned as an untyped Object.
   */
  Object getEntity(String entityId, int idProcess);
  /**
   * Takes the entity returned by getEntity and returns its attribute table as an Object.
   */
  Object getAttributesHashTable(Object entity);

  /**
   * Reads one attribute of an entity that was obtained from getEntity.
   */
  Object getAttributeValue(Object entity, String attributeId);

}
