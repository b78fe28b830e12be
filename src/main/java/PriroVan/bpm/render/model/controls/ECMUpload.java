package PriroVan.bpm.render.model.controls;

/**
 * An upload whose files are stored in the content manager with metadata read from a base xpath.
 */
public class ECMUpload extends Upload {

	/**
	 * Base xpath the metadata of stored files is read from; null until set.
	 */
	private String metadataBaseXPath;

	public String getMetadataBaseXPath() { return metadataBaseXPath; }
	public void setMetadataBaseXPath(String metadataBaseXPath) { this.metadataBaseXPath = metadataBaseXPath; }
}
