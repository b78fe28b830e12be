/*
 * Declares the contract for storing, finding and reading file-upload records tied to a business
 * entity and one of its attributes. Lookups return either FileUploadRecord or BAFileUpload
 * objects, depending on the method.
 */
package PriroVan.bpm.entitymanager.persistence.fileupload;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Entities.FileUploadRecord;

import java.util.List;

public interface IFileUploadDA {
        
        public void persistUploadRecord(FileUploadRecord record);

        public void removeUploadRecord(FileUploadRecord record);

        public List<FileUploadRecord> recoverUploadRecord(BaseEntity bizModel,
                        int attribute);

        public byte[] getContents(FileUploadRecord record);
        
        public List<BAFileUpload> findByAttributeEntityAndName(Integer attributeId,
                        Integer entityId, String userName);
        
        public FileUploadRecord createFileUploadInstance();
        
        public BAFileUpload findBAFileUpload(Integer idUpload);
        
        public int getLetterUploadIdTemplate(BaseEntity bizModel, int idLetter);

}
