/*
 * Maps one row of the ENTITYSCHEMA table to a JPA entity that holds a schema document as raw
 * bytes, keyed by idEntitySchema and tied to its owning entity only through the plain integer
 * idEnt. The named query returns just the stored bytes for an idEnt and schema name, so that
 * lookup never loads the whole entity. Three inverse one-to-many lists link a schema to its
 * stylesheets and to interface instance and parameter records, and only the stylesheet list
 * cascades operations. Equality and hashing rest on the id alone.
 */
package PriroVan.bpm.render.metadata.entities;

import PriroVan.bpm.soa.metadata.entities.BAInterfaceInstance;
import PriroVan.bpm.soa.metadata.entities.BAInterfaceParams;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * 
 * This entity is use to save schemas (.xsd)
 */
@javax.persistence.Entity
@Table(name = "ENTITYSCHEMA")
@NamedQueries({
    // Selects the entSchXml byte array rather than the entity, so each match yields a byte[]; the
    // caller chooses single or list retrieval, and nothing in this mapping declares the idEnt and
    // entSchName pair unique.
    @NamedQuery(name = "EntitySchema.findByIdEntAndName", query = "SELECT e.entSchXml FROM EntitySchema e WHERE e.idEnt = :idEnt AND e.entSchName = :entSchName")
})
public class EntitySchema implements Serializable {
    // The id has no generation strategy, so the caller must assign it before persist.
    @Id
    @Basic(optional = false)
    @Column(name = "idEntitySchema")
    private Integer idEntitySchema;
    // A bare integer column rather than a join, so the owning entity is referenced by number only
    // and the named query filters on it directly.
    @Column(name = "idEnt", nullable = false)
    private Integer idEnt;
    @Basic(optional = false)
    @Column(name = "entSchName")
    private String entSchName;
    @Column(name = "entSchDescription")
    private String entSchDescription;
    // The getter and setter hand out the array itself, so a caller that changes its contents
    // changes this entity's state.
    @Basic(optional = false)
    @Lob
    @Column(name = "entSchXml")
    private byte[] entSchXml;
    // Boolean wrapper, so a null column reads back as null rather than false.
    @Column(name = "entSchDefault")
    private Boolean entSchDefault;
    @Basic(optional = false)
    @Column(name = "guidEntitySchema")
    private String guidEntitySchema;
    // Primitive short, so an unset value is stored as 0.
    @Basic(optional = false)
    @Column(name = "dplyEntitySchema")
    private short dplyEntitySchema;
    // This is the only cascading relation: persist, merge and remove on a schema carry over to its
    // EntitySchemaXsl rows. The foreign key belongs to EntitySchemaXsl.idEntitySchema, so adding
    // to this list alone does not link a stylesheet.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "idEntitySchema")
    private List<EntitySchemaXsl> entitySchemaXSLlList;
    // Inverse side with no cascade: these records are neither saved nor removed along with the
    // schema.
    @OneToMany(mappedBy = "idEntitySchemaOutput")
    private List<BAInterfaceInstance> bAInterfaceInstanceList;
    @OneToMany(mappedBy = "idEntitySchema")
    private List<BAInterfaceParams> bAInterfaceParamsList;

    // No-argument constructor that JPA uses when it builds instances from rows.
    public EntitySchema() {
    }

    public EntitySchema(Integer idEntitySchema) {
        this.idEntitySchema = idEntitySchema;
    }

    // Fills the columns marked optional = false but leaves idEnt null, although its column is
    // declared nullable = false, so setIdEnt has to be called before persist.
    public EntitySchema(Integer idEntitySchema, String entSchName, byte[] entSchXml, String guidEntitySchema, short dplyEntitySchema) {
        this.idEntitySchema = idEntitySchema;
        this.entSchName = entSchName;
        this.entSchXml = entSchXml;
        this.guidEntitySchema = guidEntitySchema;
        this.dplyEntitySchema = dplyEntitySchema;
    }

    public Integer getIdEntitySchema() {
        return idEntitySchema;
    }

    public void setIdEntitySchema(Integer idEntitySchema) {
        this.idEntitySchema = idEntitySchema;
    }

    public Integer getIdEnt() {
        return idEnt;
    }

    public void setIdEnt(Integer idEnt) {
        this.idEnt = idEnt;
    }

    public String getEntSchName() {
        return entSchName;
    }

    public void setEntSchName(String entSchName) {
        this.entSchName = entSchName;
    }

    public String getEntSchDescription() {
        return entSchDescription;
    }

    public void setEntSchDescription(String entSchDescription) {
        this.entSchDescription = entSchDescription;
    }

    public byte[] getEntSchXml() {
        return entSchXml;
    }

    public void setEntSchXml(byte[] entSchXml) {
        this.entSchXml = entSchXml;
    }

    public Boolean getEntSchDefault() {
        return entSchDefault;
    }

    public void setEntSchDefault(Boolean entSchDefault) {
        this.entSchDefault = entSchDefault;
    }

    public String getGuidEntitySchema() {
        return guidEntitySchema;
    }

    public void setGuidEntitySchema(String guidEntitySchema) {
        this.guidEntitySchema = guidEntitySchema;
    }

    public short getDplyEntitySchema() {
        return dplyEntitySchema;
    }

    public void setDplyEntitySchema(short dplyEntitySchema) {
        this.dplyEntitySchema = dplyEntitySchema;
    }

    public List<EntitySchemaXsl> getEntitySchemaXSLlList() {
        return entitySchemaXSLlList;
    }

    public void setEntitySchemaXSLlList(List<EntitySchemaXsl> entitySchemaXSLlList) {
        this.entitySchemaXSLlList = entitySchemaXSLlList;
    }

    public List<BAInterfaceInstance> getBAInterfaceInstanceList() {
        return bAInterfaceInstanceList;
    }

    public void setBAInterfaceInstanceList(List<BAInterfaceInstance> bAInterfaceInstanceList) {
        this.bAInterfaceInstanceList = bAInterfaceInstanceList;
    }

    public List<BAInterfaceParams> getBAInterfaceParamsList() {
        return bAInterfaceParamsList;
    }

    public void setBAInterfaceParamsList(List<BAInterfaceParams> bAInterfaceParamsList) {
        this.bAInterfaceParamsList = bAInterfaceParamsList;
    }

    @Override
    public int hashCode() {
        // Uses only idEntitySchema, matching equals: a null id gives 0, and id 7 gives 7.
        int hash = 0;
        hash += (idEntitySchema != null ? idEntitySchema.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof EntitySchema)) {
            return false;
        }
        EntitySchema other = (EntitySchema) object;
        // Two schemas are equal exactly when their ids are equal; when both ids are null neither
        // condition holds and the method returns true.
        if ((this.idEntitySchema == null && other.idEntitySchema != null) || (this.idEntitySchema != null && !this.idEntitySchema.equals(other.idEntitySchema))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.bpm.soa.metadata.entities.EntitySchema[idEntitySchema=" + idEntitySchema + "]";
    }
}
