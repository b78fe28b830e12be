/*
 * JPA entity for a BASCOPEDEF row: a definition with an optional name, a required GUID string and
 * a short flag column, linked to a collection of BAScopeItemDef rows. Named queries find
 * definitions by id, name, GUID or flag value. equals and hashCode depend only on idScopeDef.
 */
package PriroVan.ContextManager.entities;

import java.io.Serializable;
import java.util.Collection;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "BASCOPEDEF")
@NamedQueries({
    // Each query binds a single parameter named after the field it filters on.
    @NamedQuery(name = "BAScopeDef.findByIdScopeDef", query = "SELECT b FROM BAScopeDef b WHERE b.idScopeDef = :idScopeDef"),
    @NamedQuery(name = "BAScopeDef.findBySdScopeDefName", query = "SELECT b FROM BAScopeDef b WHERE b.sdScopeDefName = :sdScopeDefName"),
    @NamedQuery(name = "BAScopeDef.findByGuidScopeDef", query = "SELECT b FROM BAScopeDef b WHERE b.guidScopeDef = :guidScopeDef"),
    @NamedQuery(name = "BAScopeDef.findByDplyScopeDef", query = "SELECT b FROM BAScopeDef b WHERE b.dplyScopeDef = :dplyScopeDef")})
public class BAScopeDef implements Serializable {
    private static final long serialVersionUID = 1L;
    // No generator is declared, so callers assign the id before persist.
    @Id
    @Column(name = "idScopeDef", nullable = false)
    private Integer idScopeDef;
    @Column(name = "sdScopeDefName")
    private String sdScopeDefName;
    @Column(name = "guidScopeDef", nullable = false)
    private String guidScopeDef;
    @Column(name = "dplyScopeDef", nullable = false)
    private short dplyScopeDef;
    // This is the inverse side of the relation: the link is stored through
    // BAScopeItemDef.idScopeDef, so adding an item here without setting that field on the item is
    // not saved.
    @OneToMany(mappedBy = "idScopeDef")
    private Collection<BAScopeItemDef> bAScopeItemDefCollection;

    public BAScopeDef() {
    }

    public BAScopeDef(Integer idScopeDef) {
        this.idScopeDef = idScopeDef;
    }

    // Sets the id and the two other columns declared nullable=false; the name stays null.
    public BAScopeDef(Integer idScopeDef, String guidScopeDef, short dplyScopeDef) {
        this.idScopeDef = idScopeDef;
        this.guidScopeDef = guidScopeDef;
        this.dplyScopeDef = dplyScopeDef;
    }

    public Integer getIdScopeDef() {
        return idScopeDef;
    }

    public void setIdScopeDef(Integer idScopeDef) {
        this.idScopeDef = idScopeDef;
    }

    public String getSdScopeDefName() {
        return sdScopeDefName;
    }

    public void setSdScopeDefName(String sdScopeDefName) {
        this.sdScopeDefName = sdScopeDefName;
    }

    public String getGuidScopeDef() {
        return guidScopeDef;
    }

    public void setGuidScopeDef(String guidScopeDef) {
        this.guidScopeDef = guidScopeDef;
    }

    public short getDplyScopeDef() {
        return dplyScopeDef;
    }

    public void setDplyScopeDef(short dplyScopeDef) {
        this.dplyScopeDef = dplyScopeDef;
    }

    // Returns the mapped collection itself, not a copy.
    public Collection<BAScopeItemDef> getBAScopeItemDefCollection() {
        return bAScopeItemDefCollection;
    }

    public void setBAScopeItemDefCollection(Collection<BAScopeItemDef> bAScopeItemDefCollection) {
        this.bAScopeItemDefCollection = bAScopeItemDefCollection;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null id hashes to 0.
        hash += (idScopeDef != null ? idScopeDef.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof BAScopeDef)) {
            return false;
        }
        BAScopeDef other = (BAScopeDef) object;
        // Returns false when exactly one id is null or the ids differ; two null ids count as
        // equal.
        if ((this.idScopeDef == null && other.idScopeDef != null) || (this.idScopeDef != null && !this.idScopeDef.equals(other.idScopeDef))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.ContextManager.BAScopeDef[idScopeDef=" + idScopeDef + "]";
    }
    
}
