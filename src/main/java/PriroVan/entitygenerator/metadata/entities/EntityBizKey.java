/*
 * JPA mapping of an ENTITYBIZKEY row linking one Entity to one of its Attrib rows, with both ends
 * loaded eagerly. Entity reads these rows through its entBizKeyCollection, which is mapped by the
 * idEnt field here.
 */
package PriroVan.entitygenerator.metadata.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Map the ENTITYBizKey table
 */
@javax.persistence.Entity
@Table(name = "ENTITYBIZKEY")
public class EntityBizKey implements Serializable 
{
    @Id
    @Column(name = "idEntityBizKey", nullable = false)
    private Integer idEntityBizKey;
    
    /**
     * Eagerly loaded attribute referenced through the idAttrib column.
     */
    @ManyToOne( fetch = FetchType.EAGER )
    @JoinColumn(name = "idAttrib")
    private Attrib idAttrib;
    
    /**
     * Owning side of Entity.entBizKeyCollection; setting this field is what ties a biz key to an
     * entity in the database.
     */
    @ManyToOne( fetch = FetchType.EAGER )
    @JoinColumn(name = "idEnt")
    private Entity idEnt;
   
    /**
     * Constructor
     */
    public EntityBizKey() {
    }    
    
    public Integer getIdEntityBizKey() {
        return idEntityBizKey;
    }

    public void setIdEntityBizKey(Integer idEntityBizKey) {
        this.idEntityBizKey = idEntityBizKey;
    }

    public Attrib getIdAttrib() {
        return idAttrib;
    }

    public void setIdAttrib(Attrib idAttrib) {
        this.idAttrib = idAttrib;
    }

    public Entity getIdEnt() {
        return idEnt;
    }

    public void setIdEnt(Entity idEnt) {
        this.idEnt = idEnt;
    }    
}
