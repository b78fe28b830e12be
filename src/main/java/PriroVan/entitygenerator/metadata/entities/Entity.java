/*
 * JPA mapping of one row of the ENTITY table: scalar metadata columns plus eagerly fetched
 * collections of attributes, biz keys, and facts on either side, and a link to a parent Entity.
 * The lookup methods scan the loaded collections linearly, return the first match and throw
 * InvalidAttributeException when none is found, so the collections must be loaded first. Equality
 * and hashing use only idEnt. The native query returns whole Entity rows whose idSrcProvider is
 * among the providers joined through System and BAENVPARAMVALUEPROVIDER for the environment marked
 * isCurrentEnv = 1 with idEnvParamProvider = 1.
 */
package PriroVan.entitygenerator.metadata.entities;

import PriroVan.entitygenerator.persistence.defs.EntType;

import java.io.Serializable;
import java.util.Collection;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * Basic Entity class
 */
@javax.persistence.Entity
@Table(name = "ENTITY")
@NamedQueries(
        {
            // Both JPQL lookups match exactly, and callers must bind :idEnt or :entName. In the
            // native query the "= (select ...)" comparison needs the inner select to yield at most
            // one BAENVIRONMENT row. Results are ordered by provider, then by entReplicated
            // ascending, so false sorts before true in each provider group.
            @NamedQuery(name = "Entity.findByIdEnt", query = "SELECT e FROM Entity e WHERE e.idEnt = :idEnt"),
            @NamedQuery(name = "Entity.findByEntName", query = "SELECT e FROM Entity e WHERE e.entName = :entName")
        })
@NamedNativeQuery(name = "Entity.getVirtAndRepliProviders", 
		query = "SELECT ent.*  "
				+ "FROM Entity ent  "
				+ "where ent.idSrcProvider in ("
					+ " SELECT envvalprob.idProvider "
					+ "FROM System s, Provider p, BAENVPARAMVALUEPROVIDER envvalprob  "
					+ "where s.IdSystem = p.idSrcSystem "
					+ " and envvalprob.idProvider\t= p.idProvider\t"
    				+ "    and envvalprob.idBAEnvironment =  (select idBAEnvironment from BAENVIRONMENT where isCurrentEnv = 1) "
					+ "and envvalprob.idEnvParamProvider = 1) order by ent.idSrcProvider ,ent.entReplicated asc", 
					resultClass = Entity.class)
public class Entity implements Serializable {

    // Primary key and the only input to equals and hashCode; it is also the id reported by every
    // InvalidAttributeException raised here.
    @Id
    @Column(name = "idEnt", nullable = false)
    private Integer idEnt;
    
    @Column(name = "entName", nullable = false)
    private String entName;
    
    @Column(name = "entDisplayName")
    private String entDisplayName;
    
    // Stored as Integer but read and written through int accessors, so getEntType unboxes it;
    // getEntityType narrows the value to a byte, so only -128..127 convert without wrapping.
    @Column(name = "entType", nullable = false)
    private Integer entType;
    
    @Column(name = "entSrc", nullable = false)
    private String entSrc;
    
    // isExternal reads this alongside entReplicated: a value of 3 alone makes the entity external.
    @Column(name = "entSrcType", nullable = false)
    private int entSrcType;
    
    // Nullable column; getEntSurrogateKey substitutes a derived name when it is null.
    @Column(name = "entSurrogateKey")
    private String entSurrogateKey;
    
    @Column(name = "entDisplayAttrib")
    private String entDisplayAttrib;
    
    @Column(name = "guidEnt", nullable = false)
    private String guidEnt;
    
    @Column(name = "entSrcCacheTimeOut")
    private Integer entSrcCacheTimeOut;
    
    @Column(name = "entDescription")
    private String entDescription;
    
    @Column(name = "entSrcSystem")
    private String entSrcSystem;
    
    @Column(name = "entContentType", nullable = false)
    private int entContentType;
    
    @Column(name = "entExtSrc")
    private String entExtSrc;
    
    @Column(name = "entSrcGlobalTimeOut")
    private Integer entSrcGlobalTimeOut;
    
    @Column(name = "entLogged", nullable = false)
    private int entLogged;
    
    @Column(name = "dplyEnt", nullable = false)
    private Integer dplyEnt;
    
    // Cascade ALL means persist, merge and remove operations on the entity reach its attributes.
    // The three getAttribute lookups iterate this collection.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "idEnt", fetch = FetchType.EAGER)
    private Collection<Attrib> attribCollection;
    
    // Facts that have this entity as their left side; getFact searches only this collection.
    @OneToMany(mappedBy = "idLeftEntity", fetch = FetchType.EAGER)
    private Collection<Fact> factCollection;
    
    // Facts that have this entity as their right side; getFact does not search these.
    @OneToMany(mappedBy = "idRightEntity", fetch = FetchType.EAGER)
    private Collection<Fact> relatedFactCollection;
    
