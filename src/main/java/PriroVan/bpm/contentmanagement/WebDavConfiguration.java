package PriroVan.bpm.contentmanagement;

import java.io.Serializable;

/**
 * Where documents are put for editing over WebDAV: the local folder (path) the WebDAV server
 * publishes and the URL under which it publishes it.
 */
public class WebDavConfiguration implements Serializable {

    private static final long serialVersionUID = 1L;

    private String url;
    private String path;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }

    @Override
    public String toString() {
        // Null values print as "null". There is no credential here to leave out.
        return String.format("{url:%s, path:%s}", url, path);
    }
}
