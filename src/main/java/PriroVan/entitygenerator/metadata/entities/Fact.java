/*
 * JPA mapping of a FACT row relating a left and a right Entity, with an optional parent Fact and a
 * nullable relation type code. Entity lists facts from both sides through collections mapped by
 * idLeftEntity and idRightEntity, so those two fields own the links. getFactRelationType turns the
 * stored byte into a FactRelationType, returning null for a null code. Equality and hashing use
 * only idFact, with the same null-id behaviour as Entity.
 */
package PriroVan.entitygenerator.metadata.entities;

import PriroVan.entitygenerator.persistence.defs.FactRelationType;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Basic Fact class
 */
@javax.persistence.Entity
@Table(name = "FACT")
@NamedQueries(
{   @NamedQuery(name = "Fact.findByIdFact", query = "SELECT f FROM Fact f WHERE f.idFact = :idFact"),
    @NamedQuery(name = "Fact.findByFactName", query = "SELECT f FROM Fact f WHERE f.factName = :factName")})
public class Fact implements Serializable {
    
	// Primary key and the sole input to equals and hashCode.
	@Id
    @Column(name = "idFact", nullable = false)
    private Integer idFact;
    
    // Entity.getFact matches this name exactly against the requested name.
    @Column(name = "factName", nullable = false)
    private String factName;
    
    @Column(name = "factDisplayName", nullable = false)
    private String factDisplayName;
    
    @Column(name = "factSrc")
    private String factSrc;
    
    // Nullable column held as a Byte; getFactRelationType returns null when it is null.
    @Column(name = "idFactRelationType")
    private Byte idFactRelationType;
    
    @Column(name = "guidFact", nullable = false)
    private String guidFact;
    
    // Primitive short, so a new Fact holds 0 until set or loaded.
    @Column(name = "dplyFact", nullable = false)
    private short dplyFact;
    
    @Column(name="factLogged", nullable=false)
    private boolean factLogged;
    
    // Primitive flag, false by default on a new instance.
    @Column(name="bidirectional", nullable=false)
    private boolean bidirectional;
    
    // Owning side of Entity.factCollection; a fact appears in the left entity's collection through
    // this join column.
    @JoinColumn(name = "idLeftEntity", referencedColumnName = "idEnt")
    @ManyToOne
    private Entity idLeftEntity;
    
    // Owning side of Entity.relatedFactCollection, joined on idRightEntity.
    @JoinColumn(name = "idRightEntity", referencedColumnName = "idEnt")
    @ManyToOne
    private Entity idRightEntity;
    
    // Self-reference to another FACT row through idParentRelation; may be null.
    @JoinColumn(name = "idParentRelation", referencedColumnName = "idFact")
    @ManyToOne
    private Fact idParentRelation;
    
    /**
     * Constructor
     */
    public Fact() {
    }

    /**
     * Constructor
     * @param pidFact
     */
    public Fact(Integer pidFact) {
        this.idFact = pidFact;
    }

    /**
     * Constructor
     * @param pidFact
     * @param pfactName
     * @param pfactDisplayName
     * @param pguidFact
     * @param pdplyFact
     * @param pfactLogged
     */
    public Fact(Integer pidFact, String pfactName, String pfactDisplayName, String pguidFact, short pdplyFact, boolean pfactLogged) {
        // Sets only the id, names, guid, display and logged values; the entity links, factSrc,
        // relation type and bidirectional keep their defaults.
        this.idFact = pidFact;
        this.factName = pfactName;
        this.factDisplayName = pfactDisplayName;
        this.guidFact = pguidFact;
        this.dplyFact = pdplyFact;
        this.factLogged = pfactLogged;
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
        // A fact without an id hashes to 0, and assigning an id later changes the hash.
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
        // Two null ids compare equal through the reference check; otherwise Integer.equals
        // decides.
        if ((this.idFact != other.idFact && (this.idFact == null || !this.idFact.equals(other.idFact)))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.entitygenerator.data.entities.Fact[idFact=" + idFact + "]";
    }

    public FactRelationType getFactRelationType()
    {
    	FactRelationType factRelationType = FactRelationType.SINGLE_MULTIPLE;
       	// Returns null when idFactRelationType is null. The starting
       	// constant is only the receiver for convert.
       	if (this.getIdFactRelationType() == null) {
       		return null;
       	}
       	// byteValue unboxes the stored code, which is non-null here because of the check above.
       	factRelationType = factRelationType.convert(this.getIdFactRelationType().byteValue());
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
