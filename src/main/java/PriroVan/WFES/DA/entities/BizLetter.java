/*
 * Maps a row of table BIZLETTER to a JPA entity holding a template name, a string identifier, an
 * optional binary template file, a short value and an optional many-to-one link to a metadata
 * Entity through its idEnt column. Three named queries select every row, one row by id, or rows by
 * template name. Equality and hashing rest only on idBizLetter, so two instances with the same id
 * compare equal whatever their other fields hold.
 */
package PriroVan.WFES.DA.entities;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 *
 * Entidad que representa la entidad de BizLetter en la BD.
 *
 */
@Entity
@Table(name = "BIZLETTER")
@NamedQueries({
    // The findByIdBizLetter and findByBlTemplateName queries each take one named parameter; the
    // template-name query can return several rows, since the mapping declares no uniqueness on
    // that column.
    @NamedQuery(name = "BizLetter.findAll", query = "SELECT b FROM BizLetter b"),
    @NamedQuery(name = "BizLetter.findByIdBizLetter", query = "SELECT b FROM BizLetter b WHERE b.idBizLetter = :idBizLetter"),
    @NamedQuery(name = "BizLetter.findByBlTemplateName", query = "SELECT b FROM BizLetter b WHERE b.blTemplateName = :blTemplateName")})
public class BizLetter implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "idBizLetter")
    private Integer idBizLetter;
    @Basic(optional = false)
    @Column(name = "blTemplateName")
    private String blTemplateName;
    @Basic(optional = false)
    @Column(name = "guidBizLetter")
    private String guidBizLetter;
    // The template bytes go to a large-object column; without optional=false the column may be
    // null, and no constructor sets it.
    @Lob
    @Column(name = "blTemplateFile")
    private byte[] blTemplateFile;
    @Basic(optional = false)
    @Column(name = "dplyBizLetter")
    private short dplyBizLetter;
    // The idContextEnt column points at column idEnt of the metadata Entity table; @ManyToOne
    // defaults to optional, so this link may be null.
    @JoinColumn(name = "idContextEnt", referencedColumnName = "idEnt")
    @ManyToOne
    private PriroVan.bpm.render.metadata.entities.Entity idContextEnt;

    public BizLetter() {
    }

    public BizLetter(Integer idBizLetter) {
        this.idBizLetter = idBizLetter;
    }

    // Sets the four columns marked optional=false; the template file and the context entity stay
    // null.
    public BizLetter(Integer idBizLetter, String blTemplateName, String guidBizLetter, short dplyBizLetter) {
        this.idBizLetter = idBizLetter;
        this.blTemplateName = blTemplateName;
        this.guidBizLetter = guidBizLetter;
        this.dplyBizLetter = dplyBizLetter;
    }

    public Integer getIdBizLetter() {
        return idBizLetter;
    }

    public void setIdBizLetter(Integer idBizLetter) {
        this.idBizLetter = idBizLetter;
    }

    public String getBlTemplateName() {
        return blTemplateName;
    }

    public void setBlTemplateName(String blTemplateName) {
        this.blTemplateName = blTemplateName;
    }

    public String getGuidBizLetter() {
        return guidBizLetter;
    }

    public void setGuidBizLetter(String guidBizLetter) {
        this.guidBizLetter = guidBizLetter;
    }

    // Returns the array held by the field, not a copy, so writing into the returned array changes
    // this entity's state.
    public byte[] getBlTemplateFile() {
        return blTemplateFile;
    }

    public void setBlTemplateFile(byte[] blTemplateFile) {
        this.blTemplateFile = blTemplateFile;
    }

    public short getDplyBizLetter() {
        return dplyBizLetter;
    }

    public void setDplyBizLetter(short dplyBizLetter) {
        this.dplyBizLetter = dplyBizLetter;
    }

    public PriroVan.bpm.render.metadata.entities.Entity getIdContextEnt() {
        return idContextEnt;
    }

    public void setIdContextEnt(PriroVan.bpm.render.metadata.entities.Entity idContextEnt) {
        this.idContextEnt = idContextEnt;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null id adds 0, so every instance without an id hashes to 0.
        hash += (idBizLetter != null ? idBizLetter.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof BizLetter)) {
            return false;
        }
        BizLetter other = (BizLetter) object;
        // Two instances that both have a null id compare equal; otherwise they are equal only when
        // Integer.equals matches their ids.
        if ((this.idBizLetter == null && other.idBizLetter != null) || (this.idBizLetter != null && !this.idBizLetter.equals(other.idBizLetter))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.WFES.DA.entities.BizLetter[idBizLetter=" + idBizLetter + "]";
    }

}
