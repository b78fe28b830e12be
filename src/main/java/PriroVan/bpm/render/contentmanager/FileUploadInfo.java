/*
 * Holds the ids that locate an uploaded file, namely its upload, scope, attribute and work item
 * ids, plus its full xpath. Every field is boxed or a string, so each is null until set.
 */
package PriroVan.bpm.render.contentmanager;

public class FileUploadInfo {
	
	private Integer idFileUpload;
	public Integer getIdFileUpload() {
		return idFileUpload;
	}
	public void setIdFileUpload(Integer idFileUpload) {
		this.idFileUpload = idFileUpload;
	}
	
	private Integer idScope;	
	public Integer getIdScope() {
		return idScope;
	}
	public void setIdScope(Integer idScope) {
		this.idScope = idScope;
	}
	
	private Integer idAttribute;	
	public Integer getIdAttribute() {
		return idAttribute;
	}
	public void setIdAttribute(Integer idAttribute) {
		this.idAttribute = idAttribute;
	}
	
	private Integer idWorkItem;	
	public Integer getIdWorkItem() {
		return idWorkItem;
	}
	public void setIdWorkItem(Integer idWorkItem) {
		this.idWorkItem = idWorkItem;
	}
	
	private String fullXpath;	
	public String getFullXpath() {
		return fullXpath;
	}
	public void setFullXpath(String fullXpath) {
		this.fullXpath = fullXpath;
	}
	
}
