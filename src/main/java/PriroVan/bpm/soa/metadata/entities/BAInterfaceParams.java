/*
 * JPA entity for one row of BAINTERFACEPARAMS. Each row describes one parameter of an interface
 * instance: its name, type, direction code, default value, input and output XPath expressions, an
 * optional binary input schema, and optional links to an entity schema and to input and output XSL
 * records. The row belongs to exactly one BAInterfaceInstance and owns a list of BAInterfaceError
 * rows. Identity for equals and hashCode comes only from idInterfaceParams. getParamDirection
 * turns the stored integer code into a ParamDirection constant.
 */
package PriroVan.bpm.soa.metadata.entities;

import PriroVan.bpm.render.metadata.entities.EntitySchema;
import PriroVan.bpm.render.metadata.entities.EntitySchemaXsl;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "BAINTERFACEPARAMS")
@NamedQueries({
    // JPQL names the Java fields, not the columns, so a caller binds a value under the field name,
    // for example bAParamDirection rather than BAParamDirection.
    @NamedQuery(name = "BAInterfaceParams.findAll", query = "SELECT b FROM BAInterfaceParams b"),
    @NamedQuery(name = "BAInterfaceParams.findByIdInterfaceParams", query = "SELECT b FROM BAInterfaceParams b WHERE b.idInterfaceParams = :idInterfaceParams"),
    @NamedQuery(name = "BAInterfaceParams.findByParamName", query = "SELECT b FROM BAInterfaceParams b WHERE b.paramName = :paramName"),
    @NamedQuery(name = "BAInterfaceParams.findByParamType", query = "SELECT b FROM BAInterfaceParams b WHERE b.paramType = :paramType"),
    @NamedQuery(name = "BAInterfaceParams.findByBAParamDirection", query = "SELECT b FROM BAInterfaceParams b WHERE b.bAParamDirection = :bAParamDirection")})
public class BAInterfaceParams implements Serializable {
    private static final long serialVersionUID = 1L;
    // There is no @GeneratedValue, so the caller must assign the key before persisting.
    @Id
    @Basic(optional = false)
    @Column(name = "idInterfaceParams")
    private Integer idInterfaceParams;
    @Column(name = "paramName")
    private String paramName;
    @Column(name = "ParamType")
    private String paramType;
    @Column(name = "entityOutputXPath")
    private String entityOutputXPath;
	@Column(name = "entityInputXPath")
    private String entityInputXPath;
    // Numeric direction code read by getParamDirection; the ParamDirection codes run from 1 (IN)
    // to 6 (BOTH).
    @Column(name = "BAParamDirection")
    private Integer bAParamDirection;
    @Column(name = "defaultValue")
    private String defaultValue;
    @Lob
    @Column(name = "inputSchema")
    private byte[] inputSchema;
    // Both this column and dplyInterfaceParams are mandatory; the short defaults to 0 when only
    // the one-argument constructor is used.
    @Basic(optional = false)
    @Column(name = "guidInterfaceParams")
    private String guidInterfaceParams;
    @Basic(optional = false)
    @Column(name = "dplyInterfaceParams")
    private short dplyInterfaceParams;
    // The BAInterfaceError side owns the foreign key through its idInterfaceParams field. With
    // CascadeType.ALL, persisting, merging or removing this row also does so to the listed errors.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "idInterfaceParams")
    private List<BAInterfaceError> bAInterfaceErrorList;
    // Mandatory owning interface instance; the row cannot be persisted without it.
    @JoinColumn(name = "idInterfaceInstance", referencedColumnName = "idInterfaceInstance")
    @ManyToOne(optional = false)
    private BAInterfaceInstance idInterfaceInstance;
    @JoinColumn(name = "idEntitySchema", referencedColumnName = "idEntitySchema")
    @ManyToOne
    private EntitySchema idEntitySchema;
    // Input and output XSL both point to the EntitySchemaXsl table through separate columns, so
    // they may reference different records or the same one.
    @JoinColumn(name = "idEntitySchemaXslIn", referencedColumnName = "idEntitySchemaXsl")
    @ManyToOne
    private EntitySchemaXsl idEntitySchemaXslIn;
    @JoinColumn(name = "idEntitySchemaXslOut", referencedColumnName = "idEntitySchemaXsl")
    @ManyToOne
    private EntitySchemaXsl idEntitySchemaXslOut;

    // No-argument constructor required by JPA to build instances when loading rows.
    public BAInterfaceParams() {
    }

    public BAInterfaceParams(Integer idInterfaceParams) {
        this.idInterfaceParams = idInterfaceParams;
    }

