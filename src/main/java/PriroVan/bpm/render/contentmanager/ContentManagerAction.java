/*
 * The content-manager steps that a request or dialog page can name.
 */
package PriroVan.bpm.render.contentmanager;

public enum ContentManagerAction {
    SHOWUPLOADFORM, UPLOADFILE, SHOWEDITMETADATAFORM, SHOWEDITCONTENTFORM, SAVEMETADATA,
    UPLOADCONTENT, VIEWFILE, DELETE, EDIT, CANCELCHECKOUT, CHECKOUT, RETURN
}
