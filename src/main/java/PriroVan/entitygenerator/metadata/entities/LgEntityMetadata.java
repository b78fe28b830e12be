/*
 * JPA mapping of an LGENTITYMETADATA row tied one-to-one to an Attrib through the IDATTRIB column,
 * with a guid and an int deployment value.
 */
package PriroVan.entitygenerator.metadata.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

@javax.persistence.Entity
@Table(name = "LGENTITYMETADATA")
public class LgEntityMetadata implements Serializable {

	/**
	 * Primitive int key, so an unset instance has id 0.
	 */
	@Id
	@Column(name = "IDLGENTITYMETADATA", nullable = false)
	private int idLgEntityMetadata;

	/**
	 * Owning side of the one-to-one link to Attrib through IDATTRIB.
	 */
	@OneToOne
	@JoinColumn(name = "IDATTRIB")
	private Attrib idAttrib;

	@Column(name = "GUIDLGENTITYMETADATA")
	private String guidLgEntityMetadata;

	/**
	 * Primitive int; a NULL in this nullable column cannot be held as null here.
	 */
	@Column(name = "DPLYLGENTITYMETADATA")
	private int dplyLgEntityMetadata;

	public int getIdLgEntityMetadata() {
		return idLgEntityMetadata;
	}

	public void setIdLgEntityMetadata(int idLgEntityMetadata) {
		this.idLgEntityMetadata = idLgEntityMetadata;
	}

	public Attrib getIdAttrib() {
		return idAttrib;
	}

	public void setIdAttrib(Attrib idAttrib) {
		this.idAttrib = idAttrib;
	}

	public String getGuidLgEntityMetadata() {
		return guidLgEntityMetadata;
	}

	public void setGuidLgEntityMetadata(String guidLgEntityMetadata) {
		this.guidLgEntityMetadata = guidLgEntityMetadata;
	}

	public int getDplyLgEntityMetadata() {
		return dplyLgEntityMetadata;
	}

	public void setDplyLgEntityMetadata(int dplyLgEntityMetadata) {
		this.dplyLgEntityMetadata = dplyLgEntityMetadata;
	}

}
