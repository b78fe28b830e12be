/*
 * JPA entity for one stored block of file bytes in BAFILECONT, linked many-to-one to its
 * BAFileUpload row through the idFileUpload column. Identity, equality and hashing rest on
 * idFileContent alone.
 */
package PriroVan.bpm.entitymanager.persistence.fileupload;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "BAFILECONT")
@NamedQueries(
{
	// Looks up a content row by primary key; the parameter binds to the idFileContent field, not
	// to the idFileCont column name.
	@NamedQuery(name = "BAFileContent.findByIdFileContent", query = "SELECT b FROM BAFileContent b WHERE b.idFileContent = :idFileContent") 
})
public class BAFileContent implements Serializable {

    @Id
    @Column(name = "idFileCont", nullable = false)
    private Integer idFileContent;
    @Lob
    @Column(name = "fcContent")
    private byte[] fileData;
    // Owning side of the link: BAFileUpload.fileContentCollection maps back to this field, so
    // setting fileUpload here is what ties the row to its upload.
    @JoinColumn(name = "idFileUpload", referencedColumnName = "idFileUpload")
    @ManyToOne
    private BAFileUpload fileUpload;

    public BAFileContent() {
    }

    public BAFileContent(Integer idFileCont) {
        this.idFileContent = idFileCont;
    }

    public Integer getIdFileContent() {
        return idFileContent;
    }

    public void setIdFileContent(Integer idFileCont) {
        this.idFileContent = idFileCont;
    }

    public byte[] getFileData() {
        return fileData;
    }

    public void setFileData(byte[] fcContent) {
        this.fileData = fcContent;
    }

    public BAFileUpload getFileUpload() {
        return fileUpload;
    }

    public void setFileUpload(BAFileUpload idFileUpload) {
        this.fileUpload = idFileUpload;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null id contributes 0, so every unsaved instance without an id hashes to 0.
        hash += (idFileContent != null ? idFileContent.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Two instances are equal when both ids are null or the ids are equal; a null or
        // other-typed argument gives false.
        if (!(object instanceof BAFileContent)) {
            return false;
        }
        BAFileContent other = (BAFileContent) object;
        if ((this.idFileContent != other.idFileContent) && (this.idFileContent == null || !this.idFileContent.equals(other.idFileContent))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.EntityManager.Entities.BAFileCont[idFileCont=" + idFileContent + "]";
    }

}
