/*
 * Maps one row of the ATTRIB table to an attribute record that belongs to an Entity through idEnt
 * and may point at a second Entity through idEntRelated. Rows are found by key or by name through
 * the two named queries. EntityBizKey rows and an optional LgEntityMetadata row refer back to it
 * from their own idAttrib fields. Column details from the database sit in a DBColumnMetadata that
 * is never stored here and must be attached with setDbColumnMetadata. Identity in equals and
 * hashCode rests only on idAttrib.
 */
package PriroVan.entitygenerator.metadata.entities;

import PriroVan.entitygenerator.persistence.defs.DataType;

import java.io.Serializable;
import java.util.Collection;

import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

@javax.persistence.Entity
@Table(name = "ATTRIB")
@NamedQueries({
    // Callers bind the named parameter idAttrib here and attribName in the next query; the name
    // match is exact, with no case folding in the JPQL.
    @NamedQuery(name = "Attrib.findByIdAttrib", query = "SELECT a FROM Attrib a WHERE a.idAttrib = :idAttrib"),
    @NamedQuery(name = "Attrib.findByAttribName", query = "SELECT a FROM Attrib a WHERE a.attribName = :attribName")})
public class Attrib implements Serializable {

    // No generation strategy is declared, so the caller assigns the key; a new Attrib keeps a null
    // id until setIdAttrib or the one-argument constructor supplies one.
    @Id
    @Column(name = "idAttrib", nullable = false)
    private Integer idAttrib;
    @Column(name = "attribName", nullable = false)
    private String attribName;
    @Column(name = "attribDisplayName", nullable = false)
    private String attribDisplayName;
    @Column(name = "attribDescription")
    private String attribDescription;
    @Column(name = "attribHelpText")
    private String attribHelpText;   
    @Column(name = "attribType", nullable = false)
    private Integer attribType;
    @Column(name = "attribAttributeType")
    private Integer attribAttributeType;
    @Column(name = "attribSrc", nullable = false)
    private String attribSrc;
    @Column(name = "guidAttrib", nullable = false)
    private String guidAttrib;
    @Column(name = "attribExtSrc")
    private String attribExtSrc;
    // This flag, the next one and dplyAttrib are primitives, so a freshly constructed Attrib holds
    // 0 in each, which satisfies their non-null columns without explicit setup.
    @Column(name = "attribExclExtSrc", nullable = false)
    private int attribExclExtSrc;
    @Column(name = "attribAutoExtSrc", nullable = false)
    private int attribAutoExtSrc;
    @Column(name = "dplyAttrib", nullable = false)
    private short dplyAttrib;
    @JoinColumn(name = "idEnt", referencedColumnName = "idEnt")
    @ManyToOne
    private Entity idEnt;
    // Fetched eagerly, so the related Entity is loaded together with this Attrib.
    @JoinColumn(name = "idEntRelated", referencedColumnName = "idEnt")
    @ManyToOne(fetch = FetchType.EAGER)
    private Entity idEntRelated;    
    // EntityBizKey owns this link through its idAttrib field, so changing this collection alone
    // does not change any foreign key in the database; the same holds for lgEntityMetadata below.
    @OneToMany(mappedBy = "idAttrib")
    private Collection<EntityBizKey> idEntityBizKey;

    @OneToOne(mappedBy = "idAttrib")
    private LgEntityMetadata lgEntityMetadata;
    
    // Defines the associated database column metadata, not a table column
    @Transient // Not persisted in PriroVan database
    private DBColumnMetadata dbColumnMetadata;

    public Attrib() {
    }

    public Attrib(Integer idAttrib) {
        this.idAttrib = idAttrib;
    }

    public Integer getIdAttrib() {
        return idAttrib;
    }

    public void setIdAttrib(Integer idAttrib) {
        this.idAttrib = idAttrib;
    }

    public String getAttribName() {
        return attribName;
    }

    public void setAttribName(String attribName) {
        this.attribName = attribName;
    }

    public String getAttribDisplayName() {
        return attribDisplayName;
    }

    public void setAttribDisplayName(String attribDisplayName) {
        this.attribDisplayName = attribDisplayName;
    }

    public String getAttribDescription() {
        return attribDescription;
    }

    public void setAttribDescription(String attribDescription) {
        this.attribDescription = attribDescription;
    }

