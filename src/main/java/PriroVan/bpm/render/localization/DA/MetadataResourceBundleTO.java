/*
 * Holds one localized metadata value as filled by ResourceManagerDA.getLGMDData: the table id and
 * field name of the localized field, the row's surrogate key, the translated text, and the GUID of
 * the render element, group or tab the row joins to, or null when none matched.
 */
package PriroVan.bpm.render.localization.DA;

public class MetadataResourceBundleTO {

	private int idPriroVanTable;
	private String fieldName;	
	private String surrogateKey;
	private String resourceValue;
	private String elementGuid;
		
	
	public int getIdPriroVanTable() {
		return idPriroVanTable;
	}
	public void setIdPriroVanTable(int idPriroVanTable) {
		this.idPriroVanTable = idPriroVanTable;
	}
	public String getFieldName() {
		return fieldName;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	public String getSurrogateKey() {
		return surrogateKey;
	}
	public void setSurrogateKey(String surrogateKey) {
		this.surrogateKey = surrogateKey;
	}
	public String getResourceValue() {
		return resourceValue;
	}
	public void setResourceValue(String resourceValue) {
		this.resourceValue = resourceValue;
	}
	public String getElementGuid() {
		return elementGuid;
	}
	public void setElementGuid(String elementGuid) {
		this.elementGuid = elementGuid;
	}	
}
