package PriroVan.bpm.documenttemplates;

/**
 * Contract for a document held in memory: load it from bytes, then export it to bytes in a chosen
 * format.
 */
public interface IDocument
{
	/**
	 * Load the document from a byte[] representation.
	 * @param document
	 * @throws Exception 
	 */
	public void load(byte[] document) throws Exception;
	
	/**
	 * Export the document loaded to a byte[] converted in the 
	 * DocumentTemplatesExportFormats if the provider supported and license allow it.
	 * 
	 * @param exportFormat
	 * @return
	 * @throws Exception 
	 */
	public byte[] export(DocumentTemplatesExportFormats exportFormat) throws Exception;
	
	/**
	 * Return the extension used for native format, on docx return "docx", on xlsx return "xlsx"
	 * @return
	 */
	public String getNativeFormatExtension();
}
