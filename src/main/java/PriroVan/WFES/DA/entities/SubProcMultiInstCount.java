/*
 * A JPA entity for the SUBPROCMULTIINSTCOUNT table, keyed by an embedded composite key of case,
 * task and key ids. Each row also holds an spOrder number and a created flag, which is mapped to
 * the spCreated column. The named queries filter on any one key part, on case and task, or on all
 * three. SubProcMultiInstCountFacadeBean queries these rows; its
 * findNextSequentialSubProcessEntity picks the lowest-ordered uncreated row for a case and task.
 * Equality and hashing delegate entirely to the embedded key.
 */
package PriroVan.WFES.DA.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Entity class SubProcMultiInstCount
 * 
 */
@Entity
@Table(name = "SUBPROCMULTIINSTCOUNT")
@NamedQueries(
{ @NamedQuery(name = "SubProcMultiInstCount.findByIdCase", query = "SELECT s FROM SubProcMultiInstCount s WHERE s.subProcMultiInstCountPK.idCase = :idCase"),
		@NamedQuery(name = "SubProcMultiInstCount.findByIdTask", query = "SELECT s FROM SubProcMultiInstCount s WHERE s.subProcMultiInstCountPK.idTask = :idTask"),
		@NamedQuery(name = "SubProcMultiInstCount.findByIdKey", query = "SELECT s FROM SubProcMultiInstCount s WHERE s.subProcMultiInstCountPK.idKey = :idKey"),
		@NamedQuery(name = "SubProcMultiInstCount.findByCaseTaskAndKey", query = "SELECT s FROM SubProcMultiInstCount s WHERE s.subProcMultiInstCountPK.idCase = :idCase AND s.subProcMultiInstCountPK.idTask = :idTask AND s.subProcMultiInstCountPK.idKey = :idKey"),
		@NamedQuery(name = "SubProcMultiInstCount.findByCaseTask", query = "SELECT s FROM SubProcMultiInstCount s WHERE s.subProcMultiInstCountPK.idCase = :idCase AND s.subProcMultiInstCountPK.idTask = :idTask") })
public class SubProcMultiInstCount implements Serializable
{
	private static final long serialVersionUID = 1L;

	@EmbeddedId
	protected SubProcMultiInstCountPK subProcMultiInstCountPK;

	@Column(name = "spOrder")
	private int spOrder;
	
	@Column(name = "spCreated")
	private boolean created;

	/**
	 * Gets the value of the spCreated property.
	 * 
	 * @return
	 *     possible object is
	 *     boolean
	 */
	public boolean isCreated() {
		return created;
	}

	/**
	 * Sets the value of the spCreated property.
	 * 
	 * @param value
	 *     allowed object is
	 *     boolean
	 */
	public void setCreated(boolean value) {
		this.created = value;
	}

	/**
	 * Gets the value of the spOrder property.
	 * 
	 * @return
	 *     possible object is
	 *     int
	 */
	public int getSpOrder() {
		return spOrder;
	}

	/**
	 * Sets the value of the spOrder property.
	 * 
	 * @param value
	 *     allowed object is
	 *     int
	 */
	public void setSpOrder(int value) {
		this.spOrder = value;
	}
	// No-argument constructor that JPA needs to build instances when loading rows.
	public SubProcMultiInstCount()
	{
	}

	public SubProcMultiInstCount(SubProcMultiInstCountPK subProcMultiInstCountPK)
	{
		this.subProcMultiInstCountPK = subProcMultiInstCountPK;
	}

	public SubProcMultiInstCount(int idCase, int idTask, int idKey)
	{
		// Builds the composite key from the three ids, in the order case, task, key.
		this.subProcMultiInstCountPK = new SubProcMultiInstCountPK(idCase, idTask, idKey);
	}

	public SubProcMultiInstCountPK getSubProcMultiInstCountPK()
	{
		return subProcMultiInstCountPK;
	}

	public void setSubProcMultiInstCountPK(SubProcMultiInstCountPK subProcMultiInstCountPK)
	{
		this.subProcMultiInstCountPK = subProcMultiInstCountPK;
	}

	@Override
	public int hashCode()
	{
		int hash = 0;
		// Uses the key's hash, or 0 for a keyless instance, matching equals.
		hash += (subProcMultiInstCountPK != null ? subProcMultiInstCountPK.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object)
	{
		// Two instances without a primary key compare as equal
		if (!(object instanceof SubProcMultiInstCount))
		{
			return false;
		}
		SubProcMultiInstCount other = (SubProcMultiInstCount) object;
		// Decided entirely by the embedded key's equals; spOrder and created are ignored.
		if ((this.subProcMultiInstCountPK == null && other.subProcMultiInstCountPK != null) || (this.subProcMultiInstCountPK != null && !this.subProcMultiInstCountPK.equals(other.subProcMultiInstCountPK)))
		{
			return false;
		}
		return true;
	}

	@Override
	public String toString()
	{
		return "PriroVan.WFES.DA.entities.SubProcMultiInstCount[subProcMultiInstCountPK=" + subProcMultiInstCountPK + "]";
	}

}
