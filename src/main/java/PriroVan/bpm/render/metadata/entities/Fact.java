/*
 * Maps the FACT table: a fact is a named relation between a left and a right Entity, with an
 * optional parent fact, a stored relation-type byte and flags for logging and bidirectionality.
 * The named queries look a fact up by id or by name, or return only its name by guid, and
 * FactFacadeBean.getFactNameByUUIDFact uses the last of these. The relation type is kept as a raw
 * Byte and turned into a FactRelationType on each call to getFactRelationType. Render rows point
 * back here through their idFact field, and equality rests on idFact alone.
 */
package PriroVan.bpm.render.metadata.entities;

import PriroVan.bpm.defs.FactRelationType;

import java.io.Serializable;
import java.util.Collection;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@javax.persistence.Entity
@Table(name = "FACT")
@NamedQueries({
	@NamedQuery(name = "Fact.findByIdFact", query = "SELECT f FROM Fact f WHERE f.idFact = :idFact"),
    @NamedQuery(name = "Fact.findByFactName", query = "SELECT f FROM Fact f WHERE f.factName = :factName"),
    @NamedQuery(name = "Fact.getFactNameByUUIDFact", query = "SELECT f.factName FROM Fact f WHERE f.guidFact = :guidFact")
})
public class Fact implements Serializable {
    // The id is assigned by the caller, with no generation strategy.
    @Id
    @Column(name = "idFact", nullable = false)
    private Integer idFact;
    @Column(name = "factName", nullable = false)
    private String factName;
    @Column(name = "factDisplayName", nullable = false)
    private String factDisplayName;
    @Column(name = "factSrc")
    private String factSrc;
    // Byte wrapper, so a missing relation type stays null; getFactRelationType relies on that to
    // return null instead of converting.
    @Column(name = "idFactRelationType")
    private Byte idFactRelationType;
    @Column(name = "guidFact", nullable = false)
    private String guidFact;
    @Column(name = "dplyFact", nullable = false)
    private short dplyFact;
    // Primitive booleans, so an unset flag is false.
    @Column(name = "factLogged", nullable = false)
    private boolean factLogged;
    @Column(name = "bidirectional", nullable = false)
    private boolean bidirectional;
    // Inverse side keyed by Render.idFact with no cascade, so renders are saved and removed on
    // their own.
    @OneToMany(mappedBy = "idFact")
    private Collection<Render> renderCollection;
    // Two independent many-to-one links to Entity, both joined on idEnt through their own columns,
    // and both nullable by default.
    @JoinColumn(name = "idLeftEntity", referencedColumnName = "idEnt")
    @ManyToOne
    private Entity idLeftEntity;
    @JoinColumn(name = "idRightEntity", referencedColumnName = "idEnt")
    @ManyToOne
    private Entity idRightEntity;
    // Self-reference within FACT: a fact can name a parent fact, forming chains through
    // idParentRelation, and the parent is not cascaded.
    @JoinColumn(name = "idParentRelation", referencedColumnName = "idFact")
    @ManyToOne
    private Fact idParentRelation;

    public Fact() {
    }

    public Fact(Integer idFact) {
        this.idFact = idFact;
    }

    // Sets the non-null columns except bidirectional, which keeps its primitive default of false.
    public Fact(Integer idFact, String factName, String factDisplayName, String guidFact, short dplyFact, boolean factLogged) {
        this.idFact = idFact;
        this.factName = factName;
        this.factDisplayName = factDisplayName;
        this.guidFact = guidFact;
        this.dplyFact = dplyFact;
        this.factLogged = factLogged;
    }

    public Integer getIdFact() {
        return idFact;
    }

    public void setIdFact(Integer idFact) {
        this.idFact = idFact;
    }

    public String getFactName() {
        return factName;
    }

    public void setFactName(String factName) {
        this.factName = factName;
    }

    public String getFactDisplayName() {
        return factDisplayName;
    }

    public void setFactDisplayName(String factDisplayName) {
        this.factDisplayName = factDisplayName;
    }

    public String getFactSrc() {
        return factSrc;
    }

    public void setFactSrc(String factSrc) {
        this.factSrc = factSrc;
    }

    public String getGuidFact() {
        return guidFact;
    }

    public void setGuidFact(String guidFact) {
        this.guidFact = guidFact;
    }

    public short getDplyFact() {
        return dplyFact;
    }

    public void setDplyFact(short dplyFact) {
        this.dplyFact = dplyFact;
    }

    public boolean getFactLogged() {
        return factLogged;
    }

    public void setFactLogged(boolean factLogged) {
        this.factLogged = factLogged;
    }

    public Collection<Render> getRenderCollection() {
        return renderCollection;
    }

    public void setRenderCollection(Collection<Render> renderCollection) {
        this.renderCollection = renderCollection;
    }

    public Entity getIdLeftEntity() {
        return idLeftEntity;
    }

    public void setIdLeftEntity(Entity idLeftEntity) {
        this.idLeftEntity = idLeftEntity;
    }

    public Entity getIdRightEntity() {
        return idRightEntity;
    }

    public void setIdRightEntity(Entity idRightEntity) {
        this.idRightEntity = idRightEntity;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Uses idFact only, matching equals: a null id gives 0.
        hash += (idFact != null ? idFact.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Fact)) {
            return false;
        }
        Fact other = (Fact) object;
        // Equal exactly when the idFact values match; two facts with null ids compare equal.
        if ((this.idFact == null && other.idFact != null) || (this.idFact != null && !this.idFact.equals(other.idFact))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.bpm.render.metadata.Fact[idFact=" + idFact + "]";
    }

    public FactRelationType getFactRelationType() {
        FactRelationType factRelationType = FactRelationType.SINGLE_MULTIPLE;
        // Returns null when idFactRelationType is null. The SINGLE_MULTIPLE starting value is only
        // the receiver of convert; the result comes entirely from the stored byte.
        if (getIdFactRelationType() == null) {
            return null;
        }
        // byteValue unboxes the wrapper, which cannot throw here because a null value returned
        // above. The enum constant only serves as the receiver of convert.
        factRelationType = factRelationType.convert(getIdFactRelationType().byteValue());
        return factRelationType;
    }

    public Byte getIdFactRelationType() {
        return idFactRelationType;
    }

    public void setIdFactRelationType(Byte idFactRelationType) {
        this.idFactRelationType = idFactRelationType;
    }

    public Fact getIdParentRelation() {
        return idParentRelation;
    }

    public void setIdParentRelation(Fact idParentRelation) {
        this.idParentRelation = idParentRelation;
    }

    public boolean isBidirectional() {
        return bidirectional;
    }

    public void setBidirectional(boolean bidirectional) {
        this.bidirectional = bidirectional;
    }
}
