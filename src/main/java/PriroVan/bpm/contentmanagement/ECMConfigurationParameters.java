package PriroVan.bpm.contentmanagement;

import java.io.Serializable;

/**
 * Where and as whom documents of a file attribute are stored in the content repository: the
 * repository service URL and id, the folder id, the document type and the credentials.
 * Two parameter sets are equal when all their values are equal.
 */
public class ECMConfigurationParameters implements Serializable {

    /**
     * The password is a non-transient field, so it is part of the serialized form.
     */
    private static final long serialVersionUID = 1L;

    private String url;
    private String ecmRespositoryId;
    private String folderId;
    private String documentTypeId;
    private String user;
    private String password;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getEcmRespositoryId() { return ecmRespositoryId; }
    public void setEcmRespositoryId(String ecmRespositoryId) { this.ecmRespositoryId = ecmRespositoryId; }
    public String getFolderId() { return folderId; }
    public void setFolderId(String folderId) { this.folderId = folderId; }
    public String getDocumentTypeId() { return documentTypeId; }
    public void setDocumentTypeId(String documentTypeId) { this.documentTypeId = documentTypeId; }
    public String getUser() { return user; }
    public void setUser(String user) { this.user = user; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Because the test uses instanceof, a subclass with matching fields compares equal to this
        // class.
        if (!(obj instanceof ECMConfigurationParameters)) {
            return false;
        }
        ECMConfigurationParameters other = (ECMConfigurationParameters) obj;
        // All six fields take part, the password included, so sets differing only in password are
        // not equal. A null field equals a null field.
        return java.util.Objects.equals(url, other.url)
                && java.util.Objects.equals(ecmRespositoryId, other.ecmRespositoryId)
                && java.util.Objects.equals(folderId, other.folderId)
                && java.util.Objects.equals(documentTypeId, other.documentTypeId)
                && java.util.Objects.equals(user, other.user)
                && java.util.Objects.equals(password, other.password);
    }

    @Override
    public int hashCode() {
        // This hashes exactly the fields compared in equals, as equal sets must share a hash code.
        return java.util.Objects.hash(url, ecmRespositoryId, folderId, documentTypeId, user, password);
    }

    @Override
    public String toString() {
        // the password is never written
        return String.format("{url:%s, repository:%s, folder:%s, type:%s, user:%s}", url, ecmRespositoryId, folderId, documentTypeId, user);
    }
}
