/*
 * JPA entity for table BAENVPARAMVALUEINT that stores one optional string value for a combination
 * of a BAEnvironment, a BAEnvParamInt definition and a BAInterface, each a required many-to-one
 * reference whose foreign key this class owns. It is the owning side of
 * BAEnvParamInt.bAEnvParamValueIntList. Its findCurrentByInterface named query is the lookup run
 * by BAEnvParamValueIntFacadeBean, returning one interface's values limited to the environment
 * flagged as current. Identity rests on the primary key only.
 */
package PriroVan.bpm.soa.metadata.entities;

import PriroVan.bpm.configuration.entities.BAEnvironment;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "BAENVPARAMVALUEINT")
@NamedQueries({
    // findCurrentByInterface inner-joins the environment and keeps rows whose interface key,
    // reached through the b.idInterface.idInterface path, equals the parameter and whose
    // environment has isCurrentEnv equal to 1; if several environments carry that flag, values
    // from all of them come back.
    @NamedQuery(name = "BAEnvParamValueInt.findAll", query = "SELECT b FROM BAEnvParamValueInt b"),
    @NamedQuery(name = "BAEnvParamValueInt.findByIdEnvParamValueInt", query = "SELECT b FROM BAEnvParamValueInt b WHERE b.idEnvParamValueInt = :idEnvParamValueInt"),
    @NamedQuery(name = "BAEnvParamValueInt.findByParamValue", query = "SELECT b FROM BAEnvParamValueInt b WHERE b.paramValue = :paramValue"),
    @NamedQuery(name = "BAEnvParamValueInt.findCurrentByInterface", query = "SELECT b FROM BAEnvParamValueInt b INNER JOIN b.idBAEnvironment e WHERE b.idInterface.idInterface = :idInterface and e.isCurrentEnv = 1")})
public class BAEnvParamValueInt implements Serializable {
    private static final long serialVersionUID = 1L;
    // The id is assigned by the caller; nothing here generates it.
    @Id
    @Basic(optional = false)
    @Column(name = "idEnvParamValueInt")
    private Integer idEnvParamValueInt;
    // paramValue may be null, and findByParamValue with a null parameter matches nothing, because
    // an equality test against null is never true in the query language.
    @Column(name = "paramValue")
    private String paramValue;
    @Basic(optional = false)
    @Column(name = "guidBAEnvParamValueInt")
    private String guidBAEnvParamValueInt;
    @Basic(optional = false)
    @Column(name = "dplyBAEnvParamValueInt")
    private short dplyBAEnvParamValueInt;
    // Holds the environment entity itself; its isCurrentEnv flag is what findCurrentByInterface
    // filters on.
    @JoinColumn(name = "idBAEnvironment", referencedColumnName = "idBAEnvironment")
    @ManyToOne(optional = false)
    private BAEnvironment idBAEnvironment;
    // Writes column idEnvParamInt; this field, not the parent's list, determines which definition
    // the value belongs to.
    @JoinColumn(name = "idEnvParamInt", referencedColumnName = "idEnvParamInt")
    @ManyToOne(optional = false)
    private BAEnvParamInt idEnvParamInt;
    @JoinColumn(name = "idInterface", referencedColumnName = "idInterface")
    @ManyToOne(optional = false)
    private BAInterface idInterface;

    public BAEnvParamValueInt() {
    }

    public BAEnvParamValueInt(Integer idEnvParamValueInt) {
        this.idEnvParamValueInt = idEnvParamValueInt;
    }

    // Covers the key and the two non-optional scalar columns; all three references stay null and
    // must be set before persisting.
    public BAEnvParamValueInt(Integer idEnvParamValueInt, String guidBAEnvParamValueInt, short dplyBAEnvParamValueInt) {
        this.idEnvParamValueInt = idEnvParamValueInt;
        this.guidBAEnvParamValueInt = guidBAEnvParamValueInt;
        this.dplyBAEnvParamValueInt = dplyBAEnvParamValueInt;
    }

    public Integer getIdEnvParamValueInt() {
        return idEnvParamValueInt;
    }

    public void setIdEnvParamValueInt(Integer idEnvParamValueInt) {
        this.idEnvParamValueInt = idEnvParamValueInt;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public String getGuidBAEnvParamValueInt() {
        return guidBAEnvParamValueInt;
    }

    public void setGuidBAEnvParamValueInt(String guidBAEnvParamValueInt) {
        this.guidBAEnvParamValueInt = guidBAEnvParamValueInt;
    }

    public short getDplyBAEnvParamValueInt() {
        return dplyBAEnvParamValueInt;
    }

    public void setDplyBAEnvParamValueInt(short dplyBAEnvParamValueInt) {
        this.dplyBAEnvParamValueInt = dplyBAEnvParamValueInt;
    }

    public BAEnvironment getIdBAEnvironment() {
        return idBAEnvironment;
    }

    public void setIdBAEnvironment(BAEnvironment idBAEnvironment) {
        this.idBAEnvironment = idBAEnvironment;
    }

    public BAEnvParamInt getIdEnvParamInt() {
        return idEnvParamInt;
    }

    public void setIdEnvParamInt(BAEnvParamInt idEnvParamInt) {
        this.idEnvParamInt = idEnvParamInt;
    }

    public BAInterface getIdInterface() {
        return idInterface;
    }

    public void setIdInterface(BAInterface idInterface) {
        this.idInterface = idInterface;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash follows the id only, so id 3 hashes to 3 and an unsaved instance hashes to 0.
        hash += (idEnvParamValueInt != null ? idEnvParamValueInt.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof BAEnvParamValueInt)) {
            return false;
        }
        BAEnvParamValueInt other = (BAEnvParamValueInt) object;
        // Equal when both ids are null or both are equal, for example two instances with id 3 even
        // if they hold different values.
        if ((this.idEnvParamValueInt == null && other.idEnvParamValueInt != null) || (this.idEnvParamValueInt != null && !this.idEnvParamValueInt.equals(other.idEnvParamValueInt))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.bpm.soa.metadata.entities.BAEnvParamValueInt[idEnvParamValueInt=" + idEnvParamValueInt + "]";
    }
    
}
