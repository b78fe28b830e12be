/*
 * Serializable reply to a content manager request, carrying the id of the uploaded file and the
 * action to perform next.
 */
package PriroVan.bpm.render.contentmanager;

import java.io.Serializable;

public class ResponseInfo implements Serializable{

	/**
	 * Null until set.
	 */
	private Integer idUploadFile;
	private ContentManagerAction nextAction;
	
	public Integer getIdUploadFile() {
		return idUploadFile;
	}
	public void setIdUploadFile(Integer idUploadFile) {
		this.idUploadFile = idUploadFile;
	}
	public ContentManagerAction getNextAction() {
		return nextAction;
	}
	public void setNextAction(ContentManagerAction nextAction) {
		this.nextAction = nextAction;
	}
}
