/*
 * Local EJB view of the IFileUploadDA contract that adds no operations.
 */
package PriroVan.bpm.entitymanager.persistence.fileupload;

import javax.ejb.Local;

@Local
 public interface FileUploadDBDA extends IFileUploadDA
 {

	
 }
