package PriroVan.bpm.contentmanagement;

/**
 * Holds an uploaded file's integer id and its registered name, as a plain mutable bean with a
 * getter and setter for each.
 */
public class UploadFileTO {

	private int idFileUpload;
	private String registeredFileName;

	public int getIdFileUpload() {
		return idFileUpload;
	}

	public void setIdFileUpload(int idFileUpload) {
		this.idFileUpload = idFileUpload;
	}

	public String getRegisteredFileName() {
		return registeredFileName;
	}

	public void setRegisteredFileName(String registeredFileName) {
		this.registeredFileName = registeredFileName;
	}
}
