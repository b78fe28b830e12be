package PriroVan.bpm.render.jquery.util;

/*
 *Enum to hold all Actions for an instance of Document Template Service
 */
public enum DocumentTemplateServiceAction {
  
  /**
   * Lists the operations a document template service instance can perform.
   */
  GENERATE_DOCUMENT,
  CONCAT_FILES_TO_PDF
}
