/*
 * Remote business view of FileUploadFileDA that adds no methods of its own.
 */
package PriroVan.bpm.entitymanager.persistence.fileupload;

import javax.ejb.Remote;

@Remote
public interface FileUploadFileDARemote extends FileUploadFileDA {
}
