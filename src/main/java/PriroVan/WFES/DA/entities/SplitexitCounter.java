/*
 * A JPA entity for the SPLITEXITCOUNTER table that stores one integer exitCount per work item,
 * keyed by idWorkItem. Named queries let callers select rows by work item or by count value.
 * Equality and hashing depend only on the key, so two instances with the same idWorkItem but
 * different counts are equal.
 */
package PriroVan.WFES.DA.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "SPLITEXITCOUNTER")
@NamedQueries(
{ @NamedQuery(name = "SplitexitCounter.findByIdWorkItem", query = "SELECT s FROM SplitexitCounter s WHERE s.idWorkItem = :idWorkItem"),
		@NamedQuery(name = "SplitexitCounter.findByExitCount", query = "SELECT s FROM SplitexitCounter s WHERE s.exitCount = :exitCount") })
public class SplitexitCounter implements Serializable
{
	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "idWorkItem", nullable = false)
	private Integer idWorkItem;

	@Column(name = "exitCount", nullable = false)
	private int exitCount;

	public SplitexitCounter()
	{
	}

	public SplitexitCounter(Integer idWorkItem)
	{
		this.idWorkItem = idWorkItem;
	}

	public SplitexitCounter(Integer idWorkItem, int exitCount)
	{
		this.idWorkItem = idWorkItem;
		this.exitCount = exitCount;
	}

	public Integer getIdWorkItem()
	{
		return idWorkItem;
	}

	public void setIdWorkItem(Integer idWorkItem)
	{
		this.idWorkItem = idWorkItem;
	}

	public int getExitCount()
	{
		return exitCount;
	}

	public void setExitCount(int exitCount)
	{
		this.exitCount = exitCount;
	}

	@Override
	public int hashCode()
	{
		int hash = 0;
		// Hashes only the key, and gives 0 when it is null, which keeps hashCode consistent with
		// equals.
		hash += (idWorkItem != null ? idWorkItem.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object)
	{
		if (!(object instanceof SplitexitCounter))
		{
			return false;
		}
		SplitexitCounter other = (SplitexitCounter) object;
		// Two instances that both lack a key compare as equal; a null argument fails the
		// instanceof test above and returns false.
		if ((this.idWorkItem == null && other.idWorkItem != null) || (this.idWorkItem != null && !this.idWorkItem.equals(other.idWorkItem)))
		{
			return false;
		}
		return true;
	}

	@Override
	public String toString()
	{
		return "PriroVan.WFES.DA.entities.SplitexitCounter[idWorkItem=" + idWorkItem + "]";
	}

}
