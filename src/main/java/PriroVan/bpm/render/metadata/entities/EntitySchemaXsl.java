/*
 * Maps the ENTITYSCHEMAXSL table: each row holds a stylesheet as bytes, its name, a short
 * direction code and a required many-to-one link to its EntitySchema. This side owns the
 * idEntitySchema foreign key, the other end of EntitySchema's cascading stylesheet list. Four
 * inverse one-to-many lists pair the stylesheet with interface instance and parameter records, two
 * for each target type, one per mapped field on that type. No constructor is declared, so every
 * field is filled through its setter after the implicit no-argument constructor.
 */
package PriroVan.bpm.render.metadata.entities;

import PriroVan.bpm.soa.metadata.entities.BAInterfaceInstance;
import PriroVan.bpm.soa.metadata.entities.BAInterfaceParams;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@javax.persistence.Entity
@Table(name = "ENTITYSCHEMAXSL")
@NamedQueries({
    // Finds a stylesheet by owning entity and stylesheet name. The inner join walks from the
    // stylesheet to its schema so that the filter can use the schema's plain idEnt column, and
    // only the xslFile bytes are selected. Two schemas of the same entity that each hold a
    // stylesheet of that name both match.
    @NamedQuery(name = "EntitySchemaXsl.findXslFile", query = "SELECT esx.xslFile FROM EntitySchemaXsl esx INNER JOIN esx.idEntitySchema es WHERE es.idEnt = :idEnt AND esx.xslName = :xslName")
})
public class EntitySchemaXsl implements Serializable {
    // The key is assigned by the caller, with no generated value, so it must be set before
    // persist.
    @Id
    @Basic(optional = false)
    @Column(name = "idEntitySchemaXsl")
    private Integer idEntitySchemaXsl;
    @Basic(optional = false)
    @Column(name = "xslName")
    private String xslName;
    @Column(name = "xslDescription")
    private String xslDescription;
    @Basic(optional = false)
    @Lob
    @Column(name = "xslFile")
    private byte[] xslFile;
    // Primitive short, so an unset direction is stored as 0.
    @Basic(optional = false)
    @Column(name = "xslDirection")
    private short xslDirection;
    @Basic(optional = false)
    @Column(name = "guidEntitySchemaXsl")
    private String guidEntitySchemaXsl;
    @Basic(optional = false)
    @Column(name = "dplyEntitySchemaXsl")
    private short dplyEntitySchemaXsl;
    // This is the owning side of the link to EntitySchema: setting this field, not adding to the
    // schema's list, writes the foreign key. optional = false makes the schema mandatory, so it
    // has to be set before persist.
    @JoinColumn(name = "idEntitySchema", referencedColumnName = "idEntitySchema")
    @ManyToOne(optional = false)
    private EntitySchema idEntitySchema;
    // Maps to BAInterfaceInstance through idEntitySchemaXslOutput, while the next list uses
    // idEntitySchemaXslInput. Both lists hold the same type, and the Collection1 suffix is only a
    // name, since both are List.
    @OneToMany(mappedBy = "idEntitySchemaXslOutput")
    private List<BAInterfaceInstance> bAInterfaceInstanceList;
    @OneToMany(mappedBy = "idEntitySchemaXslInput")
    private List<BAInterfaceInstance> bAInterfaceInstanceCollection1;
    // The two parameter lists follow the same pattern through idEntitySchemaXslIn and
    // idEntitySchemaXslOut, and neither cascades.
    @OneToMany(mappedBy = "idEntitySchemaXslIn")
    private List<BAInterfaceParams> bAInterfaceParamsList;
    @OneToMany(mappedBy = "idEntitySchemaXslOut")
    private List<BAInterfaceParams> bAInterfaceParamsCollection1;

    public Integer getIdEntitySchemaXsl() {
        return idEntitySchemaXsl;
    }

    public void setIdEntitySchemaXsl(Integer idEntitySchemaXsl) {
        this.idEntitySchemaXsl = idEntitySchemaXsl;
    }

    public String getXslName() {
        return xslName;
    }

    public void setXslName(String xslName) {
        this.xslName = xslName;
    }

    public String getXslDescription() {
        return xslDescription;
    }

    public void setXslDescription(String xslDescription) {
        this.xslDescription = xslDescription;
    }

    public byte[] getXslFile() {
        return xslFile;
    }

    public void setXslFile(byte[] xslFile) {
        this.xslFile = xslFile;
    }

    public short getXslDirection() {
        return xslDirection;
    }

    public void setXslDirection(short xslDirection) {
        this.xslDirection = xslDirection;
    }

    public String getGuidEntitySchemaXsl() {
        return guidEntitySchemaXsl;
    }

    public void setGuidEntitySchemaXsl(String guidEntitySchemaXsl) {
        this.guidEntitySchemaXsl = guidEntitySchemaXsl;
    }

    public short getDplyEntitySchemaXsl() {
        return dplyEntitySchemaXsl;
    }

    public void setDplyEntitySchemaXsl(short dplyEntitySchemaXsl) {
        this.dplyEntitySchemaXsl = dplyEntitySchemaXsl;
    }

    public EntitySchema getIdEntitySchema() {
        return idEntitySchema;
    }

    public void setIdEntitySchema(EntitySchema idEntitySchema) {
        this.idEntitySchema = idEntitySchema;
    }

    public List<BAInterfaceInstance> getBAInterfaceInstanceList() {
        return bAInterfaceInstanceList;
    }

    public void setBAInterfaceInstanceList(List<BAInterfaceInstance> bAInterfaceInstanceList) {
        this.bAInterfaceInstanceList = bAInterfaceInstanceList;
    }

    public List<BAInterfaceInstance> getBAInterfaceInstanceCollection1() {
        return bAInterfaceInstanceCollection1;
    }

    public void setBAInterfaceInstanceCollection1(List<BAInterfaceInstance> bAInterfaceInstanceCollection1) {
        this.bAInterfaceInstanceCollection1 = bAInterfaceInstanceCollection1;
    }

    public List<BAInterfaceParams> getBAInterfaceParamsList() {
        return bAInterfaceParamsList;
    }

    public void setBAInterfaceParamsList(List<BAInterfaceParams> bAInterfaceParamsList) {
        this.bAInterfaceParamsList = bAInterfaceParamsList;
    }

    public List<BAInterfaceParams> getBAInterfaceParamsCollection1() {
        return bAInterfaceParamsCollection1;
    }

    public void setBAInterfaceParamsCollection1(List<BAInterfaceParams> bAInterfaceParamsCollection1) {
        this.bAInterfaceParamsCollection1 = bAInterfaceParamsCollection1;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Uses the same id-only scheme as EntitySchema: a null id hashes to 0.
        hash += (idEntitySchemaXsl != null ? idEntitySchemaXsl.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof EntitySchemaXsl)) {
            return false;
        }
        EntitySchemaXsl other = (EntitySchemaXsl) object;
        // Equal only to another EntitySchemaXsl with the same id. An EntitySchema with the same
        // number is not equal, because the instanceof check returns false first.
        if ((this.idEntitySchemaXsl == null && other.idEntitySchemaXsl != null) || (this.idEntitySchemaXsl != null && !this.idEntitySchemaXsl.equals(other.idEntitySchemaXsl))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.bpm.soa.metadata.entities.EntitySchemaXSLl[idEntitySchemaXsl=" + idEntitySchemaXsl + "]";
    }
}
