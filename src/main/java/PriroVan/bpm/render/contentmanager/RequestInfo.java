/*
 * Serializable carrier for a content manager request. It holds the requested action, the locale,
 * the identifiers of scope, attribute, render, entity, work item and file upload, the attribute
 * and metadata xpaths, and the uploaded file's name, bytes and document metadata. Every member is
 * a plain getter or setter with no validation.
 */
package PriroVan.bpm.render.contentmanager;

import PriroVan.bpm.contentmanagement.definitions.ECMMetadataValue;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class RequestInfo  implements Serializable{
 
	private ContentManagerAction action;
	private Locale i18nLocale;
	/**
	 * The `Integer` ids can be null to mean absent, whereas the `int` ids below default to 0 when
	 * never set.
	 */
	private Integer idFileUpload;
	private Integer idScope; 
	private int idAttrib; 
	private int idRender; 
	private int idEntity; 
	private Integer surrogateKey;
	private String attribFullXpath; 
	private String fileName; 
	private String metadataXPathContext; 
	/**
	 * The setter stores the array reference and the getter returns it directly, so later changes
	 * by a caller to that array show through here.
	 */
	private byte[] fileContent; 
	/**
	 * Starts null rather than empty; serializing this object succeeds only if the list
	 * implementation and its `ECMMetadataValue` elements are serializable.
	 */
	private List<ECMMetadataValue> documentMetadata = null; 
	private Integer idWorkItem;
	private String renderName; 
	 
	public ContentManagerAction getAction() {
		return action;
	}
	public void setAction(ContentManagerAction action) {
		this.action = action;
	}
	public Locale getI18nLocale() {
		return i18nLocale;
	}
	public void setI18nLocale(Locale i18nLocale) {
		this.i18nLocale = i18nLocale;
	}
	public Integer getIdScope() {
		return idScope;
	}
	public void setIdScope(Integer idScope) {
		this.idScope = idScope;
	}
	
	public int getIdAttrib() {
		return idAttrib;
	}
	public void setIdAttrib(int idAttrib) {
		this.idAttrib = idAttrib;
	}
	public int getIdRender() {
		return idRender;
	}
	public void setIdRender(int idRender) {
		this.idRender = idRender;
	}
	public String getAttribFullXpath() {
		return attribFullXpath;
	}
	public void setAttribFullXpath(String attribFullXpath) {
		this.attribFullXpath = attribFullXpath;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getMetadataXPathContext() {
		return metadataXPathContext;
	}
	public void setMetadataXPathContext(String metadataXPathContext) {
		this.metadataXPathContext = metadataXPathContext;
	}
	public byte[] getFileContent() {
		return fileContent;
	}
	public void setFileContent(byte[] fileContent) {
		this.fileContent = fileContent;
	}
	public List<ECMMetadataValue> getDocumentMetadata() {
		return documentMetadata;
	}
	public void setDocumentMetadata(List<ECMMetadataValue> documentMetadata) {
		this.documentMetadata = documentMetadata;
	}
	public Integer getIdWorkItem() {
		return idWorkItem;
	}
	public void setIdWorkItem(Integer idWorkItem) {
		this.idWorkItem = idWorkItem;
	}
	public Integer getIdFileUpload() {
		return idFileUpload;
	}
	public void setIdFileUpload(Integer idFileUpload) {
		this.idFileUpload = idFileUpload;
	}
	public int getIdEntity() {
		return idEntity;
	}
	public void setIdEntity(int idEntity) {
		this.idEntity = idEntity;
	}
	public Integer getSurrogateKey() {
		return surrogateKey;
	}
	public void setSurrogateKey(Integer surrogateKey) {
		this.surrogateKey = surrogateKey;
	}
	public String getRenderName() {
		return renderName;
	}
	public void setRenderName(String renderName) {
		this.renderName = renderName;
	} 
	
	
}
