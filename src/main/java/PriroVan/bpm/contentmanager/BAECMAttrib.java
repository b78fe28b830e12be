/*
 * Maps each BAECMATTRIB row to an object that links an attribute id to a folder and a type string.
 * ECMMetadataFacadeBean.getECMAttrib reads it through the BAECMAttrib.findByIdAttrib query.
 */
package PriroVan.bpm.contentmanager;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "BAECMATTRIB")
@NamedQueries({ 
	// Matches on idAttrib, not on the primary key. getECMAttrib reads the result with
	// getSingleResult, so two rows with the same idAttrib raise an exception there, while no row
	// gives null.
	@NamedQuery(name="BAECMAttrib.findByIdAttrib", query="SELECT a FROM BAECMAttrib a WHERE a.idAttrib = :idAttrib") 
})
public class BAECMAttrib implements Serializable {

    @Id
    @Column(name = "idBAECMAttrib", nullable = false)
    private Integer idBAECMAttrib;

    @Column(name = "idAttrib", nullable = false)
    private Integer idAttrib;

    // The folder is loaded through the idBAECMFolder foreign key; a row whose key is null leaves
    // this field null.
    @JoinColumn(name = "idBAECMFolder", referencedColumnName = "idBAECMFolder")
    @ManyToOne
    private BAECMFolder idBAECMFolder;

    @Column(name = "ECMType", nullable = false)
    private String ecmType;

    public Integer getIdBAECMAttrib() {
        return idBAECMAttrib;
    }

    public void setIdBAECMAttrib(Integer idBAECMAttrib) {
        this.idBAECMAttrib = idBAECMAttrib;
    }

    public Integer getIdAttrib() {
        return idAttrib;
    }

    public void setIdAttrib(Integer idAttrib) {
        this.idAttrib = idAttrib;
    }

    public BAECMFolder getIdBAECMFolder() {
        return idBAECMFolder;
    }

    public void setIdBAECMFolder(BAECMFolder idBAECMFolder) {
        this.idBAECMFolder = idBAECMFolder;
    }

    public String getEcmType() {
        return ecmType;
    }

    public void setEcmType(String ecmType) {
        this.ecmType = ecmType;
    }
}
