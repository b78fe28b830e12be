package PriroVan.bpm.contentmanagement.definitions;

/**
 * Result of reading a repository document, with its content.
 */
public class ECMContentOperationResponse extends ECMOperationResponse {

    private static final long serialVersionUID = 1L;

    /**
     * The array is stored and returned as is, not copied, so later changes by the caller show
     * through.
     */
    private byte[] fileContent;

    public byte[] getFileContent() { return fileContent; }
    public void setFileContent(byte[] fileContent) { this.fileContent = fileContent; }
}