    public String getAttribHelpText() {
        return attribHelpText;
    }

    public void setAttribHelpText(String attribHelpText) {
        this.attribHelpText = attribHelpText;
    }

    public Integer getAttribType() {
        return attribType;
    }

    public void setAttribType(Integer attribType) {
        this.attribType = attribType;
    }

    public Integer getAttribAttributeType() {
        return attribAttributeType;
    }

    public void setAttribAttributeType(Integer attribAttributeType) {
        this.attribAttributeType = attribAttributeType;
    }

    public String getAttribSrc() {
        return attribSrc;
    }

    public void setAttribSrc(String attribSrc) {
        this.attribSrc = attribSrc;
    }

    public String getGuidAttrib() {
        return guidAttrib;
    }

    public void setGuidAttrib(String guidAttrib) {
        this.guidAttrib = guidAttrib;
    }

    public String getAttribExtSrc() {
        return attribExtSrc;
    }

    public void setAttribExtSrc(String attribExtSrc) {
        this.attribExtSrc = attribExtSrc;
    }
    
    public int getAttribExclExtSrc() {
        return attribExclExtSrc;
    }

    public void setAttribExclExtSrc(int attribExclExtSrc) {
        this.attribExclExtSrc = attribExclExtSrc;
    }
    
    public int getAttribAutoExtSrc() {
        return attribAutoExtSrc;
    }

    public void setAttribAutoExtSrc(int attribAutoExtSrc) {
        this.attribAutoExtSrc = attribAutoExtSrc;
    }

    public short getDplyAttrib() {
        return dplyAttrib;
    }

    public void setDplyAttrib(short dplyAttrib) {
        this.dplyAttrib = dplyAttrib;
    }

    public Entity getIdEnt() {
        return idEnt;
    }

    public void setIdEnt(Entity idEnt) {
        this.idEnt = idEnt;
    }

    // The hash is the Integer hash of idAttrib, or 0 when the id is null, so equal ids always give
    // equal hashes, as equals requires.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idAttrib != null ? idAttrib.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Attrib)) {
            return false;
        }
        Attrib other = (Attrib) object;
        // The reference test catches both ids being null, so two unsaved Attribs compare equal;
        // otherwise the ids are compared by value, e.g. two distinct Integer objects holding 7 are
        // equal.
        if ((this.idAttrib != other.idAttrib) && (this.idAttrib == null || !this.idAttrib.equals(other.idAttrib))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PriroVan.entitygenerator.data.entities.Attrib[idAttrib=" + idAttrib + "]";
    }

    public Entity getIdEntRelated() {
        return idEntRelated;
    }

    public void setIdEntRelated(Entity idEntRelated) {
        this.idEntRelated = idEntRelated;
    }

    /**
     * @return the dbColumnMetadata
     */
    public DBColumnMetadata getDbColumnMetadata() {
        return dbColumnMetadata;
    }

    /**
     * @param dbColumnMetadata the dbColumnMetadata to set
     */
    public void setDbColumnMetadata(DBColumnMetadata dbColumnMetadata) {
        this.dbColumnMetadata = dbColumnMetadata;
    }

    // An Attrib read from the database returns false here until a caller attaches column metadata,
    // because loading never fills the transient field.
    public boolean isDBMetadataLoaded() {
        return this.dbColumnMetadata != null;
    }
    
    // The BIGINT constant only serves as the receiver for convert and is replaced by its result,
    // which is derived from the stored attribType.
    public DataType getDataType()
    {
        DataType dataType = DataType.BIGINT;
        // Unboxing throws NullPointerException when attribType is null, and the byte cast keeps
        // only the low 8 bits, so a stored 300 would reach convert as 44.
        int type = this.getAttribType();
        dataType=dataType.convert((byte)type);
        return dataType;
    }

    public Collection<EntityBizKey> getIdEntityBizKey() {
        return idEntityBizKey;
    }

    public void setIdEntityBizKey(Collection<EntityBizKey> entities) {
        this.idEntityBizKey = entities;
    }

    public LgEntityMetadata getLgEntityMetadata() {
        return lgEntityMetadata;
    }

    public void setLgEntityMetadata(LgEntityMetadata lgEntityMetadata) {
        this.lgEntityMetadata = lgEntityMetadata;
    }

}