    // Sets the key and both mandatory scalar columns; the owning interface instance must still be
    // set before persisting.
    public BAInterfaceParams(Integer idInterfaceParams, String guidInterfaceParams, short dplyInterfaceParams) {
        this.idInterfaceParams = idInterfaceParams;
        this.guidInterfaceParams = guidInterfaceParams;
        this.dplyInterfaceParams = dplyInterfaceParams;
    }

    public Integer getIdInterfaceParams() {
        return idInterfaceParams;
    }

    public void setIdInterfaceParams(Integer idInterfaceParams) {
        this.idInterfaceParams = idInterfaceParams;
    }

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getParamType() {
        return paramType;
    }

    public void setParamType(String paramType) {
        this.paramType = paramType;
    }

    public String getEntityOutputXPath() {
        return entityOutputXPath;
    }

    public void setEntityOutputXPath(String entityOutputXPath) {
        this.entityOutputXPath = entityOutputXPath;
    }

    public String getEntityInputXPath() {
        return entityInputXPath;
    }

    public void setEntityInputXPath(String entityInputXPath) {
        this.entityInputXPath = entityInputXPath;
    }

    public Integer getBAParamDirection() {
        return bAParamDirection;
    }

    public void setBAParamDirection(Integer bAParamDirection) {
        this.bAParamDirection = bAParamDirection;
    }

    // IN serves only as a receiver for convert(int), which casts the code to byte and looks it up
    // in the enum's reverse map. For example, a stored 2 yields OUT. A null code throws
    // NullPointerException at intValue(). Codes outside the byte range wrap before the lookup, so
    // 257 becomes 1.
    public ParamDirection getParamDirection() {
        ParamDirection paramDirection = ParamDirection.IN;
        return paramDirection.convert(this.getBAParamDirection().intValue());
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public byte[] getInputSchema() {
        return inputSchema;
    }

    public void setInputSchema(byte[] inputSchema) {
        this.inputSchema = inputSchema;
    }

    public String getGuidInterfaceParams() {
        return guidInterfaceParams;
    }

    public void setGuidInterfaceParams(String guidInterfaceParams) {
        this.guidInterfaceParams = guidInterfaceParams;
    }

    public short getDplyInterfaceParams() {
        return dplyInterfaceParams;
    }

    public void setDplyInterfaceParams(short dplyInterfaceParams) {
        this.dplyInterfaceParams = dplyInterfaceParams;
    }

    public List<BAInterfaceError> getBAInterfaceErrorList() {
        return bAInterfaceErrorList;
    }

    public void setBAInterfaceErrorList(List<BAInterfaceError> bAInterfaceErrorList) {
        this.bAInterfaceErrorList = bAInterfaceErrorList;
    }

    public BAInterfaceInstance getIdInterfaceInstance() {
        return idInterfaceInstance;
    }

    public void setIdInterfaceInstance(BAInterfaceInstance idInterfaceInstance) {
        this.idInterfaceInstance = idInterfaceInstance;
    }

    public EntitySchema getIdEntitySchema() {
        return idEntitySchema;
    }

    public void setIdEntitySchema(EntitySchema idEntitySchema) {
        this.idEntitySchema = idEntitySchema;
    }

    public EntitySchemaXsl getIdEntitySchemaXslIn() {
        return idEntitySchemaXslIn;
    }

    public void setIdEntitySchemaXslIn(EntitySchemaXsl idEntitySchemaXslIn) {
        this.idEntitySchemaXslIn = idEntitySchemaXslIn;
    }

    public EntitySchemaXsl getIdEntitySchemaXslOut() {
        return idEntitySchemaXslOut;
    }

    public void setIdEntitySchemaXslOut(EntitySchemaXsl idEntitySchemaXslOut) {
        this.idEntitySchemaXslOut = idEntitySchemaXslOut;
    }

    // Uses only the key, matching equals; an instance with no key hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idInterfaceParams != null ? idInterfaceParams.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof BAInterfaceParams)) {
            return false;
        }
        BAInterfaceParams other = (BAInterfaceParams) object;
        // Two instances that both have a null key pass this test and compare equal. Any subclass
        // instance with the same key also matches, because the type check uses instanceof.
        if ((this.idInterfaceParams == null && other.idInterfaceParams != null) || (this.idInterfaceParams != null && !this.idInterfaceParams.equals(other.idInterfaceParams))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the key, so two rows with equal keys print the same.
        return "PriroVan.bpm.soa.metadata.entities.BAInterfaceParams[idInterfaceParams=" + idInterfaceParams + "]";
    }
    
}
