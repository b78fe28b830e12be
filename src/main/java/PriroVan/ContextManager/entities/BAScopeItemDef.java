/*
 * JPA entity for a BASCOPEITEMDEF row: one item of a scope definition, with a name, an integer
 * item type, optional data and display types, display texts, a GUID and a short flag column. It
 * belongs to one BAScopeDef and may point to a metadata Entity, both through many-to-one join
 * columns. equals and hashCode compare idScopeItemDef only.
 */
package PriroVan.ContextManager.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "BASCOPEITEMDEF")
@NamedQueries({
    // findByIdScopeDef compares against the related BAScopeDef object. findByNameAndUUIDScopeDef
    // joins through that relation to match the definition's GUID. getSidNameByUUIDScopeItemDef
    // selects only the name string, not the entity.
    @NamedQuery(name = "BAScopeItemDef.findByIdScopeItemDef", query = "SELECT b FROM BAScopeItemDef b WHERE b.idScopeItemDef = :idScopeItemDef"),
    @NamedQuery(name = "BAScopeItemDef.findByIdScopeDef", query = "SELECT b FROM BAScopeItemDef b WHERE b.idScopeDef = :idScopeDef"),
	@NamedQuery( name = "BAScopeItemDef.findByNameAndUUIDScopeDef", query = "SELECT b FROM BAScopeItemDef b WHERE b.sidName = :sidName AND b.idScopeDef.guidScopeDef = :guidScopeDef" ),
	@NamedQuery(name = "BAScopeItemDef.getSidNameByUUIDScopeItemDef", query = "SELECT b.sidName FROM BAScopeItemDef b WHERE b.guidScopeItemDef = :guidScopeItemDef") })
public class BAScopeItemDef implements Serializable {

	private static final long serialVersionUID = 1L;
	// No generator is declared, so the id must be assigned before persist.
	@Id
	@Column(name = "idScopeItemDef", nullable = false)
	private Integer idScopeItemDef;
	@Column(name = "sidName")
	private String sidName;
	// This field is primitive and non-nullable, unlike sidDataType and sidDisplayType, which are
	// Integer so that their columns can hold null.
	@Column(name = "sidItemType", nullable = false)
	private int sidItemType;
	@Column(name = "sidDataType")
	private Integer sidDataType;
	@Column(name = "sidDisplayName")
	private String sidDisplayName;
	@Column(name = "sidDescription")
	private String sidDescription;
	@Column(name = "sidHelpText")
	private String sidHelpText;
	@Column(name = "sidDisplayType")
	private Integer sidDisplayType;
	@Column(name = "guidScopeItemDef", nullable = false)
	private String guidScopeItemDef;
	@Column(name = "dplyScopeItemDef", nullable = false)
	private short dplyScopeItemDef;
	// Owning side of the link that BAScopeDef's collection maps by this field name, so setting
	// this field is what stores the relation; renaming the field breaks that mappedBy.
	@JoinColumn(name = "idScopeDef", referencedColumnName = "idScopeDef")
	@ManyToOne
	private BAScopeDef idScopeDef;
	// Join column idEnt uses the default referenced column, which is the target entity's primary
	// key.
	@JoinColumn(name = "idEnt")
    @ManyToOne
    private PriroVan.bpm.render.metadata.entities.Entity idEnt;
	
	public BAScopeItemDef() {
	}

	public BAScopeItemDef(Integer idScopeItemDef) {
		this.idScopeItemDef = idScopeItemDef;
	}

	// Sets the id and every other column declared nullable=false; the remaining reference fields
	// stay null.
	public BAScopeItemDef(Integer idScopeItemDef, int sidItemType, String guidScopeItemDef, short dplyScopeItemDef) {
		this.idScopeItemDef = idScopeItemDef;
		this.sidItemType = sidItemType;
		this.guidScopeItemDef = guidScopeItemDef;
		this.dplyScopeItemDef = dplyScopeItemDef;
	}

	public Integer getIdScopeItemDef() {
		return idScopeItemDef;
	}

	public void setIdScopeItemDef(Integer idScopeItemDef) {
		this.idScopeItemDef = idScopeItemDef;
	}

	public String getSidName() {
		return sidName;
	}

	public void setSidName(String sidName) {
		this.sidName = sidName;
	}

	public int getSidItemType() {
		return sidItemType;
	}

	public void setSidItemType(int sidItemType) {
		this.sidItemType = sidItemType;
	}

	public Integer getSidDataType() {
		return sidDataType;
	}

	public void setSidDataType(Integer sidDataType) {
		this.sidDataType = sidDataType;
	}

	public String getSidDisplayName() {
		return sidDisplayName;
	}

	public void setSidDisplayName(String sidDisplayName) {
		this.sidDisplayName = sidDisplayName;
	}

	public String getSidDescription() {
		return sidDescription;
	}

	public void setSidDescription(String sidDescription) {
		this.sidDescription = sidDescription;
	}

	public String getSidHelpText() {
		return sidHelpText;
	}

	public void setSidHelpText(String sidHelpText) {
		this.sidHelpText = sidHelpText;
	}

	public Integer getSidDisplayType() {
		return sidDisplayType;
	}

	public void setSidDisplayType(Integer sidDisplayType) {
		this.sidDisplayType = sidDisplayType;
	}

	public String getGuidScopeItemDef() {
		return guidScopeItemDef;
	}

	public void setGuidScopeItemDef(String guidScopeItemDef) {
		this.guidScopeItemDef = guidScopeItemDef;
	}

	public short getDplyScopeItemDef() {
		return dplyScopeItemDef;
	}

	public void setDplyScopeItemDef(short dplyScopeItemDef) {
		this.dplyScopeItemDef = dplyScopeItemDef;
	}

	public BAScopeDef getIdScopeDef() {
		return idScopeDef;
	}

	// Does not add this item to the definition's collection, so in memory the two sides can differ
	// until they are reloaded.
	public void setIdScopeDef(BAScopeDef idScopeDef) {
		this.idScopeDef = idScopeDef;
	}

	public int hashCode() {
		int hash = 0;
		// A null id hashes to 0, so unsaved items share one bucket.
		hash += (idScopeItemDef != null ? idScopeItemDef.hashCode() : 0);
		return hash;
	}

	public boolean equals(Object object) {
		if (!(object instanceof BAScopeItemDef)) {
			return false;
		}
		BAScopeItemDef other = (BAScopeItemDef) object;
		// Two items with null ids compare equal; otherwise the ids must be equal.
		if ((this.idScopeItemDef == null && other.idScopeItemDef != null)
				|| (this.idScopeItemDef != null && !this.idScopeItemDef
						.equals(other.idScopeItemDef))) {
			return false;
		}
		return true;
	}

	public String toString() {
		return "PriroVan.ContextManager.BAScopeItemDef[idScopeItemDef="
				+ idScopeItemDef + "]";
	}

    /**
     * @return the idEnt
     */
    public PriroVan.bpm.render.metadata.entities.Entity getIdEnt() {
        return idEnt;
    }

    /**
     * @param idEnt the idEnt to set
     */
    public void setIdEnt(PriroVan.bpm.render.metadata.entities.Entity idEnt) {
        this.idEnt = idEnt;
    }
}
