package PriroVan.bpm.render.contentmanager;

import java.io.Serializable;

/**
 * A file returned by the content manager.
 */
public class ContentResponseInfo extends ResponseInfo {

    private String fileName;
    private String mimeType;
    /**
     * The whole file is held in memory as bytes; fileName and mimeType are stored as given,
     * without checks.
     */
    private byte[] fileContent;

    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public byte[] getFileContent() { return fileContent; }
    public void setFileContent(byte[] fileContent) { this.fileContent = fileContent; }
}
