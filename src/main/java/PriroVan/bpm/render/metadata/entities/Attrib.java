/*
 * Maps one attribute row of the ATTRIB table as a JPA entity whose identity for equals and
 * hashCode is idAttrib alone. Each attribute belongs to an owning Entity through idEnt, may point
 * at a second Entity through idEntRelated, and is the inverse side of a one-to-many from
 * EntityBizKey. Several of the named queries declared here are run by AttribFacadeBean, which
 * binds their parameters and returns the rows. Column metadata from the database is attached
 * afterwards through the transient dbColumnMetadata field and is never persisted with the row.
 */
package PriroVan.bpm.render.metadata.entities;

import PriroVan.bpm.defs.DataType;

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
import javax.persistence.Table;
import javax.persistence.Transient;

@javax.persistence.Entity
@Table(name = "ATTRIB")
@NamedQueries({
	// findWithRelatedEntityByIdEnt uses an inner join on idEntRelated, so attributes with no
	// related entity are left out, and sorts by the related entity's entType and then its
	// entDisplayName; the idEnt and guidEnt filters navigate through the owning Entity rather than
	// reading a plain column.
	@NamedQuery(name = "Attrib.findByIdAttrib", query = "SELECT a FROM Attrib a WHERE a.idAttrib = :idAttrib"),
	@NamedQuery(name = "Attrib.findByAttribName", query = "SELECT a FROM Attrib a WHERE a.attribName = :attribName"),
	@NamedQuery(name = "Attrib.findWithRelatedEntityByIdEnt", query = "SELECT a FROM Attrib AS a INNER JOIN a.idEntRelated AS e WHERE a.idEnt.idEnt = :idEnt ORDER BY e.entType, e.entDisplayName"),
	@NamedQuery(name = "Attrib.findByTypeAndIdEnt", query = "SELECT a FROM Attrib AS a WHERE a.idEnt.idEnt = :idEnt AND a.attribType = :attType"),
	@NamedQuery(name = "Attrib.findByNameAndIdEnt", query = "SELECT a FROM Attrib AS a WHERE a.idEnt.idEnt = :idEnt AND a.attribName = :attName"),
	@NamedQuery(name = "Attrib.findByNameAndUUIDEnt", query = "SELECT a FROM Attrib AS a WHERE a.idEnt.guidEnt = :guidEnt AND a.attribName = :attName"),
	@NamedQuery(name = "Attrib.getAttribNameByUUIDAttrib", query = "SELECT a.attribName FROM Attrib AS a WHERE a.guidAttrib = :guidAttrib")
	})
public class Attrib implements Serializable {

	// PK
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
	// Primitive int columns cannot hold null; on a new instance they start at 0 and are written as
	// 0 unless set.
	@Column(name = "attribExclExtSrc", nullable = false)
	private int attribExclExtSrc;
	@Column(name = "attribAutoExtSrc", nullable = false)
	private int attribAutoExtSrc;
	@Column(name = "dplyAttrib", nullable = false)
	private short dplyAttrib;

	@JoinColumn(name = "idEnt", referencedColumnName = "idEnt")
	@ManyToOne
	private Entity idEnt;

	// Loaded eagerly, so fetching an Attrib also loads the related Entity; the join column
	// idEntRelated refers to that Entity's idEnt column.
	@JoinColumn(name = "idEntRelated", referencedColumnName = "idEnt")
	@ManyToOne(fetch = FetchType.EAGER)
	private Entity idEntRelated;
	
	// Inverse side of the relation: the foreign key is owned by the idAttrib field of
	// EntityBizKey, so adding to or removing from this collection alone changes nothing in the
	// database.
	@OneToMany(mappedBy = "idAttrib")
	private Collection<EntityBizKey> idEntityBizKey;
	
	// Not mapped to any column: after a load it is null until setDbColumnMetadata is called, which
	// is what isDBMetadataLoaded tests.
	@Transient
	private DBColumnMetadata dbColumnMetadata;

	/**
	 * Constructor
	 */
	public Attrib() {
	}

	/**
	 * Constructor
	 * 
	 * @param idAttrib
	 */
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

	@Override
	public int hashCode() {
		int hash = 0;
		// Hashes on idAttrib alone so that instances equal by id hash alike; any instance without
		// an id hashes to 0.
		hash += (idAttrib != null ? idAttrib.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are
		// not set
		if (!(object instanceof Attrib)) {
			return false;
		}
		Attrib other = (Attrib) object;
		// Returns false when exactly one id is null or the ids differ; when both ids are null the
		// method falls through and reports the two instances as equal.
		if ((this.idAttrib == null && other.idAttrib != null) || (this.idAttrib != null && !this.idAttrib.equals(other.idAttrib))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "PriroVan.bpm.render.metadata.Attrib[idAttrib=" + idAttrib + "]";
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
	 * @param dbColumnMetadata
	 *            the dbColumnMetadata to set
	 */
	public void setDbColumnMetadata(DBColumnMetadata dbColumnMetadata) {
		this.dbColumnMetadata = dbColumnMetadata;
	}

	public boolean isDBMetadataLoaded() {
		return dbColumnMetadata != null;
	}
	
	public DataType getDataType() {
		// Starts from BIGINT and returns whatever its convert call yields for attribType; a null
		// attribType throws NullPointerException when unboxed into the int below.
		DataType dataType = DataType.BIGINT;
		int type = getAttribType();
		// The cast keeps only the low 8 bits of attribType, so 5 stays 5 but 130 becomes -126.
		dataType = dataType.convert((byte)type);
		return dataType;
	}

	public Collection<EntityBizKey> getIdEntityBizKey() {
		return idEntityBizKey;
	}

	public void setIdEntityBizKey(Collection<EntityBizKey> entities) {
		this.idEntityBizKey = entities;
	}
}