    // Self-reference through idParentEnt to another ENTITY row; ManyToOne fetches eagerly by JPA
    // default.
    @JoinColumn(name = "idParentEnt", referencedColumnName = "idEnt")
    @ManyToOne
    private Entity idParentEnt;
    
    // Biz-key rows whose idEnt points back at this entity.
    @OneToMany(mappedBy = "idEnt", fetch = FetchType.EAGER)
    private Collection<EntityBizKey> entBizKeyCollection;
    
    // Nullable provider id; the native query filters and sorts on this column.
    @Column(name="idSrcProvider", nullable=true)
    private Integer idSrcProvider;

    // When true, isExternal returns true whatever entSrcType holds.
    @Column(name="entReplicated", nullable=false)
    private boolean entReplicated;
    
    /**
     * Constructor
     */
    public Entity() {
    }

    /**
     * Constructor
     * @param idEnt
     */
    public Entity(Integer idEnt) {
        this.idEnt = idEnt;
    }

    public Integer getIdEnt() {
        return idEnt;
    }

    public void setIdEnt(Integer idEnt) {
        this.idEnt = idEnt;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getEntDisplayName() {
        return entDisplayName;
    }

    public void setEntDisplayName(String entDisplayName) {
        this.entDisplayName = entDisplayName;
    }

    public EntType getEntityType()
    {
    	// APPLICATION only supplies a receiver for the instance method convert; the result comes
    	// entirely from convert applied to the byte-narrowed entType.
    	EntType entType = EntType.APPLICATION;
       	entType = entType.convert((byte)getEntType());
       	return entType;
    }
    
    public int getEntType() {
        return entType;
    }

    public void setEntType(int entType) {
        this.entType = entType;
    }

    public String getEntSrc() {
        return entSrc;
    }

    public void setEntSrc(String entSrc) {
        this.entSrc = entSrc;
    }

    public int getEntSrcType() {
        return entSrcType;
    }

    public void setEntSrcType(int entSrcType) {
        this.entSrcType = entSrcType;
    }

    /**
     * Returns the surrogate key, defaulting to "id" + entity name when none is set.
     */
    public String getEntSurrogateKey() {
      String surrogateKey = this.entSurrogateKey;
      // Only null triggers the default, so an empty string is returned unchanged; with entName
      // "Customer" the result is "idCustomer", and with entName also null it is "idnull".
      if (surrogateKey==null) {
        surrogateKey = "id" + this.getEntName();
      }
      return surrogateKey;
    }

    public void setEntSurrogateKey(String entSurrogateKey) {
        this.entSurrogateKey = entSurrogateKey;
    }

    public String getEntDisplayAttrib() {
        return entDisplayAttrib;
    }

    public void setEntDisplayAttrib(String entDisplayAttrib) {
        this.entDisplayAttrib = entDisplayAttrib;
    }

    public String getGuidEnt() {
        return guidEnt;
    }

    public void setGuidEnt(String guidEnt) {
        this.guidEnt = guidEnt;
    }

    public Integer getEntSrcCacheTimeOut() {
        return entSrcCacheTimeOut;
    }

    public void setEntSrcCacheTimeOut(Integer entSrcCacheTimeOut) {
        this.entSrcCacheTimeOut = entSrcCacheTimeOut;
    }

    public String getEntDescription() {
        return entDescription;
    }

    public void setEntDescription(String entDescription) {
        this.entDescription = entDescription;
    }

    public String getEntSrcSystem() {
        return entSrcSystem;
    }

    public void setEntSrcSystem(String entSrcSystem) {
        this.entSrcSystem = entSrcSystem;
    }

    public int getEntContentType() {
        return entContentType;
    }

    public void setEntContentType(int entContentType) {
        this.entContentType = entContentType;
    }

    public String getEntExtSrc() {
        return entExtSrc;
    }

    public void setEntExtSrc(String entExtSrc) {
        this.entExtSrc = entExtSrc;
    }

    public Integer getEntSrcGlobalTimeOut() {
        return entSrcGlobalTimeOut;
    }

    public void setEntSrcGlobalTimeOut(Integer entSrcGlobalTimeOut) {
        this.entSrcGlobalTimeOut = entSrcGlobalTimeOut;
    }

    public int getEntLogged() {
        return entLogged;
    }

    public void setEntLogged(int entLogged) {
        this.entLogged = entLogged;
    }

    public boolean getEntReplicated() {
		return entReplicated;
	}

	public void setEntReplicated(boolean entReplicated) {
		this.entReplicated = entReplicated;
	}

    public Integer getDplyEnt() {
        return dplyEnt;
    }

    public void setDplyEnt(Integer dplyEnt) {
        this.dplyEnt = dplyEnt;
    }

    public Collection<Attrib> getAttribCollection() {
        return attribCollection;
    }

    public void setAttribCollection(Collection<Attrib> attribCollection) {
        this.attribCollection = attribCollection;
    }

    public Collection<Fact> getFactCollection() {
        return factCollection;
    }

    public void setFactCollection(Collection<Fact> factCollection) {
        this.factCollection = factCollection;
    }

    public Collection<Fact> getRelatedFactCollection() {
        return relatedFactCollection;
    }

    public void setRelatedFactCollection(Collection<Fact> relatedFactCollection) {
        this.relatedFactCollection = relatedFactCollection;
    }

    public Entity getIdParentEnt() {
        return idParentEnt;
    }

    public void setIdParentEnt(Entity idParentEnt) {
        this.idParentEnt = idParentEnt;
    }

    public Collection<EntityBizKey> getEntBizKeyCollection() {
        return entBizKeyCollection;
    }

    public void setEntBizKeyCollection(Collection<EntityBizKey> entBizKeyCollection) {
        this.entBizKeyCollection = entBizKeyCollection;
    }

    /**
     * An entity is external when it is replicated or its source type is 3.
     */
    public boolean isExternal(){
    	if (this.entReplicated || this.entSrcType == 3){
    		return true;
    	}
    	else {
    		return false;    		
    	}
    }
    
    @Override
    public int hashCode() {
        // Two entities without an id both hash to 0, and an entity's hash changes once idEnt is
        // assigned, which matters if it is already in a hash-based collection.
        int hash = 0;
        hash += (idEnt != null ? idEnt.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Entity)) {
            return false;
        }
        Entity other = (Entity) object;
        // The reference check lets two null ids count as equal; a null id paired with a non-null
        // one is unequal; otherwise Integer.equals compares the values.
        if ((this.idEnt != other.idEnt && (this.idEnt == null || !this.idEnt.equals(other.idEnt)))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Reports only the id, e.g. idEnt 5 gives a string ending in "Entity[idEnt=5]".
        return "PriroVan.entitygenerator.data.entities.Entity[idEnt=" + idEnt + "]";
    }

    /**
     * 
     * @param idAttribute
     * @return
     * @throws InvalidAttributeException
     */
    public Attrib getAttribute(int idAttribute) throws InvalidAttributeException {
        Attrib attrib = null;
        // Returns the first attribute whose id equals the argument; with an empty collection the
        // loop never matches and the exception follows.
        for (Attrib entityAttribute : this.getAttribCollection()) {
            if (entityAttribute.getIdAttrib().intValue() == idAttribute) {
                attrib = entityAttribute;
                break;
            }
        }
        if (attrib == null) {
            // getIdEnt is unboxed into the int constructor parameter.
            throw new InvalidAttributeException(this.getIdEnt(), idAttribute);
        }
        return attrib;
    }
    
    /**
     * 
     * @param attributeName
     * @return
     * @throws InvalidAttributeException
     */
    public Attrib getAttribute(String attributeName) throws InvalidAttributeException {
        Attrib attrib = null;
        for (Attrib entityAttribute : this.getAttribCollection()) {
            // Calls equals on each attribute's name, so a null argument never matches and the
            // exception is thrown.
            if (entityAttribute.getAttribName().equals(attributeName)) {
                attrib = entityAttribute;
                break;
            }
        }
        if (attrib == null) {
            throw new InvalidAttributeException(this.getIdEnt(), attributeName);
        }
        return attrib;
    }    
   
    /**
     * 
     * @param attributeExtSrc
     * @return
     * @throws InvalidAttributeException
     */
    public Attrib getAttributeByExtSrc(String attributeExtSrc) throws InvalidAttributeException {
        Attrib attrib = null;
        for (Attrib entityAttribute : this.getAttribCollection()) {
            // Attributes that point at a related entity are skipped, so only attributes of this
            // entity itself are matched by external source.
            if (entityAttribute.getIdEntRelated()==null) {
            	// The null guard skips attributes without an external source; a null argument
            	// therefore never matches.
            	if (entityAttribute.getAttribExtSrc() != null && entityAttribute.getAttribExtSrc().equals(attributeExtSrc)) {
            		attrib = entityAttribute;
            		break;
            	}
            }
        }
        if (attrib == null) {
            throw new InvalidAttributeException(this.getIdEnt(), attributeExtSrc);
        }
        return attrib;
    }    
    
    /**
     * 
     * @param relatedFactName
     * @return
     * @throws InvalidAttributeException
     */
    public Fact getFact(String relatedFactName) throws InvalidAttributeException {
        Fact fact = null;
        // Searches only left-side facts by exact name, and a miss is reported through
        // InvalidAttributeException with the fact name as the attribute name.
        for (Fact entityFact : this.getFactCollection()) {
            if (entityFact.getFactName().equals(relatedFactName)) {
                fact = entityFact;
                break;
            }
        }
        if (fact == null) {
            throw new InvalidAttributeException(this.getIdEnt(), relatedFactName);
        }
        return fact;
    }  
    
    public Integer getIdSrcProvider() {
		return idSrcProvider;
	}

	public void setIdSrcProvider(Integer idSrcProvider) {
		this.idSrcProvider = idSrcProvider;
	}
}
