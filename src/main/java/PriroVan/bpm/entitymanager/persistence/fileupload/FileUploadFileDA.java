package PriroVan.bpm.entitymanager.persistence.fileupload;

import javax.ejb.Local;

/**
 * Stateless Beans 3.0
 * Used as facade for the file manager beans
 */

@Local
public interface FileUploadFileDA extends IFileUploadDA {
}
