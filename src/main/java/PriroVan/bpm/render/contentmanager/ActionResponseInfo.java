/*
 * A response for one file's actions, built on ResponseInfo: it holds flags for what the user may
 * do (view, edit, delete, check out, cancel checkout, update metadata or content), whether the
 * action is visible, the file's ECM status and name, and an optional URL to open in a new window.
 * Each field is set and read through its own accessor pair. The class does no checks and runs no
 * logic.
 */
package PriroVan.bpm.render.contentmanager;

import PriroVan.bpm.contentmanagement.ECMStatus;

public class ActionResponseInfo extends ResponseInfo {
	
    /**
     * Visibility defaults to true, unlike every allow flag below, which stays false until set. So
     * a fresh response is shown but grants no action.
     */
    private boolean visible = true;
    public boolean isVisible() {
        return visible;
    }
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    private boolean allowCheckout;
    public boolean getAllowCheckout() {
        return allowCheckout;
    }
    public void setAllowCheckout(boolean allowCheckout) {
        this.allowCheckout = allowCheckout;
    }

    /**
     * Null means no window URL has been set; the field starts null and stays so until
     * setOpenWindowURL is called.
     */
    private String openWindowURL = null;    
    public String getOpenWindowURL() {
        return openWindowURL;
    }
    public void setOpenWindowURL(String openWindowURL) {
        this.openWindowURL = openWindowURL;
    }
    
    
    private boolean allowUpdateMetadata;
    public boolean getAllowUpdateMetadata() {
        return allowUpdateMetadata;
    }
    public void setAllowUpdateMetadata(boolean allowUpdateMetadata) {
        this.allowUpdateMetadata = allowUpdateMetadata;
    }
    
    
    private boolean allowView;
    public boolean getAllowView() {
        return allowView;
    }
    
    public void setAllowView(boolean allowView) {
        this.allowView = allowView;
    }
    
    private boolean allowDelete;
    public boolean getAllowDelete() {
        return allowDelete;
    }
    
    public void setAllowDelete(boolean allowDelete) {
        this.allowDelete = allowDelete;
    }
    
    private boolean allowEdit;    
    public boolean getAllowEdit() {
        return allowEdit;
    }
    
    public void setAllowEdit(boolean allowEdit) {
        this.allowEdit = allowEdit;
    }
    
    private boolean allowCancelCheckout;    
    public boolean getAllowCancelCheckout() {
        return allowCancelCheckout;
    }
    
    public void setAllowCancelCheckout(boolean allowCancelCheckout) {
        this.allowCancelCheckout = allowCancelCheckout;
    }
    
    private boolean allowUpdateContent;    
    public boolean getAllowUpdateContent() {
        return allowUpdateContent;
    }
    
    public void setAllowUpdateContent(boolean allowUpdateContent) {
        this.allowUpdateContent = allowUpdateContent;
    }
    
    

    /**
     * Null until set; a caller must call setEcmStatus before any getter reads a status.
     */
    private ECMStatus ecmStatus;
    public ECMStatus getEcmStatus() {
        return ecmStatus;
    }
    public void setEcmStatus(ECMStatus ecmStatus) {
        this.ecmStatus = ecmStatus;
    }
    
    
    private String fileName;    
    public String getFileName() {
        return fileName;
    }
    
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    
    
}
