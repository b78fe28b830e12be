package PriroVan.WFES.DA.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * 
 * Class WfClassEntity.java
 * Within: PriroVan.WFES.DA.entities
 */
@Entity
@Table(name = "BAWFCLASS_ENTITY")
public class WfClassEntity {
	@Id
	@Column(name = "idWfClassEntity", nullable = false)
	private Integer idWfClassEntity;
	

	@JoinColumn(name = "idWfClass", referencedColumnName = "idWfClass")
	@ManyToOne(fetch=FetchType.EAGER)
	private Wfclass idWfClass;
	
	
	/**
	 * Required column, so idEnt must be set before the row is persisted.
	 */
	@Column(name = "idEnt", nullable = false)
	private Integer idEnt;


	/**
	 * @return the idWfClassEntity
	 */
	public Integer getIdWfClassEntity() {
		return idWfClassEntity;
	}


	/**
	 * @param idWfClassEntity the idWfClassEntity to set
	 */
	public void setIdWfClassEntity(Integer idWfClassEntity) {
		this.idWfClassEntity = idWfClassEntity;
	}


	/**
	 * @return the idWfClass
	 */
	public Wfclass getIdWfClass() {
		return idWfClass;
	}


	/**
	 * @param idWfClass the idWfClass to set
	 */
	public void setIdWfClass(Wfclass idWfClass) {
		this.idWfClass = idWfClass;
	}


	/**
	 * @return the idEnt
	 */
	public Integer getIdEnt() {
		return idEnt;
	}


	/**
	 * @param idEnt the idEnt to set
	 */
	public void setIdEnt(Integer idEnt) {
		this.idEnt = idEnt;
	}
		
}
