/*
 * Remote business view of FileUploadDBDA that adds no methods of its own.
 */
package PriroVan.bpm.entitymanager.persistence.fileupload;

import javax.ejb.Remote;

@Remote
public interface FileUploadDBDARemote extends FileUploadDBDA {
}
