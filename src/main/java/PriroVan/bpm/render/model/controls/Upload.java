package PriroVan.bpm.render.model.controls;

/**
 * An ActionControl holding upload settings: a file limit, an extensions string, flags for deleting
 * and for a send-docs button, the ints idEnt and key, and a grid xpath context string. Every field
 * starts at zero, false or null, and no setter checks its value.
 */
public class Upload extends ActionControl {
	
	private int maxFiles;
	private boolean sendDocsButton;
	private boolean allowDelete;
	private String validExtensions;
	private int idEnt;
	private int key;
	private String gridXPathContext;
	
	
	public Upload(){
		
	}

	public int getMaxFiles() {
		return maxFiles;
	}

	public void setMaxFiles(int maxFiles) {
		this.maxFiles = maxFiles;
	}
	
	public boolean getSendDocsButton() {
		return sendDocsButton;
	}

	public void setSendDocsButton(boolean sendDocsButton) {
		this.sendDocsButton = sendDocsButton;
	}
	
	public boolean getAllowDelete() {
		return allowDelete;
	}

	public void setAllowDelete(boolean allowDelete) {
		this.allowDelete = allowDelete;
	}
	
	public String getValidExtensions() {
		return validExtensions;
	}

	public void setValidExtensions(String validExtensions) {
		this.validExtensions = validExtensions;
	}

	public int getIdEnt() {
		return idEnt;
	}

	public void setIdEnt(int idEnt) {
		this.idEnt = idEnt;
	}

	public int getKey() {
		return key;
	}

	public void setKey(int key) {
		this.key = key;
	}

	public String getGridXPathContext() {
		return gridXPathContext;
	}

	public void setGridXPathContext(String xPathContext) {
		gridXPathContext = xPathContext;
	}
	
	

}
