package PriroVan.bpm.contentmanagement.definitions;

/**
 * The content type configured for a file extension, and whether files of that type can be
 * edited.
 */
public class MimeType {

    private String content;
    /**
     * New instances are editable until set otherwise; toString adds the read-only mark only for
     * those that are not.
     */
    private boolean editable = true;

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public boolean isEditable() { return editable; }
    public void setEditable(boolean editable) { this.editable = editable; }

    @Override
    public String toString() {
        return content + (editable ? "" : " (read only)");
    }
}
