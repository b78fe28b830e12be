package PriroVan.bpm.contentmanagement.definitions;

import PriroVan.bpm.contentmanagement.ECMStatus;

import java.io.Serializable;

/**
 * Result of an operation on a repository document: the file name and the status of the file
 * after the operation.
 */
public class ECMOperationResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fileName;
    /**
     * ECMStatus must be serializable, or serializing this response and its subclasses fails. Both
     * fields stay null until set.
     */
    private ECMStatus fileStatus;

    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public ECMStatus getFileStatus() { return fileStatus; }
    public void setFileStatus(ECMStatus fileStatus) { this.fileStatus = fileStatus; }
}
