package PriroVan.Defs;

import PriroVan.bpm.contentmanagement.UploadFileTO;

import system.Collections.arrayList;

/**
 * Prirovan Business Logic
 *
 * To handle uploading files
 */
public interface IBLUpload
{
  // Assembly name
  public static final String AN_iNET = "prirovan.defs";

  /**
    * Upload the file to Document Management
    */
  UploadFileTO UploadFile(byte[] fileContent, Object objCredential, int pegIdEntity,
                                        int idAttribute, String fileName, String mimeType,
                                        int idRecord, int idServer);

  /**
    * Gets the list of file an entity has associated with
    */
  arrayList getFileList_IBLUpload(Object entity, int idEntity, int idRecord, String scope);


   /**
   * Method for send a message with files attachs
   */
  void SendAttachedDocsMessage_IBLUpload(Object objCredential, int idEntity, int idRecord, String Scope, arrayList listDocuments, String Subject, String Body, String AddressFrom, String AddressTo, String ReplyAddress, String ActiveLng);
}
