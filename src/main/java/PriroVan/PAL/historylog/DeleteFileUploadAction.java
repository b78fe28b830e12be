/*
 * Records a relation deletion that also carries a file name and idAttrib. The public constructor
 * always passes true as deleteEntity to DeleteRelationEntityAction.
 */
package PriroVan.PAL.historylog;

public class DeleteFileUploadAction extends DeleteRelationEntityAction {

	private String fileName;
	
	private int idAttrib;
	
	DeleteFileUploadAction(){
		super();
	}
	
	public DeleteFileUploadAction(String entityClassName, int entityPk, int entityPkDeleted,
			String attributeName, String fileName, int idAttrib) {		
		super(entityClassName, entityPk, entityPkDeleted, attributeName, true);
		
		this.setFileName(fileName);
		this.setIdAttrib(idAttrib);
	}	
	
	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getIdAttrib() {
		return idAttrib;
	}
	
	public void setIdAttrib(int idAttrib) {
		this.idAttrib = idAttrib;
	}

}
