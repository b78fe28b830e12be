/*
 * JPA entity for table BAENVPARAMINTFLAGS that ties one BAEnvParamInt to one BAInterface and
 * records a commonToAllEnvs flag for that pair. Both links are required many-to-one references and
 * this class owns their foreign-key columns, so it is the side that actually stores the rows
 * listed in BAEnvParamInt.bAEnvParamIntFlagsList. Identity, as in the other entities here, comes
 * only from the primary key.
 */
package PriroVan.bpm.soa.metadata.entities;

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
@Table(name = "BAENVPARAMINTFLAGS")
@NamedQueries({
    // Named queries look rows up by id or by the commonToAllEnvs boolean; none filters by the
    // parent definition or interface.
    @NamedQuery(name = "BAEnvParamIntFlags.findAll", query = "SELECT b FROM BAEnvParamIntFlags b"),
    @NamedQuery(name = "BAEnvParamIntFlags.findByIdEnvParamIntFlags", query = "SELECT b FROM BAEnvParamIntFlags b WHERE b.idEnvParamIntFlags = :idEnvParamIntFlags"),
    @NamedQuery(name = "BAEnvParamIntFlags.findByCommonToAllEnvs", query = "SELECT b FROM BAEnvParamIntFlags b WHERE b.commonToAllEnvs = :commonToAllEnvs")})
public class BAEnvParamIntFlags implements Serializable {
    private static final long serialVersionUID = 1L;
    // No generator is declared, so the id has to be set by the caller before persisting.
    @Id
    @Basic(optional = false)
    @Column(name = "idEnvParamIntFlags")
    private Integer idEnvParamIntFlags;
    @Basic(optional = false)
    @Column(name = "CommonToAllEnvs")
    private boolean commonToAllEnvs;
    @Basic(optional = false)
    @Column(name = "guidEnvParamIntFlags")
    private String guidEnvParamIntFlags;
    @Basic(optional = false)
    @Column(name = "dplyEnvParamIntFlags")
    private short dplyEnvParamIntFlags;
    // Despite its name this field holds the whole BAEnvParamInt entity; the join column
    // idEnvParamInt is written from it, and optional=false means it must be non-null before the
    // row is flushed.
    @JoinColumn(name = "idEnvParamInt", referencedColumnName = "idEnvParamInt")
    @ManyToOne(optional = false)
    private BAEnvParamInt idEnvParamInt;
    // Like the reference above, this one holds the BAInterface entity and writes column
    // idInterface, and it must also be set before flushing.
    @JoinColumn(name = "idInterface", referencedColumnName = "idInterface")
    @ManyToOne(optional = false)
    private BAInterface idInterface;

    public BAEnvParamIntFlags() {
    }

    public BAEnvParamIntFlags(Integer idEnvParamIntFlags) {
        this.idEnvParamIntFlags = idEnvParamIntFlags;
    }

    // Leaves both required references null, so setIdEnvParamInt and setIdInterface must be called
    // before persisting.
    public BAEnvParamIntFlags(Integer idEnvParamIntFlags, boolean commonToAllEnvs, String guidEnvParamIntFlags, short dplyEnvParamIntFlags) {
        this.idEnvParamIntFlags = idEnvParamIntFlags;
        this.commonToAllEnvs = commonToAllEnvs;
        this.guidEnvParamIntFlags = guidEnvParamIntFlags;
        this.dplyEnvParamIntFlags = dplyEnvParamIntFlags;
    }

    public Integer getIdEnvParamIntFlags() {
        return idEnvParamIntFlags;
    }

    public void setIdEnvParamIntFlags(Integer idEnvParamIntFlags) {
        this.idEnvParamIntFlags = idEnvParamIntFlags;
    }

    public boolean getCommonToAllEnvs() {
        return commonToAllEnvs;
    }

    public void setCommonToAllEnvs(boolean commonToAllEnvs) {
        this.commonToAllEnvs = commonToAllEnvs;
    }

    public String getGuidEnvParamIntFlags() {
        return guidEnvParamIntFlags;
    }

    public void setGuidEnvParamIntFlags(String guidEnvParamIntFlags) {
        this.guidEnvParamIntFlags = guidEnvParamIntFlags;
    }

    public short getDplyEnvParamIntFlags() {
        return dplyEnvParamIntFlags;
    }

    public void setDplyEnvParamIntFlags(short dplyEnvParamIntFlags) {
        this.dplyEnvParamIntFlags = dplyEnvParamIntFlags;
    }

    public BAEnvParamInt getIdEnvParamInt() {
        return idEnvParamInt;
    }

    // Setting this is what persists the link to the definition; adding this object to the parent's
    // list without it leaves the column unwritten.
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
        // Only the id feeds the hash, so id 12 gives 12 and a null id gives 0.
        hash += (idEnvParamIntFlags != null ? idEnvParamIntFlags.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof BAEnvParamIntFlags)) {
            return false;
        }
        BAEnvParamIntFlags other = (BAEnvParamIntFlags) object;
        // Ids alone decide equality: both null counts as equal, and a non-null id must match the
        // other id exactly.
        if ((this.idEnvParamIntFlags == null && other.idEnvParamIntFlags != null) || (this.idEnvParamIntFlags != null && !this.idEnvParamIntFlags.equals(other.idEnvParamIntFlags))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.bpm.soa.metadata.entities.BAEnvParamIntFlags[idEnvParamIntFlags=" + idEnvParamIntFlags + "]";
    }
    
}
