package PriroVan.bpm.render.localization.DA;

/**
 * 
 * DataTransferObject to store entityData values from DB.
 */
public class EntityResourceBundleTO {
	/**
	 * Plain holder with no validation; every field starts null until its setter runs, so callers
	 * must handle null attribName, surrogateKey and resourceValue.
	 */
	private String attribName;
	private String surrogateKey;
	private String resourceValue;

	/**
	 * @return the attribName
	 */
	public String getAttribName() {
		return attribName;
	}

	/**
	 * @param attribName
	 *            the attribName to set
	 */
	public void setAttribName(String attribName) {
		this.attribName = attribName;
	}

	/**
	 * @return the surrogateKey
	 */
	public String getSurrogateKey() {
		return surrogateKey;
	}

	/**
	 * @param surrogateKey
	 *            the surrogateKey to set
	 */
	public void setSurrogateKey(String surrogateKey) {
		this.surrogateKey = surrogateKey;
	}

	/**
	 * @return the resourceValue
	 */
	public String getResourceValue() {
		return resourceValue;
	}

	/**
	 * @param resourceValue
	 *            the resourceValue to set
	 */
	public void setResourceValue(String resourceValue) {
		this.resourceValue = resourceValue;
	}
}
