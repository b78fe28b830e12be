package PriroVan.bpm.render.jquery.util;

/**
 * Values for the type of actions which can be requested by the browser. The
 * request path parameter "type" will have one of these values.
 */
public enum Action {
  /**
   * Each constant's name must match the "type" path value sent by the browser.
   */
  NEWCASE, // NEWCASE action
  NEXT, // NEXT action,
  SAVE, // SAVE
  BACK, // BACK to previous process
  LOADFORM, // LOADFORM to update by ajax a form
  PROCESSPROPERTYVALUE, // A process property change his value
  ADDFILE, // AddFile to a case
  ADDRELATION, // Action to add a new Relation in a case
  ADDRELATIONWITHDATA, // Action to add a new Relation in a case with initial params
  REMOVERELATION, // Action to remove a Relation in a case
  SAVERELATION, // Action to save a Relation in a case
  ROLLBACK, // Action to rollback a case
  EDITRELATION, // Action to edit a Relation in a case
  SEARCHFORM,// Action to search in a form
  SUBMITONCHANGE, // Action to save and refresh a feature list
  GETLETTER, //Action to render draft documents (Letters) from template documents
  UPDATELETTER, // Action to parse values into a letter
  MULTIACTION, //Action to submit some field of a form
  SAVEFILE, // Download file for attached files
  SEARCHENTITYFORRENDER // Search Entities for render
}
