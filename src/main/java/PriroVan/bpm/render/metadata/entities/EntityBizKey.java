/*
 * Maps one row of the ENTITYBIZKEY table, tying an Attrib to an Entity through the idAttrib and
 * idEnt join columns, both loaded eagerly. Entity's entBizKeyCollection is mapped by idEnt, so
 * this class owns that foreign key: setting idEnt here, not changing the collection, is what gets
 * stored.
 */
package PriroVan.bpm.render.metadata.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@javax.persistence.Entity
@Table(name = "ENTITYBIZKEY")
public class EntityBizKey implements Serializable {

	@Id
	@Column(name = "idEntityBizKey", nullable = false)
	private Integer idEntityBizKey;
	@ManyToOne(fetch=FetchType.EAGER)
	@JoinColumn(name = "idAttrib")
	private Attrib idAttrib;
	@ManyToOne(fetch=FetchType.EAGER)
	@JoinColumn(name = "idEnt")
	private Entity idEnt;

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
